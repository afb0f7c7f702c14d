package com.elririo.job1001.resume;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 简历编辑中的对话框(日期选择、删除确认、提示)，由参数中的 type 决定，对话框本身由 ResumeDialog 创建
 */
public class ResumeDialogFragment extends DialogFragment {

	private ResumeDialogCallbackListener dialogCallback;

	public void setDialogCallBackListener(ResumeDialogCallbackListener dialogCallback) {
		this.dialogCallback = dialogCallback;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ResumeDialog resumeDialog = new ResumeDialog(getActivity());
		resumeDialog.setDialogCallBackListener(dialogCallback);
		return resumeDialog.onCreateDialog(getArguments());
	}
}
