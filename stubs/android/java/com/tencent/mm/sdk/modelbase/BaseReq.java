// Stand-in for the WeChat SDK's BaseReq, written for this app: a request sent with IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
