/*
 * Lists followed companies, one name and logo per row, and lets the user remove one with a per-row
 * button that shows only while tagDel is nonzero. A button tap stores that row's bean in tbean,
 * shows the progress dialog and posts a delete request with per_id and the company id. The reply
 * comes back to handler tagged DEL_FOLLOW. On code "200" the handler removes tbean from the list
 * and refreshes the rows. getCount and notifyDataSetChanged both lock on initLock.
 */
package com.elririo.job1001.findwork;

import android.annotation.SuppressLint;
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
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.interfaces.BasicBean;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.json.JSONException;
import org.json.JSONObject;

public class GzCompanyAdapter extends BaseAdapter  implements
		View.OnClickListener {

	/**
	 * Holds the caller's list reference, so a successful delete also removes the item from the
	 * caller's list.
	 */
	private ArrayList<BasicBean> datalist;
	private LayoutInflater inflater;
	private Context context;
	private String per_id;

	/**
	 * Tag that sendPostHttp attaches to the reply message, so handleMessage knows it is a delete
	 * result.
	 */
	private final static int DEL_FOLLOW = 1002;

	/**
	 * Only one pending delete is tracked. A second tap before the reply overwrites it, and that
	 * reply then removes the later bean.
	 */
	private GzCompanyBean tbean = null;
	private CustomProgressDialog tip = null;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;

	/**
	 * Nonzero shows the delete buttons and zero hides them. A change shows on the next getView,
	 * for example after notifyDataSetChanged.
	 */
	private int tagDel = 0;
	
	private final Object initLock = new Object();

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every reply dismisses the dialog that onClick showed, whatever the outcome.
			if (tip != null && tip.isShowing())
				tip.dismiss();
			if (msg.what == DEL_FOLLOW) {
				// A true result from resumeOK is treated as no usable response and shows the
				// network-error toast.
				if (StringUtil.resumeOK(msg.obj)) {
					AndroidUtils.showCustomBottomToast("网络连接异常，请检查网络！");
				} else {
					try {
						JSONObject json = new JSONObject(msg.obj.toString());

						String code = json.optString("code");
						// Only the string "200" counts as success. A missing code gives "" from
						// optString and falls to the failure toast.
						if ("200".equals(code)) {
							GzCompanyAdapter.this.datalist.remove(tbean);
							notifyDataSetChanged();
							AndroidUtils.showCustomBottomToast("取消关注成功！");

						} else {
							AndroidUtils.showCustomBottomToast("取消关注失败,请重试！");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						AndroidUtils.showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
					}
				}
			}
		}
	};

	public GzCompanyAdapter(Context context, ArrayList<BasicBean> bws, String per_id) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.per_id = per_id;
		this.datalist = bws;
		tip = new CustomProgressDialog(context);
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap= BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_elan_default);
	}

	@Override
	public int getCount() {
		synchronized (initLock) {
			return datalist.size();
		}
	}

	@Override
	public BasicBean getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Recycled rows reuse the cached ViewHolder instead of searching the views again.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.guanzhu_company_listitem, null);
			vh.clogo = (ImageView) convertView.findViewById(R.id.logo_icon);
			vh.cname = (TextView) convertView.findViewById(R.id.companyName);
			vh.btnDelGz = (Button) convertView
					.findViewById(R.id.btn_del_guazhu);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Assumes every item is a GzCompanyBean. Any other BasicBean subtype throws
		// ClassCastException.
		GzCompanyBean bean = (GzCompanyBean) datalist.get(position);
		vh.cname.setText(bean.getCname());
		
		String imgUrl = bean.getLogopath();
		// The same defaultBitmap is passed for both fallback image arguments.
		finalBitmap.display(vh.clogo,imgUrl,defaultBitmap,defaultBitmap);

		vh.btnDelGz.setOnClickListener(this);
		// The tag is reset on each bind, because recycled rows change beans. onClick reads the tag
		// to know which company to delete.
		vh.btnDelGz.setTag(bean);
		
		if (tagDel != 0) {
			vh.btnDelGz.setVisibility(View.VISIBLE);
		} else {
			vh.btnDelGz.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		synchronized (initLock) {
			super.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_del_guazhu:
			this.tbean = (GzCompanyBean) v.getTag();

			// The dialog stays up until handler receives the reply.
			tip.setMessage("正在删除关注的企业，请稍等！").show();
			JSONObject cont = JsonParams.delPersonFollow(this.per_id,tbean.getCompany_id());
			new HttpConnect().sendPostHttp(cont, context,
					"zd_person_follow_rel", "delPersonFollow", handler, DEL_FOLLOW);
			break;
		}
	}

	/**
	 * Caches a row's three views on the row through setTag.
	 */
	private static class ViewHolder {
		ImageView clogo;
		TextView cname;
		Button btnDelGz;
	}

	public int getTagDel() {
		return tagDel;
	}

	public void setTagDel(int tagDel) {
		this.tagDel = tagDel;
	}

}
