/*
 * Shows one group's topic feed: a header with the group's details and pinned topics sits above a
 * pull-down list of posts, and a comment bar appears while the soft keyboard is up. initView reads
 * the group id, builds the header and adapters, then starts the list request through
 * AbsListControlCmd. Server replies and other events come back as notifications in
 * handNotification, which fills the two lists, redraws the header and updates the join state. The
 * isJoined code, derived from the group's code in initGroupHeader, gates publishing, inviting,
 * viewing members and opening topics. Adapter callbacks start comments, deletions and the like
 * animation, storing their target in fields that the confirm dialog or the server reply reads back
 * later.
 */
package com.elririo.main.activity.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.TopicAdapter;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.comm.AddPayNewsCommCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.cmd.group.ApplyForAddGroupCmd;
import com.elririo.cmd.group.DeleteGroupTopicCmd;
import com.elririo.connect.JsonParams;
import com.elririo.customview.InputRelativeLayout;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.TipDialog;
import com.elririo.entity.CommentPerBean;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.entity.PersonSession;
import com.elririo.entity.TopicBean;
import com.elririo.groups.GroupInviteMemberActivity;
import com.elririo.groups.MyGroupInfoNewActivity;
import com.elririo.groups.SearchTopicActivity;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.OnZanHi;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.main.adapter.group.GroupTopicAdapter;
import com.elririo.main.bean.GroupTopBean;
import com.elririo.shapeutil.ShareByUmeng;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.SoftKeyboardUtil;
import com.quaranor.util.StringUtil;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * Apater:GroupTopicAdapter
 *
 * 介绍：这个Activity是关于社群帖子列表的整体界面，软键盘的显示与隐藏通过SoftKeyboardUtil监听
 */
