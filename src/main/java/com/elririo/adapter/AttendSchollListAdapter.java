/*
 * Shows followed schools (AttendSchollBean) with logo and name, plus a cancel control on each row
 * that appears only when tagDel is not 0. A tap on that control reads the row's bean from the view
 * tag and calls dealAttend. dealAttend shows a progress dialog and starts the delete request on a
 * new thread, handing it mHandler and DEAL_SCHOLL. mHandler then closes the dialog and reports the
 * result in a toast. On a reply code of 200 it also tells the TaskCallBack set through
 * setDataCallBack, if one is set.
 */
package com.elririo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.AttendSchollBean;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.main.MyApplication;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.StringUtil;
import com.quaranor.util.ToastHelper;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.json.JSONObject;

public class AttendSchollListAdapter extends BaseAdapter implements View.OnClickListener{
	
	/**
	 * Message code that mHandler matches to recognise the cancel-follow reply.
	 */
	private static  final  int DEAL_SCHOLL = 0x1234;

	private ArrayList<BasicBean> dataList;
	private Context context;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	private TaskCallBack callBack;
	/**
	 * 0  不显示    其他显示
	 */
	private int tagDel = 0;

	public AttendSchollListAdapter(ArrayList<BasicBean> dataList,Context context) {
		this.dataList = dataList;
		this.context = context;
		// The bitmap loader, placeholder and row inflation use the application instance, not the
		// context passed in; that context serves only the progress dialog.
		finalBitmap = FinalBitmap.create(MyApplication.getInstance());
		defaultBitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.avatar_default2);
	}


	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.item_attend_scholl_list, null);
			viewHolder.schollLogo = (ImageView) convertView.findViewById(R.id.scholl_Logo);
			viewHolder.scholl_name = (TextView) convertView.findViewById(R.id.scholl_name);
			viewHolder.dealAttend = (TextView) convertView.findViewById(R.id.dealAttend);
			viewHolder.dealAttend.setOnClickListener(this);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Every entry must be an AttendSchollBean despite the BasicBean list type, or this cast
		// throws.
		AttendSchollBean bean = (AttendSchollBean)dataList.get(position);
		finalBitmap.display(viewHolder.schollLogo, bean.getLogopath(), defaultBitmap, defaultBitmap);
		viewHolder.scholl_name.setText(bean.getSchoolname());
		// The listener was set once at inflation; setting the tag on each bind makes the shared
		// click handler act on the bean this row shows now.
		viewHolder.dealAttend.setTag(bean);
		if(tagDel != 0){
			viewHolder.dealAttend.setVisibility(View.VISIBLE);
		}else{
			viewHolder.dealAttend.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	
	public void setDataCallBack(TaskCallBack callBack){
		this.callBack = callBack;
	}
	
	/**
	 * 取消关注推荐 院校
	 * @param id
	 */
	private CustomProgressDialog dialog;
	/**
	 * Creates the dialog on first use and reuses it after that. The request runs on its own thread
	 * and gets mHandler and DEAL_SCHOLL for its reply.
	 */
	public void dealAttend(String id){
		if(this.dialog == null){
			this.dialog = new CustomProgressDialog(this.context);
		}
		dialog.setMessage("正在取消关注");
		dialog.show();
		PersonSession ps = MyApplication.getInstance().getPersonSession();
		new Thread(new HttpPostRequest(this.mHandler, DEAL_SCHOLL, JsonParams.dealAttendScholl(ps.getPersonId(), id), MyApplication.getInstance(), "zd_person_follow_rel","delPersonFollow")).start();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed before the result is checked, so it goes away on success, on
			// failure and on an unusable reply alike.
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
			if(StringUtil.uselessResult(msg.obj)){
				ToastHelper.showMsgShort(MyApplication.getInstance(), "网络异常，请检查!");
			}else{
				switch (msg.what) {
				case DEAL_SCHOLL:
					try {
						// The reply is parsed as JSON. A missing code reads as 0 and counts as
						// failure; a parse error is only printed, with no toast.
						if(new JSONObject(msg.obj.toString()).optInt("code", 0)==200){
							ToastHelper.showMsgShort(MyApplication.getInstance(),"取消成功!");
							if(callBack != null){
								callBack.taskCallBack(true,null);
							}
						}else{
							ToastHelper.showMsgShort(MyApplication.getInstance(),"取消失败!");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				default:
					break;
				}
			}
		}
		
	};

	@Override
	public void onClick(View v) {
		AttendSchollBean bean = (AttendSchollBean)v.getTag();
		// Nothing happens when the view carries no bean tag.
		if(bean != null){
			dealAttend(bean.getId());
		}
	}

	public int getTagDel() {
		return tagDel;
	}

	public void setTagDel(int tagDel) {
		this.tagDel = tagDel;
	}
	
	public void destoryBitmap(){
		if(defaultBitmap != null && !defaultBitmap.isRecycled()){
			defaultBitmap.recycle();
		}
	}
	
	private class ViewHolder{
		ImageView schollLogo;
		TextView scholl_name,dealAttend;
	}
}
