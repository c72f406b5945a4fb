package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK: the WeChat app's sign-in, share and pay are not rebuilt here.
 */
public abstract class BaseReq {
}
