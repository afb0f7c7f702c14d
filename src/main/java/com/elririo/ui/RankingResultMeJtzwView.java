/*
 * Shows a ranking's recommended positions as a list of job rows and opens the job detail screen
 * when a row is tapped. The two-argument constructor inflates the layout and prepares the image
 * loader and the default bitmap. setRankigJtzw then takes the list from a RankingMeResultMdl and
 * binds it through the inner RankingJtzwAdapter, which reads datalist directly. A tap reads the
 * row's SearchFavorBean back through the list and starts JobDetailActivity; the caller places the
 * view returned by getView() and calls destoryBitmap when done.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.RankingMeResultMdl;
import com.elririo.interfaces.BasicBean;
import com.elririo.job1001.findwork.SearchFavorBean;
import com.elririo.main.activity.job.JobDetailActivity;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class RankingResultMeJtzwView extends LinearLayout implements AdapterView.OnItemClickListener  {
		
	/**
	 * Backs the adapter by reference; every element must be a SearchFavorBean, because both
	 * getView and onItemClick cast to that type.
	 */
	private ArrayList<BasicBean> datalist;
	private Handler handler;
	private Context context;
	private View rootView;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	private Activity activity;
	private MeasureHeightListView listView;
	

	/**
	 * Only calls super, so every field stays null; the content is built by the two-argument
	 * constructor.
	 */
	public RankingResultMeJtzwView(Context context) {
		super(context);
	}
	
	public RankingResultMeJtzwView(Context context,Handler handler) {
		super(context);
		this.handler = handler;
		this.context = context;
		// Requires the context to be an Activity, since any other Context fails this cast with
		// ClassCastException; the activity is later used to start JobDetailActivity.
		activity = (Activity)context;
		// 设置整体布局
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
		// Inflated with no parent and never added to this LinearLayout, so callers must place the
		// view returned by getView() themselves.
		rootView = LayoutInflater.from(context).inflate(R.layout.linear_ranking_jtzw, null);
		listView = (MeasureHeightListView)rootView.findViewById(R.id.myListView);
		listView.setOnItemClickListener(this);
	}
	
	public void setRankigJtzw(RankingMeResultMdl meResultMdl){
		
		// No copy is made here, so the removal below acts on the list returned by getRecoPos_list.
		// Example: 2 items become 1, while 1 or 3 items are left unchanged.
		datalist = meResultMdl.getRecoPos_list();
		// 只有两条时只显示第一条
		if(datalist.size()==2){
			datalist.remove(datalist.size()-1);
		}
		// A new adapter is set on each call, so the list redraws from the current datalist.
		RankingJtzwAdapter adapter = new RankingJtzwAdapter();
		listView.setAdapter(adapter);
		
	}
	
	/**
	 * 获得创建的VIEW
	 * @return
	 */
	public View getView(){
		return rootView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the tapped row's bean back from the parent and passes its zwid, cname, uid and
		// company logo URL as extras; noneStrType is always 2.
		Bundle bd = new Bundle();
		SearchFavorBean bean = (SearchFavorBean) parent.getItemAtPosition(position);
		bd.putInt("noneStrType", 2);
		bd.putString("zwid", bean.getZwid());
		bd.putString("cname", bean.getCname());
		bd.putString("companyid", bean.getUid());
		bd.putString("logo", bean.getCompany_logo_url());
		Intent intent = new Intent(activity, JobDetailActivity.class);
		intent.putExtras(bd);
		activity.startActivity(intent);
	}
	
	class RankingJtzwAdapter extends BaseAdapter{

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
			// Item ids are just positions, so they carry no identity across data changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: a new row inflates its layout once and keeps its child views in a
			// ViewHolder tag, while a reused row takes them from that tag.
			if(convertView==null){
			   holder = new ViewHolder();
			   convertView = LayoutInflater.from(context).inflate(R.layout.linear_ranking_jtzw_item, null);
			   holder.time = (TextView)convertView.findViewById(R.id.time);
			   holder.daiyu1 = (TextView)convertView.findViewById(R.id.daiyu1);
			   holder.daiyu2 = (TextView)convertView.findViewById(R.id.daiyu2);
			   holder.daiyu3 = (TextView)convertView.findViewById(R.id.daiyu3);
			   holder.address = (TextView)convertView.findViewById(R.id.address);
			   holder.xinshui = (TextView)convertView.findViewById(R.id.xinshui);
			   holder.zw_title = (TextView)convertView.findViewById(R.id.zw_title);
			   holder.company_logo = (ImageView)convertView.findViewById(R.id.company_logo);
			   convertView.setTag(holder);
			}else{
			   holder = (ViewHolder)convertView.getTag();
			}
			SearchFavorBean bean = (SearchFavorBean)datalist.get(position);
			// The shared defaultBitmap is given for both bitmap arguments of display.
			finalBitmap.display(holder.company_logo, bean.getCompany_logo_url(), defaultBitmap, defaultBitmap);
			
			holder.zw_title.setText(bean.getJtzw());
			holder.time.setText(bean.getUpdatetime());
			holder.address.setText(bean.getRegionname());
			// When StringUtil.formatString returns false for the salary value, it is shown after a
			// yen sign through Html.fromHtml; otherwise the fixed text 面议 is shown.
			if(!StringUtil.formatString(bean.getXzdy())){
				holder.xinshui.setText(Html.fromHtml("￥"+bean.getXzdy()));
			}else{
				holder.xinshui.setText("面议");
			}
			ArrayList<String> daiYu = bean.getDaiYuArray();
			// Every branch sets the visibility of all three tag views, because a recycled row may
			// still show tags from its previous item. Example: 0 tags hide all three, 2 tags show
			// the first two and hide the third, and 5 tags fall to default, which shows only the
			// first three.
			if(daiYu.size()==0){
				holder.daiyu1.setVisibility(View.GONE);
				holder.daiyu2.setVisibility(View.GONE);
				holder.daiyu3.setVisibility(View.GONE);
			}else{
				switch (daiYu.size()) {
				case 1:
					holder.daiyu1.setText(daiYu.get(0));
					holder.daiyu1.setVisibility(View.VISIBLE);
					holder.daiyu2.setVisibility(View.GONE);
					holder.daiyu3.setVisibility(View.GONE);
					break;
				case 2:
					holder.daiyu1.setText(daiYu.get(0));
					holder.daiyu2.setText(daiYu.get(1));
					holder.daiyu1.setVisibility(View.VISIBLE);
					holder.daiyu2.setVisibility(View.VISIBLE);
					holder.daiyu3.setVisibility(View.GONE);
					break;
				case 3:
				default:
					holder.daiyu1.setText(daiYu.get(0));
					holder.daiyu2.setText(daiYu.get(1));
					holder.daiyu3.setText(daiYu.get(2));
					holder.daiyu1.setVisibility(View.VISIBLE);
					holder.daiyu2.setVisibility(View.VISIBLE);
					holder.daiyu3.setVisibility(View.VISIBLE);
					break;
				}
			}
			return convertView;
		}
		private class ViewHolder{
		    private TextView time;
			private TextView daiyu1;
			private TextView daiyu2;
			private TextView daiyu3;
			private TextView address;
			private TextView xinshui;
			private ImageView company_logo;
			private TextView zw_title;
		}
	}
	
	/**
	 * 回收时用到的
	 */
	public void destoryBitmap(){
		// The two checks let this run more than once without recycling the bitmap twice.
		if(defaultBitmap!=null && !defaultBitmap.isRecycled()){
			defaultBitmap.recycle();
		}
	}
	
}
