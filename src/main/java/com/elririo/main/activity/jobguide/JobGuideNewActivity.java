/*
 * Runs a question-list screen whose header holds a type picker, a search box with a clear icon, a
 * search button and a horizontally scrolling strip of experts. lazyLoadData picks one of two
 * AbsListControlCmd objects from the chosen type and the typed key, configures it and starts it.
 * Its result arrives as RES_JOB_GUID_LIST or RES_JOB_GUID_LIST2 in handNotification, which refills
 * dataList and refreshes the adapter. The expert strip is requested once by sending
 * CMD_GET_EXPERT_LIST_TASK and rebuilt in expertView when a successful result comes back. Failures
 * of either request reach handleException, which resets the failed command and either shows an
 * error layout or hides the strip.
 */
package com.elririo.main.activity.jobguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.DowantQustionActivity;
import com.elririo.activity.R;
import com.elririo.adapter.ZhiDaoAdapter;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.cmd.jobguide.GetExpertListCmd;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.db.SearchInfoChoosenActivity;
import com.elririo.entity.AttentionBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.question.FirstPageBean;
import com.elririo.question.NewQuestionDetailActivity;
import com.elririo.ui.JobguideHeaderLayout;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_jobguidenew)
public class JobGuideNewActivity extends ElanwBaseActivity 
implements AdapterView.OnItemClickListener,View.OnClickListener {

	@EWidget(id=R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id=R.id.tab_title_content)
	private TextView tvTitle;
	@EWidget(id=R.id.btnAdd)
	private Button brnMore;
	
	@EWidget(id=R.id.pulldownView)
	private PullDownView pullDownView;
	@EWidget(id=R.id.myListView)
	private ListView mListView; 
	
	private TextView tvType,btnSreach;
	private EditText etCondition; 
		
	private ImageView ivDelete;
	private View lvHeader; 
	/**
	 * controlNewCmd serves the by-tag query and controlCmd the general query. handleException maps
	 * a failed send name back to one of them, so each must keep the send name that lazyLoadData
	 * gives it.
	 */
	private AbsListControlCmd controlCmd,controlNewCmd;
	
	private ZhiDaoAdapter zhiDaoAdapter = null;
	/**
	 * Created in initActiveX and handed to zhiDaoAdapter. handNotification and handleException
	 * change its contents in place and then notify the adapter.
	 */
	private ArrayList<BasicBean> dataList = null;
	private LinearLayout exHeader;
	private HorizontalScrollView scrollview;
	/**
	 * Holds the experts from the latest successful expert result, and expertView builds one header
	 * item per entry.
	 */
	private ArrayList<AttentionBean> arrayList=null;
	@Override
	public void onClick(View view) {
		// Runs before the switch, so every click handled here first drops focus from the search
		// box using its window token.
		AndroidUtils.editLoseFocus(etCondition.getWindowToken());
		switch (view.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.ivDelete:
			// Clearing the text fires MyTextWatcher, which hides this icon again; the list is not
			// reloaded.
			etCondition.getEditableText().clear();
			break;
		case R.id.sreach:
			etCondition.clearFocus();
			lazyLoadData();
			break;
		case R.id.btnAdd:
			String person_id = MyApplication.getInstance().getPersonSession().getPersonId();
			// The question screen starts only when isLogin returns true for the session's person
			// id.
			if(NetUtils.isLogin(person_id, this, 1)){
				Intent intent = new Intent(this,DowantQustionActivity.class);
				intent.putExtra("person_id", person_id);
				startActivity(intent);
			}
			break;
		case R.id.tvType:
			Intent it = new Intent(this,SearchInfoChoosenActivity.class);
			it.putExtra("ItemType", "26");
			// The result comes back in onActivityResult, which does not check this request code.
			startActivityForResult(it, 5);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View view,int pos, long id) {
		// The clicked position is shifted down by one to index dataList, so position 1 opens the
		// first bean; the cast needs every entry to be a FirstPageBean.
		FirstPageBean bean = (FirstPageBean)dataList.get(pos - 1);
		Intent it = new Intent(this,NewQuestionDetailActivity.class); 
		it.putExtra("aid", bean.getId());
		startActivity(it);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A returned Intent sets the type name as the text and its id as the tag that lazyLoadData
		// reads, then reloads. With no Intent the type is reset to an empty tag and no reload
		// happens.
		if(data != null){
			String name = data.getStringExtra("Name");
			String id = data.getStringExtra("Value");
			tvType.setText(name);
			tvType.setTag(id);
			lazyLoadData();
		}else{
			tvType.setText("");
			tvType.setTag("");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void registNotifications() {
		// Registered under the same names that lazyLoadData sets as send names, so starting either
		// command is routed to its own instance.
		controlNewCmd = new AbsListControlCmd();
		registNotification("CMD_JOB_GUID_LIST", controlNewCmd);
		
		controlCmd = new AbsListControlCmd();
		registNotification("CMD_JOB_GUID_LIST2", controlCmd);
		registNotification("CMD_GET_EXPERT_LIST_TASK",new GetExpertListCmd("zd_category_expert_rel","busi_get_expert_list_person",
				"CMD_GET_EXPERT_LIST_TASK","RES_GET_EXPERT_LIST_TASK",mediatorName));
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_JOB_GUID_LIST");
		removeNotification("CMD_JOB_GUID_LIST2");
		removeNotification("CMD_GET_EXPERT_LIST_TASK");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] {
				   "RES_JOB_GUID_LIST","RES_JOB_GUID_LIST2",
				   "RES_GET_EXPERT_LIST_TASK","RES_PROJECT_PUBLIC"
				};
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		// Both list results are handled alike: the current rows are replaced by the received list,
		// whichever query produced it.
		if ("RES_JOB_GUID_LIST".equals(notification.getName())||
				"RES_JOB_GUID_LIST2".equals(notification.getName())) {
			if(dataList.size() > 0){ dataList.clear(); };
			dataList.addAll((ArrayList<BasicBean>)notification.getObj());
			zhiDaoAdapter.notifyDataSetChanged();
		}
		else if("RES_GET_EXPERT_LIST_TASK".equals(notification.getName())){
			HashMap<String, Object> hashMap = (HashMap<String, Object>)notification.getObj();
			// The result map must carry a Boolean under "success"; a missing key would fail on
			// unboxing.
			boolean backTrue = (Boolean)hashMap.get("success");
			if (backTrue) {
				if(arrayList.size()>0){ arrayList.clear(); };
				arrayList.addAll((ArrayList<AttentionBean>)hashMap.get("list"));
				expertView();
			}else{
				scrollview.setVisibility(View.GONE);
			}
		}
		// This is a separate check rather than another else branch, so it runs after the list and
		// expert cases.
		if(notification.getName().equals("RES_PROJECT_PUBLIC") && notification.getType() == NotifyType.TYPE_SYS_NOTI){
			showMsgPopwindown(tvTitle);
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if (exception == null || exception.getNotification() == null) {
			return;
		}
		
		if ("CMD_JOB_GUID_LIST".equals(exception.getNotification().getName()) ||
				"CMD_JOB_GUID_LIST2".equals(exception.getNotification().getName())) {
			// Picks the command whose send name failed, so only that one is reset.
			AbsListControlCmd failedCmd = "CMD_JOB_GUID_LIST".equals(exception.getNotification().getName()) ? controlNewCmd : controlCmd;
			if (failedCmd != null) {
	            failedCmd.reset();
	        }
			// When rows are already shown and the error is anything but NO_DATA_BACK, the old rows
			// stay and no error layout is set. An empty-result error always clears the list.
			if (zhiDaoAdapter != null && zhiDaoAdapter.getCount() > 0 && exception.getType() != EXCEPTION_TYPE.NO_DATA_BACK) {
				// the list already shows data, so it is kept as it is
			} else {
				if(pullDownView != null){
					if(exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR){
						// The second argument is 1 for an empty result and 2 for the other errors;
						// error types not listed here show nothing.
						setErrorLayoutView(pullDownView, 2,R.string.data_error,null);
					}else if(exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION){
						setErrorLayoutView(pullDownView, 2,R.string.net_error2,null); 
					}else if(exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK){
						dataList.clear();
						if(null!=zhiDaoAdapter){
							zhiDaoAdapter.notifyDataSetChanged();
						}
						setErrorLayoutView(pullDownView, 1,R.string.none_data_error,null); 
					}else if(exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR){
						setErrorLayoutView(pullDownView, 2,R.string.data_service_error,null); 
					}
				}
			}
		}else if("RES_GET_EXPERT_LIST_TASK".equals(exception.getNotification().getName())){
			// Any failure of the expert request hides the strip instead of showing a message.
			scrollview.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		
		// The header is inflated without a parent and attached later to pullDownView in
		// initActiveX.
		lvHeader = LayoutInflater.from(this).inflate(R.layout.layout_zhidao_header, null);
		initActiveX();
	}
	
	private void initActiveX(){
		tvTitle.setText("职导");
		ivBack.setOnClickListener(this);
		brnMore.setOnClickListener(this);
		brnMore.setVisibility(View.VISIBLE);
		brnMore.setBackgroundResource(R.drawable.btn_create_group_bg);
		
		tvType = (TextView)lvHeader.findViewById(R.id.tvType);
		tvType.setHint("选择类型");
		tvType.setOnClickListener(this);
		// An empty tag is the state where no type is chosen. lazyLoadData casts the tag to String,
		// so it must never hold another type.
		tvType.setTag("");
		
		ivDelete = (ImageView)lvHeader.findViewById(R.id.ivDelete);
		ivDelete.setOnClickListener(this);
		btnSreach = (TextView)lvHeader.findViewById(R.id.sreach);
		btnSreach.setOnClickListener(this);
		exHeader = (LinearLayout) lvHeader.findViewById(R.id.header_layout);
		etCondition = (EditText)lvHeader.findViewById(R.id.etCondition);
		etCondition.addTextChangedListener(new MyTextWatcher());
		etCondition.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
				// Returning false lets the EditText handle the touch itself after the keyboard is
				// forced open.
				return false;
			}
		});
		scrollview = (HorizontalScrollView)lvHeader.findViewById(R.id.scrollview);
		
		pullDownView.setAdditionalView(lvHeader); 
		
		// The lists and adapter are created before lazyLoadData and getExpertListTask run, since
		// results are written into them.
		dataList = new ArrayList<BasicBean>();
		arrayList = new ArrayList<AttentionBean>();
		zhiDaoAdapter = new ZhiDaoAdapter(this,dataList); 
		mListView.setAdapter(zhiDaoAdapter);
		mListView.setDividerHeight(2); 
		mListView.setDivider(getResources().getDrawable(android.R.color.transparent));
		mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);
		lazyLoadData();
		getExpertListTask();
	}
	
	private void lazyLoadData(){
		// Any input that fails the check below goes to the general search, which sends both the
		// key and the type.
		String typeID = (String)tvType.getTag();
		String textKey = etCondition.getText().toString();
		String op = null;
		String func = null;
		JSONObject jsonParams = null;
		// a type without a search key loads the questions by tag
		if (!StringUtil.formatString(typeID) && StringUtil.formatString(textKey)) {
			op = "yl_tag_rel";
			func = "busi_get_question_by_tag";
			jsonParams = JsonParams.getNewZhidaoWenDa(typeID,0);
			// Each command is fully configured with names, view, operation and parameters before
			// prepareStartDataTask starts it.
			controlNewCmd.setRecvCmdName("RES_JOB_GUID_LIST");
			controlNewCmd.setSendCmdName("CMD_JOB_GUID_LIST");
			controlNewCmd.setPullDownView(pullDownView);
			controlNewCmd.setFunc(func);
			controlNewCmd.setOp(op);
			controlNewCmd.setJSONParams(jsonParams);
			controlNewCmd.setMediatorName(mediatorName);
			controlNewCmd.setIs_list(true);
			controlNewCmd.prepareStartDataTask();
		}else {
			op = "zd_ask_question";
			func = "busi_get_question_list";
			jsonParams = JsonParams.getZhidaoWenDa(textKey, typeID,0);
			controlCmd.setRecvCmdName("RES_JOB_GUID_LIST2");
			controlCmd.setSendCmdName("CMD_JOB_GUID_LIST2");
			controlCmd.setPullDownView(pullDownView);
			controlCmd.setFunc(func);
			controlCmd.setOp(op);
			controlCmd.setJSONParams(jsonParams);
			controlCmd.setMediatorName(mediatorName);
			controlCmd.setIs_list(true);
			controlCmd.prepareStartDataTask();
		}
	}
	
	private void getExpertListTask() {
		// Sends the session's person id to the GetExpertListCmd, which was registered with
		// RES_GET_EXPERT_LIST_TASK as its reply name.
		JSONObject json = JsonParams.getGuideExpert(MyApplication.getInstance().getPersonSession().getPersonId());
		Notification note = new Notification("CMD_GET_EXPERT_LIST_TASK", mediatorName, json);
		sendNotification(note);
	}
	/**
	 * 控件实例化
	 */
	private void expertView() {
		if (arrayList!=null&&arrayList.size()>0) {
			// Old items are removed first, so a repeated result does not append duplicates.
			exHeader.removeAllViews();
			for (int i = 0; i < arrayList.size(); i++) {
				JobguideHeaderLayout mpageLayout = new JobguideHeaderLayout(this,arrayList.get(i),MyApplication.getInstance().getPersonSession());//数据传递方式比较简单，直接传递
				View joblayout = mpageLayout.getView();
				// Each item is a third of the screen width plus 50. For a 1080-wide screen that is
				// 1130 / 3 = 376, so a bit under three items fill the strip. A stored width of 0
				// gives 50 and triggers the fallback below.
				int slayout_width= MyApplication.getInstance().getScreenWidth() + 50;
				if (slayout_width<=50) {
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					slayout_width = dm.widthPixels + 50;
					// The measured width is cached in MyApplication, so later calls skip the
					// measurement.
					MyApplication.getInstance().setScreenWidth(dm.widthPixels);
				}
				//设置布局参数的宽度，MyApplication.getInstance().getScreenWidth一屏放3个
				exHeader.addView(joblayout,slayout_width/3,ViewGroup.LayoutParams.MATCH_PARENT);
			}
			scrollview.setVisibility(View.VISIBLE);
		}else {
			scrollview.setVisibility(View.GONE);
		}
	}
	 @Override
	   protected void onPause() {
		   super.onPause();
		   // The token is null when the box is not attached to a window, so focus is dropped only
		   // when it is attached.
		   if(etCondition != null && etCondition.getWindowToken() != null){
			   AndroidUtils.editLoseFocus(etCondition.getWindowToken());
		   }
	   }
	 @Override
	   protected void onDestroy() {
		 // Drops the expert views and lets the adapter release its bitmaps before the base class
		 // finishes destruction.
		 if (exHeader != null) {
			 exHeader.removeAllViews();
		}
		   if (zhiDaoAdapter != null) { 
			   zhiDaoAdapter.destoryBitmap();			
		}
		 super.onDestroy();
	 }
	private class MyTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Shows the clear icon only while the box holds text.
			if(etCondition.getText().toString().length() != 0){
				ivDelete.setVisibility(View.VISIBLE);
			}else{
				ivDelete.setVisibility(View.GONE);
			}
		}
	}
}
