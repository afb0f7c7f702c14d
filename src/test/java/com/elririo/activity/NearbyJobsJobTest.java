package com.elririo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.elririo.db.CopyDataBaseFile;
import com.elririo.db.SearchInfoChoosenActivity2;
import com.elririo.main.MyApplication;

import org.junit.Test;

/**
 * 身边招聘: 选定范围后列出定位点(北京)范围内的招聘企业
 */
public class NearbyJobsJobTest extends ScreensJobTest {

	@Test
	public void nearbyListsCompaniesWithinTheChosenRange() throws Exception {
		signIn("10001", "张伟");
		// 启动页取得定位(定位替身给出北京天安门一带)
		start(com.elririo.main.activity.SplashActivity.class, new Intent());
		NearJobActivity near = start(NearJobActivity.class, new Intent());
		near.findViewById(R.id.llfanwei).performClick();
		Intent pick = shadowOf(near).getNextStartedActivity();
		shadowOf(near).receiveResult(pick, 1006, new Intent().putExtra("name", "5公里以内").putExtra("value", "5000"));
		waitFor(showing(near, "5公里以内"));

		near.findViewById(R.id.btnSearch).performClick();
		Activity map = start(MapNearDataActivity.class, shadowOf(near).getNextStartedActivity());
		waitFor(showing(map, "北京云启科技有限公司"));
		waitFor(showing(map, "北京长安文化有限公司"));
		assertFalse(shows(map, "天津海河物流有限公司"));
	}

	/** 选行业: 点开一个大类后按返回, 再点同一大类仍列出它的小类, 选中的是小类 */
	@Test
	public void industryPickedAfterGoingBackFromACategory() throws Exception {
		new CopyDataBaseFile(MyApplication.getInstance()).copyDataBase();
		SearchInfoChoosenActivity2 pick = start(SearchInfoChoosenActivity2.class,
				new Intent().putExtra("ItemType", "2").putExtra("allTrade", "1"));
		tapRow(pick, "互联网/电子商务");
		waitFor(showing(pick, "网络游戏"));
		pick.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		tapRow(pick, "互联网/电子商务");
		waitFor(showing(pick, "网络游戏"));
		tapRow(pick, "网络游戏");
		assertEquals("103", shadowOf(pick).getResultIntent().getStringExtra("Value"));
	}

	private void tapRow(Activity activity, String text) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.history_list);
		View row = rowOf(list, text, null);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		settle();
	}
}
