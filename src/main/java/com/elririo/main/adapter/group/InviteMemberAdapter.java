/*
 * Shows group invite entries as rows with the group's name, picture and an invite button. An
 * is_invite of "0" gives a blue, enabled "邀请" button; any other value gives a grey, disabled "已邀请"
 * button with no background. Tapping the button hands its GroupInviteBean to the SocialCallBack
 * with code 0.
 */
package com.elririo.main.adapter.group;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.bean.group.GroupInviteBean;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;

/**
 * 邀请列表适配器
 */
public class InviteMemberAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private ArrayList<BasicBean> dataList ;
	private SocialCallBack callBack;
	/**
	 * Default FinalBitmap display settings, used for every group picture.
	 */
	private BitmapDisplayConfig config;
	private Bitmap defaultBitmap;
	private FinalBitmap finalBitmap;
	
	public InviteMemberAdapter(Context context, ArrayList<BasicBean> dataList,SocialCallBack callBack) {
		super();
		this.context = context;
		this.dataList = dataList;
		this.callBack = callBack;
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_group);
		config = finalBitmap.loadDefautConfig();
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}
	
	@Override
	public BasicBean getItem(int position) {
		return dataList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_group_fans_item1, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.userName);
			holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
			holder.tvBusiness = (TextView) convertView.findViewById(R.id.tvBusiness);
			holder.tvPosition = (TextView) convertView.findViewById(R.id.tvPosition);
			holder.btnInvite = (Button) convertView.findViewById(R.id.btnRemove);
			// The listener is attached once per inflated row; the tag is reset on every bind so a
			// recycled button reports its current entry.
			holder.btnInvite.setVisibility(View.VISIBLE);
			holder.btnInvite.setOnClickListener(this);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each element of dataList must be a GroupInviteBean or this cast throws.
		GroupInviteBean bean = (GroupInviteBean) dataList.get(position);
		if ("0".equals(bean.getIs_invite())) {
			holder.btnInvite.setText("邀请");
			holder.btnInvite.setBackgroundResource(R.drawable.btn_create_group_next);
			holder.btnInvite.setBackgroundResource(R.drawable.tv_agreed_tag);
			holder.btnInvite.setTextColor(context.getResources().getColor(R.color.blue_font));
			holder.btnInvite.setEnabled(true);
		}else{
			holder.btnInvite.setText("已邀请");
			// Resource id 0 removes the button's background for entries already invited.
			holder.btnInvite.setBackgroundResource(0);
			holder.btnInvite.setTextColor(context.getResources().getColor(R.color.gray));
			holder.btnInvite.setEnabled(false);
		}
		holder.tvName.setText(bean.getGroup_name());
		holder.btnInvite.setTag(bean);
		finalBitmap.display(holder.ivAvatar, bean.getGroup_pic(), config);
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnRemove) {
			GroupInviteBean bean = (GroupInviteBean) v.getTag();
			// The callback is called without a null check, so the constructor must receive a
			// non-null SocialCallBack.
			callBack.taskCallBack(0, true, bean);
		}
	}
	
	class ViewHolder {
		TextView tvName;
		TextView tvPosition;
		TextView tvBusiness;
		Button btnInvite;
		ImageView ivAvatar;
	}	
	/**
	 * 销毁图片
	 */
	public void destoryBitmap() {
		// Frees the placeholder decoded in the constructor; the null and isRecycled checks make
		// repeated calls do nothing.
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}
	
}
