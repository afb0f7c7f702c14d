package com.elririo.job1001.findwork;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.elririo.activity.R;
import com.elririo.activity.ScreensJobTest;
import com.elririo.db.CopyDataBaseFile;
import com.elririo.main.MyApplication;
import com.elririo.manager.CityActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * 找工作列表: 先列出各地的职位; 选了城市后只列出这座城市的职位
 */
public class LookUpJobJobTest extends ScreensJobTest {

	@Test
	public void choosingACityListsItsJobsOnly() throws Exception {
		signIn("10001", "张伟");
		new CopyDataBaseFile(MyApplication.getInstance()).copyDataBase();
		final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		LookUpJobFragment jobs = new LookUpJobFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, jobs).commit();
		waitFor(listing(host, "行政专员"));
		waitFor(listing(host, "Java开发工程师"));

		host.findViewById(R.id.chose_address).performClick();
		Intent pick = shadowOf(host).getNextStartedActivity();
		CityActivity city = start(CityActivity.class, pick);
		tapRow(city, "广东");
		tapRow(city, "广州市");
		shadowOf(host).receiveResult(pick, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		waitFor(showing(host, "广州"));
		// 新列表里有广州的职位, 没有北京的
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return listing(host, "Java开发工程师").call() && !listing(host, "行政专员").call();
			}
		});
		assertFalse(listing(host, "人力资源专员").call());
	}

	/** 职位列表里是否有这个职位 (列表只画出一屏的行, 故从列表的数据里找) */
	private static Callable<Boolean> listing(final Activity host, final String job) {
		return new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) host.findViewById(R.id.data_list);
				for (int i = 0; i < list.getCount(); i++) {
					Object row = list.getItemAtPosition(i);
					if (row instanceof SearchFavorBean && job.equals(((SearchFavorBean) row).getJtzw())) {
						return true;
					}
				}
				return false;
			}
		};
	}

	private void tapRow(Activity activity, String text) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.history_list);
		// 行不在第一屏时先把它滚到眼前
		for (int i = 0; i < list.getCount(); i++) {
			Cursor c = (Cursor) list.getItemAtPosition(i);
			if (text.equals(c.getString(c.getColumnIndex("selfName")))) {
				list.setSelection(i);
				break;
			}
		}
		settle();
		View row = rowOf(list, text, null);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		settle();
	}
}
