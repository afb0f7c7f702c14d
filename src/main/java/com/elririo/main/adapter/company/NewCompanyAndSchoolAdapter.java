/*
 * Adapts one list to three row kinds chosen by type: system notifications (22), school entries
 * (51) and followed companies (34), all drawn with the layout_new_company_school row. getView
 * reuses rows through a ViewHolder tag, loads each row's image with FinalBitmap and a shared
 * placeholder, and fills the title and fabu line from the fields that row kind carries. The
 * adapter is also its own click listener. Avatar taps open a person page, and edit taps post a
 * delete request through Facede, both of which need context set with setContext first. isEdit
 * controls whether edit buttons show for types 51 and 34.
 */
package com.elririo.main.adapter.company;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.activity.R;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.entity.AttendSchollBean;
import com.elririo.entity.message.SystemNotificationBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.job1001.findwork.GzCompanyBean;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.json.JSONObject;

/**
 * DefaultLocale lint is suppressed for the toUpperCase() call on the follow status in getView.
 */
@SuppressLint("DefaultLocale")
public class NewCompanyAndSchoolAdapter extends BaseAdapter implements View.OnClickListener{
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	/**
	 * Fixed per instance by the constructor. Each dataList element must be the bean class that
	 * this type's branch in getView and onClick casts to.
	 */
	private int type = 22;//22:会话，51是宣讲会成员,34是关注列表
	private boolean isEdit=false;//是否时编辑状态
	/**
	 * Public and held by reference. getCount and getView read it fresh on each call.
	 */
	public ArrayList<BasicBean> dataList;
	/**
	 * Null until setContext is called. Only onClick uses it, for startActivity and Toast.
	 */
	private Context context;
	
