package com.job1001.framework.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.job1001.framework.ui.pullrefresh.SwipeRefreshLayout;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.model.controlMode.imp.AbsHostListControlCmd;
import org.belveto.framework.model.controlMode.imp.SoftException;

/**
 * 列表请求失败的提示: 第一页失败时在列表中显示提示(点击重新加载), 之后的页失败时只提示一句
 */
public class UIRecyclerViewErrorLayout<T> {

	/**
	 * @param controlCmd
	 *            列表命令 可为 null
	 */
	public void setErrorLayout(final AbsHostListControlCmd<?> controlCmd,
			SwipeRefreshLayout layout, SoftException exception) {
		if (layout == null) {
			return;
		}
		layout.setRefreshing(false);
		String message = getMessage(exception);
		Context context = layout.getContext();
		if (controlCmd != null && controlCmd.getCurrentPage() > 0) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			return;
		}
		LinearLayout errorView = new LinearLayout(context);
		errorView.setOrientation(LinearLayout.VERTICAL);
		errorView.setGravity(Gravity.CENTER);
		int pad = (int) (60 * context.getResources().getDisplayMetrics().density);
		errorView.setPadding(0, pad, 0, pad);
		TextView tvMessage = new TextView(context);
		tvMessage.setText(message);
		tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tvMessage.setTextColor(Color.parseColor("#999999"));
		tvMessage.setGravity(Gravity.CENTER);
		errorView.addView(tvMessage);
		if (controlCmd != null) {
			errorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					controlCmd.onRefresh();
				}
			});
		}
		layout.setHeaderView(errorView);
	}

	private static String getMessage(SoftException exception) {
		EXCEPTION_TYPE type = exception == null ? null : exception.getType();
		if (type == EXCEPTION_TYPE.NET_EXCEPTION) {
			return "网络不给力，请检查网络后重试";
		} else if (type == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
			return "服务器开小差了，请稍后再试";
		} else if (type == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
			return "数据出错了，请稍后再试";
		}
		return "暂无数据";
	}
}
