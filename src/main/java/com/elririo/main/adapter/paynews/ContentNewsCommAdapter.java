/*
 * Binds comment records to rows of a list. getView casts each entry to CommentChildBean and fills
 * a recycled row with the author's avatar, name, time, praise count and text. When the comment is
 * a reply, the row also shows the replied-to comment's author and content. Rows with a picture
 * list show an embedded grid backed by its own per-row adapter, and taps on that grid come back to
 * onItemClick, which opens the image viewer. The praise view's click handler is supplied from
 * outside through setCommOnClickListener, while avatar and grid taps start activities from the
 * stored context.
 */
package com.elririo.main.adapter.paynews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.company.detail.GuZhuEnvirShowActivtiy;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.main.bean.paynews.CommentChildBean;
import com.elririo.ui.NoScrollGridView;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class ContentNewsCommAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	
	private View.OnClickListener commClick = null;				//评论按钮点击事件
	private Context context;									//当前Activity上下文
	/**
	 * Held by reference, not copied, so the caller's later changes show after
	 * notifyDataSetChanged; every entry must be a CommentChildBean or the cast in getView throws.
	 */
	private ArrayList<BasicBean> commList = null; 				//评价集合
	private FinalBitmap mFb;									//框架内部自带的  Bitmap 加载
	/**
	 * Decoded once in the constructor and passed as both loading and failure image for every
	 * avatar load; freed by destoryBitmap.
	 */
	private Bitmap mDefaultX1;
	
	public ContentNewsCommAdapter(Context context,ArrayList<BasicBean> beans) {
		//得到数据
		this.commList = beans;
		//评论需要
		this.context = context;
		mFb = FinalBitmap.create(context);
		//默认头像
		mDefaultX1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_default);
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		final CommentChildBean commBean;
		// A newly inflated row gets its holder and its own child grid adapter once; recycled rows
		// reuse both, so every view touched below must be set on each call.
		if(convertView == null){
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.comm_listitem_1, null);
			vh.pay_logo = (ImageView)convertView.findViewById(R.id.pay_logo);														//评价的头像							
			vh.pay_name = (TextView)convertView.findViewById(R.id.pay_name);														//评价的用户名
			vh.pay_time = (TextView)convertView.findViewById(R.id.pay_time);														//评价的时间				
			vh.pay_agree = (TextView)convertView.findViewById(R.id.pay_agree);														//点赞数
			vh.pay_huifuParent = (TextView)convertView.findViewById(R.id.pay_huifuParent);											//被回复的用户相关数据（名字 | 内容）
			vh.pay_huifuChild = (TextView)convertView.findViewById(R.id.pay_huifuChild);											//该评论的内容											
			vh.icon_image = (ImageView)convertView.findViewById(R.id.icon_image);													//非文字类的显示图标
			vh.gridView = (NoScrollGridView) convertView.findViewById(R.id.gridView);
			
			vh.adapter = new ItemContentNewsCommAdapter();
			vh.gridView.setAdapter(vh.adapter);
			vh.gridView.setOnItemClickListener(this);
			
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		
		commBean = (CommentChildBean)commList.get(position);
		//图片类型
		if(commBean.get_pic_list() != null) {
			vh.gridView.setVisibility(View.VISIBLE);
			// The row's single child adapter is repointed at this comment and refreshed, so a
			// recycled row's grid does not keep the previous comment's pictures.
			vh.adapter.setBean(commBean);
			vh.adapter.notifyDataSetChanged();//通知数据改变
		} else {
			vh.gridView.setVisibility(View.GONE);
		}
		
		//每条评论的名称
		vh.pay_name.setText(commBean.get_person_detail().getPerson_iname());
		//根评论不显示被回复者信息，回复类评论需要额外显示被回复者信息
		if(StringUtil.formatString2(commBean.getParent_id())) {
			vh.pay_huifuParent.setVisibility(View.GONE);
			vh.icon_image.setVisibility(View.GONE);
			vh.pay_huifuChild.setText(Html.fromHtml(commBean.getContent()));
		} else {
			// Parent content containing ".png" is treated as an image address: it loads into
			// icon_image and the parent line shows only the parent author's name, whereas text
			// content is joined after the name.
			if(!StringUtil.formatString(commBean.get_parent_comment().getContent()) && commBean.get_parent_comment().getContent().contains(".png")) {
				//评论类型是 路径
				vh.icon_image.setVisibility(View.VISIBLE);
				mFb.display(vh.icon_image, commBean.get_parent_comment().getContent());
				String parentContStr = "| "+commBean.get_parent_person_detail().getPerson_iname()+":";
				vh.pay_huifuParent.setText(Html.fromHtml(parentContStr));
			} else {
				//评论是文字
				vh.icon_image.setVisibility(View.GONE);
				
				//回复者名称
				System.out.println("当前回复者的名称为："+commBean.get_parent_person_detail().getPerson_iname());
				//回复的内容
				System.out.println("当前回复者的内容为："+commBean.get_parent_comment().getContent());
				//回复者的名称和回复的内容
				String parentContStr = "| "+commBean.get_parent_person_detail().getPerson_iname()+":"+Html.fromHtml(commBean.get_parent_comment().getContent());
				System.out.println("当前的是------------------->>"+parentContStr);
				vh.pay_huifuParent.setText(Html.fromHtml(parentContStr));
			}
			vh.pay_huifuParent.setVisibility(View.VISIBLE);
			//子评论
			vh.pay_huifuChild.setText(Html.fromHtml(commBean.getContent()));
		}
		
		if(!StringUtil.formatString(commBean.getCtime())) { 
			vh.pay_time.setText(commBean.getCtime());
			vh.pay_time.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the time's space in the row layout.
			vh.pay_time.setVisibility(View.INVISIBLE);
		}
		
		if(!StringUtil.formatString(commBean.getAgree())){
			vh.pay_agree.setText(commBean.getAgree());
		} else {
			vh.pay_agree.setText("0");
		}
		// The application-wide map is keyed by comment id: a stored false disables the praise view
		// and shows the clicked icon, while a missing or true entry shows the default icon and
		// enables it. Both branches set both properties because the row may be recycled.
		Boolean isLaud = MyApplication.getInstance().getApplaudMap().get(commBean.getId());
	
		if(isLaud != null && !isLaud){
			vh.pay_agree.setEnabled(false);
			vh.pay_agree.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_praise_click), null);
		}else{
			vh.pay_agree.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_praise_def), null);
			vh.pay_agree.setEnabled(true);
		}
		
		// The comment rides on the view's tag so the one shared commClick listener can tell which
		// comment was tapped; rows bound before setCommOnClickListener is called get a null
		// listener until rebound.
		vh.pay_agree.setTag(commBean);
		vh.pay_agree.setOnClickListener(commClick);
		
		if(!StringUtil.formatString(commBean.get_person_detail().getPerson_pic())){
			mFb.display(vh.pay_logo, commBean.get_person_detail().getPerson_pic(),mDefaultX1,mDefaultX1);
		} else {
			vh.pay_logo.setImageResource(R.drawable.main_avatar);
		}
		//点击头像进入个人中心
		vh.pay_logo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only logged-in users go on; tapping one's own avatar shows a toast, while
				// another person's id opens the person center with per_MeOrTa set to 1.
				if(NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(),context, 0)) {
					if(!MyApplication.getInstance().getPersonSession().getPersonId()
							.equals(commBean.get_person_detail().getPersonId())){
						Intent eintent = new Intent();
						eintent.putExtra("per_MeOrTa", 1);
						eintent.putExtra("pid", commBean.get_person_detail().getPersonId());
						eintent.setClass(context, NewPersonCenterActivity.class);
						context.startActivity(eintent);
					}else{
						AndroidUtils.showCustomBottomToast("主人，是你哦！");
					}
				}
			}
		});
		
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return commList.size();
	}

	@Override
	public Object getItem(int position) {
		return commList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever the list changes order.
		return position;
	}
	
	/**
	 * 评论按钮点击事件
	 * @param commClick
	 */
	public void setCommOnClickListener(View.OnClickListener commClick){
		this.commClick = commClick;
	}
	
	
	/**
	 * 释放资源
	 */
	public void destoryBitmap() {
		// Recycles the shared default avatar; call only once no row will be bound again, since
		// getView keeps passing it to the image loader.
		if (mDefaultX1!= null && !mDefaultX1.isRecycled()) {
			mDefaultX1.recycle();
		}
	}
	
	
	/**
	 * 
	 * 功能简述:定义控件
	 */
	private class ViewHolder{
		ImageView pay_logo;		
		TextView pay_name;
		TextView pay_time;
		TextView pay_agree;
		TextView pay_huifuParent;
		TextView pay_huifuChild;
		ImageView icon_image;
		NoScrollGridView gridView;
		
		ItemContentNewsCommAdapter adapter;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Builds the viewer's image list from the comment stored in the tag of the tapped cell's
		// imageView; with no such view or tag the tap is ignored. The grid position becomes
		// currentPage, so tapping the third picture opens the viewer at index 2.
		ArrayList<String> arrayList = new ArrayList<String>();
		
		ImageView v = (ImageView) view.findViewById(R.id.imageView);
		if(v==null)
			return ;
		
		if(v.getTag()==null)
			return ;
		CommentChildBean bean=(CommentChildBean)v.getTag();
		
		if(bean!=null&&bean.get_pic_list()!=null){
			for(String sp:bean.get_pic_list()){
				arrayList.add(sp);
			}
		}
		Intent it=new Intent(context, GuZhuEnvirShowActivtiy.class);
		it.putStringArrayListExtra("showImage_guzhu", arrayList);
		it.putExtra("currentPage", position);
		context.startActivity(it);
		
	}
}
