/*
 * Shows people as rows built from NewAttentionBean: an avatar loaded through FinalBitmap with one
 * shared config, the name with the first match of key painted red, and badges for sex and age,
 * same school, same city, work years and current job, plus a follow button. The type passed in
 * picks the relation field that drives the button, getRel for CMD_FIND_HE and getIs_rel otherwise.
 * A follow tap stores the tapped bean in tempBean, shows a progress dialog and posts a request;
 * the handler reads the reply, sets that same field to 1 and redraws.
 */
package com.elririo.main.adapter.center;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.NewAttentionBean;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.FrameDataInterfaceListener;
import com.elririo.main.MyApplication;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的关注adapter
 */
public class NewFriendsAdapter extends BaseAdapter implements View.OnClickListener {
	private Activity context;
	private BitmapDisplayConfig config;
	private ArrayList<BasicBean> dataList;
	private FinalBitmap finalBitmap;
	/**
	 * Text highlighted inside each name; set through setKey and applied on the next getView.
	 */
	private String key = "";
	private String type = "CMD_FIND_HE";
	private static final int ATTENTION_STATUS = 5;
	private CustomProgressDialog dialog = null;
	private NewAttentionBean tempBean;
	/**
	 * defaultBitmap is decoded from avatar_default and set as both the loading and the load-fail
	 * image of config.
	 */
	private Bitmap defaultBitmap,bitmapDefault;
	private FrameDataInterfaceListener listener;
	
	public NewFriendsAdapter(ArrayList<BasicBean> list, String type,
			Activity context) {
		this.dataList = list;
		this.type = type;
		this.context = context;
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.avatar_default);
		
		// One config serves every row: a 70dp square target with 5dp corners, converted to pixels
		// for this device.
		config = finalBitmap.loadDefautConfig();
		config.setViewSize(Utils.dip2px(context, 70), Utils.dip2px(context, 70));
		config.setCornerPx(Utils.dip2px(context, 5));
	
		config.setLoadfailBitmap(defaultBitmap);
		config.setLoadingBitmap(defaultBitmap);
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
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
	public View getView(int position, View view, ViewGroup contener) {
		ViewHolder vh = null;
		if (view == null) {
			vh = new ViewHolder();
			view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.layout_new_friends_item1, null);
			vh.headerViewImage = (ImageView) view
					.findViewById(R.id.headerViewImage);// 头像
			vh.icon_new = (ImageView) view
					.findViewById(R.id.icon_new);//NEW提示
			vh.userNameText = (TextView) view.findViewById(R.id.userNameText); 
			vh.textViewSex = (TextView) view.findViewById(R.id.textViewSex); 
			vh.textView2 = (TextView) view.findViewById(R.id.textView2); 
			vh.textView3 = (TextView) view.findViewById(R.id.textView3);
			vh.textViewYear = (TextView) view.findViewById(R.id.textViewYear); 
			vh.line = (TextView) view.findViewById(R.id.line); 
			vh.textViewJobType = (TextView) view.findViewById(R.id.textViewJobType); 
			vh.time = (TextView) view.findViewById(R.id.time); 
			vh.guanzhu = (ImageView) view.findViewById(R.id.guanzhu); 
			vh.guanzhu.setOnClickListener(this);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}

		// Elements of dataList must be NewAttentionBean. Each field and both visibility branches
		// are set on every bind because a recycled view may still show another person.
		NewAttentionBean bean = (NewAttentionBean) dataList.get(position);
		vh.guanzhu.setVisibility(View.VISIBLE);
		if(StringUtil.formatNum(bean.getIs_new(),0)==1){
			vh.icon_new.setVisibility(View.VISIBLE);
		}else{
			vh.icon_new.setVisibility(View.GONE);
		}

