/*
 * Binds CompanyResumeMdl records to rows of activity_new_last_resume_item, showing sender name,
 * avatar, send time, job, city, job info and a state badge. getView inflates a row only when none
 * is recycled, keeps the child views in a ViewHolder tag, and rewrites the shown fields on each
 * bind. The type given to the constructor decides how the badge reads the tongguo and newmail
 * flags. Avatars load through FinalBitmap with a placeholder decoded once, which destoryBitmap
 * recycles.
 */
package com.elririo.main.adapter.company;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.company.detail.model.CompanyResumeMdl;
import com.elririo.interfaces.BasicBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class NewResumeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Held by reference. Each element must be a CompanyResumeMdl because getView casts it, and
	 * getItem indexes it without a null check.
	 */
	private ArrayList<BasicBean> list;
	/**
	 * The -1 default is always replaced by the constructor argument.
	 */
	private int type = -1;
	private Bitmap defaultBitmap;
	private HashMap<Integer,Integer> map;
	private FinalBitmap finalBitmap;

	/**
	 * type selects the badge rules. Only COMPANY_UNREAD_RESUME and COMPANY_TJ_RESUME give the badge text.
	 */
	public NewResumeAdapter(Context context, ArrayList<BasicBean> list,
			int type) {
		this.list = list;
		this.type = type;
		inflater = LayoutInflater.from(context);
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
	}

	public int getCount() {
		return list != null ? list.size() : 0;
	}

	public BasicBean getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when there is no recycled view; otherwise the holder cached in
		// its tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_new_last_resume_item, null);
			holder.tvPosition = (TextView) convertView.findViewById(R.id.tvPosition);
			holder.tvState = (TextView) convertView.findViewById(R.id.tvState);
			holder.tvUseName = (TextView) convertView.findViewById(R.id.tvUseName);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.jobInfo = (TextView) convertView.findViewById(R.id.jobInfo);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CompanyResumeMdl bean = (CompanyResumeMdl) getItem(position);
		holder.tvUseName.setText(bean.getSendname());
		// The picture is handed to FinalBitmap without a formatString check, with defaultBitmap as
		// the placeholder.
		finalBitmap.display(holder.avatar , bean.getPic(), defaultBitmap);
		// Fields are set on both branches so a recycled row never keeps the previous resume's
		// values.
		if (StringUtil.formatString(bean.getSendtime())) {
			holder.tvDate.setVisibility(View.GONE);
		} else {
			holder.tvDate.setVisibility(View.VISIBLE);
			holder.tvDate.setText(bean.getSendtime());
		}
		
		if (!StringUtil.formatString(bean.getJob())) {
			holder.tvPosition.setText(bean.getJob());
		} else {
			holder.tvPosition.setText("");
		}
		
		// The badge is hidden only when formatString is true for both tongguo and newmail. Under
		// COMPANY_UNREAD_RESUME, tongguo "1" takes priority over newmail. newmail "0" means 未阅 under COMPANY_UNREAD_RESUME, while
		// "1" means 未阅 under COMPANY_TJ_RESUME.
		if(StringUtil.formatString(bean.getTongguo())&&StringUtil.formatString(bean.getNewmail())){
			holder.tvState.setVisibility(View.GONE);
		}else{
			holder.tvState.setVisibility(View.VISIBLE);
			// For example, once the badge is shown, tongguo 0 with newmail 1 gives 已阅 on gray
			// under COMPANY_UNREAD_RESUME but 未阅 on red under COMPANY_TJ_RESUME. For any other
			// type the badge is made visible, but its text and background stay as the recycled row
			// last had them.
			if (type == ParamKey.COMPANY_UNREAD_RESUME) {
				if ("1".equals(bean.getTongguo())) {
					holder.tvState.setText("不合格");
					holder.tvState.setBackgroundResource(R.color.red_light2);
				} else if("0".equals(bean.getNewmail())){
					holder.tvState.setText("未阅");
					holder.tvState.setBackgroundResource(R.color.red_light2);
				} else {
					holder.tvState.setText("已阅");
					holder.tvState.setBackgroundResource(R.color.gray_light);
				}
			} else if (type == ParamKey.COMPANY_TJ_RESUME) {
				if ("1".equals(bean.getNewmail())) {
					holder.tvState.setText("未阅");
					holder.tvState.setBackgroundResource(R.color.red_light2);
				} else {
					holder.tvState.setText("已阅");
					holder.tvState.setBackgroundResource(R.color.gray_light);
				}
			}
		}
		// City is cleared when formatString is true, so a reused row does not show a stale
		// address.
		if (!StringUtil.formatString(bean.getCity())) {
			holder.tvAddress.setText(bean.getCity());
		}else{
			holder.tvAddress.setText("");
		}
		holder.jobInfo.setText(bean.getJobInfo());
		return convertView;
	}

	class ViewHolder {
		ImageView avatar;
		TextView tvDate;
		TextView tvPosition;
		TextView tvState;
		TextView tvUseName;
		TextView jobInfo;
		TextView tvAddress;
	}
	
	/**
	 * Returns false while map is null or empty; otherwise it reports whether position is a key.
	 */
	public boolean getState(int position){
		if(map == null || map.isEmpty()){
			return false;
		}
		return map.containsKey(position);
	}
	
	/**
	 * Recycles the placeholder but leaves the field pointing at it. The isRecycled check makes
	 * repeat calls do nothing.
	 */
	public void destoryBitmap(){
  		if(defaultBitmap!=null&&!defaultBitmap.isRecycled()){
  			defaultBitmap.recycle();
  		}
  	}
}
