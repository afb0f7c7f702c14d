package com.elririo.main.fragment.menu;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.customview.PullDownView;
import com.elririo.groups.CreateGroupNew2Activity;
import com.elririo.main.MyApplication;
import com.elririo.ui.MessageAlertsPopuWindow;
import com.quaranor.util.NetUtils;

import org.belveto.framework.view.BaseFragment;

/**
 * 新版界面 Fragment 的基类：列表的出错与无数据提示、浮动消息提醒，与 ElanwBaseActivity 对应。
 */
public abstract class ElanwBaseFragment extends BaseFragment {

	/**
	 * 侧滑菜单
	 */
	public interface SlidingMenu {
		void showMenu();
	}

	/**
	 * 宿主界面的侧滑菜单：主框架 FrameActivity 自己就是；别的宿主没有，返回 null，调用处先判空。
	 */
	public SlidingMenu getmSlidingMenu() {
		return getActivity() instanceof SlidingMenu ? (SlidingMenu) getActivity() : null;
	}

	/**
	 * 设置初始化错误呈现
	 * 
	 * @param pulldownview
	 * @param resultType
	 *            图片的 level
	 * @param Str
	 *            提示文字的资源 id
	 * @param onClick
	 */
	protected void setErrorLayoutView(PullDownView pulldownview, int resultType, int Str, View.OnClickListener onClick) {
		setErrorLayoutView(pulldownview, resultType, MyApplication.getInstance().getString(Str), onClick);
	}

	/**
	 * 设置初始化错误呈现
	 * 
	 * @param pulldownview
	 * @param resultType
	 *            图片的 level
	 * @param Str
	 *            提示文字
	 * @param onClick
	 */
	protected void setErrorLayoutView(PullDownView pulldownview, int resultType, String Str, View.OnClickListener onClick) {
		View emptyHeader = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.pulldownview_header, null);
		if (emptyHeader == null || pulldownview == null)
			return;

		pulldownview.setHeaderView(emptyHeader);
		ImageView expressionImg = (ImageView) emptyHeader.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView) emptyHeader.findViewById(R.id.loading_express_msg);
		expressionDes.setText(Str);
		expressionImg.setVisibility(View.VISIBLE);
		emptyHeader.setOnClickListener(onClick);
	}

	/**
	 * 还没有社群时的提示：可去创建社群
	 * 
	 * @param pulldownview
	 */
	protected void setNoDataAction(PullDownView pulldownview) {
		View emptyHeader = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.layout_groups_no_data, null);
		if (emptyHeader == null || pulldownview == null)
			return;

		pulldownview.setHeaderView(emptyHeader);
		LinearLayout llAddGroup = (LinearLayout) emptyHeader.findViewById(R.id.llAddGroup);
		llAddGroup.setVisibility(View.GONE);
		TextView tvPrompt = (TextView) emptyHeader.findViewById(R.id.tvPrompt);
		tvPrompt.setText("您还没有加入社群");
		Button btnCreate = (Button) emptyHeader.findViewById(R.id.btnCreate);
		btnCreate.setText("创建社群");
		btnCreate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), getActivity(), 1)) {
					Intent intent = new Intent(getActivity(), CreateGroupNew2Activity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 浮动消息提醒显示
	 * 
	 * @param tvTitle
	 */
	protected void showMsgPopwindown(TextView tvTitle) {
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popuwindow_message_alerts, null);
		MessageAlertsPopuWindow alertsPopuWindow = new MessageAlertsPopuWindow(getActivity(), contentView);
		alertsPopuWindow.showAsDropDown(tvTitle, 0, 20);
	}
}
