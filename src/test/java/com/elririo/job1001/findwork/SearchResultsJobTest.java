package com.elririo.job1001.findwork;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;
import com.elririo.job1001.findwork.mode.SearchMd;
import com.elririo.job1001.findwork.mode.SelectItemVo;
import com.elririo.server.StandInServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * 搜索结果: 按关键字列出服务端找到的职位; 勾选后批量申请、收藏, 按搜索条件订阅; 筛选后只列出相符的职位
 */
public class SearchResultsJobTest extends ScreensJobTest {

	private InfoListActivity search(String keyword) throws Exception {
		signIn("10001", "张伟");
		Bundle bd = new Bundle();
		bd.putInt("noneStrType", 2);
		bd.putInt("showTitle", R.string.query_result);
		bd.putString("keyword", keyword);
		return start(InfoListActivity.class, new Intent().putExtra("bundleData", bd));
	}

	private Callable<Boolean> found(final Activity list, final String text) {
		final TextView bottom = (TextView) list.findViewById(R.id.activity_title_bottom);
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(bottom.getText().toString());
			}
		};
	}

	private static Callable<Boolean> held(final String kind, final Object... fieldValues) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return !StandInServer.store().find(kind, fieldValues).isEmpty();
			}
		};
	}

	/** 点列表里写着这段文字的那一行的勾选框 */
	private static boolean check(View view, String text) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			TextView name = (TextView) group.findViewById(R.id.zwname);
			if (name != null && group.findViewById(R.id.flag_extras) != null && text.equals(name.getText().toString())) {
				group.findViewById(R.id.flag_extras).performClick();
				return true;
			}
			for (int i = 0; i < group.getChildCount(); i++) {
				if (check(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private void tapAndConfirm(Activity list, int command) throws Exception {
		list.findViewById(command).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_dialog_quit_sure).performClick();
		settle();
	}

	@Test
	public void searchResultsListMatchingJobs() throws Exception {
		InfoListActivity list = search("测试");
		waitFor(found(list, "共找到1个职位"));
		waitFor(showing(list, "软件测试工程师"));
		assertFalse(shows(list, "加载更多"));
	}

	@Test
	public void checkedJobIsAppliedForAndSavedAndTheSearchSubscribed() throws Exception {
		InfoListActivity list = search("测试");
		waitFor(showing(list, "软件测试工程师"));
		check(list.getWindow().getDecorView(), "软件测试工程师");
		tapAndConfirm(list, R.id.tv_apply_command);
		waitFor(held("cmailbox", "person_id", "10001", "jobid", "46289005"));
		check(list.getWindow().getDecorView(), "软件测试工程师");
		tapAndConfirm(list, R.id.tv_collect_command);
		waitFor(held("pfavorite", "person_id", "10001", "job_id", "46289005"));
		// 不勾选时按搜索条件订阅, 订阅列表里随之出现
		tapAndConfirm(list, R.id.tv_reserve_command);
		waitFor(held("subscribe", "zw_subscribe_personId", "10001", "zw_subscribe_keyword", "测试"));
		ReserveAndHistoryActivity reserved = start(ReserveAndHistoryActivity.class, new Intent());
		waitFor(showing(reserved, "测试"));
	}

	@Test
	public void filterKeepsOnlyMatchingJobs() throws Exception {
		InfoListActivity list = search("工程师");
		waitFor(found(list, "共找到5个职位"));
		list.findViewById(R.id.header4_rightImg).performClick();
		Intent filter = shadowOf(list).getNextStartedActivity();
		// 筛选里选了学历"硕士"
		SelectItemVo master = new SelectItemVo();
		master.setValueId("36");
		master.setValueStr("硕士");
		SearchMd conditions = new SearchMd();
		conditions.setXl(master);
		shadowOf(list).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("data", conditions));
		waitFor(found(list, "共找到1个职位"));
		assertTrue(shows(list, "高级软件工程师"));
	}
}
