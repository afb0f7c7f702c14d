/*
 * Callback that passes a boolean flag with an untyped result object.
 */
package com.elririo.interfaces;

public interface TaskCallBack {
    /**
     * 回调方法
     */
    void taskCallBack(boolean tag, Object obj);
}