	public NewCompanyAndSchoolAdapter(ArrayList<BasicBean> data,int type){
		this.type=type;
		this.dataList=data;
		// The application instance, not an activity, backs image loading and the placeholder
		// decode.
		finalBitmap=FinalBitmap.create(MyApplication.getInstance());
		defaultBitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.avatar_default2);
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return dataList!=null?dataList.size():0;
	}

	@Override
	public Object getItem(int position) {
		
		return dataList!=null?dataList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh=null;
		if(convertView==null){
			vh=new ViewHolder();
			convertView=LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.layout_new_company_school, null);
			vh.title=(TextView)convertView.findViewById(R.id.title);
			vh.imageView=(ImageView)convertView.findViewById(R.id.imageView);
			vh.fabu=(TextView)convertView.findViewById(R.id.fabu);
			vh.edit=(TextView)convertView.findViewById(R.id.edit);
			// The edit listener is attached once, at inflation. For types 51 and 34, its tag is
			// refreshed on each bind.
			vh.edit.setOnClickListener(this);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		
		if(type == 22){
			SystemNotificationBean bean =(SystemNotificationBean)dataList.get(position);
			// A recycled row may still carry the bean tag and listener from a 500–503
			// notification. Both are cleared here, before the message type decides whether to
			// restore them.
			vh.imageView.setTag(null);
			vh.imageView.setOnClickListener(null);
			vh.imageView.setClickable(false);
			// The 301, 302, 303 and 515–518 branches differ only in the picture field they show:
			// person picture, group picture, logo, or company logo for 516. All of them use the
			// title and the relative time from TimeUtil.difference.
			if("301".equals(bean.getMsg_type())){
				
				finalBitmap.display(vh.imageView, bean.getPerson_pic(), defaultBitmap, defaultBitmap);
				vh.title.setText(bean.getTitle());
				vh.fabu.setText(TimeUtil.difference(bean.getIdatetime()));
				vh.fabu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				
			}else if("302".equals(bean.getMsg_type())){
				
				finalBitmap.display(vh.imageView, bean.getGroup_pic(), defaultBitmap, defaultBitmap);
				vh.title.setText(bean.getTitle());
				vh.fabu.setText(TimeUtil.difference(bean.getIdatetime()));
				vh.fabu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				
			}else if("303".equals(bean.getMsg_type())){
				
				finalBitmap.display(vh.imageView, bean.getLogo(), defaultBitmap, defaultBitmap);
				vh.title.setText(bean.getTitle());
				vh.fabu.setText(TimeUtil.difference(bean.getIdatetime()));
				vh.fabu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				
			}else if("515".equals(bean.getMsg_type())){
				
				finalBitmap.display(vh.imageView, bean.getLogo(), defaultBitmap, defaultBitmap);
				vh.title.setText(bean.getTitle());
				vh.fabu.setText(TimeUtil.difference(bean.getIdatetime()));
				vh.fabu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				
			}else if("516".equals(bean.getMsg_type())){
				
				finalBitmap.display(vh.imageView, bean.getCompany_logo(), defaultBitmap, defaultBitmap);
				vh.title.setText(bean.getTitle());
				vh.fabu.setText(TimeUtil.difference(bean.getIdatetime()));
				vh.fabu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				
			}else if("517".equals(bean.getMsg_type())){
				
				finalBitmap.display(vh.imageView, bean.getLogo(), defaultBitmap, defaultBitmap);
				vh.title.setText(bean.getTitle());
				vh.fabu.setText(TimeUtil.difference(bean.getIdatetime()));
				vh.fabu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				
			}else if("518".equals(bean.getMsg_type())){
				
				finalBitmap.display(vh.imageView, bean.getLogo(), defaultBitmap, defaultBitmap);
				vh.title.setText(bean.getTitle());
				vh.fabu.setText(TimeUtil.difference(bean.getIdatetime()));
				vh.fabu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				
			}
			else{
				// Any other message type shows the content instead of the title. Only 500 to 503
				// get a clickable avatar carrying the bean, which onClick reads back.
				finalBitmap.display(vh.imageView, bean.getPerson_pic(), defaultBitmap, defaultBitmap);
				vh.title.setText(bean.getContent());
				vh.fabu.setText(TimeUtil.difference(bean.getIdatetime()));
				vh.fabu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				if("500".equals(bean.getMsg_type())||"501".equals(bean.getMsg_type())||"502".equals(bean.getMsg_type())||"503".equals(bean.getMsg_type())){
					vh.imageView.setTag(bean);
					vh.imageView.setOnClickListener(this);
				}
			}
			// Notification rows never show the edit button, whatever isEdit is.
			vh.edit.setVisibility(View.GONE);
		}else if(type == 51){
			AttendSchollBean bean =(AttendSchollBean)dataList.get(position);
			// The bean is stored on the edit button so onClick knows which school the tap refers
			// to.
			vh.edit.setTag(bean);
			finalBitmap.display(vh.imageView, bean.getLogopath(), defaultBitmap, defaultBitmap);
			vh.title.setText(bean.getSchoolname());
			vh.fabu.setText(StringUtil.formatString(bean.getFair(), "没有动态"));
			vh.fabu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_change_join_group, 0, 0, 0);
			if(isEdit){
				vh.edit.setVisibility(View.VISIBLE);
			}else{
				vh.edit.setVisibility(View.GONE);
			}
		}else if(type == 34){
			GzCompanyBean bean =(GzCompanyBean)dataList.get(position);
			vh.edit.setTag(bean);
			finalBitmap.display(vh.imageView, bean.getLogopath(), defaultBitmap, defaultBitmap);
			vh.title.setText(bean.getCname());
			if(isEdit){
				vh.edit.setVisibility(View.VISIBLE);
			}else{
				vh.edit.setVisibility(View.GONE);
			}
			// Status is compared after toUpperCase, so "ok" also matches "OK". For example, status
			// ok with a code that formatNum turns into 2 and status_desc 3 gives 发布了3个新职位, and a
			// code of 1 gives 更新微雇主内容. Any other code, a non-OK status or a null zw_update gives
			// 暂时没有动态更新.
			if(bean.getZw_update()!=null){
				if(bean.getZw_update().getStatus().toUpperCase().equals("OK")){
					if(StringUtil.formatNum(bean.getZw_update().getCode(), 0)==1){
						vh.fabu.setText("更新微雇主内容");
					}else if(StringUtil.formatNum(bean.getZw_update().getCode(), 0)==2){
						vh.fabu.setText("发布了"+bean.getZw_update().getStatus_desc()+"个新职位");
					}else{
						vh.fabu.setText("暂时没有动态更新");
					}
				}else{
					vh.fabu.setText("暂时没有动态更新");
				}
				vh.fabu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_change_join_group, 0, 0, 0);
			}else{
				vh.fabu.setText("暂时没有动态更新");
				vh.fabu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_change_join_group, 0, 0, 0);
			}
		}
		
		// For a type other than 22, 51 or 34 no branch runs, so the row keeps its inflated or
		// last-bound contents.
		return convertView;
	}
	/**
	 * Does the same work as destoryBitmap: it recycles the placeholder and nulls the field, so a
	 * later call of either method does nothing.
	 */
	public void onDestoryBitmap(){
		if(defaultBitmap!=null&&!defaultBitmap.isRecycled()){
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}
	@Override
	public void onClick(View v) {
		// Both cases rely on tags set in getView. The avatar tag is set only for message types 500
		// to 503, and the edit tag only for types 51 and 34.
		switch (v.getId()) {
		case R.id.imageView://头像
			SystemNotificationBean tempBean=(SystemNotificationBean)v.getTag();
			// The message type is checked again here. A person id equal to the session user's
			// shows a toast instead of opening a page.
			if("500".equals(tempBean.getMsg_type())||"501".equals(tempBean.getMsg_type())||"502".equals(tempBean.getMsg_type())||"503".equals(tempBean.getMsg_type())){
				if (!MyApplication.getInstance().getPersonSession().getPersonId()
					.equals(tempBean.getPerson_id())) {
					Intent intent = new Intent();
					intent.putExtra("per_MeOrTa",
							1);
					intent.putExtra("pid", tempBean.getPerson_id());
					intent.setClass(context,
							NewPersonCenterActivity.class);
					context.startActivity(intent);
				} else {
					Toast.makeText(context, "主人，是你自己喔!",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.edit:
			// The branch follows the adapter's type, not the bean. The request is posted through
			// Facede as a CMD_PROJECT_PUBLIC notification, and dataList is not changed here.
			if(type==51){
				AttendSchollBean bean=(AttendSchollBean)v.getTag();
				if(bean!=null){
					JSONObject jsonParams = JsonParams.dealAttendScholl(
							MyApplication.getInstance().getPersonSession().getPersonId(),bean.getId());
					Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "",NotifyType.TYPE_DEL_ATTENDTION_SCHOOL, jsonParams));
				}
			}else if(type==34){//取消关注
				GzCompanyBean bean=(GzCompanyBean)v.getTag();
				if(bean!=null){
					// Followed companies are removed by company id, whereas schools are removed by
					// the school bean's id.
					JSONObject jsonParams = JsonParams.delPersonFollow(
							MyApplication.getInstance().getPersonSession().getPersonId(),bean.getCompany_id());
					Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "",NotifyType.TYPE_DEL_ATTENDTION_COMPANY, jsonParams));
				}
			}
			break;
		default:
			break;
		}
	}
	public boolean isEdit() {
		return isEdit;
	}
	public void setEdit(boolean isEdit) {
		// Takes effect only as rows are rebound in getView, for example after
		// notifyDataSetChanged.
		this.isEdit = isEdit;
	}
	class ViewHolder{
		public   TextView   edit;//编辑
		public   ImageView  imageView;//头像
		public   TextView   title;//标题
		public   TextView   fabu;//动态
	}	
	public void destoryBitmap(){
		if(defaultBitmap!=null&&!defaultBitmap.isRecycled()){
			defaultBitmap.recycle();
			defaultBitmap=null;
		}
	}

}
