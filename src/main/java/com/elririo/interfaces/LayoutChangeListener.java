/*
 * Listener that is told a change type and a height in integers.
 */
package com.elririo.interfaces;

public interface LayoutChangeListener {
    public void doChange(int type, int height);
}
