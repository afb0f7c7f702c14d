/*
 * Shows the rows of a saved-search cursor as list items and lets the user subscribe to jobs that
 * match a saved search. The CursorAdapter calls newView to inflate a row and cache its widgets in
 * a ViewHolder. It then calls bindView, which copies the cursor's columns into a SearchInfoBean,
 * writes a '+'-joined summary and attaches the bean to the row's icon. A tap on that icon reaches
 * onClick, which reads the bean back and, unless StringUtil.formatString returns true for both
 * keyword and region id, calls doZwDingYue to post a subscription request along with the Handler
 * supplied by the owner.
 */
package com.elririo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.SearchInfoBean;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;

import org.json.JSONObject;

public class SearchHistoryAdapter extends CursorAdapter implements View.OnClickListener {

	private Context context;
	private LayoutInflater lif;
	private String personId;
	private Handler handler;

	/**
	 * Message code handed to HttpConnect together with the Handler on every subscription request.
	 */
	private static final int MSG_RESERVE = 3;
	/**
	 * Progress dialog created once per adapter and reused by every doZwDingYue call.
	 */
	public CustomProgressDialog dialog = null;
	private int count;

	public SearchHistoryAdapter(Context context, Cursor c, String personId,
			Handler handler) {
		// Flags 0 means the adapter registers no content observer, so the cursor is not requeried
		// automatically.
		super(context, c,0);
		// Row count of the cursor given here; getItemCount keeps returning this number even if the
		// adapter later holds another cursor.
		this.count = c.getCount();
		this.handler = handler;
		this.context = context;
		this.personId = personId;
		lif = LayoutInflater.from(context);
		dialog = new CustomProgressDialog(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		ViewHolder vh = new ViewHolder();
		View v = lif.inflate(R.layout.search_history_listitem, null);
		vh.searchCondition = (TextView) v.findViewById(R.id.history_content);
		vh.searchSums = (ImageView) v.findViewById(R.id.history_sums);
		vh.searchTime = (TextView) v.findViewById(R.id.pub_time);
		v.setTag(vh);
		return v;
	}

	public int getItemCount() {
		return this.count;
	}

	@SuppressLint("NewApi")
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// CursorAdapter only passes views that newView produced, so the tag is always a
		// ViewHolder.
		ViewHolder vh = (ViewHolder) view.getTag();
		SearchInfoBean searchInfo = new SearchInfoBean();
		String keywords = cursor.getString(cursor.getColumnIndex("keywords"));
		String hyid = cursor.getString(cursor.getColumnIndex("hyid"));
		String regionId = cursor.getString(cursor.getColumnIndex("regionid"));
		String regionname = cursor.getString(cursor
				.getColumnIndex("regionname"));
		String fbtime = cursor.getString(cursor.getColumnIndex("fbtime"));
		String addtime = cursor.getString(cursor.getColumnIndex("addtime"));
		String worktype = cursor.getString(cursor.getColumnIndex("worktype"));
		String workyear = cursor.getString(cursor.getColumnIndex("workyear"));
		String xueli = cursor.getString(cursor.getColumnIndex("xueli"));
		String salary = cursor.getString(cursor.getColumnIndex("salary"));
		
		searchInfo.setKeyWords(keywords);
		searchInfo.setHyId(hyid);
		searchInfo.setRegionId(regionId);
		searchInfo.setRegionName(regionname);
		searchInfo.setFbtime(fbtime);
		searchInfo.setAddTime(addtime);
		searchInfo.setWorktype(worktype);
		searchInfo.setWorkyear(workyear);
		searchInfo.setXueli(xueli);
		searchInfo.setSalary(salary);

		// Each non-empty field is prefixed with '+', e.g. keywords "java" and salary "5k" give
		// "+java+5k".
		StringBuilder sb = new StringBuilder();

		if (!TextUtils.isEmpty(keywords)) {
			sb.append("+" + keywords);
		}
		// The test is on the region id but the text shown is the region name, so a name appears
		// only when an id is present; hyid and addtime never enter the summary.
		if (!TextUtils.isEmpty(regionId)) {
			sb.append("+" + cursor.getString(cursor.getColumnIndex("regionname")));
		}
		if (!TextUtils.isEmpty(fbtime)) {
			sb.append("+" + fbtime);
		}
		if (!TextUtils.isEmpty(worktype)) {
			sb.append("+" + worktype);
		}
		if (!TextUtils.isEmpty(workyear)) {
			sb.append("+" + workyear);
		}
		if (!TextUtils.isEmpty(xueli)) {
			sb.append("+" + xueli);
		}
		if (!TextUtils.isEmpty(salary)) {
			sb.append("+" + salary);
		}
		// With no fields the full-text label is shown; otherwise substring(1) drops the leading
		// '+', turning "+java+5k" into "java+5k".
		if (sb.length() == 0) {
			vh.searchCondition.setText("全文");
		} else {
			vh.searchCondition.setText(sb.toString().substring(1));
		}
		if (!TextUtils.isEmpty(addtime)) {
			vh.searchTime.setText("搜索时间:" + addtime);
		} else {
			// Cleared explicitly because a recycled row may still show an earlier search time.
			vh.searchTime.setText("");
		}

		// The bean reaches onClick through the icon's tag; one listener, the adapter itself,
		// serves every row.
		vh.searchSums.setTag(searchInfo);
		vh.searchSums.setOnClickListener(this);

		vh.searchSums.setVisibility(View.VISIBLE);
	}

	private static class ViewHolder {
		TextView searchCondition;
		TextView searchTime;
		ImageView searchSums;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.history_sums:
			SearchInfoBean searchInfo = (SearchInfoBean) v.getTag();
			String regionid = searchInfo.getRegionId();
			String hyId = searchInfo.getHyId();
			String keyword = searchInfo.getKeyWords();
			// If formatString returns true for both keyword and region id, a toast refuses the
			// subscription and no request is sent.
			if (StringUtil.formatString(keyword)&&StringUtil.formatString(regionid)) {
				AndroidUtils.showCustomBottomToast("全文搜索，无法订阅！");
			} else {
				// The bean's hyId is passed as the trade id of the request.
				doZwDingYue(regionid, keyword, hyId);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 添加搜索条件订阅职位
	 */
	public boolean doZwDingYue(String regionid, String keyword, String tradeid) {
		// The dialog is shown before the request is built; the JSON carries the person id from the
		// constructor plus the region, keyword and trade id.
		this.dialog.setMessage("正在订阅职位，请稍等！").show();
		// 职位订阅
		JSONObject reserve_json = JsonParams.putReserveZw(personId, regionid,
				keyword, tradeid);
		HttpConnect http = new HttpConnect();
		http.sendPostHttp(reserve_json, context, "person_zw_subscribe",
				"addsubscribe", handler, MSG_RESERVE);
		// Returns false on every call, whatever happens to the request.
		return false;
	}
}
