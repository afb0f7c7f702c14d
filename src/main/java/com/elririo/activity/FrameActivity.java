package com.elririo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elririo.job1001.findwork.mode.SearchMd;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.fragment.menu.ContentFragment;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 主框架：承载 ContentFragment（同行、社群、薪资、职位、发现五个底部标签）。
 * 启动它的 Intent 原样保留，ContentFragment 从中读取 "answer"。
 */
@Route(path = "/act/frame")
@ELayout(Layout = R.layout.content_fram)
public class FrameActivity extends ElanwBaseActivity {
	private static final String TAG_CONTENT = "contentFragment";

	private ContentFragment contentFragment;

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
		case 9029:// 同行个人主页：关注或取消关注
			if (extra != null) {
				contentFragment.updateState(extra.getInt("index"), extra.getInt("type"));
			}
			break;
		case 556:// 灌薪水详情：点赞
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
