/*
 * Shows the logged-in user's profile header above a pull-down list and opens the matching activity
 * when a header row is tapped. When the view is ready, the fragment builds the list and header,
 * looks up the header text views, and starts a GetUserInfoTask with itself as callback. When the
 * task reports success with a PersonSession, that session replaces the one taken from
 * MyApplication and is drawn into the header. The avatar is loaded by ImageLoader and given
 * rounded corners.
 */
package com.elririo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.AttentionActivity;
import com.elririo.activity.DetailsActivity;
import com.elririo.activity.FansActivity;
import com.elririo.activity.MessageActivity;
import com.elririo.activity.MyPublishActivity;
import com.elririo.activity.R;
import com.elririo.customview.PullDownView;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.elririo.groups.MyGroupActivity;
import com.elririo.groups.MyGroupMessageActivity;
import com.elririo.interfaces.TaskCallBack;
import com.quaranor.util.SharedPreferencesHelper;
import com.elririo.task.GetUserInfoTask;
import com.google.android.imageloader.ImageLoader;
import com.quaranor.util.AndroidUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FragmentUserCenter extends Fragment implements View.OnClickListener,TaskCallBack{

	private View view = null;
	private ListView mListView;
	private ArrayAdapter<String> dataadapter;
	private PersonSession session = null;
	private GetUserInfoTask getUserInfoTask;
	private PullDownView pullDownView; 
	private View head; 
	private RelativeLayout rlMeInfo;            //我的详细资料 
	private RelativeLayout rlMeGroups;		    //我的社群
	private RelativeLayout rlMeShared;		    //我的发布
	private RelativeLayout rlMeGuanzhu;		    //关注
	private RelativeLayout rlMeMessage;		    //私信
	private RelativeLayout rlMeFans;            //粉丝
	
	private RelativeLayout rlMeGroupMessage;		 //群组信息提醒
	
	private TextView tvUserName;               //用户姓名
	private TextView tvPosition;               //用户职位
	private TextView tvSignature;              //个性签名
	private TextView tvProfession;             //行业描述
	private ImageView imAvatar;				   //用户头像
	
	private ImageLoader imageLoader;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.activity_usercenter, null);
			// The starting session comes from the application object, and initData needs it to be
			// non-null.
			session = ((MyApplication) getActivity().getApplication()).getPersonSession();
			imageLoader = ImageLoader.get(getActivity().getApplicationContext());
		return view; 
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initListView();
	}

	private void initListView(){
		pullDownView = (PullDownView) view.findViewById(R.id.usercenter_pullDownView);
		mListView = (ListView) view.findViewById(R.id.usercenter_data_list);	
		// The adapter starts with one empty string, so the list shows a single blank row below the
		// header.
		dataadapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_usercenter_item, new String[]{""});
		
		head = LayoutInflater.from(getActivity()).inflate(R.layout.layout_user_info, null);
		// The header goes in at index 0 of the pull-down view, and the refresh time shown is the
		// current moment.
		pullDownView.setAdditionalViewAt(head, 0); 
		pullDownView.setmDate(formatMill(System.currentTimeMillis()));
		mListView.setAdapter(dataadapter);
	
		rlMeInfo = (RelativeLayout) head.findViewById(R.id.rlMeInfo);
		rlMeFans = (RelativeLayout) head.findViewById(R.id.rlMeFans);
		rlMeGroups = (RelativeLayout) head.findViewById(R.id.rlMeGroups);
		rlMeShared = (RelativeLayout) head.findViewById(R.id.rlMeShared);
		rlMeGuanzhu = (RelativeLayout) head.findViewById(R.id.rlMeGuanzhu);
		rlMeMessage = (RelativeLayout) head.findViewById(R.id.rlMeMessage);
		rlMeGroupMessage = (RelativeLayout) head.findViewById(R.id.rlMeGroupMessage);
		
		rlMeInfo.setOnClickListener(this);
		rlMeFans.setOnClickListener(this);
		rlMeGroups.setOnClickListener(this);
		rlMeShared.setOnClickListener(this);
		rlMeGuanzhu.setOnClickListener(this);
		
		rlMeMessage.setOnClickListener(this);
		rlMeGroupMessage.setOnClickListener(this);
		
   		// initView must run before initData so the text views exist when the task's callback fills
   		// them.
   		initView(); 
   	    initData();  
	}
	
	public void initView(){
		tvUserName = (TextView) head.findViewById(R.id.tvUserName);
		tvPosition = (TextView) head.findViewById(R.id.tvPosition);
		tvSignature = (TextView) head.findViewById(R.id.tvSignature);
		tvProfession = (TextView) head.findViewById(R.id.tvProfession);
		imAvatar = (ImageView)  head.findViewById(R.id.imAvatar);
	}

	private void initData(){
		// The task is given this fragment as its TaskCallBack, so results come back through
		// taskCallBack.
		getUserInfoTask = new GetUserInfoTask(pullDownView, dataadapter, getActivity(), session,this);
		System.out.println("当前的用户id为："+session.getPersonId());
		// The user id comes from the "id" preference key and is null if that key was never saved.
		getUserInfoTask.setUserId(SharedPreferencesHelper.getString(getActivity(), "id", null));
		getUserInfoTask.prepareStartDataTask();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onClick(View v) {	
		if(v.getId() == R.id.rlMeInfo){
			Intent intent = new Intent(getActivity(), DetailsActivity.class);
			startActivity(intent);
		}else if(v.getId() == R.id.rlMeGroups){
			Intent intent = new Intent(getActivity(), MyGroupActivity.class);
			startActivity(intent);
		}else if(v.getId() == R.id.rlMeShared){
			Intent intent = new Intent(getActivity(), MyPublishActivity.class);
			startActivity(intent);
		}else if(v.getId() == R.id.rlMeGuanzhu){
			Intent intent = new Intent(getActivity(), AttentionActivity.class);
			startActivity(intent);
		}else if(v.getId() == R.id.rlMeMessage){
			Intent intent = new Intent(getActivity(), MessageActivity.class);
			startActivity(intent);
		}else if(v.getId() == R.id.rlMeFans){
			Intent intent = new Intent(getActivity(), FansActivity.class);
			startActivity(intent);
			
		}else if(v.getId() == R.id.rlMeGroupMessage){
			Intent intent = new Intent(getActivity(), MyGroupMessageActivity.class);
			startActivity(intent);
		}
	}
	@SuppressLint("SimpleDateFormat") 
	public static String formatMill(long milliseconds) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date(milliseconds);
		return dateFormat.format(now);
	}

	@Override
	public void taskCallBack(boolean result, Object parms) {
		System.out.println("执行回调函数------>>+taskCallBack"+result+"parms"+parms);
		if(result && parms !=null){
			session = (PersonSession) parms;
			showInfo(session);
		}
		
	}

	private void showInfo(PersonSession session){
		System.out.println("下拉刷新服务端返回的数据为------"+session);
		if(session != null){
			tvUserName.setText(session.getPerson_iname());
			tvPosition.setText(session.getPerson_zw());
			tvProfession.setText(session.getTrade_job_desc());
			tvSignature.setText(session.getPerson_signature());
			
				// header80 is passed as the placeholder drawable. A loaded bitmap is given corners
				// of radius 10 before it is set, and the error callback does nothing.
				imageLoader.bind(imAvatar, session.getPic(), new ImageLoader.Callback() {

					@Override
					public void onImageLoaded(ImageView view, String url, Bitmap bmp) {
						Bitmap b = AndroidUtils.toRoundCorner(bmp, 10);
						view.setImageBitmap(b);
					}

					@Override
					public void onImageError(ImageView view, String url, Throwable error) {
						
					}
				}, R.drawable.header80);
			
		}
	}
}
