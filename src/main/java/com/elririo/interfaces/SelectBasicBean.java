/*
 * Serializable bean with one public content string, empty by default rather than null.
 */
package com.elririo.interfaces;

public class SelectBasicBean extends BasicBean{
    private static final long serialVersionUID = 1L;
    public String content = "";
}
