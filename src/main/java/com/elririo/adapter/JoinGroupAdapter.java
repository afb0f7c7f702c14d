/*
 * Shows search results as group rows with a picture, a name and an introduction. Items arrive in
 * an untyped List and are cast to SreachGroupBean for each row. The picture is fetched by
 * FinalBitmap, with a header image decoded once in the constructor as its fallback.
 */
package com.elririo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.dialog.TipDialog;
import com.elririo.entity.SreachGroupBean;

import java.util.List;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.json.JSONException;
import org.json.JSONObject;

public class JoinGroupAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private TipDialog tipDialog;
	private List dataList;
	private Activity activity;

	private FinalBitmap finalBitmap;

	private Bitmap defaultBitmap;

	public JoinGroupAdapter(Activity activity, List dataList) {
		this.dataList = dataList;
		// The inflater and resources come from the application context; the activity is kept in
		// its own field.
		this.context = activity.getApplicationContext();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);

		finalBitmap = FinalBitmap.create(context);

		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// The layout is inflated and its views looked up only when no recycled row is given.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_expert_item_layout1, null);
			vh.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			vh.groupName2 = (TextView) convertView.findViewById(R.id.groupname2);
			vh.userName = (TextView) convertView.findViewById(R.id.username);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		// Every element must be a SreachGroupBean; any other type throws ClassCastException here.
		SreachGroupBean bean = (SreachGroupBean) dataList.get(position);
		vh.groupName2.setText(bean.getGroup_name());

		// The group_intro resource is used as a format pattern, with the group's intro as its only
		// argument.
		String stemp = context.getResources().getString(R.string.group_intro);
		vh.userName.setText(String.format(stemp, bean.getGroup_intro()));

		// defaultBitmap fills both bitmap arguments of display, so the same header image serves as
		// the fallback in each case.
		finalBitmap.display(vh.avatar, bean.getGroup_pic(), defaultBitmap, defaultBitmap);

		return convertView;
	}
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			int pos = msg.what;
			try {
				final SreachGroupBean temp = (SreachGroupBean) dataList.get(pos);
				JSONObject json = new JSONObject(msg.obj.toString());
				if ("200".equals(json.optString("code"))) {
					temp.getGroup_person_rel().setCode("199");
					dataList.remove(pos);
					dataList.add(pos, temp);
					notifyDataSetChanged();
				} else if ("100".equals(json.optString("code"))) {
					temp.getGroup_person_rel().setCode("11");
					dataList.remove(pos);
					dataList.add(pos, temp);
					notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return false;
		}
	});
	class ViewHolder {
		ImageView avatar;
		TextView groupName;
		TextView groupName2;
		TextView userName;
		RelativeLayout backgroup;
	}

	/**
	 * Call this only once rows are no longer drawn: afterwards defaultBitmap is null, and getView
	 * would pass null to display. Repeat calls do nothing.
	 */
	public void destoryBitmap() {
		if (defaultBitmap != null && (!defaultBitmap.isRecycled())) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}
}
