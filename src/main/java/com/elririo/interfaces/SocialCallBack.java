/*
 * Callback reporting an integer type, a success flag and an untyped payload.
 */
package com.elririo.interfaces;

/**
 * 备注：社交分享回调
 */
public interface SocialCallBack {
    void taskCallBack(int type, boolean state, Object obj);
}
