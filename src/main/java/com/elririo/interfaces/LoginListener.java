/*
 * Listener taking a variable number of strings, possibly none at all.
 */
package com.elririo.interfaces;

public interface LoginListener {

    void loginCenter(String... datas);
}
