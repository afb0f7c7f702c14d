/*
 * Shows a full-height placeholder panel in place of an empty friend-detail list once a load ends,
 * then hands the result on to the parent list control. The constructor stores the screen height in
 * pixels and passes null as the parent's last argument. dataLoadingFinished picks the prompt text
 * from the result state, sizes the panel, calls the parent, and then empties the pull-down view's
 * header.
 */
package com.elririo.connect;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.customview.PullDownView;
import com.elririo.elanutil.DisplayUtils;
import com.elririo.interfaces.BasicBean;

import java.util.List;

public class FriendsDetailHttpListControl extends HttpListControl {
	private int heightPixels;
	private LinearLayout noDate;

	public FriendsDetailHttpListControl(PullDownView pullDownView,
			BaseAdapter dataAdapter, Activity context, List<? super BasicBean> dataList,
			int requestyType, LinearLayout noDate) {
		super(pullDownView, dataAdapter, context, dataList, requestyType, null);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		heightPixels = dm.heightPixels;
		System.out.println("heigth2 : " + dm.heightPixels);
		this.noDate = noDate;
	}

	@Override
	public void dataLoadingFinished(int state) {
		// Any state other than 4 with no rows shows the panel. State 4, or a list that still has
		// rows, hides it instead.
		if (state != 4 && dataList.isEmpty()) {
			TextView prompt = (TextView) noDate.findViewById(R.id.prompt);
			TextView tvShare;
			TextView tvPrompt;
			// State 0 gets the empty-share text and hides the share button and the second prompt.
			// Every other state shows the network-error text.
			if (state == 0) {
				prompt.setText(R.string.share_null1);
				tvShare = (TextView) noDate.findViewById(R.id.btnShare);
				tvShare.setVisibility(View.GONE);
				tvPrompt=(TextView) noDate.findViewById(R.id.prompt1);
				tvPrompt.setVisibility(View.GONE);
			} else {
				prompt.setText(R.string.tg_net_error_cause);
			}
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) noDate
					.getLayoutParams();
			// Panel height is the screen height less whatever dipTopx returns for 288. If that is
			// 864, a 1920 px screen gives a panel of 1056 px.
			params.height = heightPixels - DisplayUtils.dipTopx(context, 288);
			noDate.setLayoutParams(params);
			noDate.setVisibility(View.VISIBLE);
			dataList.clear();
			dataadapter.notifyDataSetChanged();
		} else {
			noDate.setVisibility(View.GONE);
		}
		// The parent runs after the panel is set. The header is emptied afterward, so any views
		// the parent left there are removed.
		super.dataLoadingFinished(state);
		pulldownView.headChange.removeAllViews();

	}

}