		finalBitmap.display(vh.headerViewImage, bean.getPerson_pic(), config);
		SpannableString msp = new SpannableString(bean.getPerson_iname());
		// Only the first match is coloured; for the name Annabel and key bel, index is 4 and the
		// span 4 to 7 (end exclusive) paints "bel" red.
		int index=bean.getPerson_iname().indexOf(key);
		if (index != -1) {
			msp.setSpan(new ForegroundColorSpan(Color.RED), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			vh.userNameText.setText(msp);
		} else {
			vh.userNameText.setText(bean.getPerson_iname());
		}
		if(StringUtil.formatNum(bean.getIs_expert(), 0)==1){
			vh.userNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_hall_group_expert, 0, 0, 0);
		}else{
			vh.userNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		// Sex is matched against the literals 男 and 女; any other value gets no icon but keeps the
		// girl background.
		if (StringUtil.formatString(bean.getPerson_sex(), "").equals("男")) {
			vh.textViewSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_boy, 0, 0, 0);
			vh.textViewSex.setBackgroundResource(R.drawable.include_boy_bg);
		}else if(StringUtil.formatString(bean.getPerson_sex(), "").equals("女")){
			vh.textViewSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_girl, 0, 0, 0);
			vh.textViewSex.setBackgroundResource(R.drawable.include_girl_bg);
		}else{
			vh.textViewSex.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			vh.textViewSex.setBackgroundResource(R.drawable.include_girl_bg);
		}
		// The same TextView carries the sex icon and the age; when StringUtil.formatNum gives 0 or
		// less, 保密 is shown instead.
		if(StringUtil.formatNum(bean.getAge(), 0)<=0){
			vh.textViewSex.setText("保密");
			
		}else{
			vh.textViewSex.setText(bean.getAge());
			
		}  
		if(StringUtil.formatNum(bean.getSame_school(), 0)==1){
			vh.textView2.setVisibility(View.VISIBLE);
		}else{
			vh.textView2.setVisibility(View.GONE);
		}
		
		if(StringUtil.formatNum(bean.getSame_city(), 0)==1){
			vh.textView3.setVisibility(View.VISIBLE);
		}else{
			vh.textView3.setVisibility(View.GONE);
		}
		

		// Values for which formatString is true, "0" or "0.0" show 工作经验保密; others are parsed as
		// floats: 0.5 lies in [0,1) and shows 1年经验, 3.5 is cut at the dot to 3年经验, and 12 shows
		// 12年经验.
		if(StringUtil.formatString(bean.getPerson_gznum())||("0.0").equals(
				bean.getPerson_gznum())||("0").equals(bean.getPerson_gznum())){
			vh.textViewJobType.setText("工作经验保密");
		}else{
			if(0<=Float.parseFloat(bean.getPerson_gznum())&&1>Float.parseFloat(bean.getPerson_gznum())){
				vh.textViewJobType.setText("1年经验");
				
			}else if(-1!=bean.getPerson_gznum().indexOf(".")){
				vh.textViewJobType.setText(StringUtil.formatString(bean.getPerson_gznum().substring(0,bean.getPerson_gznum().indexOf(".")),"0") + "年经验");
				
			}
			else{
				vh.textViewJobType.setText(bean.getPerson_gznum()
						+ "年经验");
				
			}
		}
		
		if (StringUtil.isEmpty(bean.getPerson_job_now())) {
			vh.textViewYear.setVisibility(View.GONE);
		} else {
			vh.textViewYear.setVisibility(View.VISIBLE);
		}
		vh.textViewYear.setText(bean.getPerson_job_now());
		// The divider shows only when StringUtil.isEmpty is false for both the work years and the
		// current job.
		if (StringUtil.isEmpty(bean.getPerson_gznum())
				|| StringUtil.isEmpty(bean.getPerson_job_now())) {
			vh.line.setVisibility(View.GONE);
		}else {
			vh.line.setVisibility(View.VISIBLE);
		}
		
		String rel;
		vh.guanzhu.setTag(bean);
		if (type.equals("CMD_FIND_HE")) {
			rel = bean.getRel();
			vh.time.setVisibility(View.GONE);
		} else {
			rel = bean.getIs_rel();
			vh.time.setVisibility(View.GONE);
			vh.time.setText(TimeUtil.difference(bean.getAddtime()));
		}

		// With a session id for which formatString is true the button is hidden; otherwise a
		// relation of 1 shows the followed icon and disables the button, so the same person can't
		// be followed twice from this list.
		if (StringUtil.formatString(MyApplication.getInstance()
				.getPersonSession().getPersonId())) {
			vh.guanzhu.setVisibility(View.GONE);
		} else {
			if (StringUtil.formatNum(rel, 0) == 1) {
				vh.guanzhu.setBackgroundResource(R.drawable.icon_ios_guanzhu_click);
				vh.guanzhu.setEnabled(false);
			} else {
				vh.guanzhu.setBackgroundResource(R.drawable.icon_ios_guanzhu_def);
				vh.guanzhu.setEnabled(true);
			}
		}

		return view;
	}

	public void destoryNewFriendsBitmap() {
		if (bitmapDefault != null && !bitmapDefault.isRecycled()) {
			bitmapDefault.recycle();
		}
	}

	/**
	 * 关注回调监听
	 * */
	public void setFrameDataCallBack(FrameDataInterfaceListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		PersonSession session = MyApplication.getInstance()
				.getPersonSession();
		// tempBean is overwritten on each click, and the handler updates whichever bean it holds
		// when the reply arrives.
		tempBean = (NewAttentionBean) v.getTag();
		switch (v.getId()) {
		case R.id.guanzhu:
			// Only when NetUtils.isLogin10 returns true is the dialog shown and the request sent.
			if (NetUtils.isLogin10(session.getPersonId(), context,
					NotifyType.TYPE_LOGIN_FROM_FIND_TA)) {
				dialog = new CustomProgressDialog(context);
				dialog.setMessage(R.string.is_add_attention);
				dialog.show();
				HttpConnect c = new HttpConnect();
				// sendPostHttp gets the follower and followed ids, this adapter's handler and
				// ATTENTION_STATUS, the value handleMessage switches on.
				c.sendPostHttp(JsonParams.addAtendPerson(session.getPersonId(),
						tempBean.getPersonId()), context,
						"zd_person_follow_rel",
						"addPersonFollow", hander,
						ATTENTION_STATUS);
			}
			break;
		default:
			break;
		}
	}

