// Stand-in for the WeChat SDK's WXMediaMessage (com.tencent.mm.sdk.openapi): the message sent, with its content object.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String description;
}
