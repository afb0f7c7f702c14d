/*
 * Listener that is given a new width and height in integers.
 */
package com.elririo.interfaces;

public interface SizeChangedListener {
    public void sizeChanged(int w, int h);
}
