/*
 * Fills a list of pay articles, each card styled by its position, with summary, like count,
 * comment count and share buttons. The three buttons carry their item as tag and route to onClick,
 * which sends a like request, opens the detail screen with the article id, or starts a share. A
 * like reply passes through a per-click handler that restores tempBean and then runs the adapter's
 * handler, which on success bumps the count, marks the item red and records the article in the
 * application-wide applaud map as false. getView and the colour helpers read that map to disable
 * the like button of articles liked this way.
 */
package com.elririo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.entity.GuanPayBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.OnZanHi;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.pay.GuanPayDetailActivity;
import com.elririo.shapeutil.ShareByUmeng;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

public class GuanPaysAdapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * Every element must be a GuanPayBean, since getView and onClick cast to it.
	 */
	private ArrayList<BasicBean> datas;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Told the screen position of a tapped like button; may be null.
	 */
	private OnZanHi listener;
	private Activity activity;
	/**
	 * Code passed with each like request and matched in handler.
	 */
	private static final int ADD_ZAN = 5;
	/**
	 * Set on each click. Each like reply sets it back to the item it was sent for before updating.
	 */
	private GuanPayBean tempBean;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ADD_ZAN:
				// Only the reply "1" means the like was counted.
				if(!"1".equals(String.valueOf(msg.obj))){
					break;
				}
				// like_cnt is stored as a string and must parse as an int, so "12" becomes "13". A
				// null msg.obj reads as "null" and is skipped by the check above.
				tempBean.setLike_cnt((Integer.parseInt(tempBean.getLike_cnt())+1)+"");
				tempBean.setChangeRed(true);
				notifyDataSetChanged();
				// Mapping the article id to false is what later disables its like button in
				// getView and the colour helpers.
				MyApplication.getInstance().getApplaudMap().put(tempBean.getArticle_id(),false);
				break;

			default:
				break;
			}
		};
	};


	public GuanPaysAdapter(Context context, ArrayList<BasicBean> datas,Activity activity,OnZanHi listener) {
		this.context = context;
		this.listener = listener;
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (datas == null) {
			this.datas = new ArrayList<BasicBean>();
		} else {
			this.datas = datas;
		}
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
		GuanPayBean item = (GuanPayBean) datas.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_topic_item_new2, null);
			holder.flBg = (FrameLayout)convertView.findViewById(R.id.flBg);
			holder.tvPayContent = (TextView)convertView.findViewById(R.id.tvPayContent);
			holder.ivRecomm = (ImageView)convertView.findViewById(R.id.ivRecomm);
			holder.tvZanCount = (TextView)convertView.findViewById(R.id.tvZanCount);
			holder.tvCommCount = (TextView)convertView.findViewById(R.id.tvCommCount);
			holder.tvShare = (TextView)convertView.findViewById(R.id.tvShare);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		// Styles repeat every 12 rows: even residues take one of six picture backgrounds with
		// white text and icons, odd residues a white background with gray text. Position 14 gives
		// residue 2 and the second picture.
		if(position%12==0){
			holder.flBg.setBackgroundResource(R.drawable.guan_pay_itme1);
			setColorsBg(holder.tvPayContent, holder.tvZanCount,holder.tvCommCount,holder.tvShare);
			changeColor(item.isChangeRed(),holder.tvZanCount,item);
		}else if(position%12==1){
			holder.flBg.setBackgroundResource(R.color.white);
			setColorWhiteBg(holder.tvPayContent, holder.tvZanCount,holder.tvCommCount,holder.tvShare);
			changeColors(item.isChangeRed(),holder.tvZanCount,item);
		}else if(position%12==2){
			holder.flBg.setBackgroundResource(R.drawable.guan_pay_itme2);
			setColorsBg(holder.tvPayContent, holder.tvZanCount,holder.tvCommCount,holder.tvShare);
			changeColor(item.isChangeRed(),holder.tvZanCount,item);
		}else if(position%12==3){
			holder.flBg.setBackgroundResource(R.color.white);
			setColorWhiteBg(holder.tvPayContent, holder.tvZanCount,holder.tvCommCount,holder.tvShare);
			changeColors(item.isChangeRed(),holder.tvZanCount,item);
		}else if(position%12==4){
			holder.flBg.setBackgroundResource(R.drawable.guan_pay_itme3);
			setColorsBg(holder.tvPayContent, holder.tvZanCount,holder.tvCommCount,holder.tvShare);
			changeColor(item.isChangeRed(),holder.tvZanCount,item);
		}else if(position%12==5){
			holder.flBg.setBackgroundResource(R.color.white);
			setColorWhiteBg(holder.tvPayContent, holder.tvZanCount,holder.tvCommCount,holder.tvShare);
			changeColors(item.isChangeRed(),holder.tvZanCount,item);
		}else if(position%12==6){
			holder.flBg.setBackgroundResource(R.drawable.guan_pay_itme4);
			setColorsBg(holder.tvPayContent, holder.tvZanCount,holder.tvCommCount,holder.tvShare);
			changeColor(item.isChangeRed(),holder.tvZanCount,item);
		}else if(position%12==7){
			holder.flBg.setBackgroundResource(R.color.white);
			setColorWhiteBg(holder.tvPayContent, holder.tvZanCount,holder.tvCommCount,holder.tvShare);
			changeColors(item.isChangeRed(),holder.tvZanCount,item);
		}else if(position%12==8){
			holder.flBg.setBackgroundResource(R.drawable.guan_pay_itme5);
			setColorsBg(holder.tvPayContent, holder.tvZanCount,holder.tvCommCount,holder.tvShare);
			changeColor(item.isChangeRed(),holder.tvZanCount,item);
		}else if(position%12==9){
			holder.flBg.setBackgroundResource(R.color.white);
			setColorWhiteBg(holder.tvPayContent, holder.tvZanCount,holder.tvCommCount,holder.tvShare);
			changeColors(item.isChangeRed(),holder.tvZanCount,item);
		}else if(position%12==10){
			holder.flBg.setBackgroundResource(R.drawable.guan_pay_itme6);
			setColorsBg(holder.tvPayContent, holder.tvZanCount,holder.tvCommCount,holder.tvShare);
			changeColor(item.isChangeRed(),holder.tvZanCount,item);
		}else if(position%12==11){
			holder.flBg.setBackgroundResource(R.color.white);
			setColorWhiteBg(holder.tvPayContent, holder.tvZanCount,holder.tvCommCount,holder.tvShare);
			changeColors(item.isChangeRed(),holder.tvZanCount,item);
		}
		// Same rule as at the end of changeColor: only an article id mapped to false disables the
		// like button.
		Boolean isLaud = MyApplication.getInstance().getApplaudMap().get(item.getArticle_id());
	    if(isLaud==null||isLaud){
	    	holder.tvZanCount.setEnabled(true);
	    }else{
	    	holder.tvZanCount.setEnabled(false);
	    }
		holder.tvPayContent.setText(item.getSummary());
		holder.tvZanCount.setText(item.getLike_cnt());
		holder.tvCommCount.setText(item.getC_cnt());
		// Each button carries its item as tag, which onClick reads back to know which article was
		// tapped.
		holder.tvZanCount.setTag(item);
		holder.tvZanCount.setOnClickListener(this);
		holder.tvCommCount.setTag(item);
		holder.tvCommCount.setOnClickListener(this);
		holder.tvShare.setTag(item);
		holder.tvShare.setOnClickListener(this);
		return convertView;
	}
	
	private void setColorWhiteBg(TextView tv1,TextView tv2,TextView tv3,TextView tv4) {
		tv1.setTextColor(context.getResources().getColor(R.color.gray_32));
		tv2.setTextColor(context.getResources().getColor(R.color.gray_32));
		tv3.setTextColor(context.getResources().getColor(R.color.gray_32));
		tv4.setTextColor(context.getResources().getColor(R.color.gray_32));
		tv2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_bg1, 0, 0, 0);
		tv3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_comm_bg1, 0, 0, 0);
		tv4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_share_bg1, 0, 0, 0);
	}

	private void setColorsBg(TextView tv1,TextView tv2,TextView tv3,TextView tv4) {
		tv1.setTextColor(context.getResources().getColor(R.color.white));
		tv2.setTextColor(context.getResources().getColor(R.color.white));
		tv3.setTextColor(context.getResources().getColor(R.color.white));
		tv4.setTextColor(context.getResources().getColor(R.color.white));
		tv2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_bg, 0, 0, 0);
		tv3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_comm_bg, 0, 0, 0);
		tv4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_share_bg, 0, 0, 0);
	}
	
	/**
	 * The map check runs after the isChange branch and sets icon and enabled state in every case,
	 * so the result follows the map: an id mapped to false shows the clicked icon and is disabled,
	 * and a missing id or true shows the normal icon and is enabled.
	 */
	private void changeColor(boolean isChange,TextView tvZanCount,GuanPayBean bean){	
		if(isChange){
			tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_click, 0, 0, 0);
			tvZanCount.setEnabled(false);
		}else{
			tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal, 0, 0, 0);
			tvZanCount.setEnabled(true);
		}
		
		Boolean isLaud = MyApplication.getInstance().getApplaudMap().get(bean.getArticle_id());
	    if(isLaud==null||isLaud){
	    	tvZanCount.setEnabled(true);
	    	tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal, 0, 0, 0);
	    }else{
	    	tvZanCount.setEnabled(false);
	    	tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_click, 0, 0, 0);
	    }
	}
	
	/**
	 * Same steps as changeColor, but with the normal like icon made for white rows.
	 */
	private void changeColors(boolean isChange,TextView tvZanCount,GuanPayBean bean){	
		if(isChange){
			tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_click, 0, 0, 0);
			tvZanCount.setEnabled(false);
		}else{
			tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal1, 0, 0, 0);
			tvZanCount.setEnabled(true);
		}
		
		Boolean isLaud = MyApplication.getInstance().getApplaudMap().get(bean.getArticle_id());
	    if(isLaud==null||isLaud){
	    	tvZanCount.setEnabled(true);
	    	tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal1, 0, 0, 0);
	    }else{
	    	tvZanCount.setEnabled(false);
	    	tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_click, 0, 0, 0);
	    }
	}

	private class ViewHolder {
		FrameLayout flBg;
		TextView tvPayContent;
		ImageView ivRecomm;
		TextView tvZanCount;
		TextView tvCommCount;
		TextView tvShare;
	}


	@Override
	public void onClick(View v) {
		// tempBean is replaced on every click, for any of the three buttons.
		tempBean = (GuanPayBean) v.getTag();
		switch (v.getId()) {
		case R.id.tvZanCount:
			if(listener !=null){
				// The button's top-left corner in screen coordinates goes to the listener before
				// the request is sent.
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				listener.zanHi(x, y);
			}
			HttpConnect httpConnect = new HttpConnect();
			final GuanPayBean zanBean = tempBean;
			// Sends the like for this article id; the handler given here is the one that forwards
			// the reply.
			httpConnect.sendPostHttp(JsonParams.addZan(zanBean.getArticle_id()), context, "salarycheck_all", "busi_setArticleLikeCnt", new Handler() {
				@Override
				public void handleMessage(Message msg) {
					tempBean = zanBean;
					// handleMessage is called directly instead of being posted, so no other
					// message can run between restoring tempBean and the update.
					handler.handleMessage(msg);
				}
			}, ADD_ZAN);
			break;
		case R.id.tvCommCount:
			// Opens the detail screen for the tapped article, passing its id as the extra "gId".
			Intent intent = new Intent(context,GuanPayDetailActivity.class);
			intent.putExtra("gId", tempBean.getArticle_id());
			context.startActivity(intent);
			break;
		case R.id.tvShare:
			// The share link embeds the article id; the shared text is the title when
			// StringUtil.formatString returns true for the summary, otherwise the summary.
			String path = "http://m.jobsite.example/xinwen/gxsarticle/?article_id="+ tempBean.getArticle_id()+".htm";
			ShareByUmeng.getInstance().initShareController(activity,tempBean.getTitle(),
					StringUtil.formatString(tempBean.getSummary())?tempBean.getTitle():tempBean.getSummary(),path, true, "", "2");
			break;

		default:
			break;
		}
	}
}
