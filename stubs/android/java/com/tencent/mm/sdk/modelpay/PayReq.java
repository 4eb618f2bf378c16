// Stand-in for the WeChat SDK's PayReq, written for this app: the pay request PayMoneyActivity fills
// from its order and sends with IWXAPI.sendReq.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public int getType() {
        return PayResp.TYPE;
    }
}
