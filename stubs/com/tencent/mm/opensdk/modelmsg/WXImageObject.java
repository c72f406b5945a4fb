package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat open SDK: the WeChat app's sign-in, share and pay are not rebuilt here.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;

    @Override
    public String toString() {
        return "WXImageObject imagePath=" + imagePath;
    }
}
