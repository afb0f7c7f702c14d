/*
 * Dialog result listener with two overloads: a message, or a tag with an integer.
 */
package com.elririo.interfaces;

public interface ResumeDialogCallbackListener {
    void dialogCallBack(String msg);

    void dialogCallBack(String tag, int text);
}
