// Stand-in for the WeChat SDK (no registry serves it), with no WeChat behind it.
// WeChat answers a request by opening the app, whose code hands the answer to an
// IWXAPIEventHandler through handleIntent. Here there is no WeChat to come back from: sendReq
// answers at once, on the main thread, to the handler last given to handleIntent.
// Payment answers "cancelled" (ERR_USER_CANCEL), or ERR_OK while the test switch paid is set.
// Sign-in answers ERR_OK with a code derived from the device and app, which the app sends to its
// server as the WeChat id.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    /**
     * Test switch for payments: false (default) answers unpaid, true answers paid.
     */
    public static boolean paid;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            private IWXAPIEventHandler handler;

            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                this.handler = handler;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                final BaseResp resp;
                if (req instanceof PayReq) {
                    resp = new PayResp();
                    resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                } else if (req instanceof SendAuth.Req) {
                    SendAuth.Resp authResp = new SendAuth.Resp();
                    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    authResp.code = "wx_" + (id == null ? context.getPackageName() : id);
                    authResp.errCode = BaseResp.ErrCode.ERR_OK;
                    resp = authResp;
                } else {
                    return false;
                }
                final IWXAPIEventHandler target = handler;
                if (target != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            target.onResp(resp);
                        }
                    });
                }
                return true;
            }
        };
    }
}
