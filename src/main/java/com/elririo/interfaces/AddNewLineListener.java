/*
 * Callback that receives one new row as a map from string keys to string values.
 */
package com.elririo.interfaces;

import java.util.HashMap;

public interface AddNewLineListener {
    void addLine(HashMap<String, String> map);
}
