// Stand-in for the WeChat SDK's BaseResp, written for this app: an answer given to
// IWXAPIEventHandler.onResp; errCode 0 means done (paid), anything else not done.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
