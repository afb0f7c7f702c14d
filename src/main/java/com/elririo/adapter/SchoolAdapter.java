/*
 * Lists classmates from SchoolInfoBean records, showing avatar, name, company text and getZym
 * text. It also handles a server reply that removes one followed contact. When hander receives
 * SCHOOL_STATUS, it parses the reply JSON. On success it lowers the session's follow count by one
 * and removes attentionBean, the bean taken from the last attention-button click. The attention
 * button is hidden every time a row is bound.
 */
package com.elririo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.PersonSession;
import com.elririo.entity.SchoolInfoBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.json.JSONException;
import org.json.JSONObject;

/** 核心同学Adatper **/
public class SchoolAdapter extends BaseAdapter implements View.OnClickListener {

	private LayoutInflater inflater = null;
	private ArrayList<BasicBean> datas = null;
	/**
	 * Bean of the row most recently bound by getView; each call overwrites it.
	 */
	private SchoolInfoBean item = null;
	private Context context;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	private static final int SCHOOL_STATUS = 5; // 取消
	/**
	 * Bean read from the clicked attention button's tag. It is removed from datas when a
	 * successful reply arrives.
	 */
	private SchoolInfoBean attentionBean = null;
	private Handler hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SCHOOL_STATUS: // 取消人脉关注
				try {
					final JSONObject json = new JSONObject(msg.obj.toString());
					// The reply needs both code "200" and status "OK". getString throws
					// JSONException if either key is missing; the catch below handles it and
					// leaves the list and count unchanged.
					if (json.getString("code").equals("200") && json.getString("status").equals("OK")) {
						final PersonSession personSession = MyApplication.getInstance().getPersonSession();
						// Lowers the follow count stored in the shared PersonSession before the
						// row is removed.
						personSession.setFollow_count(personSession.getFollow_count() - 1);
						datas.remove(attentionBean);
						notifyDataSetChanged();
					}
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	public SchoolAdapter(Context context, ArrayList<BasicBean> datas) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null list is replaced by an empty one, so getCount and getView can use datas without
		// null checks.
		if (datas == null) {
			this.datas = new ArrayList<BasicBean>();
		} else {
			this.datas = datas;
		}
		this.finalBitmap = FinalBitmap.create(context);
		this.defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.special_item_icon);
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Each element must be a SchoolInfoBean, or the cast throws ClassCastException.
		item = (SchoolInfoBean) datas.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_item_attention, null);
			// The background is set only on newly inflated rows; recycled rows keep it.
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_bg));
			holder.ivAvatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.tvUserName = (TextView) convertView.findViewById(R.id.userName);
			holder.tvCompany = (TextView) convertView.findViewById(R.id.industry);
			holder.tvPosition = (TextView) convertView.findViewById(R.id.position);
			holder.btnAttention = (Button) convertView.findViewById(R.id.btnAttention);
			// The listener is attached once per inflated row, and the adapter itself handles the
			// clicks.
			holder.btnAttention.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// defaultBitmap is passed as both trailing bitmap arguments of FinalBitmap.display.
		finalBitmap.display(holder.ivAvatar, item.getPic(), defaultBitmap, defaultBitmap);
		holder.tvUserName.setText(item.getIname());
		holder.tvCompany.setText(item.getCompany3());
		holder.tvPosition.setText(item.getZym());
		// Hidden on every bind, so recycled rows never show the button either.
		holder.btnAttention.setVisibility(View.GONE);
		return convertView;
	}

	private class ViewHolder {
		private ImageView ivAvatar;
		private TextView tvUserName;
		private TextView tvCompany;
		private TextView tvPosition;
		private Button btnAttention;
	}

	/**
	 * Only stores the clicked view's tag in attentionBean. The list and follow count change later,
	 * when hander receives SCHOOL_STATUS.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnAttention:
			attentionBean = (SchoolInfoBean) v.getTag();
			break;
		default:
			break;
		}
	}
}