@ELayout(Layout = R.layout.activity_group_topic)
public class GroupTopicListNewActivity extends ElanwBaseActivity implements
        SocialCallBack, SoftKeyboardUtil.OnSoftKeyBoardHideListener, OnZanHi, View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Sends the typed text through addCommentTopic; it sits inside ll_comment, which is shown only
     * while the keyboard is reported visible.
     */
    @EWidget(id = R.id.comment_btn)
    private Button btnComment;
    @EWidget(id = R.id.tab_title_content)
    private TextView tvTitle;
    @EWidget(id = R.id.ll_comment)
    private LinearLayout ll_comment;
    /**
     * A single button that acts as "publish" or "join" depending on isJoined; initGroupHeader,
     * applyForAddGroup and onActivityResult rewrite its text, icon and clickability to match that
     * state.
     */
    @EWidget(id = R.id.btnShare)
    private Button btnPub2Add;
    private RelativeLayout rlSearch; // 搜索
    @EWidget(id = R.id.ivBack)
    private ImageView ivBack;
    @EWidget(id = R.id.homepage_myListView)
    private ListView mListView;// 帖子

    /**
     * Inflated in initView and handed to pullDownView.setAdditionalView; onItemClick subtracts one
     * from the clicked position to account for it.
     */
    private View header = null;
    /**
     * Pinned-topic list inside the header; groupTopTopic gives it a new adapter and click listener
     * on every pinned-list update.
     */
    private ListView tListView;// 置顶列表
    @EWidget(id = R.id.homepage_pulldownView)
    private PullDownView pullDownView;
    /**
     * Floating view that zanHi moves, scales and fades for each like, and hides again when the
     * animation ends.
     */
    @EWidget(id = R.id.aniTv)
    private TextView aniTv;
    /**
     * 删除帖子类型：2帖子 3置顶。 评论类型：0帖子 1回复。 加入状态：0、3已加入 1未加入 2审核中
     */
    private int delType = 0, commType = 0, position = 0, isJoined = 1;
    /**
     * aid is the article id queued for deletion by delTopicAirter and read by the confirm button
     * in initDialog; topId is read only by the lltop click branch.
     */
    private String aid = "", topId = "";// aid文章id，topId 置顶帖子id
    /**
     * isshow mirrors what onSoftKeyBoardVisible last reported and guards closeInputEditText, which
     * toggles the keyboard. Once isSuccess is true, finish returns RESULT_OK with the group id.
     */
    private boolean isshow = false, isSuccess = false;// 软键盘是否显示，加入社群是否成功
    @EWidget(id = R.id.et_change)
    private EditText input_notes_editText;
    @EWidget(id = R.id.root_comment_layout)
    private InputRelativeLayout changLayout;// 主布局

    private ImageView avatar;
    private TextView tvGrName, tvGrIntr, tvGrCreater, tvGrMembCnt, tvGrInviter;
    /**
     * Three tag views in the header; initGroupHeader writes at most three tags into them, index
     * for index.
     */
    private TextView[] textViews;

    /**
     * Starts in initData as a bean holding only the group id, and is replaced by the full group
     * bean that arrives with a GROUP_TOPIC_BEAN notification.
     */
    private MyJoinGroupBean groupBean; // 群信息
    /**
     * The topic chosen by the last adapter callback. Both commenting and deleting read it, so a
     * newer callback replaces the target of any pending action.
     */
    private TopicBean dataGrBean; // 帖子bean
    private GroupTopBean topGrBean;// 置顶
    /**
     * Shared progress dialog. handNotification and handleException dismiss it on every reply, and
     * addGroup swaps in a new instance before joining.
     */
    private CustomProgressDialog dialog = null;
    private TipDialog tipDialog = null;
    /**
     * Created in registNotifications as the handler for CMD_GET_GROUP_TOPIC_LIST and configured in
     * getGroupsTopicList, so configuring it and running it act on the same object.
     */
    private AbsListControlCmd controlCmd; // 网络加载类
    private ArrayList<BasicBean> topGrList; // 置顶帖子数据列表
    private ArrayList<BasicBean> dataGrList;
    private TopicAdapter topAdapter; // 置顶帖子adapter
    private GroupTopicAdapter topicAdapter;
    /**
     * Copied from groupBean in initGroupHeader. A value of "1" grants invite or publish rights.
     * The fields stay null until header data arrives, which is why the checks use "1".equals(...).
     */
    private String member_invite, topic_publish, group_states;
    private String group_id = ""; // 社群Id
    /**
     * Placeholder shown while the group avatar loads or when it is missing; onDestroy recycles it.
     */
    private Bitmap defaultBitmap;
    private FinalBitmap finalBitmap;

    /**
     * Set to true while the title text is hidden, so the scroll listener changes the title only
     * when the top state actually flips.
     */
    private boolean isHeaderViewHidden = false;

    /**
     * Maps each command name to the object that runs it. The list command uses controlCmd so that
     * getGroupsTopicList can configure it later.
     */
    @Override
    public void registNotifications() {
        controlCmd = new AbsListControlCmd();
        registNotification("CMD_GET_GROUP_TOPIC_LIST",
                controlCmd); // 获取帖子列表
        registNotification("CMD_PAY_NEWS_COMMENT",
                new AddPayNewsCommCmd()); // 评论
        registNotification("CMD_APPLY_FOR_ADD_GROUP",
                new ApplyForAddGroupCmd()); // 加入社群
        registNotification("CMD_DELETE_MY_ART_TOPIC",
                new DeleteGroupTopicCmd());
    }

    /**
     * Unregisters the four command names from registNotifications; each name must match its
     * registration exactly.
     */
    @Override
    public void removeNotifications() {
        removeNotification("CMD_GET_GROUP_TOPIC_LIST"); // 获取帖子列表
        removeNotification("CMD_PAY_NEWS_COMMENT"); // 评论
        removeNotification("CMD_APPLY_FOR_ADD_GROUP"); // 加入社群
        removeNotification("CMD_DELETE_MY_ART_TOPIC");// 删除帖子
    }

    /**
     * Reply names delivered to handNotification. No command is registered here for
     * RES_PROJECT_PUBLIC, and its notifications are told apart by their type.
     */
    @Override
    public String[] listNotificationInterests() {
        return new String[] { "RES_GET_GROUP_TOPIC_LIST", // 获取帖子列表
                "RES_PAY_NEWS_COMMENT", // 评论
                "RES_APPLY_FOR_ADD_GROUP", // 加入社群
                "RES_PROJECT_PUBLIC",
                "RES_DELETE_MY_ART_TOPIC" };// 删除帖子
    }

    /**
     * Dismisses the progress dialog first for every reply, then branches on the reply name.
     * Success replies carry a HashMap whose Boolean "success" entry chooses between the success
     * and failure paths.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void handNotification(INotification notification) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if ("RES_PAY_NEWS_COMMENT".equals(notification.getName())) {// 帖子评论
            // On success backComment inserts the new comment into the local data instead of
            // reloading the list. It reads the text that is still in the input box, because
            // addCommentTopic does not clear it.
            if ((Boolean) ((HashMap<String, Object>) notification.getObj())
                    .get("success")) {
                backComment();
                showToast("评论成功!");
            } else {
                showToast("评论失败!");
            }
        } else if ("RES_APPLY_FOR_ADD_GROUP"
                .equals(notification.getName())) { // 申请社群
            // A successful join hands off to applyForAddGroup, which picks the pending or joined
            // button state from the group's open status.
            if ((Boolean) ((HashMap<String, Object>) notification.getObj())
                    .get("success")) {// 立即加入
                isSuccess = true;
                applyForAddGroup();
            } else {// 不是立即加入
                showToast("申请失败...");
            }
        } else if ("RES_GET_GROUP_TOPIC_LIST"
                .equals(notification.getName())) {// 帖子列表
            // The list reply replaces the whole post list: old entries are cleared before the new
            // page is added, so repeated loads never duplicate posts.
            if (dataGrList.size() > 0) {
                dataGrList.clear();
            }
            dataGrList.addAll((ArrayList<BasicBean>) notification.getObj());
            topicAdapter.notifyDataSetChanged();
        } else if ("RES_PROJECT_PUBLIC".equals(notification.getName())
                && notification.getType() != NotifyType.TYPE_SYS_NOTI) {
            // GROUP_TOPIC_BEAN carries the group info and refreshes the header. GROUP_TOP_CLEAR_TOPIC empties the pinned
            // list. GROUP_TOP_TOPIC replaces it with the payload. TYPE_LOGIN_OUT_GROUP closes the screen.
            if (notification.getType() == ParamKey.GROUP_TOPIC_BEAN) {
                // initGroupHeader sets group_states from the new bean, so it must run before
                // setgState reads that field.
                groupBean = (MyJoinGroupBean) notification.getObj();
                initGroupHeader();
                topicAdapter.setgState(group_states);
            } else if (notification.getType() == ParamKey.GROUP_TOP_CLEAR_TOPIC) {
                if (topGrList.size() > 0) {
                    topGrList.clear();
                }
                // After the clear, groupTopTopic sees an empty list and hides the pinned-section
                // label.
                groupTopTopic();
            } else if (notification.getType() == ParamKey.GROUP_TOP_TOPIC) {
                if (topGrList.size() > 0) {
                    topGrList.clear();
                }
                topGrList.addAll((ArrayList<BasicBean>) notification.getObj());
                groupTopTopic();
            } else if (notification.getType() == NotifyType.TYPE_LOGIN_OUT_GROUP) {
                finish();
            }
        } else if (notification.getName().equals(
                "RES_PROJECT_PUBLIC")) {
            // System-type notifications show a message popup anchored to the title view.
            if (notification.getType() == NotifyType.TYPE_SYS_NOTI) {
                showMsgPopwindown(tvTitle);
            }
        } else if ("RES_DELETE_MY_ART_TOPIC"
                .equals(notification.getName())) {// 删除
            HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
                    .getObj();
            if ((Boolean) hashMap.get("success")) {
                // The index is the list position that deleteWenZhang put into its request map,
                // read back from the reply map as a string and converted with
                // StringUtil.formatNum.
                int index = StringUtil.formatNum(hashMap.get("index")
                        .toString(), 0);
                backDeleteArite(index);
                showToast("删除成功!");
            } else {
                showToast("删除失败!");
            }
        }
    }

    /**
     * Dismisses the progress dialog, then reacts by command name. Comment, delete and join
     * failures only show a network toast, whatever the exception type.
     */
    @Override
    public void handleException(SoftException e) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (e != null && e.getNotification() != null) {
            if ("CMD_PAY_NEWS_COMMENT".equals(e
                    .getNotification().getName())
                    || "CMD_DELETE_MY_ART_TOPIC".equals(e
                    .getNotification().getName())
                    || "CMD_APPLY_FOR_ADD_GROUP".equals(e
                    .getNotification().getName()))
                showToast(R.string.net_error2);
            else if ("CMD_GET_GROUP_TOPIC_LIST".equals(e
                    .getNotification().getName())) {
                // A failed list request resets the shared list command before the error is
                // reported.
                if (controlCmd != null)
                    controlCmd.reset();
                // If the pinned adapter already has items and the error is not NO_DATA_BACK, the
                // screen keeps its content, and only a network error shows a toast. Every other
                // case replaces the pull-down area with an error layout chosen by exception type.
                if (topAdapter != null && topAdapter.getCount() > 0
                        && e.getType() != EXCEPTION_TYPE.NO_DATA_BACK) {
                    if (e.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
                        showToast(R.string.net_error2);
                    }
                } else {
                    if (pullDownView != null) {
                        if (e.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
                            setErrorLayoutView(pullDownView, 2,
                                    R.string.data_error, null);
                        } else if (e.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
                            setErrorLayoutView(pullDownView, 2,
                                    R.string.net_error2, null);
                        } else if (e.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
                            // No data: the publish/join button is disabled, any old posts are
                            // cleared and redrawn, and setErrorLayoutView receives 1 here instead
                            // of the 2 used for the other errors.
                            btnPub2Add.setEnabled(false);
                            dataGrList.clear();
                            if (topicAdapter != null) {
                                topicAdapter.notifyDataSetChanged();
                            }
                            setErrorLayoutView(pullDownView, 1,
                                    R.string.none_data_error, null);
                        } else if (e.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
                            setErrorLayoutView(pullDownView, 2,
                                    R.string.data_service_error, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * The group id comes from saved state (written by onSaveInstanceState) or from the launching
     * intent, which must carry extras with "group_id". The order matters: views and the dialog
     * first, then lists and adapters, and only then the request whose reply fills dataGrList.
     */
    @Override
    public void initView(View v, Bundle savedInstanceState) {
        if (savedInstanceState != null)
            group_id = savedInstanceState.getString("group_id");
        else
            group_id = getIntent().getExtras().getString("group_id");
        initView();
        initData();
        getGroupsTopicList();
    }

    /**
     * Inflates the header and binds its views and click listeners, styles the post list, installs
     * the scroll and keyboard listeners, and creates the dialog and image loader that later
     * methods use.
     */
    private void initView() {
        header = LayoutInflater.from(this).inflate(
                R.layout.layout_grouptopic_header, null);

        avatar = (ImageView) header.findViewById(R.id.avatar);
        avatar.setOnClickListener(this);
        tvGrName = (TextView) header.findViewById(R.id.tvGrName);
        tvGrIntr = (TextView) header.findViewById(R.id.tvGrIntro);
        textViews = new TextView[] { (TextView) header.findViewById(R.id.grtag1),
                (TextView) header.findViewById(R.id.grtag2),
                (TextView) header.findViewById(R.id.grtag3)};
        tvGrCreater = (TextView) header.findViewById(R.id.tvGrCreater);
        tvGrCreater.setOnClickListener(this);
        tvGrMembCnt = (TextView) header.findViewById(R.id.tvGrCnt);
        tvGrMembCnt.setOnClickListener(this);
        tvGrInviter = (TextView) header.findViewById(R.id.tvGrInviter);
        tvGrInviter.setOnClickListener(this);
        rlTopTag = (RelativeLayout) header.findViewById(R.id.rlTopTag);

        rlSearch = (RelativeLayout) header.findViewById(R.id.rlSearch);
        rlSearch.setOnClickListener(this);
        tListView = (ListView) header.findViewById(R.id.myListView);

        mListView.setDivider(getResources().getDrawable(
                android.R.color.transparent));
        mListView.setDividerHeight(2);
        mListView.setSelector(android.R.color.transparent);
        mListView.setOnItemClickListener(this);
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The keyboard is closed only when it is showing,
                // because closeInputEditText toggles. Returning false lets the list still scroll
                // and handle clicks.
                if (isshow && event.getAction() == MotionEvent.ACTION_UP) {// 手指抬起键盘消失
                    closeInputEditText();
                }
                return false;
            }
        });

        ivBack.setOnClickListener(this);
        ivBack.setImageResource(R.drawable.btn_back2);
        btnComment.setOnClickListener(this);
        btnPub2Add.setOnClickListener(this);
        btnPub2Add.setBackgroundResource(R.color.transparent);

        // When the scroll reaches the top state, the title text is cleared and hidden; when it
        // leaves that state, the group name comes back. The flag makes each change happen once per
        // transition.
        pullDownView.setOnScrollListener(new PullDownView.onScrollListener() {
            @Override
            public void isScrollToTop(boolean isTop) {
                if (!isHeaderViewHidden) {
                    if (isTop) {
                        isHeaderViewHidden = true;
                        tvTitle.setText("");
                        tvTitle.setVisibility(View.GONE);
                    }
                } else {
                    if (!isTop) {
                        isHeaderViewHidden = false;
                        // groupBean is never null here, because initData creates it before any
                        // scrolling; StringUtil.formatString is given "未知" as the alternative text
                        // for the group name.
                        tvTitle.setText(StringUtil.formatString(groupBean.getGroup_name(), "未知"));
                        tvTitle.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void isUp(boolean isUp) {
            }
        });
        pullDownView.setAdditionalView(header);
        // Registers this activity for onSoftKeyBoardVisible, which shows and hides the comment
        // bar.
        SoftKeyboardUtil.observeSoftKeyBoard(this, this);// 监听软键盘的显示与隐藏
        SoftKeyboardUtil.tag = this.getClass().getName();
        // This dialog is the one addCommentTopic and deleteWenZhang show. FinalBitmap loads the
        // group avatar in initGroupHeader and onResume.
        dialog = new CustomProgressDialog(this);
        finalBitmap = FinalBitmap.create(this);
        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_group);
    }

    /**
     * Pinned-section label in the header; groupTopTopic shows it only while the pinned list has
     * entries.
     */
    private RelativeLayout rlTopTag;

    /**
     * Gives groupBean the group id before any header data arrives, so search and other id lookups
     * already work. topAdapter is created here but replaced each time groupTopTopic runs;
     * topicAdapter stays bound to mListView for the whole activity.
     */
    private void initData() {
        groupBean = new MyJoinGroupBean();
        groupBean.setGroup_id(group_id);
        topGrList = new ArrayList<>();
        topAdapter = new TopicAdapter(this, topGrList, this);

        dataGrList = new ArrayList<>();
        topicAdapter = new GroupTopicAdapter(this, dataGrList, this, this, this);
        mListView.setAdapter(topicAdapter);
    }

    /**
     * First takes focus away from the comment input when it is attached to a window, then routes
     * the click by view id.
     */
    @Override
    public void onClick(View v) {
        if (input_notes_editText.getWindowToken() != null) {
            AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
        }
        switch (v.getId()) {
            case R.id.rlSearch:
                Intent i = new Intent();
                i.setClass(this, SearchTopicActivity.class);
                i.putExtra("gid", groupBean.getGroup_id());
                startActivity(i);
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.avatar:
            case R.id.tvGrCnt:
                lookGroupMembers();
                break;
            case R.id.btnShare:
                topicPublishOrAddGroup();
                break;
            case R.id.comment_btn:
                addCommentTopic();
                break;
            case R.id.tvGrCreater:
                lookGroupCreater();
                break;
            case R.id.tvGrInviter:
                inviteGroupMember();
                break;
            // Opens the topic whose id is in topId, passing the group status along.
            case R.id.lltop:
                Intent intent = new Intent(this, NewTopicCommentActivity.class);
                intent.putExtra("topic_id", topId);
                intent.putExtra("states", group_states);
                startActivity(intent);
                break;
        }
    }

    /**
     * Joined states 0 and 3 may publish only when topic_publish is "1"; state 1 starts joining.
     * State 2 (pending) falls through and does nothing, and in that state the button is also set
     * not clickable.
     */
    private void topicPublishOrAddGroup() {// 直接点发消息，默认值是加入
        if (isJoined == 0 || isJoined == 3) {
            if ("1".equals(topic_publish)) {
                topicPublish();
            } else {
                showToast("此社群中你还没有发表的权限,请向社长发消息吧！");
            }
        } else if (isJoined == 1) {// 加入社群
            addGroup();
        }
    }

    /**
     * 评论
     */
    private void addCommentTopic() {
        // Rejects text that is empty after trimming, so input such as "   " is never sent.
        if ("".equals(input_notes_editText.getEditableText().toString().trim())) {
            showToast("评论内容不能为空！");
        } else {
            dialog.setMessage("正在提交").show();
            String user_id = MyApplication.getInstance().getPersonSession().getPersonId();
            String topicId = dataGrBean.getArticle_id();
            String parent_id = "";
            // Both the two-character sequence backslash-n and real newlines become <br/> before
            // sending. backComment stores the raw trimmed text locally, so the local copy keeps
            // its newlines.
            String content = input_notes_editText.getText().toString().replace("\\n", "<br/>").replace("\n", "<br/>");
            // commType 1 means a reply, so parent_id is the id of the comment's author bean; a
            // comment on the topic itself keeps parent_id empty.
            if (commType == 1)
                parent_id = dataGrBean.getPerBean().getId();
            JSONObject json = JsonParams.addComm(topicId, user_id, parent_id,
                    content);
            sendNotification(new Notification(
                    "CMD_PAY_NEWS_COMMENT", mediatorName, json));
            // The keyboard is closed right after sending. The input still holds the text until the
            // reply reaches backComment, which clears it.
            closeInputEditText();
        }
    }

    /**
     * 查看群主
     */
    private void lookGroupCreater() {
        // Runs the login check with 127, the same value that onResume compares with
        // getLoginSource. Viewing your own profile from here only shows a toast.
        if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
                .getPersonId(), this, 127)) {// 提示登陆
            if (!MyApplication.getInstance().getPersonSession().getPersonId()
                    .equals(groupBean.getPerson_id())) {

                Intent it = new Intent();
                it.putExtra("per_MeOrTa", 1);
                it.putExtra("pid", groupBean.getPerson_id());
                it.setClass(GroupTopicListNewActivity.this,
                        NewPersonCenterActivity.class);
                startActivity(it);

            } else
                showToast("主人，是你哦！");
        }
    }

    /**
     * 查看社群成员
     */
    private void lookGroupMembers() {
        if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
                .getPersonId(), this, 127)) {// 提示登陆
            // Not joined (1) and pending (2) each get a toast; joined states 0 and 3 open the
            // member page.
            if (isJoined == 1) {
                showToast("请先加入社群");
            } else if (isJoined == 2) {
                showToast("已申请，等待审核");
            } else {
                Intent mIntent = new Intent(this, MyGroupInfoNewActivity.class);
                mIntent.putExtra("gid", groupBean.getGroup_id());
                startActivity(mIntent);
            }
        }
    }

    /**
     * 邀请成员
     */
    private void inviteGroupMember() {
        // Not joined or pending opens the join/pending dialog; joined members also need
        // member_invite equal to "1" before the invite screen opens.
        if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this, 127)) {// 提示登陆
            if (isJoined == 1 || isJoined == 2) {
                initDialog(isJoined);
            } else {
                if (member_invite != null && "1".equals(member_invite)) {
                    Intent iIntent = new Intent(this, GroupInviteMemberActivity.class);
                    iIntent.putExtra("groupBean", groupBean);
                    iIntent.putExtra("groupCreate", groupBean.getPerson_iname());
                    startActivity(iIntent);
                } else
                    showToast("您还没有邀请权限,请联系社长吧！");
            }
        }
    }

    /**
     * 发表新帖
     */
    private void topicPublish() {
        // Uses login code 0 here, not 127. Request code 5 makes onActivityResult reload the post
        // list when the publish screen returns.
        if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
                .getPersonId(), this, 0)) {// 提示登陆
            if (topic_publish != null && "1".equals(topic_publish)) {
                Intent intent = new Intent(this, NewTopicReleasActivity.class);
                intent.putExtra("group_id", groupBean.getGroup_id());
                intent.putExtra("group_name", groupBean.getGroup_name());
                startActivityForResult(intent, 5);
            } else
                showToast("此社群中你还没有发表的权限,请向社长发消息吧!");
        }
    }

    /**
     * 加入社群
     */
    private void addGroup() {
        // Status "3" needs a reason screen first, whose result comes back under GROUP_JOIN_GROUP;
        // any other status sends the join request with an empty reason.
        if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
                .getPersonId(), this, 127)) {
            // Status "3" needs a reason screen first (result code GROUP_JOIN_GROUP). Any other status sends the
            // join request directly.
            if ("3".equals(groupBean.getGroup_open_status())) {
                Bundle db = new Bundle();
                db.putString("group_id", group_id);
                Intent intent = new Intent(this, ApplyForAddGroupActivity.class);
                intent.putExtras(db);
                startActivityForResult(intent, ParamKey.GROUP_JOIN_GROUP);// 到申请加入理由界面
            } else {
                // A fresh dialog replaces the shared one; because handNotification dismisses
                // whatever dialog is current, the join reply still closes it.
                dialog = new CustomProgressDialog(this);
                dialog.setMessage(R.string.is_joining);
                dialog.show();
                JSONObject json = JsonParams.joinGroup(group_id, MyApplication
                        .getInstance().getPersonSession().getPersonId(), "");
                sendNotification(new Notification(
                        "CMD_APPLY_FOR_ADD_GROUP", mediatorName,
                        json));
            }

        }
    }

    /**
     * 获取帖子列表
     */
    private void getGroupsTopicList() {
        // Page 0 is requested, and isClear(true) together with is_list sets the command up for a
        // full list load. Called at start, after the publish screen returns, and from onResume
        // when the refresh flag asks for it.
        String userId = MyApplication.getInstance().getPersonSession().getPersonId();
        JSONObject json = JsonParams.getTopicListById(userId, group_id, 0);
        controlCmd.setPullDownView(pullDownView);
        controlCmd.setFunc("getGroupsArticleTrend");
        controlCmd.setOp("groups_busi");
        controlCmd.setJSONParams(json);
        controlCmd.setMediatorName(mediatorName);
        controlCmd.setRecvCmdName("RES_GET_GROUP_TOPIC_LIST");
        controlCmd
                .setSendCmdName("CMD_GET_GROUP_TOPIC_LIST");
        controlCmd.setIs_list(true);
        controlCmd.isClear(true);
        controlCmd.prepareStartDataTask();
    }

    /**
     * 评论完后更新本地数据
     */
    private void backComment() {
        // Builds a local comment from the session user and the input text, then keeps at most one
        // existing preview comment behind it. Example: previews [A,B] become [new,A]; [A] becomes
        // [new,A]; no previews become [new].
        CommentPerBean pBean = new CommentPerBean();
        ArrayList<CommentPerBean> list = new ArrayList<CommentPerBean>();
        pBean.setPer_id(MyApplication.getInstance().getPersonSession()
                .getPersonId());
        pBean.setUsername(MyApplication.getInstance().getPersonSession()
                .getPerson_iname());
        pBean.setPerson_pic(MyApplication.getInstance().getPersonSession()
                .getPic());
        pBean.setSaycontent(input_notes_editText.getText().toString().trim());

        // Only preview lists of size one or two keep their first entry; any other size keeps none,
        // leaving just the new comment.
        if (commType == 0) {
            pBean.setIsComment("0");
            if (dataGrBean.getCommentPerBeans().size() == 2) {
                for (int i = 0; i < dataGrBean.getCommentPerBeans().size(); i++) {
                    if (i == 0) {
                        list.add(dataGrBean.getCommentPerBeans().get(0));
                    }
                }
            } else if (dataGrBean.getCommentPerBeans().size() == 1) {
                for (int i = 0; i < dataGrBean.getCommentPerBeans().size(); i++) {
                    if (i == 0) {
                        list.add(dataGrBean.getCommentPerBeans().get(0));
                    }
                }
            }
        } else {
            // Replies are marked "1" and record the name of the user being answered, matching the
            // hint set in taskCallBack.
            pBean.setIsComment("1");
            pBean.setCommentname(dataGrBean.getPerBean().getUsername());
            if (dataGrBean.getCommentPerBeans().size() == 2) {
                list.add(dataGrBean.getCommentPerBeans().get(0));
            } else if (dataGrBean.getCommentPerBeans().size() == 1) {
                for (int i = 0; i < dataGrBean.getCommentPerBeans().size(); i++) {
                    if (i == 0) {
                        list.add(dataGrBean.getCommentPerBeans().get(0));
                    }
                }
            }
        }
        list.add(0, pBean);// 将最新评论放在评论数据的第一条
        input_notes_editText.getText().clear();
        // The comment count is stored as a string: "3" becomes "4". Integer.parseInt throws if the
        // stored value is not numeric.
        dataGrBean.setC_cnt((Integer.parseInt(dataGrBean.getC_cnt()) + 1) + "");
        dataGrBean.setCommentPerBeans(list);
        topicAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the header from groupBean, works out isJoined from the group's code, sets the action
     * button to match, copies the permission fields and passes the join state to the post adapter.
     */
    private void initGroupHeader() {
        if (groupBean != null) {
            tvGrName.setText(groupBean.getGroup_name());
            tvGrIntr.setText(groupBean.getGroup_intro());
            tvGrCreater.setText(groupBean.getPerson_iname());
            tvGrMembCnt.setText(groupBean.getGroup_person_cnt() + "人");
            
            finalBitmap.display(avatar, groupBean.getGroup_pic(), defaultBitmap);
            
            // Tags are split on commas and at most three are shown. A tag that still makes
            // StringUtil.formatString return true after spaces are removed is skipped, and the
            // index still advances: "a,,b" fills textViews[0] and textViews[2] and leaves
            // textViews[1] unchanged.
            if (!StringUtil.formatString(groupBean.getGroup_tag_names())) {
                String tags[] = groupBean.getGroup_tag_names().split(",");
                for (int i = 0; i < tags.length && i < 3; i++)
                    if (!StringUtil.formatString(tags[i].replace(" ", ""))) {
                        textViews[i].setText(tags[i]);
                        textViews[i].setVisibility(View.VISIBLE);
                    }

            }

            // Code "10" gives state 0 and "11" or "12" give state 3, both able to publish; "199"
            // gives pending state 2 with the button not clickable; "200"-"203" and any other code
            // give state 1 (join). When StringUtil.formatString returns true for the code, the
            // button is hidden.
            if (!StringUtil.formatString(groupBean.getCode())) {
                if ("10".equals(groupBean.getCode())) {
                    isJoined = 0;
                    btnPub2Add.setText("发表");
                    btnPub2Add.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_group_publish, 0, 0, 0);

                } else if ("11".equals(groupBean.getCode()) || "12".equals(groupBean.getCode())) {
                    isJoined = 3;
                    btnPub2Add.setText("发表");
                    btnPub2Add.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_group_publish, 0, 0, 0);

                } else if ("199".equals(groupBean.getCode())) {
                    isJoined = 2;
                    btnPub2Add.setText("审核中");
                    btnPub2Add.setClickable(false);

                } else if ("200".equals(groupBean.getCode()) || "201".equals(groupBean.getCode())
                        || "202".equals(groupBean.getCode()) || "203".equals(groupBean.getCode())) {
                    isJoined = 1;
                    btnPub2Add.setText("加入");
                    btnPub2Add.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_group_join, 0, 0, 0);

                } else {
                    isJoined = 1;
                    btnPub2Add.setText("加入");
                    btnPub2Add.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_group_join, 0, 0, 0);

                }
                btnPub2Add.setVisibility(View.VISIBLE);
            } else {
                btnPub2Add.setVisibility(View.GONE);
            }

            member_invite = groupBean.getMember_invite();// 邀请成员权限
            topic_publish = groupBean.getTopic_publish();// 发表权限

            group_states = groupBean.getGroup_open_status();// 社群状态

            // Join state and status go to the adapter before the redraw, so each row is drawn with
            // the current permissions.
            topicAdapter.setIsJoined(isJoined);
            topicAdapter.setStates(group_states);
            topicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 置顶帖子
     */
    private void groupTopTopic() {
        // A new adapter and a new click listener are attached on every call, so the pinned list
        // always shows the current topGrList. Pinned rows use the click position as is, with no
        // header offset.
        if (topGrList != null && topGrList.size() > 0) {
            rlTopTag.setVisibility(View.VISIBLE); // 如果置顶帖子列表大于0，则显示
        } else {
            rlTopTag.setVisibility(View.GONE); // 如果置顶帖子列表小于等于0，则隐藏
        }
        topAdapter = new TopicAdapter(this, topGrList, this);
        tListView.setAdapter(topAdapter);
        tListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                // Users who have not joined, or whose request is pending, get the dialog instead
                // of the topic page.
                if (isJoined == 1 || isJoined == 2) {
                    initDialog(isJoined);
                } else {
                    GroupTopBean topicBean = (GroupTopBean) topAdapter.getItem(itemPosition);
                    Intent intent = new Intent(GroupTopicListNewActivity.this, NewTopicCommentActivity.class);
                    intent.putExtra("topic_id", topicBean.getArticle_id());
                    intent.putExtra("states", group_states);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 申请加入社群
     */
    private void applyForAddGroup() {
        // Statuses "1" and "3" become pending (code "199", state 2). Status "100" joins at once:
        // the session's join count goes up by one, the session is stored under "personSession",
        // and the code becomes "11" (state 3), which matches what initGroupHeader would derive.
        // Any exception shows a network toast.
        try {
            // Set for every status, so finish returns RESULT_OK even when the status matches none
            // of the branches below.
            isSuccess = true;
            if ("1".equals(groupBean.getGroup_open_status())) {
                btnPub2Add.setText("审核中");
                btnPub2Add.setClickable(false);
                btnPub2Add.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                groupBean.setCode("199");
                isJoined = 2;
                showToast("申请成功,正在审核！");
            } else if ("100".equals(groupBean.getGroup_open_status())) {// 100表示立刻加入
                PersonSession newPS = MyApplication.getInstance().getPersonSession();
                newPS.setJoinGroup(MyApplication.getInstance().getPersonSession()
                        .getJoinGroup() + 1);
                SharedPreferencesHelper.putObject(GroupTopicListNewActivity.this,
                        "personSession", newPS);
                btnPub2Add.setBackgroundResource(R.color.transparent);
                btnPub2Add.setText("发表");
                btnPub2Add.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_group_publish, 0, 0, 0);
                btnPub2Add.setClickable(true);
                groupBean.setCode("11");
                isJoined = 3;
                topicAdapter.setIsJoined(isJoined);
                topicAdapter.notifyDataSetChanged();
                showToast("申请成功,已加入社群！");
            } else if ("3".equals(groupBean.getGroup_open_status())) {
                btnPub2Add.setText("审核中");
                btnPub2Add.setClickable(false);
                btnPub2Add.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                groupBean.setCode("199");
                isJoined = 2;
                showToast("申请成功,正在审核！");
            }

        } catch (Exception e) {
            showToast("哎呀！网络不给力，请稍后再试！");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
        if (input_notes_editText.getWindowToken() != null) {
            AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
        }
        if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
                .getPersonId(), this, 127)) {// 提示登陆
            if (isJoined == 1 || isJoined == 2) {
                initDialog(isJoined);
            } else {
                // Offsets past the header: a click at list position 3 reads adapter item 2.
                itemPosition = itemPosition - 1;// 减去列表头部
                TopicBean topicBean = (TopicBean) topicAdapter.getItem(itemPosition);
                Intent intent = new Intent(this, NewTopicCommentActivity.class);
                intent.putExtra("topic_id", topicBean.getArticle_id());
                intent.putExtra("states", group_states);
                startActivity(intent);
            }
        }
    }

    /**
     * 弹出框
     *
     * @param type 1未加入 2审核中 1001确认删除
     */
    private void initDialog(final int type) {
        // Type 1 asks to join and offers cancel, type 2 reports pending with no cancel, and type
        // 1001 confirms a deletion with cancel. Any other type shows an empty title. The confirm
        // button calls addGroup for type 1 and deleteWenZhang with the stored aid, position and
        // delType for type 1001, and only closes the dialog for type 2.
        String strTitle = "";
        boolean isCancel = false;
        if (type == 1) {
            strTitle = "你还没有加入此社群，是否加入？";
            isCancel = true;
        } else if (type == 2) {
            strTitle = "你查看的社群正在审核中，请耐心等待！";
        } else if (type == 1001) {
            strTitle = "确定删除该文章吗?";
            isCancel = true;
        }
        tipDialog = new TipDialog(this);
        tipDialog.setTitleMessage(strTitle);
        tipDialog.setOneTip(true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type == 1)
                    addGroup();
                else if (type == 1001) {
                    deleteWenZhang(aid, position, delType);
                }
                tipDialog.dismiss();
            }
        });
        Button cancel = tipDialog.getCancel();
        cancel.setVisibility(isCancel ? View.VISIBLE : View.GONE);
        // The view returned by getView is shown or hidden together with the cancel button.
        tipDialog.getView().setVisibility(cancel.getVisibility());
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSocialService mController = ShareByUmeng.getInstance().getmController();
        if (mController != null) {
            UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                    requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                Log.d("", "#### ssoHandler.authorizeCallBack");
            }
        }
        switch (requestCode) {
            // Returning from the publish screen reloads the post list.
            case 5:// 发表新帖界面回调
                getGroupsTopicList();
                break;
            case ParamKey.GROUP_JOIN_GROUP:// 申请加入理由界面回调
                // A non-null result from the reason screen sets the same pending state as
                // applyForAddGroup does for statuses "1" and "3"; with null data the state stays
                // as it was.
                if (data != null) {
                    isSuccess = true;
                    btnPub2Add.setText("审核中");
                    btnPub2Add.setClickable(false);
                    btnPub2Add.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    groupBean.setCode("199");
                    isJoined = 2;
                }
                break;
        }
    }

    /**
     * toggleSoftInput switches the keyboard's current state instead of only hiding it. Calling
     * this while the keyboard is hidden would therefore show it, which is why the list touch
     * listener checks isshow first.
     */
    public void closeInputEditText() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * Also a toggle. taskCallBack calls it after showing the comment layout, so the keyboard is
     * expected to be hidden at that point.
     */
    public void openInputEditText() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    // implements OnSoftKeyBoardHideListener
    @Override
    public void onSoftKeyBoardVisible(boolean visible, int softHight, String tag) {
        // The !isshow guard keeps repeated "visible" reports from asking for focus again. A hide
        // report always removes the bar and resets the flag. The height and tag arguments are not
        // used.
        if (visible && !isshow) {
            ll_comment.setVisibility(View.VISIBLE);
            input_notes_editText.setVisibility(View.VISIBLE);
            input_notes_editText.requestFocus();
            isshow = true;
        } else if (!visible) {
            ll_comment.setVisibility(View.GONE);
            input_notes_editText.setVisibility(View.GONE);
            isshow = false;
        }
    }

    /**
     * 帖子操作回调：2删除帖子 3删除置顶帖子 其他为评论
     */
    @Override
    public void taskCallBack(int requestCode, boolean success, Object param) {
        // Code 2 deletes a post and code 3 a pinned topic; both store the target and go through
        // the confirm dialog. Other codes store the topic and comment type: 0 comments on the
        // topic, 1 replies to the comment's author.
        if (requestCode == 2) {
            dataGrBean = (TopicBean) param;
            delTopicAirter(requestCode);
        } else if (requestCode == 3) {// 置顶
            topGrBean = (GroupTopBean) param;
            delTopicAirter(requestCode);
        } else {
            commType = requestCode;
            dataGrBean = (TopicBean) param;
            if (commType == 0) {
                input_notes_editText.setHint("说两句...");
            } else {
                input_notes_editText.setHint("回复:"
                        + dataGrBean.getPerBean().getUsername());
            }
            // Shows the comment layout and then opens the keyboard; the visibility callback that
            // follows reveals the input bar and focuses it.
            changLayout.setVisibility(View.VISIBLE);
            openInputEditText();
        }
    }

    /**
     * 删除文章
     *
     * @param delType
     */
    private void delTopicAirter(int delType) {
        // Stores the delete type and finds the target's list index by article id, keeping the last
        // matching index, then asks for confirmation with dialog type 1001.
        this.delType = delType;
        if (delType == 2) {
            aid = dataGrBean.getArticle_id();// 删除文章
            for (int i = 0; i < dataGrList.size(); i++) {
                TopicBean bean = (TopicBean) dataGrList.get(i);
                if (dataGrBean.getArticle_id().equals(bean.getArticle_id())) {
                    position = i;
                }
            }
        } else if (delType == 3) {// 删除置顶文章
            aid = topGrBean.getArticle_id();
            for (int i = 0; i < topGrList.size(); i++) {
                GroupTopBean bean = (GroupTopBean) topGrList.get(i);
                if (topGrBean.getArticle_id().equals(bean.getArticle_id())) {
                    position = i;
                }
            }
        }
        initDialog(1001);
    }

    /**
     * The list index goes into the request map next to the JSON. handNotification reads an index
     * from the reply map and passes it to backDeleteArite.
     */
    public void deleteWenZhang(String article_id, int index, int delType) {
        this.delType = delType;
        dialog.setMessage("正在删除文章");
        dialog.show();
        JSONObject params = JsonParams.deleteTopic(MyApplication.getInstance()
                .getPersonSession().getPersonId(), groupBean.getGroup_id(),
                article_id);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("json", params);
        hashMap.put("index", index);
        sendNotification(new Notification(
                "CMD_DELETE_MY_ART_TOPIC", mediatorName,
                hashMap));
    }

    /**
     * 删除文章返回
     */
    private void backDeleteArite(int index) {
        // Uses the delType field set by the most recent deleteWenZhang: 2 removes from the post
        // list, anything else removes from the pinned list.
        if (delType == 2) {// 删除发的文章
            dataGrList.remove(index);
            topicAdapter.notifyDataSetChanged();
        } else {// 删除置顶文章
            topGrList.remove(index);
            topAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 赞
     */
    @Override
    public void zanHi(int xpos, int ypos) {
        // Turns the screen y into a value relative to the list by subtracting the list's top on
        // screen, then moves aniTv up by dip15 while scaling from 0.8 to 1.2 and fading to 0.1
        // over 300 ms. Example: tap at y 500 with the list top at 200 starts at 300 and ends at
        // 300 minus dip15.
        int[] location = new int[2];
        mListView.getLocationOnScreen(location);
        int y = location[1];
        // Stops any running like animation first, so quick repeated taps restart it instead of
        // stacking.
        aniTv.clearAnimation();
        aniTv.setVisibility(View.GONE);
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation tr = new TranslateAnimation(xpos, xpos, ypos - y, ypos - y
                - getResources().getDimension(R.dimen.dip15));
        tr.setDuration(300);
        ScaleAnimation sc = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f);
        sc.setDuration(300);
        AlphaAnimation al = new AlphaAnimation(1.0f, 0.1f);
        al.setDuration(300);

        set.setDuration(300);
        set.addAnimation(sc);
        set.addAnimation(tr);
        set.addAnimation(al);
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                aniTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                aniTv.setVisibility(View.GONE);
            }
        });
        aniTv.startAnimation(set);
    }

    /**
     * After a join succeeded, the caller gets RESULT_OK with the group id, and get_content is
     * "100" only for groups that were joined at once.
     */
    @Override
    public void finish() {
        if (isSuccess) {
            Intent intent = new Intent();
            intent.putExtra("group_id", group_id);
            if ("100".equals(groupBean.getGroup_open_status())) {
                intent.putExtra("get_content", "100");
            } else {
                intent.putExtra("get_content", "");
            }
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Reloads the posts when the login source is 127 and the refresh flag is 0, then sets the flag
     * to 1 so the reload happens once until something resets it. A changed group avatar is shown
     * again from the application's stored image.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.getInstance().getLoginSource() == 127 && MyApplication.getInstance().getRefreshGroup() == 0) {
            getGroupsTopicList();
            MyApplication.getInstance().setRefreshGroup(1);
        }
        if (MyApplication.getInstance().isChangeGroupAvatar()) {
            finalBitmap.display(avatar, MyApplication.getInstance().getNewGroupImage(), defaultBitmap);
        }
    }

    /**
     * Saves the group id only when StringUtil.formatString returns false for it; initView restores
     * it from here after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!StringUtil.formatString(group_id)) outState.putString("group_id", group_id);
    }

    /**
     * Frees the placeholder bitmap and both adapters' bitmaps before the activity is torn down.
     */
    @Override
    protected void onDestroy() {

        if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
            defaultBitmap.recycle();
            defaultBitmap = null;
        }

        if (topAdapter != null) topAdapter.destoryBitmap();
        if (topicAdapter != null) topicAdapter.destoryBitmap();

        super.onDestroy();
    }
}
