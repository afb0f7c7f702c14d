/*
 * Shows one salary post with its comments in a pull-down list, and lets the user like the post,
 * like single comments, write comments or replies, share the post and report it. Requests go out
 * as framework notifications to the four commands registered in registNotifications, and every
 * result comes back through handNotification. refreshGuanPayDetail loads the post into bean, and
 * its callback fills the header. Likes on list items are queued in pendingLikeBeans and matched to
 * their responses in the order they were sent. In the application-wide applaud map, an article or
 * comment id mapped to false means it is already liked.
 */
package com.elririo.main.activity.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.comm.NewAddCommCmd;
import com.elririo.cmd.comm.NewAddLikeCmd;
import com.elririo.cmd.comm.NewAddListLikeCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.customview.TextViewImageGetter;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.FrameDataInterfaceListener;
import com.elririo.interfaces.OnZanHi;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.adapter.pay.NewGuanDetailAdapter;
import com.elririo.main.adapter.paynews.ItemContentNewsCommAdapter;
import com.elririo.main.bean.NewArticleBean;
import com.elririo.main.bean.NewGuanArticleBean;
import com.elririo.shapeutil.ShareByUmeng;
import com.elririo.ui.NoScrollGridView;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.HandlerTag;
import com.quaranor.util.StringUtil;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * One instance handles clicks, item clicks, the like animation, keyboard detection through layout
 * changes, and the like callbacks that the adapter sends for list items.
 */
@ELayout(Layout = R.layout.activity_pay_detail)
@SuppressLint("NewApi")
public class GuanPayDetailActivity extends ElanwBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnZanHi, ViewTreeObserver.OnGlobalLayoutListener, FrameDataInterfaceListener {
    
    /** 顶部title **/
    @EWidget(id = R.id.tab_title_content)
    private TextView title;
    
    /**
     * Opens or closes the popup menu, which is anchored below this button.
     */
    @EWidget(id = R.id.btnShare)
    private Button btnShare;
    
    /**
     * Sends etContent as a plain comment or as a reply, depending on isCommOrReplay. Its label
     * switches between comment and reply.
     */
    @EWidget(id = R.id.btnAddComm)
    private Button btnAddComm;
    
    /**
     * Gets headerView as its additional view and is handed to the detail command.
     */
    @EWidget(id = R.id.pulldownView)
    private PullDownView pullDownView;
    
    @EWidget(id = R.id.listView)
    private ListView listView;
    
    /**
     * Created in registNotifications and reused by refreshGuanPayDetail. While it is null, a
     * refresh does nothing.
     */
    private AbsListControlCmd controlGuanPayDetailCmd;
    
    /**
     * Backing list that the adapter shares. A reload replaces its contents in place, so the
     * adapter keeps the same reference. New comments go in at index 0.
     */
    private ArrayList<BasicBean> dataList;
    private NewGuanDetailAdapter adapter;
    
    @EWidget(id = R.id.etContent)
    private EditText etContent;
    
    @EWidget(id = R.id.llView)
    private LinearLayout llView;
    
    /** 点赞的动画显示控件 **/
    private TextView aniTv;
    
    @EWidget(id = R.id.anTv)
    private TextView anTv;
    
    @EWidget(id = R.id.ivBack)
    private ImageView ivBack;
    
    /**
     * 0 means a plain comment and 1 means a reply to itemArticleBean. Touching the input sets it
     * to 0; clicking a list item sets it to 1.
     */
    int isCommOrReplay = 0;
    /**
     * Whether the keyboard was last shown by this screen's own toggles. onItemClick reads it to
     * decide whether to show or hide the keyboard.
     */
    private boolean isShow = false;
    
    /**
     * Holds article data only after the load callback has run, since the command is given this
     * instance in refreshGuanPayDetail.
     */
    private NewGuanArticleBean bean = new NewGuanArticleBean();
    /**
     * A new dialog is made for each comment submission. Any incoming notification dismisses it.
     */
    private CustomProgressDialog dialog = null;
    
