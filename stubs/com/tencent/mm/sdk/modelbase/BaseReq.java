// Stand-in for the WeChat SDK (no registry serves it): base of a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
