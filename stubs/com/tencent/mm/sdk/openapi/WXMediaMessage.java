// Stand-in for the WeChat SDK's WXMediaMessage: a message to send (title, description, thumbnail
// bytes and the media object, e.g. a web page).
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public interface IMediaObject {
	}
}
