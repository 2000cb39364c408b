// Stand-in for the WeChat SDK (com.tencent.mm.sdk): the WeChat app is outside the app and is not rebuilt.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
