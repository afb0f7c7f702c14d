/*
 * Shows the result of a salary ranking query. The query inputs are read from the intent and passed
 * to GetRankingListControl_Me_New, which reports back through taskCallBack because this activity
 * is its SocialCallBack. Three section views are created up front. When the result arrives, the
 * basic section is always added, and the other two sections are added only when their lists
 * contain data. onDestroy frees the sections' bitmaps and nulls them, and taskCallBack checks for
 * that null to ignore late results.
 */
package com.elririo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.entity.RankingMeResultMdl;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.shapeutil.ShareByUmeng;
import com.elririo.task.GetRankingListControl_Me_New;
import com.elririo.ui.RankingResultBasicMeView;
import com.elririo.ui.RankingResultMeJtzwView;
import com.elririo.ui.RankingResultTjkcView;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

public class RankingMeResultActivity_New extends BasicActivity implements SocialCallBack {
    private Button btnXinzi;
    private ImageView ivBack;
    private Button btnShare, btnAgain, btnYjs;
    private TextView tvTitle;
    private RelativeLayout rlTitle, rlDialog;
    private LinearLayout ll_connt, llBottom;
    
//------------------ bu ju -----------------------------------------
    private RankingResultBasicMeView resultBasicView;//第一部分
    /**
     * Added only when the result has recommended positions.
     */
    private RankingResultMeJtzwView resultJtzwView;//第二部分
    /**
     * Added only when the first recommended entry has an image path.
     */
    private RankingResultTjkcView resultTjkcView;//第三部分
    
     private GetRankingListControl_Me_New control;
     private String pay ="";
     private String area ="";
     private String areaId ="";
     private String postion ="";
  
     private RankingMeResultMdl  resultMdl;
     
