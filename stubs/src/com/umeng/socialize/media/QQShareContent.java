// Stand-in for the Umeng social SDK's QQShareContent (com.umeng.socialize.media).
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
