/*
 * Binds HR question-and-answer rows in a list. Each CompanyHrAnswerMdl in arrayListBean fills one
 * recycled list_hr_answer row with a shortened asker name, a relative time, the question and an
 * avatar. The row then shows either the answer text or an answer button. getView caches the row's
 * views in a ViewHolder through the view tag and stores the bean on the button, so the shared
 * onClick can open HrAnswerActivity with that bean and its list position. The default avatar
 * bitmap is decoded once and reused for every row until destoryBitmap recycles it.
 */
package com.elririo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.company.detail.model.CompanyHrAnswerMdl;
import com.elririo.company.detail.widget.HrAnswerActivity;
import com.elririo.interfaces.BasicBean;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

/**
 * Acts as the click listener for every row's answer button, so onClick must recover the tapped row
 * from the button's tag.
 */
public class CompHrAnswerAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Kept as an Activity because onClick starts HrAnswerActivity from it; it is also used to
	 * inflate rows.
	 */
	private Activity context = null;
	/**
	 * Stored as passed, not copied; every item must be a CompanyHrAnswerMdl because getView and
	 * onClick cast to it.
	 */
	private ArrayList<BasicBean> arrayListBean = null;
	private int index = 0;
	
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	
	public CompHrAnswerAdapter(Activity context,
			ArrayList<BasicBean> arrayListBean) {
		this.context = context;
		this.arrayListBean = arrayListBean;
		
		finalBitmap = FinalBitmap.create(context);
		// Decoded once here; getView passes this same bitmap as both placeholder and failure image
		// for every avatar.
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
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
		ViewHolder vh = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once; a recycled row reuses the holder stored in its tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_hr_answer, null);
			vh.tvperName = (TextView) convertView.findViewById(R.id.tvperName);
			vh.tvtime = (TextView) convertView.findViewById(R.id.tvtime);
			vh.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			vh.btn_answer = (Button) convertView.findViewById(R.id.btn_answer);
			vh.iv_answer = (ImageView) convertView.findViewById(R.id.iv_answer);
			vh.tvAnswer=(TextView) convertView.findViewById(R.id.tvAnswer);
			vh.isShow=(LinearLayout) convertView.findViewById(R.id.isShow);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		CompanyHrAnswerMdl bean = (CompanyHrAnswerMdl) arrayListBean
				.get(position);
		// When StringUtil.formatString returns false, only the first character of the name is
		// kept, plus an honorific chosen by sex. For example, "王五" with sex "女" becomes "王女士 问".
		// Any sex other than "男" or "女" falls back to "先生". substring(0,1) needs the name to hold
		// at least one character.
		if (!StringUtil.formatString(bean.getChqa_person_iname())) {
			String name;
			if("男".equals(bean.getSex())){
				name=bean.getChqa_person_iname().substring(0,1).toString().trim() + "先生";
			}else if("女".equals(bean.getSex())){
				name=bean.getChqa_person_iname().substring(0,1).toString().trim() + "女士";
			}else{
				 name=bean.getChqa_person_iname().substring(0,1).toString().trim() + "先生";
			}
			
			vh.tvperName.setText(name + " 问");
		} else {
			// Otherwise the raw name is shown unchanged before the question marker.
			vh.tvperName.setText(bean.getChqa_person_iname() + " 问");
		}

		vh.tvtime.setText(TimeUtil.difference(bean.getChqa_q_idate()));
		vh.tv_content.setText(bean.getChqa_q_title());
		// This one field is shared by all rows and holds the last position passed to getView;
		// onClick sends the tapped bean's own position as "index" instead.
		index = position;
		// The bean travels on the button tag because the one shared listener has no other way to
		// know which row was tapped; rebinding a recycled row overwrites it.
		vh.btn_answer.setTag(bean);
		vh.btn_answer.setOnClickListener(this);

		finalBitmap.display(vh.iv_answer, bean.getPic(), defaultBitmap, defaultBitmap);

		// Only the exact string "0" counts as unanswered: the answer block is hidden and the
		// button is shown. Any other value, null included, shows the answer text and hides the
		// button.
		if("0".equals(bean.getChqa_a_ishuida())){
			vh.isShow.setVisibility(View.GONE);
			vh.btn_answer.setVisibility(View.VISIBLE);
		}else{
			vh.isShow.setVisibility(View.VISIBLE);
			vh.tvAnswer.setText(bean.getChqa_a_content());
			vh.btn_answer.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	class ViewHolder {
		Button btn_answer;
		
		TextView tvperName;		
		TextView tvtime;				
		TextView tv_content;
		ImageView iv_answer;
		
		LinearLayout isShow;
		TextView tvAnswer;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_answer:
			CompanyHrAnswerMdl bean = (CompanyHrAnswerMdl) v.getTag();
			Intent intent = new Intent();
			intent.setClass(context, HrAnswerActivity.class);
			intent.putExtra("bean", bean);
			// indexOf matches by equals, so with duplicate beans it returns the first match, and
			// -1 if the bean is no longer in the list.
			intent.putExtra("index", arrayListBean.indexOf(bean));
			context.startActivity(intent);
			break;

		default:
			break;
		}
	}

	 /**
     * 回收默认图片
     */
    public void destoryBitmap() {
    	// Call this only once rows no longer render, because getView keeps handing this same
    	// bitmap to the image loader.
    	if(defaultBitmap!=null && !defaultBitmap.isRecycled()){
        	defaultBitmap.recycle();
        }
	}

}
