/*
 * Listener for progress updates, a completion result, and a pre-request index.
 */
package com.elririo.interfaces;

public interface RequestUserInfo {

    void publishUpdate(int progress, int type);

    void publishUpdateComplete(Object obj);

    void requestPre(int lastIndex);

}
