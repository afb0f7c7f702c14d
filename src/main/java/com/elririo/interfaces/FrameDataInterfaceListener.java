/*
 * Callback that delivers an integer state together with an untyped data object.
 */
package com.elririo.interfaces;

public interface FrameDataInterfaceListener {
    void frameDataCallBack(int state, Object data);
}