    /**
     * 标志是否点赞
     */
    private boolean isAction = false;
    private LayoutInflater inflater;
    private View headerView;
    private ItemContentNewsCommAdapter commAdapter;
    private NoScrollGridView gridView;
    /**
     * The comment picked by an item click. It is the reply target for addComm and the source of
     * the floor number in hints. It is null until an item is clicked.
     */
    private NewArticleBean itemArticleBean = null;
    private NewArticleBean tempBean;
    /**
     * FIFO of list items whose like request is still open. frameDataCallBack adds to the tail; a
     * response or a failed command removes the head.
     */
    private ArrayList<NewArticleBean> pendingLikeBeans = new ArrayList<NewArticleBean>();
    private FrameLayout llContent;
    /**
     * Index handed in by the caller. It picks the header style through position % 12 and is sent
     * back when the user leaves after a like.
     */
    private int position = 0;
    private TextView tvPayDetail;
    private TextView tvZanCount;
    private TextView tvCommCount;
    private TextView tvShareCount;
    /**
     * Sized to the full display width and height.
     */
    private PopupWindow popupWindow;
    private LinearLayout llShare;
    /**
     * Article id used to request the detail. It is kept across recreation under "param_key".
     */
    private String gId;
    
    /**
     * The detail command is kept in a field because refreshGuanPayDetail configures it before each
     * load. The other three commands are only reached by name.
     */
    @Override
    public void registNotifications() {
        controlGuanPayDetailCmd = new AbsListControlCmd();
        this.registNotification("CMD_PAY_DETAIL", controlGuanPayDetailCmd);// 三级评论
        this.registNotification("CMD_ADD_PAY_COMM", new NewAddCommCmd());// 新发三级评论帖子
        this.registNotification("CMD_ADD_PAY_LIKE", new NewAddLikeCmd());// 源帖赞
        this.registNotification("CMD_ADD_PAY_LIST_LIKE", new NewAddListLikeCmd());// 三级评论列表赞 
    }
    
    /**
     * Removes exactly the four names registered in registNotifications.
     */
    @Override
    public void removeNotifications() {
        this.removeNotification("CMD_PAY_DETAIL");
        this.removeNotification("CMD_ADD_PAY_COMM");
        this.removeNotification("CMD_ADD_PAY_LIKE");
        this.removeNotification("CMD_ADD_PAY_LIST_LIKE");
    }
    
    /**
     * Each name here is routed to handNotification. RES_PROJECT_PUBLIC is handled outside the
     * response chain there.
     */
    @Override
    public String[] listNotificationInterests() {
        return new String[] {"RES_PAY_DETAIL", "RES_ADD_PAY_COMM", "RES_ADD_PAY_LIKE", "RES_ADD_PAY_LIST_LIKE","RES_PROJECT_PUBLIC" };
    }
    