/**
 * The no-argument Handler binds to the looper of the thread that builds the adapter, so
 * handleMessage runs there.
 */
private Handler hander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ATTENTION_STATUS:
				try {
					JSONObject cJson = new JSONObject(msg.obj.toString());
					// Success needs both code 200 and status OK; any other reply toasts a failure,
					// and a reply that isn't JSON or lacks either key throws JSONException and
					// shows the network toast. Each branch dismisses the dialog.
					if (cJson.getString("code").equals(
							"200")
							&& cJson.getString("status")
									.equals("OK")) {
						AndroidUtils.showCustomBottomToast("关注成功!");
						if (!type.equals("CMD_FIND_HE")) {
							// Setting the relation to 1 makes the next getView draw the followed
							// icon and disable the button for this person.
							tempBean.setIs_rel("1");
						} else {
							tempBean.setRel("1");
						}
						notifyDataSetChanged();
						if (dialog != null) {
							dialog.dismiss();
						}
					} else {
						AndroidUtils.showCustomBottomToast("关注失败!");
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				} catch (JSONException e) {
					AndroidUtils.showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
					if (dialog != null) {
						dialog.dismiss();
					}
				}
				break;
			}
		}
	};

	/**
	 * Recycles the placeholder set as config's loading and fail image.
	 */
	public void destoryBitmap() {
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
		}
	}

	class ViewHolder {
		ImageView headerViewImage;
		ImageView icon_new;
		TextView userNameText;
		TextView textViewSex;
		TextView textView2;
		TextView textView3;
		TextView textViewJobType;
		TextView textViewYear;
		TextView line;
		ImageView guanzhu;
		TextView time;
		
		
	}
}
