/*
 * Shows a titled list of groups, with an empty-state text when there are none. The constructor
 * inflates layout_me_group and routes the yes/no dialog buttons to the outer onClick. refreshData
 * passes the groups to initData, which either installs the inner MyGroupsListAdapter over the
 * shared dataList field or shows the empty state. The adapter draws each PersonCenterGroupBean and
 * shows a join button whose state follows the group relation code. A join tap posts a
 * doRequestJoin request; the reply arrives on the adapter's Handler as message 1002, which updates
 * the tapped bean's code and redraws the list. destoryBitmap recycles the adapter's placeholder
 * avatar.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.FrameActivity;
import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.ShowYesOrNoDialog;
import com.elririo.entity.PersonCenterGroupBean;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.group.GroupTopicListNewActivity;
import com.elririo.main.activity.group.ListenerInviteActivity;
import com.elririo.main.layout.BaseLinearLayout;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:个人中心个人社群页面
 */
public class IndividualGroupLayout extends BaseLinearLayout implements AdapterView.OnItemClickListener,View.OnClickListener {

	private View view;
	private CustomProgressDialog customProgressDialog;
	private ShowYesOrNoDialog showYesOrNoDialog;
	private TextView tvGroup,tvNoData;
	private MeasureHeightListView listView;
	private MyGroupsListAdapter adapter;
	/**
	 * A value of 0 selects the created-groups title, hides the whole view when the list is empty
	 * and hides every join button; other values show the joined-groups title, a clickable empty
	 * text and relation-based join buttons.
	 */
	private int flag=0;
	private String pid;
	private PersonSession ps;
	private ArrayList<PersonCenterGroupBean> dataList;
	private Activity activity;
	/**
	 * When StringUtil.formatString2 is true for this value, tapping the empty text shows the
	 * yes/no dialog; otherwise it opens ListenerInviteActivity with pid.
	 */
	private String group_invite;

	public IndividualGroupLayout(Context context,int flag,String pid,String group_invite) {
		super(context);
		this.pid=pid;
		this.flag=flag;
		this.group_invite=group_invite;
		// The context must be an Activity; it is used to start screens and to finish itself from
		// the dialog's okBtn.
		activity=(Activity)context;
		ps=MyApplication.getInstance().getPersonSession();
		view = LayoutInflater.from(context).inflate(R.layout.layout_me_group, null);
		showYesOrNoDialog=new ShowYesOrNoDialog(context);
		initView(view);
	}
	
	private void initView(View view){
		tvGroup=(TextView)view.findViewById(R.id.tvGroup);
		tvNoData=(TextView)view.findViewById(R.id.tvNoData);
		listView=(MeasureHeightListView)view.findViewById(R.id.myListView);
		Window window=showYesOrNoDialog.getWindow();
		Button btnCancal = (Button) window.findViewById(R.id.okBtn);
		btnCancal.setOnClickListener(this);
		Button btnOk = (Button) window.findViewById(R.id.cancelBtn);
		btnOk.setOnClickListener(this);
		if (flag==0) {
			tvGroup.setText("我创建的社群");
		}else {
			tvGroup.setText("TA加入的社群");
		}
	}

