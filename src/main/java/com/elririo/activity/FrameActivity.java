package com.elririo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.entity.PersonSession;
import com.elririo.job1001.findwork.mode.SearchMd;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.main.activity.menu.NewMessageActivity;
import com.elririo.main.activity.menu.NewNoticifactionActivity;
import com.elririo.main.activity.menu.NewSayHelloActivity;
import com.elririo.main.fragment.menu.ContentFragment;
import com.elririo.main.fragment.menu.ElanwBaseFragment;
import com.elririo.setting.SettingActivity;
import com.quaranor.util.NetUtils;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 主框架：承载 ContentFragment（同行、社群、薪资、职位、发现五个底部标签）。
 * 启动它的 Intent 原样保留，ContentFragment 从中读取 "answer"。
 * 侧滑菜单：头像和名字进自己的个人中心，另有社群消息、通知、打招呼、设置；标题栏的头像打开它。
 */
@Route(path = "/act/frame")
@ELayout(Layout = R.layout.content_fram)
public class FrameActivity extends ElanwBaseActivity implements ElanwBaseFragment.SlidingMenu, View.OnClickListener {
	private static final String TAG_CONTENT = "contentFragment";

	private ContentFragment contentFragment;

	@EWidget(id = R.id.drawer_layout)
	private DrawerLayout drawerLayout;
	@EWidget(id = R.id.iv_menu_avatar)
	private ImageView ivMenuAvatar;
	@EWidget(id = R.id.tv_menu_name)
	private TextView tvMenuName;

	@Override
	public void registNotifications() {
	}

	@Override
	public void removeNotifications() {
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] {};
	}

	@Override
	public void handNotification(INotification notification) {
	}

	@Override
	public void handleException(SoftException exception) {
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		FragmentManager fm = getSupportFragmentManager();
		// 重建时沿用已恢复的 ContentFragment，不再叠加一个新的
		contentFragment = (ContentFragment) fm.findFragmentByTag(TAG_CONTENT);
		if (contentFragment == null) {
			contentFragment = new ContentFragment();
			fm.beginTransaction().replace(R.id.content_frame, contentFragment, TAG_CONTENT).commit();
		}
		for (int id : new int[] { R.id.ll_menu_me, R.id.tv_menu_message, R.id.tv_menu_notification,
				R.id.tv_menu_say_hello, R.id.tv_menu_setting }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void showMenu() {
		PersonSession session = MyApplication.getInstance().getPersonSession();
		tvMenuName.setText(session.getPerson_iname());
		FinalBitmap.create(this).display(ivMenuAvatar, session.getPic(),
				BitmapFactory.decodeResource(getResources(), R.drawable.avatar_default));
		// 直接打开、关上，不做滑动动画
		drawerLayout.openDrawer(Gravity.START, false);
	}

	@Override
	public void onBackPressed() {
		// 菜单开着时返回键先关上菜单
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START, false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		String personId = MyApplication.getInstance().getPersonSession().getPersonId();
		// 设置不用登录（未登录时页面里显示"登录"），其余各项先要登录
		if (v.getId() != R.id.tv_menu_setting && !NetUtils.isLogin(personId, this, 1)) {
			return;
		}
		drawerLayout.closeDrawer(Gravity.START, false);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_menu_me:
			intent.setClass(this, NewPersonCenterActivity.class);
			intent.putExtra("per_MeOrTa", 0);
			intent.putExtra("pid", personId);
			break;
		case R.id.tv_menu_message:
			intent.setClass(this, NewMessageActivity.class);
			intent.putExtra("type", ParamKey.GROUP_APPLY);
			break;
		case R.id.tv_menu_notification:
			intent.setClass(this, NewNoticifactionActivity.class);
			break;
		case R.id.tv_menu_say_hello:
			intent.setClass(this, NewSayHelloActivity.class);
			break;
		default:
			intent.setClass(this, SettingActivity.class);
			break;
		}
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 标签页里的列表用宿主 Activity 启动详情页，结果在这里交回 ContentFragment
		if (resultCode != Activity.RESULT_OK || data == null || contentFragment == null) {
			return;
		}
		Bundle extra = data.getBundleExtra("extra");
		switch (requestCode) {
		case ParamKey.FIND_TA_ATT:// 同行个人主页：关注或取消关注
			if (extra != null) {
				contentFragment.updateState(extra.getInt("index"), extra.getInt("type"));
			}
			break;
		case ParamKey.GUAN_PAY_ZAN:// 灌薪水详情：点赞
			if (extra != null) {
				contentFragment.updateZanColor(extra.getInt("index"));
			}
			break;
		case 101:// 职位筛选条件
			contentFragment.moreCondition((SearchMd) data.getSerializableExtra("data"));
			break;
		default:
			break;
		}
	}
}
