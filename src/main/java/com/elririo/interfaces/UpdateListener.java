/*
 * Listener that is given an integer type of update action.
 */
package com.elririo.interfaces;

/**
 * 备注：版本更新的接口
 */
public interface UpdateListener {

    void updateAction(int type);
}