     /**
      * Has no message cases. It is passed to the section views.
      */
     private Handler handler =new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
		}
    	 
     };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_ranking_result_new);
	    initView();
	    initData();
    }
    
    private void initView() {
    	rlTitle = (RelativeLayout) findViewById(R.id.title);
    	rlTitle.setBackgroundResource(R.drawable.guan_pay_itme1);
    	ivBack = (ImageView) findViewById(R.id.ivBack);
    	ivBack.setImageResource(R.drawable.btn_new_back_bg);
    	ivBack.setOnClickListener(this);
    	btnShare = (Button) findViewById(R.id.btnShare);
    	btnShare.setBackgroundResource(R.drawable.btn_new_fenx_bg);
    	btnShare.setVisibility(View.VISIBLE);
    	btnShare.setOnClickListener(this);
    	
    	tvTitle = (TextView) findViewById(R.id.tab_title_content);
    	tvTitle.setTextColor(getResources().getColor(R.color.white));
    	tvTitle.setText("详情");
    	ll_connt =(LinearLayout)findViewById(R.id.ll_connt);
    	
    	  //初始化的时候加载Dialog
	     rlDialog = (RelativeLayout) findViewById(R.id.rlProgressDialog);
	     rlDialog.setVisibility(View.VISIBLE);
    	btnXinzi = (Button) findViewById(R.id.btn_xinzi);
    	btnXinzi.setOnClickListener(this);
    	// Hidden, and onClick has no case for it.
    	btnXinzi.setVisibility(View.GONE);
    	llBottom = (LinearLayout)findViewById(R.id.llBottom);
    	btnAgain = (Button)findViewById(R.id.btnAgain);
    	btnAgain.setOnClickListener(this);
    	

    	btnYjs = (Button)findViewById(R.id.btnYjs);
    	btnYjs.setOnClickListener(this);
    	 
    	
    }
    private void  initData(){
    	
    	// Cast to String. A missing extra yields null, which is passed on unchanged.
    	pay =(String) getIntent().getSerializableExtra("pay");
    	area =(String) getIntent().getSerializableExtra("area");
    	areaId =(String) getIntent().getSerializableExtra("areaId");
    	postion =(String) getIntent().getSerializableExtra("position");
    	
    	control =new GetRankingListControl_Me_New(this);
    	// The request starts before the section views exist. taskCallBack returns early while
    	// resultBasicView is null.
    	control.getAlbumPhotoDetail(postion, pay, areaId, this);
    	resultBasicView=new RankingResultBasicMeView(this,handler,area, pay);
    	resultJtzwView=new RankingResultMeJtzwView(this, handler);
    	resultTjkcView=new RankingResultTjkcView(this, handler);
    }
    public void onClick(View v) {
	    super.onClick(v);
	    switch (v.getId()) {
	    case R.id.ivBack:
		    finish();
		    break;
	    case R.id.btnShare:
	    	String newurl="http://share.example/xinwen/xzbp";
	    	// Opens the share controller with this page's fixed title, tag and link.
	    	ShareByUmeng.getInstance().initShareController(this, "看看你的薪资能打败多少人", "【薪资榜】", newurl, true, "", "0519");
	    	break;
	    case R.id.btnAgain:
	    	finish();
	    	break;
	    case R.id.btnYjs:
	    	// Checked before leaving, so GraduatesActivity is not opened while offline.
	    	if (!NetUtils.isNetworkConnected(this)) {
				AndroidUtils.showCustomBottomToast("网络不给力啊！请检查网络连接");
				return;
			}
	    	Intent intents = new Intent(this,GraduatesActivity.class);
			intents.putExtra("area", area);
			intents.putExtra("areaId", areaId);
			startActivity(intents);
	    	break;
       default:
	    break;
	    }
    }
    
    @Override
    public void taskCallBack(int requestCode, boolean state, Object parms) {
	    if (resultBasicView == null) {
	    	return;
	    }
	    // The overlay is hidden and the bottom bar shown for any request code, even when parms is
	    // null.
	    rlDialog.setVisibility(View.GONE);
	    llBottom.setVisibility(View.VISIBLE);
    	switch (requestCode) {
		case 4:
			resultMdl =(RankingMeResultMdl)parms;
			if(resultMdl !=null){
			resultBasicView.setRandingBasicView(resultMdl);
		    // Existing sections are cleared first, so a repeated callback does not stack duplicate
		    // sections.
		    ll_connt.removeAllViews();
		    ll_connt.addView(resultBasicView.getView());
			if(resultMdl.getRecoPos_list() !=null && resultMdl.getRecoPos_list().size() >0){
				resultJtzwView.setRankigJtzw(resultMdl);
				ll_connt.addView(resultJtzwView.getView());
			  }
			// Only the first recommended entry is used. It is shown when it is non-null and
			// StringUtil.formatString returns false for its image path, and its url is set for the
			// section.
			if(resultMdl.getRecoAdv_list() !=null && resultMdl.getRecoAdv_list().size() >0&& resultMdl.getRecoAdv_list().get(0) !=null 
					&& !StringUtil.formatString(resultMdl.getRecoAdv_list().get(0).getYa_path())){
				resultTjkcView.setRankingTjkcView(resultMdl.getRecoAdv_list().get(0).getYa_path());
				resultTjkcView.setUrl(resultMdl.getRecoAdv_list().get(0).getYa_url());
				ll_connt.addView(resultTjkcView.getView());
			}
				
		 }
		break;

		default:
			break;
		}
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Sharing may hand its SSO authorization result back through this callback. The handler
	    // found for the request code receives the result so the authorization can finish.
	    UMSocialService mController = ShareByUmeng.getInstance().getmController();
// 授权之后，回调
		if (mController != null) {
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
					requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				Log.d("", "#### ssoHandler.authorizeCallBack");
			}
		}
    }
    @Override
 protected void onDestroy() {
   // Each section's bitmaps are freed and its reference nulled, so any later taskCallBack exits at
   // its null check.
   if(resultBasicView !=null){
	   resultBasicView.destoryBitmap();
	   resultBasicView =null;
   }
   if(resultJtzwView !=null){
	   resultJtzwView.destoryBitmap();
	   resultJtzwView =null;
   }
   if(resultTjkcView !=null){
	   resultTjkcView.destoryBitmap();
	   resultTjkcView =null;
   }
    
    super.onDestroy();
 }
}
