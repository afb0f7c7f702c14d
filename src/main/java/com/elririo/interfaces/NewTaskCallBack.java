/*
 * Callback that carries a flag, a payload, an index and a related view.
 */
package com.elririo.interfaces;

import android.view.View;

public interface NewTaskCallBack {
    /**
     * 回调方法
     */
    void newTaskCallBack(boolean tag, Object obj, int index, View view);
}
