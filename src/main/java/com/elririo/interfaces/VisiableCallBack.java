/*
 * Callback that passes a single boolean for showing or hiding something.
 */
package com.elririo.interfaces;

/**
 * 备注：切换控件是否可见的回调
 */
public interface VisiableCallBack {
    void showVisiable(boolean tag);
}
