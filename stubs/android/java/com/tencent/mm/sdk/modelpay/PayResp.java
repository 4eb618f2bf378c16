// Stand-in for the WeChat SDK's PayResp, written for this app: the answer to a PayReq, of type 5
// (the type WXPayEntryActivity acts on).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public static final int TYPE = 5;

    @Override
    public int getType() {
        return TYPE;
    }
}
