/*
 * Adapter that turns each FirstPageBean in a shared list into a row showing the question title, a
 * coloured line "<user>回答了<owner>的问题:", the answer text, the date and an avatar. Every row shows
 * the same avatar, person_pic, loaded through FinalBitmap with a single decoded placeholder. The
 * expert badge on every row depends on the "isExpert" preference, which is read once in the
 * constructor. destoryBitmap recycles the placeholder, so no getView call may follow it.
 */
package com.elririo.answer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.interfaces.BasicBean;
import com.elririo.question.FirstPageBean;
import com.quaranor.util.SharedPreferencesHelper;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

@SuppressLint("HandlerLeak")
public class MyAnAdapter extends BaseAdapter {

	private Context context = null;

	private LayoutInflater inflater = null;
	private FirstPageBean item = null;

	/**
	 * Holds the caller's list itself, not a copy. Rows added to it appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<BasicBean> datas = null;
	private String person_pic = "";
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	private String isExpert = "";

	public MyAnAdapter(Context context, ArrayList<BasicBean> data,
			String person_pic) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		// A null list gives the adapter its own empty list, which the caller can then never fill.
		if (data == null) {
			datas = new ArrayList<BasicBean>();
		} else {
			datas = data;
		}
		this.person_pic = person_pic;
		finalBitmap = FinalBitmap.create(context);

		// Read once, so a later change to the preference shows only in a new adapter.
		isExpert = SharedPreferencesHelper.getString(context, "isExpert", "0");

		// One placeholder is decoded and shared by every row for both loading and failure.
		defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.header80);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Every element must be a FirstPageBean, or this cast throws. The field is overwritten on
		// each call.
		item = (FirstPageBean) datas.get(position);

		ViewHolder holder = null;

		// A new row is inflated only when no recycled view is offered. Otherwise the ViewHolder
		// stored in its tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_expert_question_item3_layout, null);
			holder.tvQuestionContent = (TextView) convertView
					.findViewById(R.id.title);
			holder.ivAvatar = (ImageView) convertView
					.findViewById(R.id.imageView);
			holder.tvExpertName = (TextView) convertView
					.findViewById(R.id.expertName);
			holder.tvAnswerContent = (TextView) convertView
					.findViewById(R.id.textContent);
			holder.tvDate = (TextView) convertView.findViewById(R.id.time);

			((TextView) convertView.findViewById(R.id.experet_zixun))
					.setVisibility(View.INVISIBLE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvQuestionContent.setText(item.getName());

		String loginUserName = SharedPreferencesHelper.getString(context,
				"person_iname", "");
		// "回答了" is three characters, so the owner's name starts at index loginUserName.length() +
		// 3.
		String content = loginUserName + "回答了" + item.getBelongUname() + "的问题:";
		SpannableString ss = new SpannableString(content);
		// Worked example: for the user "Li" (length 2) and the owner "Wang" (length 4), orange
		// covers 0..2 and black covers 5..9, leaving "回答了" and the trailing text in the gray base
		// colour.
		ss.setSpan(
				new ForegroundColorSpan(Color.argb(255, 244, 98,
						1)), 0,
				loginUserName.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置的文字的颜色
		ss.setSpan(
				new ForegroundColorSpan(Color.argb(255, 0, 0,
						0)),
				loginUserName.length() + 3,
				loginUserName.length() + 3 + item.getBelongUname().length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Gray is the base colour for every character the spans leave uncovered.
		holder.tvExpertName.setTextColor(context.getResources().getColor(R.color.gray_90));
		holder.tvExpertName.setText(ss);
		// Both branches set the drawable, because a recycled row would otherwise keep the badge
		// from its last use.
		if ("1".equals(isExpert)) {
			holder.tvExpertName.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.img_hall_group_expert, 0, 0, 0);
		} else {
			holder.tvExpertName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		holder.tvDate.setText(item.getCreateDate());
		holder.tvAnswerContent.setText(item.getContent());
		holder.tvDate.setText(item.getCreateDate());
		// The same person_pic is loaded into every row rather than a per-item picture.
		finalBitmap.display(holder.ivAvatar, person_pic, defaultBitmap, defaultBitmap);

		return convertView;
	}

	/**
	 * Caches the row's child views in its tag, so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		private TextView tvQuestionContent;
		private ImageView ivAvatar;
		private TextView tvExpertName;
		private TextView tvAnswerContent;
		private TextView tvDate;
	}

	/**
	 * After recycling, any row that still draws the placeholder would use a recycled bitmap, so
	 * call this only when the list is gone.
	 */
	public void destoryBitmap() {
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
		}
	}
}
