/*
 * Shows a fixed error dialog saying the preview page is missing. It inflates the clear-cache
 * layout into a ConditionView, fills in the title and message, and hides that layout's progress
 * bar. The layout's button becomes a return button whose only action is to dismiss the dialog.
 */
package com.elririo.elanutil;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.dialog.ConditionView;

public class DialogUtil {
	/**
	 * 显示预览页面不存在的提示框
	 * @param context
	 */
	public static void showNoPathDialog(Context context){
		final ConditionView dialog = new ConditionView(context, R.style.MyDialog);
		View face = LayoutInflater.from(context).inflate(R.layout.dialog_clear_cache_view, null);
		dialog.setContentView(face);
		
		TextView tv_task_name = (TextView) face.findViewById(R.id.tv_dialog_clear_cache_title);		
		tv_task_name.setText("页面错误");
		
		TextView tv_task_size	= (TextView) face.findViewById(R.id.tv_clear_cache_content);
		tv_task_size.setText("预览页面不存在，请返回文档列表界面");
		// The message is set to 12 sp, so it scales with the user's font-size setting.
		tv_task_size.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		
		ProgressBar pb_task_progress_bar = (ProgressBar) face.findViewById(R.id.pb_clear_cache_progressbar);
		// GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
		pb_task_progress_bar.setVisibility(View.GONE);				
		
		Button btn_task_pause = (Button) face.findViewById(R.id.btn_clear_cache_pause);
		btn_task_pause.setText("返回");
		btn_task_pause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});		
		
		// With cancel turned off, the back key cannot close the dialog, so the button's dismiss is
		// the only way out.
		dialog.setCancelable(false);
		dialog.showCursorDialog(dialog);
	}
}