	private void initData(ArrayList<PersonCenterGroupBean> group_list) {
		// Each call with at least one entry builds a new adapter, which decodes its own
		// placeholder bitmap, and replaces the previous adapter.
		if (group_list != null && group_list.size() >= 1) {
			tvNoData.setVisibility(View.GONE);
			dataList = group_list;
			adapter = new MyGroupsListAdapter(activity);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			listView.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);
		}else {
			// With flag 0 an empty result hides the whole section; otherwise the list is hidden
			// and the empty text becomes a button.
			if (flag==0) {
				view.setVisibility(View.GONE);
			}else {
				tvNoData.setVisibility(View.VISIBLE);
				tvNoData.setOnClickListener(this);
				listView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A group opens only if NetUtils.isLogin passes for the session's person id.
		if (NetUtils.isLogin(ps.getPersonId(), activity,0)) {
			// getItemAtPosition reaches dataList through the adapter's getItem.
			PersonCenterGroupBean bean=(PersonCenterGroupBean) parent.getItemAtPosition(position);
			Intent intent = new Intent(activity, GroupTopicListNewActivity.class);
			intent.putExtra("group_id", bean.getGroup_id());
			activity.startActivity(intent);
		}
	}
	
	@Override
	public void refreshData(ArrayList<BasicBean> dataList, int type) {
	}
	
	public void refreshData(ArrayList<PersonCenterGroupBean> group_list) {
		initData(group_list);
	}
	
	public View getView() {
		if (view != null) {
			return view;
		} else {
			TextView tv = new TextView(activity);
			tv.setText("view初始化失败！");
			return tv;
		}
	}
	
	public void destoryBitmap(){
		// getView passes this bitmap to every FinalBitmap.display call as its placeholder, so call
		// this only once the list is no longer drawn.
		if(adapter!=null && adapter.defaultBitmap != null && !adapter.defaultBitmap.isRecycled()){
			adapter.defaultBitmap.recycle();
		}
	}
	
	class MyGroupsListAdapter extends BaseAdapter implements View.OnClickListener{
		private LayoutInflater inflater;
		/**
		 * Holds the bean of the last tapped join button so the handler can update it when the
		 * reply arrives. A second tap before the reply replaces it.
		 */
		private PersonCenterGroupBean tempData;
		private FinalBitmap finalBitmap;
		private Bitmap defaultBitmap;

		public MyGroupsListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			finalBitmap = FinalBitmap.create(context);
			defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
		}

		@Override
		public int getCount() {
			// A null or empty dataList counts as zero rows.
			return (dataList != null && dataList.size() >= 1) ? dataList.size()
					: 0;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			PersonCenterGroupBean item = dataList.get(position);
			ViewHolder vh;
			// Row views are recycled, so every field below is set again on each call to keep stale
			// values from another group off the screen.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater.inflate(R.layout.activity_expert_item_layout2, null);
				vh.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				vh.tvGrName = (TextView) convertView.findViewById(R.id.groupname);
				vh.tvGrTongtai = (TextView) convertView.findViewById(R.id.tvAction);
				vh.btnAdd = (Button) convertView.findViewById(R.id.btnJoin);
				vh.tvMemCount = (TextView) convertView.findViewById(R.id.tvMemCount);
				vh.tvTopicCount = (TextView)convertView.findViewById(R.id.tvTopicCount);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			
			vh.tvGrName.setText(item.getGroup_name());
			vh.tvMemCount.setText(new StringBuilder().append(item.getGroup_person_cnt()).append("\t成员").toString());
			vh.tvTopicCount.setText(new StringBuilder().append(item.getGroup_article_cnt()).append("\t话题").toString());
			// When the latest-article field is missing or the text "null", a fixed no-activity
			// line is shown in place of a title.
			if("".equals(item.get_article_list()) || item.get_article_list() == null || "null".equals(item.get_article_list())){
				vh.tvGrTongtai.setText("没有最新动态");
			}else{
				vh.tvGrTongtai.setText(item.get_article_list().getTitle());
			}
			// The relation code decides the button state. When StringUtil.formatString is true for
			// it, the button is hidden. Otherwise, on another user's page, codes 10, 11 and 12
			// hide the button, 199 shows a disabled waiting label, and any other non-blank code
			// shows an enabled join button carrying the bean as its tag. For example, a reply of
			// 200 sets 199, so the row redraws as waiting.
			if(!StringUtil.formatString(item.getGroup_person_rel().getCode())){
				if (flag==0) {
					vh.btnAdd.setVisibility(View.GONE);
				}else {
					if (item.getGroup_person_rel().getCode()==null || "".equals(item.getGroup_person_rel().getCode()) || "null".equals(item.getGroup_person_rel().getCode())) {
						// 无关系状态时按钮保持原样
					}else if("11".equals(item.getGroup_person_rel().getCode()) || "12".equals(item.getGroup_person_rel().getCode())){
						vh.btnAdd.setVisibility(View.GONE);
					}else if("199".equals(item.getGroup_person_rel().getCode())){
						vh.btnAdd.setVisibility(View.VISIBLE);
						vh.btnAdd.setText("等待审核");
						vh.btnAdd.setEnabled(false);
					}else if("10".equals(item.getGroup_person_rel().getCode())){
						vh.btnAdd.setVisibility(View.GONE);
					}else{
						vh.btnAdd.setVisibility(View.VISIBLE);
						vh.btnAdd.setText("申请加入");
						vh.btnAdd.setTag(item);
						vh.btnAdd.setEnabled(true);
						vh.btnAdd.setOnClickListener(this);
					}
				}
			}else{
				vh.btnAdd.setVisibility(View.GONE);
			}
			// The group picture is loaded by FinalBitmap, with the decoded placeholder as both its
			// loading and failure image.
			finalBitmap.display(vh.avatar, item.getGroup_pic(),defaultBitmap,defaultBitmap);
			return convertView;
		}

		class ViewHolder {
			ImageView avatar;
			TextView tvGrName;
			TextView tvGrTongtai;
			Button btnAdd;
			TextView tvMemCount, tvTopicCount;
		}

		@Override
		public void onClick(View v) {
			// The tag is read before the switch. Only join buttons in the enabled branch have a
			// bean tag set.
			tempData = (PersonCenterGroupBean)v.getTag();
			switch (v.getId()) {
			case R.id.btnJoin:
				customProgressDialog=new CustomProgressDialog(activity);//请求加入社群
				customProgressDialog.setMessage("正在处理...请稍候！");
				customProgressDialog.show();
				// The reply is delivered to the handler below with request code 1002.
				new HttpConnect().sendPostHttp(JsonParams.joinGroup(tempData.getGroup_id(),ps.getPersonId(),""),activity,"groups_person","doRequestJoin",handler, 1002);
				break;
			default:
				break;
			}
		}
		
		/**
		 * Created without a Looper argument, so it runs on the thread that constructs the adapter.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1002://请求加入社群
					try {
						if (customProgressDialog.isShowing())
							customProgressDialog.dismiss();
						// msg.obj is parsed as JSON with code and status_desc. Code 200 marks the
						// group as awaiting approval (199), code 100 marks it joined (11), and any
						// other code only shows the message.
						JSONObject json = new JSONObject(msg.obj.toString());
						if (json.getString("code").equals("200")) {
							AndroidUtils.showCustomBottomToast(json.getString("status_desc"));
							tempData.getGroup_person_rel().setCode("199");
							notifyDataSetChanged();
						}else if (json.getString("code").equals("100")) {
							AndroidUtils.showCustomBottomToast(json.getString("status_desc"));
							tempData.getGroup_person_rel().setCode("11");
							notifyDataSetChanged();
						}else{
							AndroidUtils.showCustomBottomToast(json.getString("status_desc"));
						}
					} catch (JSONException e) {
						// A malformed reply shows a network-error toast and still closes the
						// progress dialog.
						AndroidUtils.showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
						if (customProgressDialog.isShowing())
							customProgressDialog.dismiss();
					}
					break;
				default:
					break;
				}
			};
		};
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.cancelBtn:
			showYesOrNoDialog.dismiss();
			break;
		case R.id.okBtn:
			// Confirming opens FrameActivity with answer set to 2 and finishes the current screen.
			intent=new Intent(activity,FrameActivity.class);
			intent.putExtra("answer", 2);
			activity.startActivity(intent);
			activity.finish();
			break;
		case R.id.tvNoData://邀请加群
			if (StringUtil.formatString2(group_invite)) {
				showYesOrNoDialog.setMessage("亲~没有社群咋邀请，\n去创建或加入社群吧!");
				showYesOrNoDialog.show();
			}else {
				intent=new Intent(activity,ListenerInviteActivity.class);
				intent.putExtra("get_id", pid);
				activity.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
}
