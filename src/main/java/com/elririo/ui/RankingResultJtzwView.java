/*
 * Shows recommended job positions from a ranking result as a list and opens the job detail screen
 * when a row is tapped. setRankigJtzw takes the model's recoPos_list and sets an adapter that
 * renders each SearchFavorBean with its company logo, title, update time, region, salary and up to
 * three benefit labels. The LinearLayout itself stays empty; callers place the layout returned by
 * getView().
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
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.RankingResultMdl;
import com.elririo.interfaces.BasicBean;
import com.elririo.job1001.findwork.SearchFavorBean;
import com.elririo.main.activity.job.JobDetailActivity;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class RankingResultJtzwView extends LinearLayout implements AdapterView.OnItemClickListener{

	private View rootView;
	private Context context;
	private Activity activity;
	private Handler handler;
    private ListView listView;
    private ArrayList<BasicBean> datalist;
    private FinalBitmap finalBitmap;
    
    private Bitmap defaultBitmap;

	public RankingResultJtzwView(Context context){
		super(context);
	}
	
	/**
	 * The context must be an Activity, because it is cast here and later used to start the detail
	 * screen. Only this constructor inflates the layout and wires the list.
	 */
	public RankingResultJtzwView(Context context,Handler handler){
		super(context);
		this.handler=handler;
		this.context=context;
		this.activity=(Activity)context;
		//主视图
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		//动态加载图片
		finalBitmap=FinalBitmap.create(context);
		// header80 serves as both the loading image and the failure image for company logos.
		defaultBitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.header80);
		rootView=LayoutInflater.from(context).inflate(R.layout.linear_ranking_jtzw,null);
		listView=(ListView)rootView.findViewById(R.id.myListView);
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * A list of exactly two entries loses its last one, so only one row shows; other sizes stay as
	 * they are, so three entries stay three. Each call sets a new adapter.
	 */
	public void setRankigJtzw(RankingResultMdl mdl){	
		datalist=mdl.getRecoPos_list();
		
		if(datalist.size()==2){
			datalist.remove(datalist.size()-1);
		}
		RankingJtzwAdapter adapter=new RankingJtzwAdapter();
		listView.setAdapter(adapter);
	}
	
	public View getView(){
		return rootView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		//进入详情界面
		Bundle bd = new Bundle();
		
		// getItemAtPosition goes through the list's adapter, so the bean matches the tapped row.
		SearchFavorBean bean=(SearchFavorBean)parent.getItemAtPosition(position);
		bd.putInt("noneStrType",2);		
		bd.putString("zwid",bean.getZwid());
		bd.putString("cname",bean.getCname());
		// The company id passed to the detail screen comes from the bean's uid.
		bd.putString("companyid",bean.getUid());
		bd.putString("logo",bean.getCompany_logo_url());
		
		
		Intent	intent = new Intent(activity,JobDetailActivity.class);
		intent.putExtras(bd);
		activity.startActivity(intent);
	}
	
	class RankingJtzwAdapter extends BaseAdapter
	{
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView==null){
				vh = new ViewHolder();
			
				convertView = LayoutInflater.from(context).inflate(R.layout.linear_ranking_jtzw_item, null);
				vh.time = (TextView)convertView.findViewById(R.id.time);
				vh.daiyu1 = (TextView)convertView.findViewById(R.id.daiyu1);
				vh.daiyu2 = (TextView)convertView.findViewById(R.id.daiyu2);
				vh.daiyu3 = (TextView)convertView.findViewById(R.id.daiyu3);
				vh.address = (TextView)convertView.findViewById(R.id.address);
				vh.xinshui = (TextView)convertView.findViewById(R.id.xinshui);
				vh.zw_title = (TextView)convertView.findViewById(R.id.zw_title);
				vh.company_logo=(ImageView)convertView.findViewById(R.id.company_logo);
				convertView.setTag(vh);
			}else{
				vh=(ViewHolder)convertView.getTag();
			}
			
			SearchFavorBean item=(SearchFavorBean)datalist.get(position);
			
			//logo
			finalBitmap.display(vh.company_logo, item.getCompany_logo_url(),defaultBitmap,defaultBitmap);
			vh.zw_title.setText(item.getJtzw());
			vh.time.setText(item.getUpdatetime());
			vh.address.setText(item.getRegionname());	
			// A salary for which formatString returns false gets a yuan sign in front and is
			// parsed as HTML; any other value shows "面议".
			if(!StringUtil.formatString(item.getXzdy())){
				vh.xinshui.setText(Html.fromHtml("￥"+item.getXzdy()));
			}else{				
				vh.xinshui.setText("面议");
			}

			// Up to three benefit labels are shown, one per entry. More than three show the
			// first three.
			ArrayList<String> daiYu=item.getDaiYuArray();
			// With no labels, all three slots are hidden, so a recycled row never keeps labels
			// from an earlier item.
			if(daiYu.size()==0){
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
				default:
					vh.daiyu1.setText(daiYu.get(0));
					vh.daiyu2.setText(daiYu.get(1));
					vh.daiyu3.setText(daiYu.get(2));
					vh.daiyu1.setVisibility(View.VISIBLE);
					vh.daiyu2.setVisibility(View.VISIBLE);
					vh.daiyu3.setVisibility(View.VISIBLE);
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
			private TextView zw_title;
			private ImageView company_logo;
			
		}
		
	}

   /**
    * Recycles the placeholder for company logos; call it only after the list will no longer load
    * any images.
    */
   public void destoryBitmap(){
	   if(defaultBitmap!=null &&  !defaultBitmap.isRecycled()){
			 defaultBitmap.recycle();
		}
   }
   
}
