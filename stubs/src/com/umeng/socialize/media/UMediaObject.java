// Stand-in for the Umeng social SDK's UMediaObject (com.umeng.socialize.media): anything that can be shared.
package com.umeng.socialize.media;

public interface UMediaObject {
}
