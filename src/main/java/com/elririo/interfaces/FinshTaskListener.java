/*
 * Callback that is given one string of data when a task ends.
 */
package com.elririo.interfaces;

public interface FinshTaskListener {
    void finshTask(String data);
}
