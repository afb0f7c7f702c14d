/*
 * Empty Serializable base class, so every subclass can be serialized.
 */
package com.elririo.interfaces;

import java.io.Serializable;

public class BasicBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
