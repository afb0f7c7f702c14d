/*
 * The phone's web view: a page it is asked to load (loadUrl of an http or file address) loads, and
 * it tells the app's clients so as a phone does (WebViewClient.onPageStarted and onPageFinished,
 * WebChromeClient.onProgressChanged up to 100), where Robolectric's WebView only notes the address;
 * a javascript: address loads no page. Its shadow is given to the Robolectric runner:
 * @Config(shadows = { Browser.Page.class }).
 */
package com.elririo.device;

import java.util.Map;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

public class Browser {

    @Implements(WebView.class)
    public static class Page extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            if (url.startsWith("http") || url.startsWith("file:")) {
                performSuccessfulPageLoadClientCallbacks();
            } else {
                performNoPageLoadClientCallbacks();
            }
            super.loadUrl(url, headers);
        }
    }
}
