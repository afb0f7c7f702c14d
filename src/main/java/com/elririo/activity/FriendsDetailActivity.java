/*
 * Shows one user's profile header above a list of that user's shares, and lets the viewer follow
 * or unfollow them. The caller passes an AttentionBean plus "type", "index" and "findType" extras.
 * findType picks whose shares GetFriendListTask loads, and type picks the follower id and the
 * result code. The follow button posts to the zd_person_follow_rel service through HttpConnect,
 * and handler applies the reply to the bean, the session and the stored "follow_count". finish
 * hands rel and index back so the calling list can update its row.
 */
package com.elririo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.adapter.UserCenterAdapter;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonNet;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.elririo.entity.AttentionBean;
import com.elririo.entity.UserShareBean;
import com.elririo.factory.UserCenterUI;
import com.elririo.manager.ExitManager;
import com.quaranor.util.SharedPreferencesHelper;
import com.elririo.task.GetFriendListTask;
import com.google.android.imageloader.ImageLoader;
import com.quaranor.util.AndroidUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendsDetailActivity extends BasicActivity{
	private Button btnBack,sendMessage,attentionUser;    
	private Activity activity;
	private View head,loadingView;
	private ListView vlist;
	private BaseAdapter dataadapter;
	private PullDownView pullDownView = null;
	
	private TextView fansNum,attentionNum;
	private ArrayList<UserShareBean> dataList = null;
	private GetFriendListTask httpListControl = null;
	private LinearLayout ivNoData = null;
	private UserShareBean userShareBean = null;
	private PersonSession personSession=null;
	/**
	 * Codes the follow and unfollow requests are sent with; handler switches on them to tell the
	 * two replies apart.
	 */
	private static final int ATTENTIONUSERFLAG=3001;
	private static final int CANCELATTENTIONUSERFLAG=3002;
	private AttentionBean userinfo;
	private int index;
	private ImageLoader imageLoader;
	private CustomProgressDialog customProgressDialog;
	private String type ;//从哪个列表跳过来的标志，以便返回的时候跟着变动即时更新
	private int findType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		ExitManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_friends_detailinfo);
		personSession=((MyApplication)this.getApplication()).getPersonSession();
		activity=this;
		// The launching intent must carry extras, since getExtras() is dereferenced here and again
		// in initActiveX.
		findType = this.getIntent().getExtras().getInt("findType");
		customProgressDialog=new CustomProgressDialog(this);
		initActiveX();
	}

	private void initActiveX() {
		pullDownView = (PullDownView) this
				.findViewById(R.id.usercenter_pullDownView);

		dataList = new ArrayList<UserShareBean>();
		Intent intent=getIntent();
        Bundle b=intent.getExtras();
        // "type" must be present, because finish and the follow button call equals on it.
        userinfo=(AttentionBean)b.getSerializable("bean");
        type=b.getString("type");
        index=b.getInt("index");
		dataadapter = new UserCenterAdapter(this, dataList, 1);
	
		// The header is built by UserCenterUI from userinfo, and fansNum and attentionNum are
		// looked up inside it rather than in the activity layout.
		head=UserCenterUI.getSingleton().getUseDdetailedInfo(this.getApplicationContext(),userinfo);
		imageLoader=ImageLoader.get(this.getApplicationContext());
		ImageView img=(ImageView)head.findViewById(R.id.headimg);
		imageLoader.bind(img, userinfo.getPersionSession().getPic(), null, R.drawable.special_item_icon);//显示人物头像
		vlist = (ListView) this.findViewById(R.id.usercenter_data_list);
		// The profile header goes in at position 0 of the pull-down view, above the share list.
		pullDownView.setHeaderEmpty();	
		pullDownView.setAdditionalViewAt(head, 0);
		vlist.setAdapter(dataadapter);	
		vlist.setDivider(this.getResources().getDrawable(
				android.R.color.transparent));
		vlist.setDividerHeight(15);		
		vlist.setOnItemClickListener(this);
		vlist.setOnItemClickListener(this);
		fansNum=(TextView)head.findViewById(R.id.fans);
		btnBack = (Button) findViewById(R.id.btnBack);
		sendMessage=(Button)findViewById(R.id.send_message);
		attentionNum=(TextView)head.findViewById(R.id.attention);
		attentionUser=(Button)findViewById(R.id.attentionButton);
		btnBack.setOnClickListener(this);
		sendMessage.setOnClickListener(this);
		attentionUser.setOnClickListener(this);
		System.out.println("当前用户是否被关注："+userinfo.getPersionSession().getRel());
		// rel "1" means the viewer already follows this user, so the button offers unfollow. Any
		// other value offers follow, and getRel() must not be null.
		if(userinfo.getPersionSession().getRel().equals("1")){
			attentionUser.setText("取消关注 ");
			attentionUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_agreed_tag));
			attentionUser.setTextColor(getResources().getColor(R.color.blue_font));
		}else{
			attentionUser.setText("关注 ");
			attentionUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_create_group_next));
			attentionUser.setTextColor(getResources().getColor(R.color.white));
		}
		httpListControl = new GetFriendListTask(pullDownView, dataadapter,
				this, dataList, loadingView);
		// findType 0 loads the shares of the "curId" extra, 1 uses the bean's fans id, and 2 (from
		// the expert list) uses the session's person id. Any other value starts the load with no
		// user id set.
		if(findType==0){
			  httpListControl.setUser_id(this.getIntent().getExtras().getString("curId"));
		}else if(findType==1){
			
			   httpListControl.setUser_id(userinfo.getFans_id());
		}else if(findType==2){//从行家进来的
			System.out.println("当前行家用户的id为："+userinfo.getPersionSession().getPersonId());
			httpListControl.setUser_id(userinfo.getPersionSession().getPersonId());
		}
		httpListControl.prepareStartDataTask();
	
	}
	/**
	 * Overridden so every close, by the back button or by the system back key, returns the current
	 * rel and index. Attention, fans and experts map to 1002, 1003 and 1005; any other type sets
	 * no result. Example: opened from the experts list at index 2 and then followed, it returns
	 * 1005 with rel "1" and index 2.
	 */
	@Override
	public void finish() {
		Intent intent=new Intent();
		Bundle b=new Bundle();
		b.putString("rel", userinfo.getPersionSession().getRel());
		b.putInt("index", index);
		intent.putExtra("extra", b);
		if(type.equals("attention")){
			setResult(1002,intent);
		}else if(type.equals("fans")){
			setResult(1003,intent);
		}else if(type.equals("experts")){
			setResult(1005,intent);
		}
		
		super.finish();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnBack:
				this.finish();
				break;
			case R.id.send_message:
				Intent intent =new Intent();
				intent.setClass(this, SendMessageActivity.class);
				// All three types send the same person id as "fans_id"; any other type sends only
				// "user_name".
				if("fans".equals(type)){
					intent.putExtra("fans_id", userinfo.getPersionSession().getPersonId());
				}else if("attention".equals(type)){
					intent.putExtra("fans_id", userinfo.getPersionSession().getPersonId());
				}else if("experts".equals(type)){
					intent.putExtra("fans_id", userinfo.getPersionSession().getPersonId());
				}
				intent.putExtra("user_name", userinfo.getPersionSession().getPerson_iname());
				startActivity(intent);
				break;
			case R.id.attentionButton:
				// rel "1" sends delPersonFollow tagged CANCELATTENTIONUSERFLAG; anything else
				// sends addPersonFollow tagged ATTENTIONUSERFLAG. The progress dialog opens first,
				// and handler dismisses it.
				if(userinfo.getPersionSession().getRel().equals("1")){
					customProgressDialog.setMessage(R.string.is_cancel_attention);
					customProgressDialog.show();
			    	if(type.equals("fans")){//取消粉丝的关注
			    		System.out.println("取消对粉丝的关注");
			    		System.out.println("当前登录用户的id为：" +userinfo.getPerson_id());
			    		System.out.println("当前用户粉丝的id为：" +userinfo.getPersionSession().getPersonId());
			    		HttpConnect connect=new HttpConnect();
			    		JsonNet jsonnet=new JsonNet();
				    	connect.sendPostHttp(jsonnet.delAttendPerson(userinfo.getPerson_id(), userinfo.getPersionSession().getPersonId()), getApplicationContext(), "zd_person_follow_rel",
				    			"delPersonFollow", handler, CANCELATTENTIONUSERFLAG);
			    		
			    		
			    	}else if(type.equals("attention")){//取消对关注的关注
			    		System.out.println("取消对关注的关注");
			    		HttpConnect connect=new HttpConnect();
			    		JsonNet jsonnet=new JsonNet();
				    	connect.sendPostHttp(jsonnet.delAttendPerson(userinfo.getPerson_id(), userinfo.getPersionSession().getPersonId()), getApplicationContext(), "zd_person_follow_rel",
				    			"delPersonFollow", handler, CANCELATTENTIONUSERFLAG);
			    		
			    	}else if(type.equals("experts")){//取消对行家的关注
			    		System.out.println("取消对行家的关注");
			    		HttpConnect connect=new HttpConnect();
			    		JsonNet jsonnet=new JsonNet();
				    	// For experts the follower id is the "id" kept in shared preferences, not
				    	// the bean's person id used by the fans and attention branches.
				    	connect.sendPostHttp(jsonnet.delAttendPerson(SharedPreferencesHelper.getString(FriendsDetailActivity.this, "id", null), userinfo.getPersionSession().getPersonId()), getApplicationContext(), "zd_person_follow_rel",
				    			"delPersonFollow", handler, CANCELATTENTIONUSERFLAG);
			    		
			    	}
				}else{
					customProgressDialog.setMessage(R.string.is_add_attention);
					customProgressDialog.show();
			    	if(type.equals("fans")){//添加对粉丝的关注
			    		System.out.println("添加对粉丝的关注");
			    		System.out.println("当前登录用户的id为：" +userinfo.getPerson_id());
			    		System.out.println("当前用户粉丝的id为：" +userinfo.getPersionSession().getPersonId());
			    		HttpConnect connect=new HttpConnect();
			    		JsonNet jsonnet=new JsonNet();
				    	connect.sendPostHttp(jsonnet.addAtendPerson(userinfo.getPerson_id(), userinfo.getPersionSession().getPersonId()), getApplicationContext(), "zd_person_follow_rel",
				    			"addPersonFollow", handler, ATTENTIONUSERFLAG);
			    		
			    		
			    	}else if(type.equals("attention")){//添加对关注的关注
			    		System.out.println("添加对关注的关注");
			    		HttpConnect connect=new HttpConnect();
			    		JsonNet jsonnet=new JsonNet();
				    	connect.sendPostHttp(jsonnet.addAtendPerson(userinfo.getPerson_id(), userinfo.getPersionSession().getPersonId()), getApplicationContext(), "zd_person_follow_rel",
				    			"addPersonFollow", handler, ATTENTIONUSERFLAG);
			    		
			    	}else if(type.equals("experts")){//添加对行家的关注
			    		System.out.println("添加对行家的关注");
			    		HttpConnect connect=new HttpConnect();
			    		JsonNet jsonnet=new JsonNet();
				    	// The follower id comes from shared preferences here too, as in the
				    	// experts unfollow branch.
				    	connect.sendPostHttp(jsonnet.addAtendPerson(SharedPreferencesHelper.getString(FriendsDetailActivity.this, "id", null), userinfo.getPersionSession().getPersonId()), getApplicationContext(), "zd_person_follow_rel",
				    			"addPersonFollow", handler, ATTENTIONUSERFLAG);
			    	}
				}
				// The button stays disabled while the request is out. Any reply enables it again.
				attentionUser.setEnabled(false);
		}	
	}
	/**
	 * Holds the last parsed reply; each case overwrites it before reading it.
	 */
	private JSONObject json;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			attentionUser.setEnabled(true);
			switch (msg.what) {
			case ATTENTIONUSERFLAG://关注某个用户
				try {
					json = new JSONObject(msg.obj.toString());
					// Success needs both code "200" and status "OK". A reply that parses but fails
					// this check drops to the failure toast below.
					if(json.getString("code").equals("200")&&json.getString("status").equals("OK")){
						System.out.println("添加关注成功...............................................");
						attentionUser.setText(R.string.button_cancel_attention);
						attentionUser.setEnabled(true);
						attentionUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_agreed_tag));
						attentionUser.setTextColor(getResources().getColor(R.color.blue_font));
						userinfo.getPersionSession().setRel("1");
						// Counts are kept in three places: the viewed user's fan count, the
						// session's follow count, and the stored "follow_count" string read with
						// "0" as its default, so a stored "4" becomes "5".
						userinfo.getPersionSession().setFans_count(userinfo.getPersionSession().getFans_count()+1);//对方被关注的人数要增加1
						personSession.setFollow_count(personSession.getFollow_count()+1);//当前用户关注的人数的增加1
						SharedPreferencesHelper.putString(FriendsDetailActivity.this, "follow_count",(Integer.parseInt(SharedPreferencesHelper.getString(FriendsDetailActivity.this, "follow_count", "0"))+1)+"");//更新存储本地的关注数
						fansNum.setText(Html.fromHtml("<font color='red'>"+userinfo.getPersionSession().getFans_count()+"</font>"));
						new AndroidUtils(activity).showCustomBottomToast("添加关注成功！");
						if (customProgressDialog.isShowing()) {
							customProgressDialog.dismiss();
						}
						return;
					}
					
				} catch (JSONException e) {
					// If the dialog was already closed, control does not return here and falls
					// through to the failure toast as well.
					new AndroidUtils(activity).showCustomBottomToast("哎呀，网络不给力,请稍后再试！");
					if (customProgressDialog.isShowing()) {
						customProgressDialog.dismiss();
						return;
					}
				}
				new AndroidUtils(activity).showCustomBottomToast("添加关注失败！");
				if (customProgressDialog.isShowing()) {
					customProgressDialog.dismiss();
				}
				return;
			case CANCELATTENTIONUSERFLAG://取消某个人的关注
				// The stored count is read before the reply is parsed, and success writes num-1,
				// so "5" becomes "4". A non-numeric stored value makes parseInt throw
				// NumberFormatException, which the JSONException catch does not handle.
				int num=Integer.parseInt(SharedPreferencesHelper.getString(FriendsDetailActivity.this, "follow_count", "0"));//取消关注的值从本地来
				try {
					json = new JSONObject(msg.obj.toString());
					if(json.getString("code").equals("200")&&json.getString("status").equals("OK")){
						System.out.println("取消关注成功...............................................");
						attentionUser.setText(R.string.button_attention);
						attentionUser.setEnabled(true);
						attentionUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_create_group_next));
						attentionUser.setTextColor(getResources().getColor(R.color.white));
						userinfo.getPersionSession().setRel("0");
						// Reverses each step of the follow case, then redraws the fan count in red
						// from the lowered value.
						userinfo.getPersionSession().setFans_count(userinfo.getPersionSession().getFans_count()-1);//对方被关注的人数要减少1
						personSession.setFollow_count(personSession.getFollow_count()-1);//当前用户关注的人数减少1
						fansNum.setText(Html.fromHtml("<font color='red'>"+userinfo.getPersionSession().getFans_count()+"</font>"));
						SharedPreferencesHelper.putString(FriendsDetailActivity.this, "follow_count",(num-1)+"");//更新存储本地的关注数
						new AndroidUtils(activity).showCustomBottomToast("取消关注成功！");
						if (customProgressDialog.isShowing()) {
							customProgressDialog.dismiss();
						}
						return;
					}
					
				} catch (JSONException e) {
					new AndroidUtils(activity).showCustomBottomToast("哎呀，网络不给力,请稍后再试！");
					if (customProgressDialog.isShowing()) {
						customProgressDialog.dismiss();
						return;
					}
				}
				new AndroidUtils(activity).showCustomBottomToast("取消关注失败！");
				if (customProgressDialog.isShowing()) {
					customProgressDialog.dismiss();
				}
				return;
			}
		}

	};
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		super.onItemClick(arg0, arg1, arg2, arg3);
		// Subtracting the list's header count turns the clicked row position into the adapter's
		// data index.
		userShareBean = (UserShareBean) dataadapter.getItem(arg2
				- vlist.getHeaderViewsCount());
		/**PRO_ID为29时为普通文档类，跳转到普通文档类显示界面**/
		if("29".equals(userShareBean.getPro_id())){
			Intent showIntent = new Intent(this,ShowShareDocumentActivtiy.class);
			showIntent.putExtra("articleId", userShareBean.getArticle_id());
			showIntent.putExtra("titleName", userShareBean.getTitle());
			startActivity(showIntent);
		}else{
			// Every other product type gets the whole serializable bean, not just its article id
			// and title.
			Intent showIntent = new Intent(this,ShowShareActivity.class);
			showIntent.putExtra("userShareBean", userShareBean);
			startActivity(showIntent);
		}

	}

}
