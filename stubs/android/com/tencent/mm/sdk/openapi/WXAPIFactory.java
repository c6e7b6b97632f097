/* Stand-in for WeChat's SDK (billing; only the new opensdk package is served): requests are kept, nothing is paid. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    /** The last request handed to any IWXAPI; no WeChat app is here to pay it. */
    public static PayReq lastReq;

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                lastReq = req;
                return registered != null;
            }
        };
    }
}
