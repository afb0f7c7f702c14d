/*
 * Shows a modal error dialog saying the preview page does not exist. It reuses the clear-cache
 * dialog layout: the title and message text are replaced, the progress bar is hidden, and the
 * pause button becomes a back button that closes the dialog.
 */
package com.quaranor.util;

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
	 * 显示预览页面不存在的提示对话框
	 * @param context
	 */
	public static void showNoPathDialog(Context context){
		final ConditionView clearDialog = new ConditionView(context, R.style.MyDialog);
		final View clearView = LayoutInflater.from(context).inflate(R.layout.dialog_clear_cache_view, null);//缓存清理Dialog
		clearDialog.setContentView(clearView);
		TextView title = (TextView)clearView.findViewById(R.id.tv_dialog_clear_cache_title);
		title.setText("页面错误");
		// 提示框内容
        TextView message = (TextView) clearView.findViewById(R.id.tv_clear_cache_content);
        message.setText("预览页面不存在，请返回文档列表界面");
        // The size is given in sp, so it scales with the user's font setting.
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        // 隐藏进度条
        ProgressBar bar = (ProgressBar) clearView.findViewById(R.id.pb_clear_cache_progressbar);
        // GONE rather than INVISIBLE, so the bar also gives up its space in the layout.
        bar.setVisibility(View.GONE);
        Button btnBack = (Button) clearView.findViewById(R.id.btn_clear_cache_pause);
        btnBack.setText("返回");
        btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearDialog.dismiss();
			}
		});
        // The dialog is not cancelable, so the back key and outside touches don't close it; only
        // the button does.
        clearDialog.setCancelable(false);
        clearDialog.showCursorDialog(clearDialog);
	}
	
}
