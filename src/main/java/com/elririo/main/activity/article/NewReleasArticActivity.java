/*
 * Lets the user compose and publish an article with a title, a body, up to four images and group
 * tags. Photos from the camera or gallery pass through UploadImgUtils, which reports the image
 * bytes to taskCallBack. Those bytes are Base64-encoded and sent as CMD_UPLOAD_IMG, and the
 * RES_UPLOAD_IMG reply appends the returned path to dataList, the list the grid adapter shows.
 * Publishing validates the input, builds HTML content embedding those paths, collects tags from
 * the EditTexts in three tag rows and sends CMD_ARTICLE_PUBLISH, whose reply decides where the
 * screen goes next. dataList survives activity recreation through the saved-state key "param_key".
 */
package com.elririo.main.activity.article;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.cmd.group.GroupUploadImgCmd;
import com.elririo.cmd.group.ReleasArticleCmd;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.IOSDialog;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.adapter.article.ArticleImageAdapter;
import com.quaranor.util.SharedPreferencesHelper;
import com.elririo.ui.NoScrollGridView;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;
import com.quaranor.util.UploadImgUtils;
import com.quaranor.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/*
 * 发表文章页面
 */
@ELayout(Layout = R.layout.activity_release)
public class NewReleasArticActivity extends ElanwBaseActivity implements
		View.OnClickListener,SocialCallBack {
	@EWidget(id = R.id.btnRight)
	private Button btnRight;
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.etArticName)
	private EditText etArticName;
	@EWidget(id=R.id.tab_title_content)
	private TextView tab_title_content;
	@EWidget(id = R.id.etArticContent)
	private EditText etArticContent;
	@EWidget(id = R.id.ivAddGrTag)
	private ImageView ivAddGrTag;//小组标签按钮
	@EWidget(id = R.id.gridView)
	private NoScrollGridView gridView;// 展示图片的控件
	@EWidget(id = R.id.iv_add_thumb)
	private ImageView iv_add_thumb;
	@EWidget(id = R.id.more)
	private TextView more;
	@EWidget(id = R.id.llGroupTag)
	private LinearLayout llGroupTag;
	@EWidget(id = R.id.llGroupTag2)
	private LinearLayout llGroupTag2;
	@EWidget(id = R.id.llGroupTag3)
	private LinearLayout llGroupTag3;
	
	/**
	 * One progress dialog serves both uploading and publishing; handNotification and
	 * handleException dismiss it whichever reply arrives.
	 */
	private CustomProgressDialog customDialog = null;
	private String tag="";
	/**
	 * Server paths of uploaded images, shared by reference with the grid adapter; the click
	 * handler stops adding at four entries.
	 */
	private  ArrayList<String>dataList;
	private  ArticleImageAdapter adapter;
	byte[] imgs;//图片数据
	/**
	 * Publish count read from preferences in initView; a successful publish writes this value plus
	 * one back under "publish_count".
	 */
	private int articleNum=0;
	private IOSDialog iosDialog;//操作的弹出框
	private UploadImgUtils uploadImgUtils;// 图片工具类
	/**
	 * Request codes for the camera and gallery intents, matched again in onActivityResult.
	 */
	private static final int CAMERA_FLAG=100;
	private static final int PICTURE_ZOOM=101;
	
	/**
	 * Intent extra "type"; only the value "article" changes what happens after a successful
	 * publish.
	 */
	private String  type=""; 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回键
		case R.id.ivBack:
			//隐藏键盘
			AndroidUtils.editLoseFocus(etArticName.getWindowToken());
			AndroidUtils.editLoseFocus(etArticContent.getWindowToken());
			// The flag argument is ignored; only a positive answer in the dialog finishes the
			// activity.
			showAdd(0, "是否放弃发表?");
			break;
		//发表按钮
		case R.id.btnRight:
			// On validation failure releaseCheck has already shown a toast, so nothing is sent and
			// no dialog appears.
			if(releaseCheck(tag)){
				//显示加载的dialog
				customDialog = new CustomProgressDialog(this);
				customDialog.setMessage(R.string.is_releasing).show();				
				//开始请求接口
				publicTopicReleas();
			}
			break;
	
			
         //文章内容插图按钮被点击
		case R.id.more:
		case R.id.iv_add_thumb:
			//文章中的图片不能超过4张
			if(dataList.size()==4){
				showToast("最多上传4张图片");
				break;
			}
			// The listeners are attached to the dialog's two text views each time it opens, so
			// their clicks come back to this method as make_photo or chosen_photo.
			iosDialog.show();
			Window window = iosDialog.getWindow();
			TextView make_photo = (TextView) window.findViewById(R.id.make_photo);
			TextView chosen_photo = (TextView) window.findViewById(R.id.chosen_photo);
			make_photo.setOnClickListener(this);
			chosen_photo.setOnClickListener(this);
			break;
			
		//标签添加按钮被点击
		case R.id.ivAddGrTag:

				
				// Five children in row one with only the button in row two, or three in row two
				// with only the button in row three, means the button has just moved to an empty
				// row; the previous full row is then validated instead of the button's own row.
				if(llGroupTag.getChildCount()==5&&llGroupTag2.getChildCount()==1){
					checkAddGroupTag(llGroupTag);
				}else if(llGroupTag2.getChildCount()==3&&llGroupTag3.getChildCount()==1){
					checkAddGroupTag(llGroupTag2);
				}else{
					checkAddGroupTag(v);
				}
			
			
			break;
		case R.id.make_photo://拍照
			//开启相机
			uploadImgUtils.startCamera(CAMERA_FLAG, "userQuesLogo.jpg");
			if (iosDialog != null) {
				if (iosDialog.isShowing()) {
					iosDialog.dismiss();
				}
			}
			break;
		case R.id.chosen_photo://从相册选择
			uploadImgUtils.startGallery(PICTURE_ZOOM);
			if (iosDialog != null) {
				if (iosDialog.isShowing()) {
					iosDialog.dismiss();
				}
			}
			break;
		}
	}
	/**
	 *标签的添加及验证  
	 * @param v
	 */
	public void checkAddGroupTag(View v){
		// An ImageView argument is the add button, so its parent row is checked; otherwise the
		// argument is the row itself.
		LinearLayout	llGroup=null;if(v instanceof ImageView){
			llGroup=(LinearLayout) v.getParent();	
		}else{
			llGroup=(LinearLayout) v;
		}
		
				// A row holding only the button has no tags to check, so a tag is added straight
				// away.
				if(llGroup.getChildCount()>1){
					boolean isEmpty = false;
					for (int i = 0; i < llGroup.getChildCount(); i++){
						View view = llGroup.getChildAt(i);
						if(view instanceof EditText){
							EditText editText = (EditText)view;
							// A tag counts as blank when StringUtil.formatString returns true; any
							// blank tag in the row blocks adding another.
							if(StringUtil.formatString(editText.getText().toString())){
								isEmpty = true;
							}
						}
					}
					if(isEmpty){
						showToast("请将标签填写完整,再添加!");
					}else{
						addGrouptag();
					}
				}else{
					addGrouptag();
				}
	}
	/**
	 * 发表文章请求
	 */
	private  void publicTopicReleas(){
		//========文章内容添加图片================================================
		String thumb_url = "";
		for (String path : dataList) {
			path.replace(" ", "");
			if (!StringUtil.formatString(path)) {
				// Each path becomes an img tag with a timestamp query, e.g. path a.jpg at time 123
				// gives <img src="a.jpg?123" /> followed by two breaks.
				thumb_url += " <img src="+"\""+path+"?"+System.currentTimeMillis()+"\" /> <br/><br/>";
			}
		}
		
		//========文章标题======================================
		String title="";
		//判断是否给了标题
		if(StringUtil.formatString(etArticName.getText().toString().trim())){
			//没有标题 从内容中截取开头的字符 做标题
			if(etArticContent.getText().toString().trim().length()>10){
				// With no title, the first 10 characters of the trimmed body are used, e.g. "Hello
				// world today" gives "Hello worl"; apostrophes become &apos; and bullets become
				// dots.
				title=etArticContent.getText().toString().trim().substring(0, 10).replace("'", "&apos;").replace("•", ".");
			}else{
				title=etArticContent.getText().toString().trim().replace("'", "&apos;").replace("•", ".");
			}
			//从标题中去除\n
			title=title.replace("\\n", "").replace("\n", "");
		}else{
			title = etArticName.getText().toString().trim().replace("'", "&apos;").replace("•", ".");
			//从标题中去除\n
			title=title.replace("\\n", "").replace("\n", "");
		}
		//=======文章正文===============================================================
		String  content = etArticContent.getText().toString().replace("'", "&apos;").replace("•", ".");
		//文章中图片
		content+="<br/>"+thumb_url;
		//追加正文换行符
		content=content.replace("\\n", "<br/>").replace("\n", "<br/>");
		
		//========文章标签==============================================================
		String groupTag="";
		groupTag=getGrouptag();
		
		//==========文章封面图========发表获取第一张图片==============================
		String person_id=MyApplication.getInstance().getPersonSession().getPersonId();
		String person_iname=MyApplication.getInstance().getPersonSession().getPerson_iname();
		// The first uploaded image doubles as the cover; with no images an empty string is sent.
		JSONObject json = JsonParams.releaseArticle(person_id,person_iname, title, content, dataList.size()>0?dataList.get(0):"",groupTag);
		sendNotification(new Notification("CMD_ARTICLE_PUBLISH", mediatorName, json));
	}
	
	
	/**
	 * 添加一个标签
	 */
	private void addGrouptag() {
		
		EditText editText;
		editText= (EditText)LayoutInflater.from(NewReleasArticActivity.this).inflate(R.layout.item_edittext_group_tag, null);
		// Each tag is limited to 8 characters.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
		LinearLayout.LayoutParams	layoutParams=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(15, 0, 0, 0);
		editText.setLayoutParams(layoutParams);
		// Tag fields take a third of the screen width minus 30, e.g. 1080 px gives 330; when the
		// stored width is below 1 the display is measured and stored first.
		int width=MyApplication.getInstance().getScreenWidth()/3-30;
		if (MyApplication.getInstance().getScreenWidth() < 1)
		{
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			MyApplication.getInstance().setScreenWidth(dm.widthPixels);
			width=MyApplication.getInstance().getScreenWidth()/3-30;
		}
		editText.setWidth(width);
		// New tags always go into whichever row currently holds the add button.
		LinearLayout llGroup=(LinearLayout) ivAddGrTag.getParent();
		int	 count=llGroup.getChildCount();
		if(count==1){
			// The "tag" marker is how getGrouptag tells tag EditTexts from the button.
			editText.setTag("tag");
			llGroup.addView(editText,0);
			
			// With one child (the button) the tag goes before it; if the third row already has
			// children, the button is hidden so no further tags can be added.
			if(llGroupTag3.getChildCount()!=0){
				ivAddGrTag.setVisibility(View.GONE);
			}else{
				ivAddGrTag.setImageResource(R.drawable.icon_add_label);
			}
		}else if(count==2||count==4){
			editText.setTag("tag");
			llGroup.addView(editText,count==2?1:3);
			ivAddGrTag.setImageResource(R.drawable.icon_add_label);
		}else if(count==3||count==5){
			editText.setTag("tag");
			llGroup.addView(editText,count==3?2:4);
			llGroup.removeViewAt(count==3?3:5);
			if(llGroupTag2.getChildCount()==0){
				llGroupTag2.addView(ivAddGrTag);
			}else if(llGroupTag3.getChildCount()==0){
				llGroupTag3.addView(ivAddGrTag);
			}
		}
		// Focus moves to the new field and the soft keyboard opens for it.
		editText.setFocusable(true);
        editText.requestFocus();
        InputMethodManager inputManager =  (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
	}
	/**
	 * 获取小组标签
	 * @return
	 */
	private String getGrouptag(){
		// Non-blank tag texts from the three rows are joined in row order, each followed by a
		// comma.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < llGroupTag.getChildCount(); i++) {
			String s = (String) llGroupTag.getChildAt(i).getTag();
			if("tag".equals(s)){
				EditText editText = (EditText)llGroupTag.getChildAt(i);
				if(editText!=null){
					if(!StringUtil.formatString(editText.getText().toString())){
						sb.append(editText.getText().toString()).append(",");
					}
				}
			}
		}
		for (int i = 0; i < llGroupTag2.getChildCount(); i++) {
			String s = (String) llGroupTag2.getChildAt(i).getTag();
			if("tag".equals(s)){
				EditText editText = (EditText)llGroupTag2.getChildAt(i);
				if(editText!=null){
					if(!StringUtil.formatString(editText.getText().toString())){
						sb.append(editText.getText().toString()).append(",");
					}
				}
			}
		}
		for (int i = 0; i < llGroupTag3.getChildCount(); i++) {
			String s = (String) llGroupTag3.getChildAt(i).getTag();
			if("tag".equals(s)){
				EditText editText = (EditText)llGroupTag3.getChildAt(i);
				if(editText!=null){
					if(!StringUtil.formatString(editText.getText().toString())){
						sb.append(editText.getText().toString()).append(",");
					}
				}
			}
		}
		String tagInfos = "";
		if(!StringUtil.formatString(sb.toString())){
			// The trailing comma is dropped and spaces beside commas are removed, e.g. "a" and "
			// b" give "a, b," and then "a,b".
			tagInfos = sb.deleteCharAt(sb.length() - 1).toString();
			tagInfos=tagInfos.replace(",,", ",").replace(", ", ",").replace(" ,", ",");
			tagInfos=tagInfos.replace("'", "&apos;").replace("•", ".");
		}
		
		return tagInfos;
	}
	/**
	 * 图片从系统返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored; code -1 is handled the same way as the camera code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CAMERA_FLAG:
			case -1:
				uploadImgUtils.resultCamera("userQuesLogo.jpg");
				break;

			case PICTURE_ZOOM:
				// A gallery result without data is skipped.
				if(data!=null){ 
					uploadImgUtils.resultGallery(data.getData());
				}
				break;
			}
		}
	}
	/**
	 * 验证 发表资料的时候，资料的参数必填项
	 */
	private boolean releaseCheck(String tag) {
		boolean flag=false;
		// Titles over 30 characters after trimming and empty bodies are rejected; an empty title
		// passes because publicTopicReleas derives one from the body.
		if(etArticName.getText().toString().trim().length()>30){
			showToast("标题名称过长！");
		}else if(etArticContent.getText().toString().trim().length()<1){
			showToast("请输入文章内容!");
		}else{
			flag=true;
		}
		return flag;
	}
	/**
	 * 显示 弹框
	 * 
	 * @param flag
	 *            flag=現在没有用
	 */
	private void showAdd(int flag, String title) {
		// 创建一个AlertDialog对话框
		Utils.getAlertBuilder(NewReleasArticActivity.this)
				.setMessage(title)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
	}
	/**
	 * 监听回退键按下事件
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// A back key-down never reaches super, so the default back handling does not run; the
		// confirm dialog is shown instead.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			showAdd(0,"是否放弃发表?");

		} else {

			return super.dispatchKeyEvent(event);
		}
		return false;

	}
	@Override
	public void registNotifications() {
		// Commands are registered under the names that sendNotification uses; their replies come
		// back under the RES_ names listed below.
		registNotification("CMD_UPLOAD_IMG", new GroupUploadImgCmd());
		registNotification("CMD_ARTICLE_PUBLISH", new ReleasArticleCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_UPLOAD_IMG");
		removeNotification("CMD_ARTICLE_PUBLISH");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[]{"RES_UPLOAD_IMG","RES_ARTICLE_PUBLISH"};
	}

	@Override
	public void handNotification(INotification note) {
		// The progress dialog is dismissed before the null check, so even a null note closes it.
		if(customDialog!=null&&customDialog.isShowing()){
			customDialog.dismiss();
		}
		if(note==null)return;
		if("RES_UPLOAD_IMG".equals(note.getName())){//上传图片
			HashMap<String, Object> hashMap = (HashMap<String, Object>) note.getObj();
			// The reply map is expected to contain a Boolean "success"; a missing key would fail
			// on unboxing.
			boolean success = (Boolean) hashMap.get("success");
			String status = (String) hashMap.get("status_desc");
			String pathStr=(String) hashMap.get("path");
			if (success) {
				// Appending to the shared list and notifying the adapter is what makes the new
				// image appear in the grid.
				dataList.add(pathStr);
				gridView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
				if(dataList.size()==4){
					showToast("上传成功!");
				}else{
					showToast(R.string.userlogo_success2);
				}
			} else {
				if ("access failed".equals(status)) {
					showToast(R.string.access_failed);
				} else {
					showToast(R.string.userlogo_failed2);
				}
			}
			
		}else if("RES_ARTICLE_PUBLISH".equals(note.getName())){
			HashMap<String, Object>hashMap= (HashMap<String, Object>) note.getObj();
			boolean isSuccess=(Boolean) hashMap.get("success");
			if(isSuccess){
				showToast("发表成功!");
				SharedPreferencesHelper.putString(this, "publish_count", (articleNum+1)+"");
				// For type "article" a CMD_PROJECT_PUBLIC notification is sent; otherwise the
				// user's publish list is opened for their person id. The activity is finished in
				// both cases.
				if("article".equals(type)){
					sendNotification(new Notification("CMD_PROJECT_PUBLIC",mediatorName,NotifyType.TYPE_RELEAS_ARTICLE,null));
				}else{
					finish();
					Intent it = new Intent(NewReleasArticActivity.this, MyPublishActivity.class);
	            	it.putExtra("pid", MyApplication.getInstance().getPersonSession().getPersonId());
	        		startActivity(it);
				}
				
					finish();
				
			}else{
				showToast("发表失败！请检查你的文章内容（如文章当中是否包含特殊字符）");
			}
			
		}
	}

	@Override
	public void handleException(SoftException e) {
		if(customDialog!=null&&customDialog.isShowing()){
			customDialog.dismiss();
		}
		if (e == null)
			return;
		// Upload and publish failures show the same network message.
		if ("CMD_UPLOAD_IMG".equals(e.getNotification().getName())) {
			showToast(R.string.no_net_promet);
		} else if ("CMD_ARTICLE_PUBLISH".equals(e.getNotification().getName())) {
			showToast(R.string.no_net_promet);
		}
	}

	@Override
	public void initView(View mainView, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// A restored list replaces an empty one so images already uploaded survive recreation.
			dataList = savedInstanceState.getStringArrayList("param_key");
		}else{
			dataList = new ArrayList<String>();
		}
		adapter = new ArticleImageAdapter(this, dataList);
		
		// The extra may be absent; the later "article".equals(type) check treats null as any other
		// type.
		type=(String) getIntent().getSerializableExtra("type");
		
		
		adapter = new ArticleImageAdapter(this, dataList);
		gridView.setAdapter(adapter);
		iosDialog = new IOSDialog(this, R.layout.ios_dialog);
		iosDialog.setOutSide(true);
		uploadImgUtils = new UploadImgUtils(this, this);
		// The stored count is parsed as an int, so a non-numeric stored value would throw here.
		articleNum=Integer.parseInt(SharedPreferencesHelper.getString(this, "publish_count", "0"));
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (dataList != null) {
			// Saved under the same key initView reads back.
			outState.putStringArrayList("param_key", dataList);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		if (adapter != null) {
			// The adapter's bitmaps are released before the activity is destroyed.
			adapter.destoryBitmap();
		}

		super.onDestroy();
	}

	private void initView() {
		etArticName.requestFocus();
		tab_title_content.setText("发表");
		btnRight.setText("发表");
		btnRight.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		ivAddGrTag.setOnClickListener(this);
		iv_add_thumb.setOnClickListener(this);
		iv_add_thumb.setOnClickListener(this);
		etArticContent.setOnClickListener(this);
		more.setOnClickListener(this);
	}
	@Override
	public void taskCallBack(int requestCode, boolean result, Object parms) {
		if(result){
			// parms holds the image bytes; Base64.DEFAULT inserts line breaks every 76 characters
			// of output.
			imgs = (byte[])parms;
			 String	tps = Base64.encodeToString(imgs,Base64.DEFAULT);
			 this. uploadimg(tps);
		}else{
			showToast("上传失败了!");
		}
	
	}
	
	/**
	 * 上传图像请求
	 */
	private void uploadimg(String tps) {
		// The dialog created for publishing is reused here when it exists.
		if(customDialog==null){
			customDialog=new CustomProgressDialog(this);
		}		
		customDialog.setMessage("正在上传图片").show();
		JSONObject json=JsonParams.uploadImg(tps);
		sendNotification(new Notification("CMD_UPLOAD_IMG",mediatorName, json));
		
		
	}
}
