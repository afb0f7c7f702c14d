// Stand-in for the Umeng social SDK's SinaSsoHandler (com.umeng.socialize.sso).
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
    public SinaSsoHandler() {
        super(5650);
    }
}
