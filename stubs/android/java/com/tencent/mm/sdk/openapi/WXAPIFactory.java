// Stand-in for the WeChat SDK's WXAPIFactory, written for this app; a billing stand-in that answers
// unpaid. No WeChat app is reached: sendReq(PayReq) at once starts the app's own
// <package>.wxapi.WXPayEntryActivity with the answer "the user did not pay" in the intent extras,
// and handleIntent reads an answer back from such an intent and gives it to onResp.
// The extras of an answer:
//   "type"    int, 5 (PayResp.TYPE) for a pay answer
//   "errCode" int, 0 = paid, anything else = not paid (this stand-in always sends -2)
// Nothing here ever sends errCode 0; a test that needs a paid answer puts these extras in an
// intent itself.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_ERR_CODE = "errCode";
    private static final int ERR_NOT_PAID = -2;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(context);
    }

    private static class StandInWXAPI implements IWXAPI {
        private final Context context;

        StandInWXAPI(Context context) {
            this.context = context;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtra(EXTRA_TYPE, PayResp.TYPE);
            intent.putExtra(EXTRA_ERR_CODE, ERR_NOT_PAID);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != PayResp.TYPE) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_NOT_PAID);
            handler.onResp(resp);
            return true;
        }
    }
}
