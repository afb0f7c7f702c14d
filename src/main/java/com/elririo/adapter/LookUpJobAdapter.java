/*
 * Lists job postings from SearchFavorBean items: title, company, update time, region, salary, up
 * to three benefit tags, a certification tag and a company logo. Rows are recycled through a
 * ViewHolder. A color strip cycles through six backgrounds by position. Inflation and image
 * loading use the MyApplication instance as context rather than an activity.
 */
package com.elririo.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.interfaces.BasicBean;
import com.elririo.job1001.findwork.SearchFavorBean;
import com.elririo.main.MyApplication;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class LookUpJobAdapter extends BaseAdapter {
	private ArrayList<BasicBean> datalist;
	/**
	 * Logo address treated the same as no logo: rows carrying it show no image.
	 */
	public static final String DEFAULT_LOGO = "http://img.jobportal.example/uppic/nocypic.gif";
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	
	public LookUpJobAdapter(ArrayList<BasicBean> datalist) {
		super();
		this.datalist = datalist;
		finalBitmap = FinalBitmap.create(MyApplication.getInstance());
		defaultBitmap=BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.ico_elan_default);
	}

	/**
	 * Releases the decoded placeholder; destoryBitmap does the same, and a repeated call finds the
	 * field null.
	 */
	public void destoryLookUpAdapter(){
		if (null!=defaultBitmap&&!defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}
		
	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder{
		TextView zw_title; //职位名字
		TextView company_title;//公司名字
		TextView daiyu1, daiyu2, daiyu3; //待遇1，待遇2，待遇3
		TextView time; //发布时间
		TextView tvComTag;//认证标志
		TextView xinshui; //薪水
		ImageView company_logo;//公司logo
		TextView colorTextView;
		TextView address;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if(convertView == null){
			vh = new ViewHolder();
			convertView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.ui_look_up_job_item_view,null);
			vh.zw_title = (TextView) convertView.findViewById(R.id.zw_title);
			vh.company_title = (TextView) convertView.findViewById(R.id.company_title);
			vh.daiyu1 = (TextView) convertView.findViewById(R.id.daiyu1);
			vh.daiyu2 = (TextView) convertView.findViewById(R.id.daiyu2);
			vh.daiyu3 = (TextView) convertView.findViewById(R.id.daiyu3);
			vh.time = (TextView) convertView.findViewById(R.id.time);
			vh.tvComTag = (TextView) convertView.findViewById(R.id.tvComTag);
			vh.xinshui = (TextView) convertView.findViewById(R.id.xinshui);
			vh.address= (TextView) convertView.findViewById(R.id.address);
			vh.company_logo = (ImageView) convertView.findViewById(R.id.company_logo);
			vh.colorTextView=(TextView) convertView.findViewById(R.id.colorTextView);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		SearchFavorBean item = (SearchFavorBean) datalist.get(position);
		// Position 7 gives 7 % 6 = 1, so the strip uses the second background.
		if (position%6==0) {
			vh.colorTextView.setBackgroundResource(R.drawable.guan_pay_itme1);
		}else if (position%6==1) {
			vh.colorTextView.setBackgroundResource(R.drawable.guan_pay_itme2);
		}else if (position%6==2) {
			vh.colorTextView.setBackgroundResource(R.drawable.guan_pay_itme3);
		}else if (position%6==3) {
			vh.colorTextView.setBackgroundResource(R.drawable.guan_pay_itme4);
		}else if (position%6==4) {
			vh.colorTextView.setBackgroundResource(R.drawable.guan_pay_itme5);
		}else if (position%6==5) {
			vh.colorTextView.setBackgroundResource(R.drawable.guan_pay_itme6);
		}
		// Clearing the image is needed because a recycled row would otherwise keep the previous
		// posting's logo.
		if(StringUtil.formatString(item.getCompany_logo_url())||item.getCompany_logo_url().equals(DEFAULT_LOGO)){
			vh.company_logo.setImageBitmap(null);
			vh.company_logo.setBackgroundResource(R.drawable.transnate);
		}else{
			finalBitmap.display(vh.company_logo, item.getCompany_logo_url());
		}
		vh.zw_title.setText(item.getJtzw());
		vh.company_title.setText(item.getCname());
		// The certification tag is shown only when is_ky equals 2.
		if(item.getIs_ky()==2){
			vh.tvComTag.setVisibility(View.VISIBLE);
		}else{
			vh.tvComTag.setVisibility(View.GONE);
		}
		vh.time.setText(item.getUpdatetime());
		vh.address.setText(item.getRegionname());
		// Salary text is parsed as HTML. Text containing the negotiable marker is shown as is;
		// other text is prefixed with a yen sign colored #ff6a26. An empty salary shows the
		// negotiable label.
		if(!StringUtil.isEmpty(item.getXzdy())){
			if(item.getXzdy().contains("面议")){
				vh.xinshui.setText(Html.fromHtml(item.getXzdy()));
			}else{
				vh.xinshui.setText(Html.fromHtml("<font color='#ff6a26'>"+ "\u00a5" + "</font>" + item.getXzdy()));
			}
		}else{
			vh.xinshui.setText("面议");
		}
		ArrayList<String> daiYu = item.getDaiYuArray();
		// Each case sets all three visibilities explicitly because recycled rows keep the
		// visibility of the posting they showed before.
		if(daiYu.size() == 0){
			vh.daiyu1.setVisibility(View.GONE);
			vh.daiyu2.setVisibility(View.GONE);
			vh.daiyu3.setVisibility(View.GONE);
		}else{
			switch (daiYu.size()) {
			case 1:
				vh.daiyu1.setText(daiYu.get(0));
				vh.daiyu1.setVisibility(View.VISIBLE);
				vh.daiyu2.setVisibility(View.GONE);
				vh.daiyu3.setVisibility(View.GONE);
				break;
			case 2:
				vh.daiyu1.setText(daiYu.get(0));
				vh.daiyu2.setText(daiYu.get(1));
				vh.daiyu1.setVisibility(View.VISIBLE);
				vh.daiyu2.setVisibility(View.VISIBLE);
				vh.daiyu3.setVisibility(View.GONE);
				break;
			case 3:
				vh.daiyu1.setText(daiYu.get(0));
				vh.daiyu2.setText(daiYu.get(1));
				vh.daiyu3.setText(daiYu.get(2));
				vh.daiyu1.setVisibility(View.VISIBLE);
				vh.daiyu2.setVisibility(View.VISIBLE);
				vh.daiyu3.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
		return convertView;
	}

	/**
	 * Joins experience and education with a tab, using the unlimited-education label when
	 * formatString reports true for edus. An experience of "3年" with education "本科" gives "3年", a
	 * tab, then "本科".
	 */
	public String getOtherType(SearchFavorBean item) {
		String otherType="";
		otherType+=item.getGznum();
		otherType+="\t";
		if(StringUtil.formatString(item.getEdus())){
			otherType+="学历不限";
		}else{
			otherType+=item.getEdus();
		}
		return otherType;
	}
	
	/**
	 * 释放图片
	 */ 
	public void destoryBitmap() {
		// Same release as destoryLookUpAdapter.
		if (null!=defaultBitmap&&!defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}


}
