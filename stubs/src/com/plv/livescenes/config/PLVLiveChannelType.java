// Stand-in for the Polyv live SDK's PLVLiveChannelType (com.plv.livescenes.config): three-screen (PPT) or single-screen (ALONE) channels.
package com.plv.livescenes.config;

public enum PLVLiveChannelType {
    PPT, ALONE
}
