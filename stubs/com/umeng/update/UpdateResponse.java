// Stand-in for the Umeng update SDK, written from the project's callers: the answer of an update check.
package com.umeng.update;

public class UpdateResponse {
}