    @Override
    public void handNotification(INotification notification) {
        // Every response closes the progress dialog, including load and like results that never
        // opened it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        
        if ("RES_PAY_DETAIL".equals(notification.getName())) {
            if (dataList.size() > 0) {
                dataList.clear();
            }
            // The cast is unchecked, so the payload must be an ArrayList of BasicBean.
            dataList.addAll((ArrayList<BasicBean>) notification.getObj());
            adapter.notifyDataSetChanged();
        } else if ("RES_ADD_PAY_COMM".equals(notification.getName())) {// 新发评论
            // On success the map carries id, agree, parent_id, content, _pic and rContent. On
            // failure it carries desc for the toast.
            HashMap<String,Object>hashMap = (HashMap<String, Object>) notification.getObj();
            if ((Boolean) hashMap.get("success")) {
                showToast("评论成功!");
                etContent.getText().clear();
                listView.requestFocus();
                listView.setItemChecked(2, true);
                listView.setSelection(2);
                listView.smoothScrollToPosition(2);
                NewArticleBean tBean = new NewArticleBean();
                tBean.setId(hashMap.get("id").toString());
                tBean.setAgree(hashMap.get("agree").toString());
                tBean.setParent_id(hashMap.get("parent_id").toString());
                tBean.setContent(hashMap.get("content").toString());
                tBean.set_pic(hashMap.get("_pic").toString());
                // The floor number comes from the count before it is raised. For example, c_cnt
                // "7" gives floor "8", and c_cnt becomes "8". A non-numeric count throws
                // NumberFormatException.
                tBean.set_floor_num(Integer.parseInt(bean.getC_cnt()) + 1 + "");
                bean.setC_cnt(Integer.parseInt(bean.getC_cnt()) + 1 + "");
                tvCommCount.setText(bean.getC_cnt());
                // formatString is the same check used for the empty-comment guard. A non-empty
                // rContent marks a reply, so the floor of the replied-to comment is attached.
                if (!StringUtil.formatString(hashMap.get("rContent").toString())) {
                    tBean.setR_floor_num(itemArticleBean.get_floor_num());
                    tBean.setrContent(hashMap.get("rContent").toString());
                }
                // Newest comment first.
                dataList.add(0, tBean);
                adapter.notifyDataSetChanged();
            } else {
                showToast(hashMap.get("desc").toString());;
            }
        } else if ("RES_ADD_PAY_LIKE".equals(notification.getName())) {// 源帖的赞
            // The article is marked as liked only after a successful response, so the tap guard in
            // onClick blocks further likes once this one succeeded.
            HashMap<String,Object>hashMap = (HashMap<String, Object>) notification.getObj();
            if ((Boolean) hashMap.get("success")) {
                // Storing false marks the article as liked. The load callback and the tap handler
                // read this to disable further likes. For example, like_cnt "3" becomes "4".
                MyApplication.getInstance().getApplaudMap().put(bean.getArticle_id(), false);
                isAction = true;
                bean.setLike_cnt(Integer.parseInt(bean.getLike_cnt()) + 1 + "");
                tvZanCount.setText(bean.getLike_cnt());
                tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_click, 0, 0, 0);
            }
        }else if ("RES_ADD_PAY_LIST_LIKE".equals(notification.getName())) {// 三级评论列表的赞
            // tempBean is the oldest item still waiting for a list like response, taken in the
            // order the requests were sent.
            tempBean = pendingLikeBeans.remove(0);
            HashMap<String,Object>hashMap = (HashMap<String, Object>) notification.getObj();
            if ((Boolean) hashMap.get("success")) {
                // false marks this comment as liked. setChangeRed flags the row for the adapter's
                // redraw.
                MyApplication.getInstance().getApplaudMap().put(tempBean.getId(), false);
                tempBean.setAgree(Integer.parseInt(tempBean.getAgree()) + 1 + "");
                tempBean.setChangeRed(true);
                adapter.notifyDataSetChanged();
            } else {
                showToast(hashMap.get("desc").toString());
            }
        }
        // This is a separate check, not part of the else-if chain above, and it also requires type
        // TYPE_SYS_NOTI.
        if (notification.getName().equals("RES_PROJECT_PUBLIC")&&notification.getType()==NotifyType.TYPE_SYS_NOTI){
    		// Shows the message popup anchored at the title.
    		showMsgPopwindown(title);
        }
    }
    
    
    /**
     * Other failed commands are not handled here; the progress dialog is only closed by
     * handNotification.
     */
    @Override
    public void handleException(SoftException exception) {
        // A list like that failed gets no response, so it leaves the queue here.
        if (exception.getNotification() != null && "CMD_ADD_PAY_LIST_LIKE".equals(exception.getNotification().getName())
                && !pendingLikeBeans.isEmpty()) {
            pendingLikeBeans.remove(0);
        }
    }
    
    /**
     * Saved state wins over the intent, so a recreated screen reloads the same article and style.
     * Header views must be found before setBackGround, which styles them. The adapter must be set
     * before refreshGuanPayDetail fills the list.
     */
    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
    	if (savedInstanceState != null) {
			position = savedInstanceState.getInt("position", 0);
			// Falls back to an empty id when the key is absent.
			gId = savedInstanceState.getString("param_key","");
		} else {
			position = getIntent().getIntExtra("position", 0);
			// Read as a serializable extra and cast to String. It is null when the caller did not
			// pass "gId".
			gId = (String) getIntent().getSerializableExtra("gId");
		}
        
        inflater = LayoutInflater.from(this);
        iniPop();
        headerView = inflater.inflate(R.layout.layout_pay_detail_header, null);
        gridView = (NoScrollGridView) headerView.findViewById(R.id.gridView);
        commAdapter = new ItemContentNewsCommAdapter();
        gridView.setAdapter(commAdapter);
        llContent = (FrameLayout) headerView.findViewById(R.id.llContent);
        tvPayDetail = (TextView) headerView.findViewById(R.id.tvPayDetail);
        tvZanCount = (TextView) headerView.findViewById(R.id.tvZanCount);
        tvCommCount = (TextView) headerView.findViewById(R.id.tvCommCount);
        tvShareCount = (TextView) headerView.findViewById(R.id.tvShareCount);
        
        // Relies on llContent and the four text views being assigned above.
        setBackGround(position);
        
        // aniTv is taken from headerView and is separate from the anTv field bound to the layout.
        aniTv = (TextView) headerView.findViewById(R.id.anTv);
        ivBack.setOnClickListener(this);
        title.setText("灌薪水");
        btnShare.setVisibility(View.VISIBLE);
        btnShare.setBackgroundResource(R.drawable.btn_more_bg);
        btnAddComm.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        tvZanCount.setOnClickListener(this);
        tvCommCount.setOnClickListener(this);
        tvShareCount.setOnClickListener(this);
        
        
        // Touching the input switches back to comment mode. Returning false lets the EditText
        // still handle the touch as usual.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                isCommOrReplay = 0;
                return false;
            }
        });
        
        // Created only if absent, so an existing list is kept.
        if (dataList == null) {
            dataList = new ArrayList<BasicBean>();
        }
        pullDownView.setAdditionalView(headerView);
        adapter = new NewGuanDetailAdapter(this, dataList,GuanPayDetailActivity.this);
        // Routes like taps on list items into frameDataCallBack.
        adapter.setFrameDataCallBack(this);
        listView.setAdapter(adapter);
        listView.setDivider(getResources().getDrawable(android.R.color.transparent));
        listView.setDividerHeight(2);
        listView.setSelector(android.R.color.transparent);
        listView.setOnItemClickListener(this);
        // Does nothing if registNotifications has not created the command yet.
        refreshGuanPayDetail();
        // onGlobalLayout reads llView's height on each layout pass to tell whether the keyboard is
        // open.
        llView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys match the ones initView reads back.
        outState.putString("param_key",gId);
        outState.putInt("position", position);
        super.onSaveInstanceState(outState);
    }
    
    private void iniPop() {
        // The menu's share and report entries and its outer layout all route to onClick.
        View layout=getLayoutInflater().inflate(R.layout.layout_pay_dialog_menu, null);
        int Width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        popupWindow = new PopupWindow(layout, Width, height);
        TextView tvShare=(TextView) layout.findViewById(R.id.repleaseTopic);
        tvShare.setText("分	享");
        tvShare.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_share), null, null, null);
        tvShare.setOnClickListener(this);
        TextView tvReport=(TextView) layout.findViewById(R.id.create_group);
        tvReport.setText("举	报");
        tvReport.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_report), null, null, null);
        tvReport.setOnClickListener(this);
        Drawable	drawable= getResources().getDrawable(R.drawable.icon_look_groupers);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RelativeLayout popLayout=(RelativeLayout) layout.findViewById(R.id.pop_layout);
        // Tapping the outer area closes the menu through popDismiss.
        popLayout.setOnClickListener(this);
        LinearLayout pop=(LinearLayout) layout.findViewById(R.id.pop);
        // pop has its own listener and no case in onClick, so taps on the menu body are consumed
        // there instead of reaching pop_layout and closing the menu.
        pop.setOnClickListener(this);
    }
    
    private void popDismiss(){
    	// Toggles the menu: shows it below btnShare when hidden and dismisses it when showing.
    	if (!popupWindow.isShowing()) {
    		popupWindow.showAsDropDown(btnShare);
    	} else {
    		popupWindow.dismiss();
    	}
    }
    
    /**
     * 灌薪水详情
     */
    public void refreshGuanPayDetail() {
        // Loads the article and its comments for gId. The result reaches handNotification as
        // RES_PAY_DETAIL, and the callback fills the header from bean.
        if (controlGuanPayDetailCmd != null) {
            JSONObject json = JsonParams.getGuanPayDetail(gId, 0);
            controlGuanPayDetailCmd.setPullDownView(pullDownView);
            controlGuanPayDetailCmd.setFunc("getGxsArticleAndComment");
            controlGuanPayDetailCmd.setOp("salarycheck_all_busi");
            controlGuanPayDetailCmd.setJSONParams(json);
            controlGuanPayDetailCmd.setMediatorName(mediatorName);
            // These names must match registNotifications and listNotificationInterests, or the
            // result never reaches handNotification.
            controlGuanPayDetailCmd.setRecvCmdName("RES_PAY_DETAIL");
            controlGuanPayDetailCmd.setSendCmdName("CMD_PAY_DETAIL");
            controlGuanPayDetailCmd.setIs_list(true);
            controlGuanPayDetailCmd.setCallBack(bean, new TaskCallBack() {
                
                @Override
                public void taskCallBack(boolean result, Object parms) {
                    // Renders the HTML body, loading images through TextViewImageGetter and custom
                    // tags through HandlerTag. LinkMovementMethod makes its links clickable.
                    Spanned spanned = Html.fromHtml(bean.getContent(), new TextViewImageGetter(GuanPayDetailActivity.this, tvPayDetail), new HandlerTag(GuanPayDetailActivity.this));
                    tvPayDetail.setText(spanned);
                    tvPayDetail.setMovementMethod(LinkMovementMethod.getInstance());
                     
                    tvZanCount.setText(bean.getLike_cnt());
                    tvCommCount.setText(bean.getC_cnt());
                    
                    // A null entry (no like recorded) or true keeps the button enabled. Only false
                    // disables it and shows the clicked icon.
                    Boolean isLaud = MyApplication.getInstance().getApplaudMap().get(bean.getArticle_id());
                    if (null != isLaud && !isLaud) {
                        tvZanCount.setEnabled(false);
                        tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_click, 0, 0, 0);
                    } else {
                        tvZanCount.setEnabled(true);
                    	// Even remainders get icon_pay_zan_normal and odd ones
                    	// icon_pay_zan_normal1, matching the background pattern in setBackGround.
                    	// For example, position 13 gives 13 % 12 = 1, so normal1. A negative
                    	// position gives a negative remainder, matches no branch, and leaves the
                    	// icon as it was.
                    	if (position%12==0) {
                    		tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal, 0, 0, 0);
    					} else if (position%12==1) {
    						tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal1, 0, 0, 0);
    					} else if (position%12==2) {
    						tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal, 0, 0, 0);
    					} else if (position%12==3) {
    						tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal1, 0, 0, 0);
    					} else if (position%12==4) {
    						tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal, 0, 0, 0);
    					} else if (position%12==5) {
    						tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal1, 0, 0, 0);
    					} else if (position%12==6) {
    						tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal, 0, 0, 0);
    					} else if (position%12==7) {
    						tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal1, 0, 0, 0);
    					} else if (position%12==8) {
    						tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal, 0, 0, 0);
    					} else if (position%12==9) {
    						tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal1, 0, 0, 0);
    					} else if (position%12==10) {
    						tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal, 0, 0, 0);
    					} else if (position%12==11) {
    						tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_normal1, 0, 0, 0);
    					} 
                    }
                }
            });
            // Sends the configured request.
            controlGuanPayDetailCmd.prepareStartDataTask();
        }
    }
    
    
    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
    	// Built from the article id and shared by both share paths below.
    	String url ="http://m.jobsite.example/xinwen/gxsarticle/?article_id="+bean.getArticle_id()+".htm";
        switch (v.getId()) {
        // 顶部返回按钮
        case R.id.ivBack:
			// A result is only set after a like succeeded on this screen.
			if (isAction) {
				Bundle b = new Bundle();
				// The caller gets the list index so it can update that row.
				b.putInt("index", position);
				Intent it = new Intent();
				it.putExtra("extra", b);
				setResult(RESULT_OK, it);
			}
            this.finish();
            break;
        case R.id.btnShare:
        	popDismiss();
        	break;
        case R.id.pop_layout:
        	// The outer area is only tappable while the menu shows, so this closes it.
        	popDismiss();
        	break;
        case R.id.repleaseTopic:
        	popDismiss();
        	// Closes the menu, then opens sharing with a fixed title, the post content and the
        	// url.
        	ShareByUmeng.getInstance().initShareController(this, "分享了一条灌薪水", bean.getContent(), url, true, "", "10008");
        	break;
        case R.id.create_group:
			Intent intent = new Intent(this,ReportActivity.class);
			// The report screen gets the article id under "gId".
			intent.putExtra("gId", bean.getArticle_id());
			startActivity(intent);
			popDismiss();
        	break;
		// 添加评论
        case R.id.btnAddComm:
            // Blank input stops here, before the dialog opens or a request is sent.
            if (StringUtil.formatString(etContent.getEditableText().toString().trim())) {
                showToast("评论内容不能为空!");
                return;
            }
            dialog = new CustomProgressDialog(this);
            dialog.setMessage(R.string.is_commiting);
            dialog.show();
            // isCommOrReplay picks a plain comment or a reply to itemArticleBean.
            addComm(isCommOrReplay);
            break;
        case R.id.tvZanCount:
    		// Same applaud-map check as the load callback: a recorded false disables the button
    		// and sends nothing.
    		Boolean isLaud = MyApplication.getInstance().getApplaudMap().get(bean.getArticle_id());
			if (null != isLaud && !isLaud) {
				tvZanCount.setEnabled(false);
				return;
			} else {
				tvZanCount.setEnabled(true);
			}
        	int[] location = new int[2];
            // The button's screen position is where the like animation starts.
            v.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            zanHi(x, y);
             /** 添加点赞命令 **/
          
            JSONObject  aparams = JsonParams.sendAddLike(bean.getArticle_id());
            this.sendNotification(new Notification("CMD_ADD_PAY_LIKE",
                    this.mediatorName, aparams));
            
            break;
            
        case R.id.tvCommCount:
            // Switches to comment mode and opens the keyboard. Setting isShow lets the next item
            // click hide the keyboard instead of opening it again.
            etContent.setFocusable(true);
            etContent.setFocusableInTouchMode(true);
            etContent.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etContent, 0);
            etContent.setHint("匿名发表评论");
            btnAddComm.setText("评论");
            isShow = true;
            isCommOrReplay = 0;
        	break;
        case R.id.tvShareCount:
        	// Unlike the menu share, this one uses the post content as both title and text.
        	ShareByUmeng.getInstance().initShareController(this, bean.getContent(), bean.getContent(), url, true, "", "2");
        	break;
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // With isShow false, this opens the keyboard and clears the input. With isShow true, it
        // hides the keyboard and resets the hint.
        isShowInputMethid(isShow);
        // The list counts a header row before the adapter items, so list position 1 maps to
        // adapter item 0.
        itemArticleBean = (NewArticleBean) adapter.getItem(arg2 - 1);
        isCommOrReplay = 1;
        
    }
    
    /* (non-Javadoc)
     * @see com.elririo.interfaces.OnZanHi#zanHi(int, int)
     */
    @Override
    public void zanHi(int xpos, int ypos) {
        
        // Plays a 300 ms pop on aniTv that scales from 0.8 to 1.2, fades from 1 to 0.1 and rises
        // by dip15. The start y is the tap's screen y minus the list's screen top. For example, a
        // tap at y 500 with the list top at 200 starts at 300.
        int[] location = new int[2];
        listView.getLocationOnScreen(location);
        int y = location[1];
        
        // Cancels any running pop so that repeated taps restart it.
        aniTv.clearAnimation();
        aniTv.setVisibility(View.GONE);
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation tr = new TranslateAnimation(xpos, xpos, ypos - y, ypos - y - getResources().getDimension(R.dimen.dip15));
        tr.setDuration(300);
        ScaleAnimation sc = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f);
        sc.setDuration(300);
        AlphaAnimation al = new AlphaAnimation(1f, 0.1f);
        al.setDuration(300);
        set.setDuration(300);
        set.addAnimation(sc);
        set.addAnimation(tr);
        set.addAnimation(al);
        set.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation arg0) {
                // aniTv is visible only while the animation runs.
                aniTv.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onAnimationRepeat(Animation arg0) {
                
            }
            
            @Override
            public void onAnimationEnd(Animation arg0) {
                aniTv.setVisibility(View.GONE);
            }
        });
        aniTv.startAnimation(set);
    }
    
    /**
     * 添加评论
     * @param isReplay 标志 0 灌薪水评论 1 灌薪水回复
     */
    private void addComm(int isReplay) {
        // A plain comment sends an empty parent id. A reply sends itemArticleBean's id, so a list
        // item must have been clicked first. Both include the session person id and the device
        // IMEI.
        JSONObject params;
        if (isReplay == 0) {
            params = JsonParams.addComm(bean.getArticle_id(), MyApplication.getInstance().getPersonSession().getPersonId(), AndroidUtils.getImei(), "", etContent.getEditableText().toString().trim());
        } else {// 回复
            params = JsonParams.addComm(bean.getArticle_id(), MyApplication.getInstance().getPersonSession().getPersonId(), AndroidUtils.getImei(), itemArticleBean.getId(), etContent.getEditableText().toString().trim());
        }
        this.sendNotification(new Notification("CMD_ADD_PAY_COMM", this.mediatorName, params));
    }
    
    /**
     * @Title: isShowInputMethid
     * @Description: 控制输入法弹出或者隐藏
     */
    private void isShowInputMethid(boolean isShow) {
        // Toggles the keyboard from the passed flag and stores the new state in the field.
        if (!isShow) {
            etContent.setFocusable(true);
            etContent.setFocusableInTouchMode(true);
            etContent.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etContent, 0);
            // Clears any draft so the reply starts empty.
            etContent.setText("");
            btnAddComm.setText("回复");
            this.isShow = true;
        } else {
            InputMethodManager imm = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0); // 强制隐藏键盘
            etContent.setHint("匿名发表评论");
            btnAddComm.setText("评论");
            this.isShow = false;
        }
        
    }
    
    @Override
    public void onGlobalLayout() {
        
        // A gap over 100 px between root and llView heights is taken as an open keyboard. For
        // example, a root of 1920 and llView of 1100 gives 820, so the keyboard counts as open. In
        // reply mode the hint names itemArticleBean's floor.
        if (llView.getRootView().getHeight() - llView.getHeight() > 100) {// 大于100像素可以确定软键盘以弹出.
            if (isCommOrReplay == 1) {// 回复
                etContent.setHint("回复:" + itemArticleBean.get_floor_num() + "楼");
                btnAddComm.setText("回复");
            } else {
                etContent.setHint("匿名发表评论");
                btnAddComm.setText("评论");
            }
        } else {
            etContent.setHint("匿名发表评论");
            btnAddComm.setText("评论");
        }
        
    }
    
    /* (non-Javadoc)
     * @see com.elririo.interfaces.FrameDataInterfaceListener#frameDataCallBack(int, java.lang.Object)
     */
    @Override
    public void frameDataCallBack(int action, Object response) {
        // The action code is not read, and the response must be a NewArticleBean. The item is
        // queued before sending so the response handler finds it at the head.
        tempBean = (NewArticleBean) response;
        pendingLikeBeans.add(tempBean);
        JSONObject params = JsonParams.sendAddListLike(tempBean.getId());
        this.sendNotification(new Notification("CMD_ADD_PAY_LIST_LIKE", this.mediatorName, params));
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Umeng SSO handler for this request code, which completes the
        // sign-in step of sharing.
        UMSocialService mController = ShareByUmeng.getInstance().getmController();
        if (mController != null) {
            UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                Log.d("", "#### ssoHandler.authorizeCallBack");
            }
        }
    }
    
    private void setBackGround(int curIndex) {
        // Even remainders pick one of six image backgrounds with white text (0 gives itme1, 2
        // gives itme2, up to 10 giving itme6). Odd remainders get a white background with gray
        // text. For example, position 14 gives 2, so itme2.
        if (position%12==0) {
        	llContent.setBackgroundResource(R.drawable.guan_pay_itme1);
        	setColorsBg(tvPayDetail, tvZanCount, tvCommCount, tvShareCount);
		} else if (position%12==1) {
			llContent.setBackgroundResource(R.color.white);
			setColorWhiteBg(tvPayDetail, tvZanCount, tvCommCount, tvShareCount);
		}else if (position%12==2) {
			llContent.setBackgroundResource(R.drawable.guan_pay_itme2);
			setColorsBg(tvPayDetail, tvZanCount, tvCommCount, tvShareCount);
		}else if (position%12==3) {
			llContent.setBackgroundResource(R.color.white);
			setColorWhiteBg(tvPayDetail, tvZanCount, tvCommCount, tvShareCount);
		}else if (position%12==4) {
			llContent.setBackgroundResource(R.drawable.guan_pay_itme3);
			setColorsBg(tvPayDetail, tvZanCount, tvCommCount, tvShareCount);
		}else if (position%12==5) {
			llContent.setBackgroundResource(R.color.white);
			setColorWhiteBg(tvPayDetail, tvZanCount, tvCommCount, tvShareCount);
		}else if (position%12==6) {
			llContent.setBackgroundResource(R.drawable.guan_pay_itme4);
			setColorsBg(tvPayDetail, tvZanCount, tvCommCount, tvShareCount);
		}else if (position%12==7) {
			llContent.setBackgroundResource(R.color.white);
			setColorWhiteBg(tvPayDetail, tvZanCount, tvCommCount, tvShareCount);
		}else if (position%12==8) {
			llContent.setBackgroundResource(R.drawable.guan_pay_itme5);
			setColorsBg(tvPayDetail, tvZanCount, tvCommCount, tvShareCount);
		}else if (position%12==9) {
			llContent.setBackgroundResource(R.color.white);
			setColorWhiteBg(tvPayDetail, tvZanCount, tvCommCount, tvShareCount);
		}else if (position%12==10) {
			llContent.setBackgroundResource(R.drawable.guan_pay_itme6);
			setColorsBg(tvPayDetail, tvZanCount, tvCommCount, tvShareCount);
		}else if (position%12==11) {
			llContent.setBackgroundResource(R.color.white);
			setColorWhiteBg(tvPayDetail, tvZanCount, tvCommCount, tvShareCount);
		}
    }

    /**
     * 白色背景字体颜色
     */
    private void setColorWhiteBg(TextView tv1,TextView tv2,TextView tv3,TextView tv4){
    	// tv1 only gets a text color. tv2 to tv4 also get left icons, and tv2's icon is later
    	// replaced by the like-state icon from the load callback.
    	tv1.setTextColor(getResources().getColor(R.color.gray_32));
    	tv2.setTextColor(getResources().getColor(R.color.gray_32));
    	tv3.setTextColor(getResources().getColor(R.color.gray_32));
    	tv4.setTextColor(getResources().getColor(R.color.gray_32));
    	tv2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_bg1, 0, 0, 0);
		tv3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_comm_bg1, 0, 0, 0);
		tv4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_share_bg1, 0, 0, 0);
    }
    
    /**
     * The counterpart of setColorWhiteBg for image backgrounds: white text and the light icon set.
     */
    private void setColorsBg(TextView tv1,TextView tv2,TextView tv3,TextView tv4){
    	tv1.setTextColor(getResources().getColor(R.color.white));
    	tv2.setTextColor(getResources().getColor(R.color.white));
    	tv3.setTextColor(getResources().getColor(R.color.white));
    	tv4.setTextColor(getResources().getColor(R.color.white));
    	tv2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_zan_bg, 0, 0, 0);
		tv3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_comm_bg, 0, 0, 0);
		tv4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_share_bg, 0, 0, 0);
    }
    
    @Override
	protected void onDestroy() {
    	// Frees the adapter's bitmaps, then closes a showing popup so it does not outlive the
    	// activity's window.
    	if (adapter != null) {
    		adapter.destoryBitmap();
		}
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		super.onDestroy();
	}
    
	private void shareXYcharPic() {
		if (sdIsAvailable()) {
			// The file name is the current time in milliseconds, so each capture gets a new file.
			File elan_file = new File(MyApplication.DATA_BASE_SAVE_PATH + File.separator+System.currentTimeMillis()+".jpg");
			if (!shoot(elan_file, llShare)) {
				AndroidUtils.showCustomBottomToast("生成图片失败...");
			} 
		} else {
			AndroidUtils.showCustomBottomToast("当前手机SD卡不可用...");
		}
	}
    
	public boolean sdIsAvailable() {
		// Only MEDIA_MOUNTED counts as usable; every other state, including read-only, returns
		// false.
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			return false;
		}
		return true;
	}
	
	/**
	 * 利用系统截图，生成图片
	 * @param filePath
	 * @param view
	 * @return
	 */
	public boolean shoot(File filePath, View view) { 
		// Returns false for a null file or view. If createNewFile fails, the error is only printed
		// and savePic still tries to open the file.
		boolean flag = (filePath == null || view == null) ? false : true;
		if (!flag) { 
			return false;
		}
		if (!filePath.exists()) {
			try {
				filePath.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return savePic(takeScreenShot(this, view), filePath); 
	}

	/**
	 * 截屏，返回bitmap位图对象
	 * @param activity
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private Bitmap takeScreenShot(Activity activity, View view) {
		
		// The crop spans the display width and the view's height. createBitmap throws if the
		// display is wider than the cached bitmap. The copy is taken before destroyDrawingCache
		// releases the cache.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap b1 =view.getDrawingCache();
		// 屏幕宽度与控件高度
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = view.getHeight();
		
		Bitmap b = Bitmap.createBitmap(b1, 0, 0, width, height);
		view.destroyDrawingCache();
		
		return b;
	}

	/**
	 * 保存图片,bitmap保存到文件
	 */
	private boolean savePic(Bitmap b, File filePath) {
		// Writes PNG, where the quality value has no effect, and recycles the bitmap after a
		// successful write, so callers must not use it afterwards. Any open or write failure
		// returns false.
		boolean flag = false;
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(filePath);
			if (fos != null) {
				b.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
				flag = true;
				if (!b.isRecycled()) {
					b.recycle();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			flag = false;
		} catch (IOException e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	
}
