/*
 * Binds private-message entries, each cast to PrivateMessageBean, into recycled rows of the
 * new-friends layout, and sends follow requests from the row button. getView fills each row from
 * its bean and loads the avatar through FinalBitmap, using the config built in the constructor. A
 * button click reads a NewAttentionBean from the button's tag and keeps it in tempBean. It then
 * shows a progress dialog and posts the request with hander and ATTENTION_STATUS. handleMessage
 * parses the JSON reply, marks tempBean as followed, refreshes the list and dismisses the dialog.
 */
package com.elririo.main.adapter.msg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.NewAttentionBean;
import com.elririo.entity.PersonSession;
import com.elririo.entity.PrivateMessageBean;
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

public class NewPriMsgAdapter extends BaseAdapter  implements View.OnClickListener{
	private ArrayList<BasicBean> dataList;
	private Activity context;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	private BitmapDisplayConfig config;
	/**
	 * Chooses which follow flag a successful reply sets; it is never reassigned in this class, so
	 * success sets rel rather than is_rel.
	 */
	private String type = "CMD_FIND_HE";
	private CustomProgressDialog dialog = null;
	/**
	 * What-code handed to sendPostHttp together with hander, and matched in handleMessage to pick
	 * out the follow reply.
	 */
	private static final int ATTENTION_STATUS = 5;
	private FrameDataInterfaceListener listener;
	/**
	 * Bean of the last clicked button, shared by onClick and handleMessage; if a second click
	 * comes before the first reply, that reply updates the second bean.
	 */
	private NewAttentionBean tempBean;
	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * constructs the adapter; notifyDataSetChanged and the dialog calls below depend on that
	 * thread owning the views.
	 */
	private Handler hander = new Handler()
	{
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ATTENTION_STATUS:
				try {
					JSONObject cJson = new JSONObject(msg.obj.toString());
					// Success needs both code "200" and status "OK"; any other reply skips this
					// block.
					if(cJson.getString("code").equals("200") && cJson.getString("status").equals("OK")){
                    	AndroidUtils.showCustomBottomToast("关注成功!");
                    	if(!type.equals("CMD_FIND_HE")){
                    		tempBean.setIs_rel("1");
                    	} else {
                    		tempBean.setRel("1");
                    	}
                    	NewPriMsgAdapter.this.notifyDataSetChanged();
                    	if(dialog!=null){
                    		dialog.dismiss();  
                    		break;
                    	}
                    }
				} catch (JSONException e) {
					// Reached when the reply is not valid JSON, or lacks a code or status key,
					// since getString throws JSONException for a missing key.
					AndroidUtils.showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
					if(dialog!=null){
						dialog.dismiss();
						break;
					}
				}
				// Reached when the reply is not code 200 with status OK, or when the success or
				// parse-error branch finds dialog null, because their break statements sit inside
				// the dialog check.
				AndroidUtils.showCustomBottomToast("关注失败!");
				if(dialog!=null)
					dialog.dismiss();
				break;
			}
		}
	};
	public NewPriMsgAdapter(Activity context, ArrayList<BasicBean> dataList) {
		this.dataList = dataList;
		this.context = context;
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.avatar_default);
		// Avatars are sized to a 70 dp square with 5 dp rounded corners, and the bundled default
		// avatar stands in both while loading and on failure.
		config = finalBitmap.loadDefautConfig();
		config.setViewSize(Utils.dip2px(context, 70), Utils.dip2px(context, 70));
		config.setCornerPx(Utils.dip2px(context, 5));
		config.setLoadfailBitmap(defaultBitmap);
		config.setLoadingBitmap(defaultBitmap);
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the ViewHolder kept in a recycled view's tag, otherwise inflates and caches one;
	 * every view below is set for both outcomes of its test, so a recycled row keeps nothing from
	 * its previous item.
	 */
	public View getView(final int position, View view, ViewGroup contener) {
		ViewHolder vh = null;
		if (view == null) {
			vh = new ViewHolder();
			view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.layout_new_friends_item, null);
			vh.headerViewImage = (ImageView) view.findViewById(R.id.headerViewImage);
			vh.icon_new = (ImageView) view.findViewById(R.id.icon_new);
			vh.userNameText = (TextView) view.findViewById(R.id.userNameText);
			vh.textViewSex = (TextView) view.findViewById(R.id.textViewSex);
			vh.textView2 = (TextView) view.findViewById(R.id.textView2);
			vh.textView3 = (TextView) view.findViewById(R.id.textView3);
			vh.textViewYear = (TextView) view.findViewById(R.id.textViewYear);
			vh.line = (TextView) view.findViewById(R.id.line);
			vh.textViewJobType = (TextView) view.findViewById(R.id.textViewJobType);
			vh.time = (TextView) view.findViewById(R.id.time);
			vh.guanzhu = (Button) view.findViewById(R.id.guanzhu);
			// Attached once per inflated view; onClick finds its item through the clicked view's
			// tag, not through position.
			vh.guanzhu.setOnClickListener(this);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		// Every entry must be a PrivateMessageBean, or this cast throws ClassCastException.
		PrivateMessageBean bean = (PrivateMessageBean) dataList.get(position);
		vh.guanzhu.setVisibility(View.VISIBLE);
		// With 0 as the fallback, the new marker shows only when is_new reads as 1.
		if(StringUtil.formatNum(bean.getIs_new(), 0) == 1){
			vh.icon_new.setVisibility(View.VISIBLE);
		} else {
			vh.icon_new.setVisibility(View.GONE);
		}
		finalBitmap.display(vh.headerViewImage,	bean.getPerson_pic(), config);
		vh.userNameText.setText(bean.getPerson_iname());
		if (StringUtil.formatNum(bean.getIs_expert(),0)==1) {
			vh.userNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_hall_group_expert, 0, 0, 0);
		}else {
			vh.userNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		
		// Male and female each get their own icon and background; any other or missing value gets
		// no icon and the female background.
		if (StringUtil.formatString(bean.getPerson_sex(),"").equals("男")) {
			vh.textViewSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_boy, 0, 0, 0);
			vh.textViewSex.setBackgroundResource(R.drawable.include_boy_bg);
		}else if(StringUtil.formatString(bean.getPerson_sex(),"").equals("女")){
			vh.textViewSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_girl, 0, 0, 0);
			vh.textViewSex.setBackgroundResource(R.drawable.include_girl_bg);
		}else{
			vh.textViewSex.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			vh.textViewSex.setBackgroundResource(R.drawable.include_girl_bg);
		}
		// Ages that formatNum reads as 0 or less show the 保密 label instead, e.g. "0" shows 保密
		// while "25" shows 25.
		if (StringUtil.formatNum(bean.getAge(),0)<=0) {
			vh.textViewSex.setText("保密");
		}else{
			vh.textViewSex.setText(bean.getAge());
		}
		if (StringUtil.formatNum(bean.getSame_school(),0)==1) {
			vh.textView2.setVisibility(View.VISIBLE);
		}else{
			vh.textView2.setVisibility(View.GONE);
		}
		if (StringUtil.formatNum(bean.getSame_city(),0)==1) {
			vh.textView3.setVisibility(View.VISIBLE);
		}else{
			vh.textView3.setVisibility(View.GONE);
		}
		vh.time.setVisibility(View.VISIBLE);
		vh.time.setText(TimeUtil.difference(bean.getLast_datetime()));
		vh.line.setVisibility(View.INVISIBLE);
		vh.guanzhu.setVisibility(View.INVISIBLE);
		vh.textViewJobType.setVisibility(View.INVISIBLE);
		// new_mag is parsed as HTML, so its markup styles the text shown in textViewYear.
		vh.textViewYear.setText(Html.fromHtml(bean.getNew_mag()));
		return view;
	}
	
	@SuppressWarnings("deprecation")
	public void onDestoryBitmap() {
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
		}
	}
	
    public void setFrameDataCallBack(FrameDataInterfaceListener listener){
		this.listener = listener;
	}

    class ViewHolder
    {
        ImageView headerViewImage;
        ImageView icon_new;
        TextView userNameText;
        TextView textViewSex;
        TextView textView2;
        TextView textView3;
        TextView textViewYear;
        TextView textViewJobType;
        TextView line;
        TextView time;
        Button guanzhu;
    }
	@Override
	public void onClick(View v) {
		// The session person id serves both as the login check and as the follower id in the
		// request.
		PersonSession session = MyApplication.getInstance().getPersonSession();
		tempBean = (NewAttentionBean)v.getTag();
		switch (v.getId()) {
		case R.id.guanzhu:
			// The dialog and request happen only when NetUtils.isLogin10 returns true for this
			// person id and login source.
			if(NetUtils.isLogin10(session.getPersonId(),context,NotifyType.TYPE_LOGIN_FROM_FIND_TA)){
				dialog = new CustomProgressDialog(context);
				dialog.setMessage(R.string.is_add_attention);
				dialog.show();
				// Posts to zd_person_follow_rel / addPersonFollow with the follower and followed
				// ids; hander and ATTENTION_STATUS are passed so the reply can be matched in
				// handleMessage.
				new HttpConnect().sendPostHttp(
						JsonParams.addAtendPerson(session.getPersonId(),
								tempBean.getPersonId()), context,
						"zd_person_follow_rel",
						"addPersonFollow", hander,
						ATTENTION_STATUS);
			}
			break;
		}
		
	}
}
