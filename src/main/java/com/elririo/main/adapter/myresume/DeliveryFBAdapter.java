/*
 * Lists the user's job applications, each row showing job title, salary, company, a time and a
 * status label, with a four-step progress track that can expand under the row. getView casts each
 * entry to ApplyForBean and maps pstatus to a label and to one highlighted step. Tapping the
 * status text flips the bean's open flag and refreshes the list. getView then shows or hides the
 * track and its timed rows according to the bean's timestamps. Because the open flag lives on the
 * bean, the expanded state follows the item rather than the recycled view.
 */
package com.elririo.main.adapter.myresume;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.interfaces.BasicBean;
import com.elririo.job1001.findwork.ApplyForBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

/**
 * 我的简历--投递反馈
 */
public class DeliveryFBAdapter extends BaseAdapter {
	private Activity context;
	private ArrayList<BasicBean> arrayListBean;
	/**
	 * Cached once so each bind reads colours without fetching the resources again.
	 */
	private Resources res;

	public DeliveryFBAdapter(Activity context, ArrayList<BasicBean> arrayListBean) {
		this.context = context;
		this.res = context.getResources();
		this.arrayListBean = arrayListBean;
	}

	@Override
	public int getCount() {
		return arrayListBean.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayListBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views carry their ViewHolder in the tag; new views are inflated and have one
		// attached.
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_delivery_feedback, null);
			vh.tvZwName = (TextView) convertView.findViewById(R.id.tvZwName);
			vh.tvSalary = (TextView) convertView.findViewById(R.id.tvSalary);
			vh.tvCompany = (TextView) convertView.findViewById(R.id.tvCompany);
			vh.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			vh.tvInterest = (TextView) convertView.findViewById(R.id.tvInterest);
			vh.rl_resumeNoti = (RelativeLayout) convertView.findViewById(R.id.rl_resumeNoti);
			vh.tvTime1 = (TextView) convertView.findViewById(R.id.tvTime1);
			vh.tvLine1 = (TextView) convertView.findViewById(R.id.tvLine1);
			vh.ivBg1 = (ImageView) convertView.findViewById(R.id.ivBg1);
			vh.rl_resumeLike = (RelativeLayout) convertView.findViewById(R.id.rl_resumeLike);
			vh.tvIntrvo2 = (TextView) convertView.findViewById(R.id.tvIntrvo2);
			vh.tvTime2 = (TextView) convertView.findViewById(R.id.tvTime2);
			vh.tvLine2 = (TextView) convertView.findViewById(R.id.tvLine2);
			vh.ivBg2 = (ImageView) convertView.findViewById(R.id.ivBg2);
			vh.rl_resumeLook = (RelativeLayout) convertView.findViewById(R.id.rl_resumeLook);
			vh.tvTime3 = (TextView) convertView.findViewById(R.id.tvTime3);
			vh.tvLine3 = (TextView) convertView.findViewById(R.id.tvLine3);
			vh.ivBg3 = (ImageView) convertView.findViewById(R.id.ivBg3);
			vh.tvTime4 = (TextView) convertView.findViewById(R.id.tvTime4);
			vh.ivBg4 = (ImageView) convertView.findViewById(R.id.ivBg4);
			vh.ll_resume_state = (LinearLayout) convertView.findViewById(R.id.ll_resume_state);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Every entry must be an ApplyForBean; it is final so the click listener below can flip
		// its open flag.
		final ApplyForBean bean = (ApplyForBean) arrayListBean.get(position);
		vh.tvZwName.setText(bean.getJtzw());
		// Salary is wrapped in brackets, e.g. "5000-8000" is shown as "(5000-8000)".
		vh.tvSalary.setText("(" + bean.getSalary() + ")");
		vh.tvCompany.setText(bean.getCname());
		// temp first holds the row time, then is reused for the status label.
		String temp;
		// The one-argument formatString test serves throughout as an absent-value check: when it
		// is true the send time is shown here, otherwise the last view time.
		if (StringUtil.formatString(bean.getLastviewtime())) {
			temp = bean.getSendtime();
		} else {
			temp = bean.getLastviewtime();
		}
		vh.tvTime.setText(temp);
		vh.tvInterest.setTag(bean);
		// A fresh listener is set on every bind so the click toggles the bean now in this row, not
		// one the recycled view showed before.
		vh.tvInterest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.isOpen()) {
					bean.setOpen(false);
				} else {
					bean.setOpen(true);
				}
				DeliveryFBAdapter.this.notifyDataSetChanged();
			}
		});
		
		// Each status sets all three lines and all four dots, drawing exactly one step in
		// resume_state_salary and color_bg6 and the rest in gray_f0 and color_bg7, so no highlight
		// stays behind from a recycled row. Status 3 lights step 1, statuses 2 and 4 light step 2,
		// status 1 lights step 3, and 0 lights step 4, which has a dot but no line.
		if ("4".equals(bean.getPstatus())) {
			temp = "不匹配";
			vh.tvLine1.setBackgroundColor(res.getColor(R.color.gray_f0));
			vh.ivBg1
					.setBackgroundResource(R.drawable.color_bg7);
			vh.tvLine2
					.setBackgroundColor(res.getColor(R.color.resume_state_salary));
			vh.ivBg2
					.setBackgroundResource(R.drawable.color_bg6);
			vh.tvLine3.setBackgroundColor(res.getColor(R.color.gray_f0));
			vh.ivBg3
					.setBackgroundResource(R.drawable.color_bg7);
			vh.ivBg4
					.setBackgroundResource(R.drawable.color_bg7);
		} else if ("3".equals(bean.getPstatus())) {
			temp = "通知面试";
			vh.tvLine1
					.setBackgroundColor(res.getColor(R.color.resume_state_salary));
			vh.ivBg1
					.setBackgroundResource(R.drawable.color_bg6);
			vh.tvLine2.setBackgroundColor(res.getColor(R.color.gray_f0));
			vh.ivBg2
					.setBackgroundResource(R.drawable.color_bg7);
			vh.tvLine3.setBackgroundColor(res.getColor(R.color.gray_f0));
			vh.ivBg3
					.setBackgroundResource(R.drawable.color_bg7);
			vh.ivBg4
					.setBackgroundResource(R.drawable.color_bg7);
		} else if ("2".equals(bean.getPstatus())) {
			temp = "HR感兴趣";
			vh.tvLine1.setBackgroundColor(res.getColor(R.color.gray_f0));
			vh.ivBg1
					.setBackgroundResource(R.drawable.color_bg7);
			vh.tvLine2
					.setBackgroundColor(res.getColor(R.color.resume_state_salary));
			vh.ivBg2
					.setBackgroundResource(R.drawable.color_bg6);
			vh.tvLine3.setBackgroundColor(res.getColor(R.color.gray_f0));
			vh.ivBg3
					.setBackgroundResource(R.drawable.color_bg7);
			vh.ivBg4
					.setBackgroundResource(R.drawable.color_bg7);
		} else if ("1".equals(bean.getPstatus())) {
			temp = "HR查看过";
			vh.tvLine1.setBackgroundColor(res.getColor(R.color.gray_f0));
			vh.ivBg1.setBackgroundResource(R.drawable.color_bg7);
			vh.tvLine2.setBackgroundColor(res.getColor(R.color.gray_f0));
			vh.ivBg2.setBackgroundResource(R.drawable.color_bg7);
			vh.tvLine3
					.setBackgroundColor(res.getColor(R.color.resume_state_salary));
			vh.ivBg3
					.setBackgroundResource(R.drawable.color_bg6);
			vh.ivBg4
					.setBackgroundResource(R.drawable.color_bg7);
		} else if ("0".equals(bean.getPstatus())) {
			temp = "投递成功";
			vh.tvLine1.setBackgroundColor(res.getColor(R.color.gray_f0));
			vh.ivBg1
					.setBackgroundResource(R.drawable.color_bg7);
			vh.tvLine2.setBackgroundColor(res.getColor(R.color.gray_f0));
			vh.ivBg2
					.setBackgroundResource(R.drawable.color_bg7);
			vh.tvLine3.setBackgroundColor(res.getColor(R.color.gray_f0));
			vh.ivBg3
					.setBackgroundResource(R.drawable.color_bg7);
			vh.ivBg4
					.setBackgroundResource(R.drawable.color_bg6);
		} else {
			temp = "投递成功";
			vh.tvLine1.setBackgroundColor(res.getColor(R.color.gray_f0));
			vh.ivBg1
					.setBackgroundResource(R.drawable.color_bg7);
			vh.tvLine2.setBackgroundColor(res.getColor(R.color.gray_f0));
			vh.ivBg2.setBackgroundResource(R.drawable.color_bg7);
			vh.tvLine3.setBackgroundColor(res.getColor(R.color.gray_f0));
			vh.ivBg3
					.setBackgroundResource(R.drawable.color_bg7);
			vh.ivBg4
					.setBackgroundResource(R.drawable.color_bg6);
		}
		vh.tvInterest.setText(temp);
		// The detail block is built only while the bean is open; closed rows just hide
		// ll_resume_state.
		if (bean.isOpen()) {
			// 推送了面试信息
			if (StringUtil.formatString(bean.getMailtime())) {
				vh.rl_resumeNoti.setVisibility(View.GONE);
			} else {
				vh.rl_resumeNoti.setVisibility(View.VISIBLE);
				vh.tvTime1.setText(bean.getMailtime());
			}
			// hr感兴趣或者不合适
			if (StringUtil.formatString("4".equals(bean.getPstatus()) ? bean.getUnqualtime() : bean.getCollecttime())) {
				vh.rl_resumeLike.setVisibility(View.GONE);
			} else {
				vh.rl_resumeLike.setVisibility(View.VISIBLE);
				// Status 4 reuses the interest row, gated on unqualtime, and shows
				// unqualtime and the not-suitable text.
				if ("4".equals(bean.getPstatus())) {
					vh.tvTime2.setText(bean.getUnqualtime());
					vh.tvIntrvo2.setText(R.string.str_resume_state_no_heshi);
				} else {
					vh.tvTime2.setText(bean.getCollecttime());
					vh.tvIntrvo2.setText(R.string.str_resume_state_hr_like);
				}
			}
			// 查看了简历
			if (StringUtil.formatString(bean.getReadtime())) {
				vh.rl_resumeLook.setVisibility(View.GONE);
			} else {
				vh.rl_resumeLook.setVisibility(View.VISIBLE);
				vh.tvTime3.setText(bean.getReadtime());
			}
			// 投递了简历
			if (StringUtil.formatString(bean.getSendtime())) {
				// Cleared rather than left unchanged, so a recycled view does not keep the
				// previous item's send time.
				vh.tvTime4.setText("");
			} else {
				vh.tvTime4.setText(bean.getSendtime());
			}
			vh.ll_resume_state.setVisibility(View.VISIBLE);
		} else {
			vh.ll_resume_state.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Filled once per inflated view and reused on every later bind of that view.
	 */
	class ViewHolder {
		TextView tvZwName, tvSalary, tvCompany, tvTime;
		TextView tvInterest;
		RelativeLayout rl_resumeNoti;
		TextView tvTime1, tvLine1;
		ImageView ivBg1;
		RelativeLayout rl_resumeLike;
		TextView tvIntrvo2, tvTime2, tvLine2;
		ImageView ivBg2;
		RelativeLayout rl_resumeLook;
		TextView tvTime3, tvLine3;
		ImageView ivBg3;
		TextView tvTime4;
		ImageView ivBg4;
		LinearLayout ll_resume_state;
	}

}
