package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK: the WeChat app's sign-in, share and pay are not rebuilt here.
 */
public abstract class BaseResp {
    /**
     * The SDK's ErrCode also names -1, -3, -4 and -5.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;

    public abstract int getType();
}
