/*
 * Callback that hands back one result as an untyped Object.
 */
package com.elririo.interfaces;

public interface GetDataCallBack {
    void getData(Object data);
}
