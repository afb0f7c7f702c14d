/*
 * Lists group fans with per-row controls that depend on the mode in index: a remove button in
 * modes 1 and 3, neither control in mode 2, and in modes 8 and 9 a selection checkbox that keeps
 * perIdList in step with the ticked fans ids. Tapping remove shows a progress dialog, remembers
 * the row's bean in attentionBean and posts a removal request whose reply reaches rHandler as
 * message 5. On an OK status that bean is dropped from datas and the list redraws. Avatars load
 * through FinalBitmap with one shared config that uses the decoded default header as both loading
 * and failure image.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.AttentionBean;
import com.elririo.main.MyApplication;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class GroupFansListAdapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * Reassigned by each getView and each checkbox click, so it only holds the bean of the last
	 * bound or tapped row.
	 */
	private AttentionBean item;
	
	private Context context;
	
	private Bitmap defaultBitmap;
	
	private LayoutInflater inflater;

	/**
	 * Bean of the removal in flight; a second tap before the reply arrives replaces it, and
	 * rHandler then removes the most recent one.
	 */
	private AttentionBean attentionBean;

	private ArrayList<AttentionBean> datas;

	/**
	 * Display mode read on every bind; setIndex changes it and redraws.
	 */
	private int index = 0;

	private CustomProgressDialog customDialog = null;

	private FinalBitmap finalBitmap;

	private BitmapDisplayConfig config;
	
	/**
	 * Fans ids currently ticked. Only the four-argument constructor sets it, so modes 8 and 9 need
	 * that constructor.
	 */
	private ArrayList<String> perIdList;

	
	
	public GroupFansListAdapter(Context context, ArrayList<AttentionBean> datas,int index) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.index = index;
		// A null datas is replaced by an empty list so that getCount and getItem always have a
		// list to read.
		if (datas == null)
			this.datas = new ArrayList<AttentionBean>();
		else
			this.datas = datas;

		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
		config = finalBitmap.loadDefautConfig();
		// Avatars are requested at 50dp square with 5dp rounded corners, converted to pixels for
		// this device.
		config.setViewSize(Utils.dip2px(context, 50), Utils.dip2px(context, 50));
		config.setCornerPx(Utils.dip2px(context, 5));
		config.setLoadfailBitmap(defaultBitmap);
		config.setLoadingBitmap(defaultBitmap);
	}
	/**
	 * Same setup as the constructor above, plus the selection list used by the checkbox modes.
	 */
	public GroupFansListAdapter(Context context, ArrayList<AttentionBean> datas,ArrayList<String> perIdList,int index) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.index = index;
		this.perIdList = perIdList;
		
		if (datas == null)
			this.datas = new ArrayList<AttentionBean>();
		else
			this.datas = datas;

		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
		config = finalBitmap.loadDefautConfig();
		config.setViewSize(Utils.dip2px(context, 50), Utils.dip2px(context, 50));
		config.setCornerPx(Utils.dip2px(context, 5));
		config.setLoadfailBitmap(defaultBitmap);
		config.setLoadingBitmap(defaultBitmap);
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
		HolderView holderView = null;
		 // Stored in the shared field rather than a local, so it changes with every row drawn.
		 item = datas.get(position);
		if (convertView == null) {
			holderView = new HolderView();
			convertView = inflater.inflate(R.layout.layout_new_friends_item, null);
			holderView.time = (TextView) convertView.findViewById(R.id.time);
			holderView.tvName = (TextView) convertView.findViewById(R.id.userNameText);
			holderView.ivAvatar = (ImageView) convertView.findViewById(R.id.headerViewImage);
			holderView.tvPosition = (TextView) convertView.findViewById(R.id.textViewJobType);
			holderView.btnRemove = (Button) convertView.findViewById(R.id.guanzhu);
			holderView.btnRemove.setOnClickListener(this);
			holderView.textViewSex = (TextView) convertView.findViewById(R.id.textViewSex);
			holderView.textViewYear = (TextView) convertView.findViewById(R.id.textViewYear);
			holderView.textView2 = (TextView) convertView.findViewById(R.id.textView2);
			holderView.textView3 = (TextView) convertView.findViewById(R.id.textView3);
			holderView.line = (TextView) convertView.findViewById(R.id.line);
			holderView.checkBox= (CheckBox) convertView.findViewById(R.id.checkgroups);
			// The adapter itself handles both the remove button and the checkbox and tells them
			// apart by view id in onClick.
			holderView.checkBox.setOnClickListener(this);

			convertView.setTag(holderView);
		} else {
			holderView = ((HolderView) convertView.getTag());
		}

		
		// The time view from the shared item layout is always hidden in this list.
		holderView.time.setVisibility(View.GONE);
		
		// Mode values other than 1, 2, 3, 8 and 9 leave both controls as the recycled view had
		// them.
		if(index==1){
			holderView.btnRemove.setBackgroundResource(R.drawable.group_status_bg);
			holderView.btnRemove.setText("移除");
			holderView.btnRemove.setVisibility(View.VISIBLE);
			holderView.checkBox.setVisibility(View.GONE);
		}
		if(index==2){
			holderView.btnRemove.setVisibility(View.GONE);
			
			holderView.checkBox.setVisibility(View.GONE);
		}
		if(index==3){
			holderView.btnRemove.setBackgroundResource(R.drawable.group_status_bg);
			holderView.btnRemove.setText("移除");
			holderView.btnRemove.setVisibility(View.VISIBLE);
			holderView.checkBox.setVisibility(View.GONE);
		}
		// The checked state is reset from perIdList on every bind, so a recycled row never shows
		// another fan's tick. The tag lets onClick find this row's bean.
		if(index==8 || index == 9){
			holderView.btnRemove.setVisibility(View.INVISIBLE);
			holderView.checkBox.setVisibility(View.VISIBLE);
			if(perIdList.contains(item.getFans_id())){
				holderView.checkBox.setChecked(true);
			}
			else{
				holderView.checkBox.setChecked(false);
			}
			holderView.checkBox.setTag(item);
		}
		
		
		// The value "男" selects the boy icon and background, and any other non-blank value the
		// girl ones. Otherwise the icon is removed and a plain colour is used.
		if (!StringUtil.formatString(item.getPersionSession().getPerson_sex())) {
			if ("男".equals(item.getPersionSession().getPerson_sex())) {
				holderView.textViewSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_boy, 0, 0, 0);
				holderView.textViewSex.setBackgroundResource(R.drawable.include_boy_bg);
			} else {
				holderView.textViewSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_girl, 0, 0, 0);
				holderView.textViewSex.setBackgroundResource(R.drawable.include_girl_bg);
			}
		} else {
			holderView.textViewSex.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			holderView.textViewSex.setBackgroundResource(R.color.light_blue);
		}

		// Age is written into the sex badge; when StringUtil.formatNum(age, 0) gives 0 or less,
		// the privacy label is shown instead.
		if (StringUtil.formatNum(item.getPersionSession().getAge(), 0) <= 0) {
			holderView.textViewSex.setText("保密");
		} else
			holderView.textViewSex.setText(item.getPersionSession().getAge());

		// Years of experience: "0.5" is shown as 1, "3.5" is cut to its integer part "3", and "12"
		// is shown as is. Blank, "0" and "0.0" show the privacy label.
		if (!StringUtil.formatString(item.getPersionSession().getPerson_gznum()) && !"0.0".equals(item.getPersionSession().getPerson_gznum())&& !"0".equals(item.getPersionSession().getPerson_gznum())) {

			if (0<=Float.parseFloat(item.getPersionSession().getPerson_gznum()) && Float.parseFloat(item.getPersionSession().getPerson_gznum()) < 1) {
				holderView.textViewYear.setText("1年工作经验");
			} else if (-1 != item.getPersionSession().getPerson_gznum().indexOf(".")) {
				holderView.textViewYear.setText(StringUtil.formatString(item.getPersionSession().getPerson_gznum().substring(0, item.getPersionSession().getPerson_gznum().indexOf(".")), "0")+ "年工作经验");
			} else {
				holderView.textViewYear.setText(item.getPersionSession().getPerson_gznum() + "年工作经验");
			}
		} else {
			holderView.textViewYear.setText("工作经验保密");
		}

		holderView.textView2.setVisibility(View.GONE);
		holderView.textView3.setVisibility(View.GONE);

		
		holderView.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		holderView.tvName.setText(item.getPersionSession().getPerson_iname().toString());
		holderView.tvPosition.setText(item.getPersionSession().getTrade_job_desc());
		// The divider between name and job appears only when both values pass the StringUtil
		// check.
		if (!StringUtil.formatString(item.getPersionSession().getPerson_iname()) && !StringUtil.formatString(item.getPersionSession().getTrade_job_desc())) {
			holderView.line.setVisibility(View.VISIBLE);
		} else {
			holderView.line.setVisibility(View.GONE);
		}
		finalBitmap.display(holderView.ivAvatar, item.getPersionSession().getPic(), config);

		// The tag lets onClick recover this row's bean; the listener is set again on every bind as
		// well as at creation.
		holderView.btnRemove.setTag(item);
		holderView.btnRemove.setOnClickListener(this);
		return convertView;
	}

	public void setIndex(int index) {
		this.index = index;
		notifyDataSetChanged();
	}
	
	
	
	/**********************************************   消息处置   **************************************************************************/

	private Handler rHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				
				try {

					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					String success = jsonObject.getString("status");
					// Only status "OK" removes the bean. Any other status skips this block and
					// reaches the failure toast below.
					if (success.equals("OK")) {
						AndroidUtils.showCustomBottomToast("移除成功！");
						datas.remove(attentionBean);
						notifyDataSetChanged();
						if (customDialog.isShowing()) {
							customDialog.dismiss();
						}
						break;
					}

				} catch (JSONException e) {
					// After a parse error, the failure toast below is also shown when the dialog
					// was already gone, because the break sits inside the isShowing check.
					AndroidUtils.showCustomBottomToast("抱歉，服务器出现问题,请及时反馈给我们，谢谢！");
					
					if (customDialog.isShowing()) {
						customDialog.dismiss();
						break;
					}
				}
				AndroidUtils.showCustomBottomToast("移除失败...");
				if (customDialog.isShowing()) {
					customDialog.dismiss();
				}
				break;
			default:
				break;
			}
		};

		
	};

	
	/**********************************************   点击事件   **************************************************************************/
	@Override
	public void onClick(View v) {
		// Opens a fresh progress dialog for each tap and keeps it in customDialog so that rHandler
		// can dismiss it.
		if (v.getId() == R.id.guanzhu) {
				customDialog = new CustomProgressDialog(context);
				customDialog.setMessage(R.string.is_exiting);
				customDialog.show();
				attentionBean = (AttentionBean) v.getTag();
				HttpConnect connect = new HttpConnect();
				// The request carries the follow id, the signed-in person's id and the fan's
				// person id; the reply is delivered to rHandler with what 5.
				connect.sendPostHttp(JsonParams.removeFans(attentionBean.getFollow_id(), MyApplication.getInstance().getPersonSession().getPersonId(), attentionBean.getPersionSession().getPersonId()), context, "groups_person", "doRequestRemove", rHandler, 5);
				return;
		} else if (v.getId() == R.id.checkgroups) {
			item = (AttentionBean) v.getTag();
			CheckBox cb = (CheckBox) v;
			// The checkbox has already toggled itself when onClick runs, so isChecked is the new
			// state, and the fans id is added or removed to match.
			if(cb.isChecked()){
				cb.setChecked(true);
				perIdList.add(item.getFans_id());
			}
			else{
				cb.setChecked(false);
				perIdList.remove(item.getFans_id());
			}
			return;
		}
		
	}

	/**********************************************   释放方法引用   **************************************************************************/
	public void destoryBitmap() {
		// The same bitmap is the loading and failure image in config, so call this only once no
		// avatar will load again.
		if (null != defaultBitmap && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();			
		}
	}
	
	
	
	
	/**********************************************   HolderView类   **************************************************************************/
	class HolderView {
		ImageView ivAvatar;
		TextView tvName;
		TextView tvPosition;
		TextView tvBusiness;
		TextView textViewSex;
		TextView textViewYear;
		TextView textView2;
		TextView textView3;
		TextView line;
		TextView time;
		Button btnRemove;
		CheckBox checkBox;

	}

}
