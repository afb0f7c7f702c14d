/*
 * Receives a dialog's result: either a picked time string, or a confirmed delete's id and index.
 */
package com.elririo.job1001.resume;

public interface ResumeDialogCallbackListener {
	public void dialogCallBack(String time);
	public void dialogCallBack(final String delId, final int index);
}
