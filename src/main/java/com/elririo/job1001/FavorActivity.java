/*
 * Shows the current user's saved favorites, with tap-to-open, per-item delete, clear-all, and an
 * empty state offering links to the two event lists. onResume reloads the list from FavorDataDao,
 * keyed by the user id in shared preferences. A non-selectable list header holds the empty
 * placeholder, so item positions are offset by one. Every delete removes the matching calendar
 * entries through EventUtils before removing the stored favorite. The DAO is closed in onDestroy.
 */
package com.elririo.job1001;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.GraduateDetailActivity;
import com.elririo.activity.R;
import com.elririo.activity.TeachinsActivity;
import com.elririo.adapter.HistoryAdapter;
import com.elririo.db.FavorDataDao;
import com.elririo.entity.DataInfoBean;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.EventUtils;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;
import com.quaranor.util.ToastHelper;

import java.util.ArrayList;

public class FavorActivity extends BasicActivity implements
		AdapterView.OnItemClickListener, android.view.View.OnClickListener {

	private HistoryAdapter favorAdapter;
	private ArrayList<DataInfoBean> favorList;
	private FavorDataDao favorDao;
	private View emptyTips;
	private LinearLayout header;
	/**
	 * Menu item ids: CLEAR_FAVOR for the options menu, CLEAR_ITEM for the long-press context menu.
	 */
	private static final int CLEAR_FAVOR = 0;
	private static final int CLEAR_ITEM = 1;
	private View emptyLayout;
	private EventUtils eventUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_activity);
		TextView tvTitle = (TextView) findViewById(R.id.activity_title);
		tvTitle.setText(R.string.my_forvor);
		Button goBack = (Button) findViewById(R.id.go_back);
		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FavorActivity.this.finish();
			}
		});
		ListView listview = (ListView) findViewById(R.id.history_list);
		listview.setOnItemClickListener(this);
		header = (LinearLayout) getLayoutInflater().inflate(
				R.layout.empty_header, null);
		// The header is added before setAdapter and is not selectable. It is emptied when data
		// exists and holds the placeholder otherwise.
		listview.addHeaderView(header, null, false);
		eventUtils = new EventUtils(this);
		favorDao = new FavorDataDao(this, eventUtils);
		favorList = new ArrayList<DataInfoBean>();
		favorAdapter = new HistoryAdapter(this, favorList, 1);
		listview.setAdapter(favorAdapter);
		registerForContextMenu(listview);
		emptyLayout = findViewById(R.id.myofavor_action_layout);
		Button xjhbtn = (Button) emptyLayout.findViewById(R.id.go_xjh);
		xjhbtn.setOnClickListener(this);
		Button zphbtn = (Button) emptyLayout.findViewById(R.id.go_zph);
		zphbtn.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 每次回到界面时重新查询收藏数据以刷新列表
		ArrayList<DataInfoBean> tempFavor = favorDao.queryFavor(SharedPreferencesHelper.getString(this,
                "save_userid", ""));
		// Null and empty results are treated the same way. The header is cleared first in both
		// branches so the placeholder is never added twice.
		if (tempFavor == null || tempFavor.isEmpty()) {
			emptyLayout.setVisibility(View.VISIBLE);
			header.removeAllViews();
			header.addView(emptyHistory(),
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
			if (favorList != null && !favorList.isEmpty()) {
				favorList.clear();
				favorAdapter.notifyDataSetChanged();
			}
		} else {
			emptyLayout.setVisibility(View.GONE);
			header.removeAllViews();
			favorList.clear();
			favorList.addAll(tempFavor);
			favorAdapter.notifyDataSetChanged();
		}
	}

	/** 列表为空时显示信息 */
	private View emptyHistory() {
		// The placeholder is inflated once and reused, so every empty state shows the same view
		// instance.
		if (emptyTips == null) {
			emptyTips = LayoutInflater.from(this).inflate(
					R.layout.pulldownview_header, null);
			ImageView expressionImg = (ImageView) emptyTips
					.findViewById(R.id.loading_express_img);
			expressionImg.getDrawable().setLevel(3);
			TextView emptyMsg = (TextView) emptyTips
					.findViewById(R.id.loading_express_msg);
			emptyMsg.setText(R.string.favor_none_error);
		}
		return emptyTips;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DataInfoBean dataInfo = (DataInfoBean) parent
				.getItemAtPosition(position);
		Intent it = new Intent();
		it.setClass(this, GraduateDetailActivity.class);
		it.putExtra("detailInfo", dataInfo);
		startActivity(it);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs each time the menu is prepared, so the item is added each time. onOptionsMenuClosed
		// removes group 0 to keep it from piling up.
		MenuItem info = menu.add(0, CLEAR_FAVOR, 0, R.string.clear_favor);
		info.setIcon(R.drawable.menu_icon_history_clear);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		menu.removeGroup(0);
		super.onOptionsMenuClosed(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case CLEAR_FAVOR:// 清空收藏
			if (favorList != null && !favorList.isEmpty()) {
				String uId = SharedPreferencesHelper.getString(this,"save_userid", "");
				// Each event id string is parsed with -1 as the fallback. Unparseable ids are
				// skipped, and the rest have their calendar entries deleted before the rows are
				// removed.
				Cursor c = favorDao.queryOnlyEventId(uId);
				if (c.moveToFirst()) {
					int eventIndex = c.getColumnIndex("eventId");
					do {
						String eventId = c.getString(eventIndex);
						int eventsId = ExceptionHelper.formatNum(eventId,
								-1);
						if (eventsId != -1) {
							eventUtils.DeleteCalendarEntry(eventsId);
						}
					} while (c.moveToNext());
				}
				// The cursor is closed before the delete runs, including when it had no rows.
				c.close();
				favorDao.delAllFavor(uId);
				emptyLayout.setVisibility(View.VISIBLE);
				header.addView(emptyHistory(), new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
				favorList.clear();
				favorAdapter.notifyDataSetChanged();
			} else {
				ToastHelper.showMsgShort(this, R.string.none_favor);
				// With nothing to clear, a toast is shown and the super call still handles the
				// item.
				return super.onMenuItemSelected(featureId, item);
			}
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onDestroy() {
		if (favorDao != null) {
			favorDao.closeDB();
		}
		super.onDestroy();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderIcon(null);
		menu.setHeaderTitle(R.string.favor_menu);
		menu.add(0, CLEAR_ITEM, 0, R.string.favor_del_menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = true;
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		case CLEAR_ITEM:
			String uId = SharedPreferencesHelper.getString(this,"save_userid", "");
			int position = menuInfo.position;
			// menuInfo.position counts the header row, so subtract one: the first favorite is at
			// position 1, which is index 0.
			DataInfoBean dataInfo = favorList.get(position - 1);
			favorList.remove(position - 1);
			String eventId = favorDao.getEventId(uId,dataInfo.getId());
			// Only a non-useless event id that parses to a value other than -1 removes a calendar
			// entry. The stored favorite is deleted either way.
			if (!StringUtil.uselessStr(eventId)) {
				int eventIndex = ExceptionHelper.formatNum(eventId,
						-1);
				if (eventIndex != -1) {
					eventUtils.DeleteCalendarEntry(eventIndex);
				}
			}
			favorDao.delFavor(uId, dataInfo.getId());
			favorAdapter.notifyDataSetChanged();
			if (favorList.isEmpty()) {
				emptyLayout.setVisibility(View.VISIBLE);
				header.addView(emptyHistory(),
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
				// Once the list becomes empty, the placeholder is shown and the switch exits with
				// result true. Otherwise, control falls through to default, and the super call's
				// return value is used.
				break;
			}
			// 列表未清空时交由父类处理
		default:
			result = super.onContextItemSelected(item);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// Both empty-state buttons open TeachinsActivity; the "type" extra selects 1 for
		// presentations or 2 for job fairs.
		Intent intent = new Intent(this,TeachinsActivity.class);
		switch (v.getId()) {
		case R.id.go_xjh://宣讲会
			intent.putExtra("type", 1);
			break;

		case R.id.go_zph://招聘会
			intent.putExtra("type", 2);
			break;
		}
		startActivity(intent);
	}
	
}
