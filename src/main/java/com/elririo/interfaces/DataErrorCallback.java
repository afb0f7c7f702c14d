/*
 * Callback that reports a data error through an integer state code.
 */
package com.elririo.interfaces;

public interface DataErrorCallback {
    void errorCallback(int state);
}
