/*
 * Callback that receives the current page index as an integer.
 */
package com.elririo.interfaces;

public interface PageChangeCallBack {
    void getCurrentIndex(int index);
}
