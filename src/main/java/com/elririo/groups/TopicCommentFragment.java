/*
 * Shows the paged comment list for one topic and a bar for writing a comment or a reply.
 * CommentHttpListControl fills dataList, which it shares with dataadapter, starting at page 0 with
 * 10 comments per request, and reports through handler. Tapping a row, or a comment's own click
 * target through CommCommit, arms reply mode by storing that comment's id as the tag of the enter
 * button. Pressing enter posts the comment through HttpConnect, and handler reloads the list from
 * the start when the post reports "1". Keyboard callbacks in onSoftKeyBoardVisible swap between
 * the default bar and the input bar.
 */
package com.elririo.groups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.ContentCommAdapter;
import com.elririo.connect.CommentHttpListControl;
import com.elririo.connect.HttpConnect;
import com.elririo.customview.PullDownView;
import com.elririo.entity.CommentCondition;
import com.elririo.entity.CommentItemChildBean;
import com.elririo.entity.addCommentParam;
import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;
import com.elririo.ui.SizeChangeLayout;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.SoftKeyboardUtil;

import java.util.ArrayList;

public class TopicCommentFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener ,SoftKeyboardUtil.OnSoftKeyBoardHideListener{
    
    /**
     * What the addComment post passes to HttpConnect; handler does not check it and reacts only to
     * msg.obj.
     */
    private static final int MSG_REPLY = 1001;
    
    private View view = null;
    
    private Button btnBack = null;
    
    /**
     * Host handler set only by newInstance and not stored in the arguments; the back button sends
     * it an empty message with code 6.
     */
    Handler sHandler;
    
    /**
     * 是否显示
     */
    private boolean isShow = false;
    
    /**
     * 是否显示
     */
    private boolean isshow = false;
    
    /**
     * listview
     */
    private ListView mListView = null;
    /**
     * 评论列表适配器
     */
    private ContentCommAdapter dataadapter;
    /**
     * 评论列表
     */
    private ArrayList<ArrayList<CommentItemChildBean>> dataList;
    /**
     * 下拉刷新
     */
    private PullDownView pulldownView = null;
    /**
     * 加载
     */
    private RelativeLayout rlProgressDialog;
    /**
     * 评论列表接口
     */
    private CommentHttpListControl topiCommentControl;
    /*软键盘*/
    /**回复输入框**/
    private EditText  input_notes_editText;
    /**回复评论布局**/
    private RelativeLayout fouces_layout;
    /**默认显示**/
    private Button btn_editText;
    /**点击之前显示**/
    private TextView tv_write;
    /**点击之后显示**/
    private TextView close;
    /**
     * Its tag holds the id of the comment being replied to, or null for a top-level comment.
     */
    private TextView enter;
    /**点击之前布局**/
    private RelativeLayout default_layout;
    private SizeChangeLayout changLayout;
    
    private String topicId;
    
    /**
     * Comment last picked by a row tap or by CommCommit; used as the reply parent.
     */
    private CommentItemChildBean commModel = null;
    
    private MyApplication app;
    
    /**
     * Receives both list-control messages and the addComment result. Every message re-enables the
     * input field, but only obj equal to "1" clears the text, drops the reply target and reloads
     * from the first page.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            input_notes_editText.setEnabled(true);
            if (msg.obj != null && "1".equals(msg.obj)) {
                AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
                input_notes_editText.setHint("请输入评论内容");
                input_notes_editText.setText("");
                topiCommentControl.prepareStartDataTask();
                enter.setTag(null);
                isShow = false;
            } 
        }
    };

    /**
     * topicId is placed in the arguments so that onActivityCreated can restore it. The content
     * argument is not read here.
     */
    public static TopicCommentFragment newInstance(String content, String topicId,Handler sHandler){
        TopicCommentFragment newFragment = new TopicCommentFragment();
        Bundle args = new Bundle();
        args.putString("topicId", topicId);
        newFragment.setArguments(args);
        newFragment.topicId = topicId;
        newFragment.sHandler = sHandler;
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_powerful_comment_list, null);
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments take precedence over the field set in newInstance.
        if (getArguments() != null) {
            topicId = getArguments().getString("topicId");
        }
        // initView must run first, because initData hands pulldownView, dataadapter and dataList
        // to the list control.
        initView();
        initData();
    }

    private void initView() {
        app = (MyApplication) getActivity().getApplication();
        btnBack = (Button) view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        rlProgressDialog = (RelativeLayout) view.findViewById(R.id.rlProgressDialog);
        rlProgressDialog.setVisibility(View.GONE);
        pulldownView = (PullDownView) view.findViewById(R.id.homepage_pulldownView);
        mListView = (ListView) view.findViewById(R.id.homepage_myListView);
        // Each row is a list of comment beans, and the row's first element is the comment a tap
        // addresses.
        dataList = new ArrayList<ArrayList<CommentItemChildBean>>();
        dataadapter = new ContentCommAdapter(getActivity(), dataList);
        dataadapter.setCommOnClickListener(new CommCommit());
        mListView.setAdapter(dataadapter);
        mListView.setDivider(getResources().getDrawable(R.drawable.base_list_divider_drawable));
        mListView.setDividerHeight(2);
        mListView.setSelector(android.R.color.transparent);
        mListView.setOnItemClickListener(this);
        changLayout = (SizeChangeLayout) view.findViewById(R.id.changeLayout);
        changLayout.setVisibility(View.VISIBLE);
        default_layout = (RelativeLayout) view.findViewById(R.id.default_layout);
        fouces_layout = (RelativeLayout) view.findViewById(R.id.fouces_layout);
        input_notes_editText = (EditText) view.findViewById(R.id.input_notes);
        btn_editText = (Button) view.findViewById(R.id.editText);
        btn_editText.setOnClickListener(this);
        // Registers this fragment to receive onSoftKeyBoardVisible callbacks.
        SoftKeyboardUtil.observeSoftKeyBoard(getActivity(),TopicCommentFragment.this);
        tv_write = (TextView) view.findViewById(R.id.writeTextValue);
        tv_write.setText("评价，说两句...");
        close = (TextView) view.findViewById(R.id.close);
        enter = (TextView) view.findViewById(R.id.enter);
        close.setOnClickListener(this);
        enter.setOnClickListener(this);
    }

    private void initData() {
        topiCommentControl = new CommentHttpListControl(pulldownView, dataadapter, getActivity(), dataList, handler);
        CommentCondition commentParam = new CommentCondition();
        // The first request asks for page 0 with 10 items; the handle permission is the stored
        // "id" preference, or null when it has not been saved.
        commentParam.setPage_size(10);
        commentParam.setPage(0);
        commentParam.setArticle_id(topicId);
        commentParam.setRe_strip_tags("1");
        commentParam.setHandlePermission(SharedPreferencesHelper.getString(getActivity(), "id", null));
        topiCommentControl.setCommentParam(commentParam);
        topiCommentControl.prepareStartDataTask();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        isshow = true;
        // The list position is shifted down by one before indexing the adapter, so position 1 maps
        // to adapter row 0.
        commModel = dataadapter.getItem(position - 1).get(0);
        // The method branches on the field this.isShow rather than its parameter, so a second tap
        // on any row cancels reply mode instead of switching targets.
        isShowInputMethid(isShow, commModel);
    }

    /**
     * 是否显示软键盘 
     */
    private void isShowInputMethid(boolean isShow, CommentItemChildBean commModel) {
        // Arms reply mode: focuses the field, raises the keyboard, clears the old text and marks
        // enter with the comment's id.
        if (!this.isShow) {
            input_notes_editText.setFocusable(true);
            input_notes_editText.setFocusableInTouchMode(true);
            input_notes_editText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) input_notes_editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(input_notes_editText, 0);
            input_notes_editText.setText("");
            // Shows the nickname when the iname is an empty string; otherwise it shows the iname.
            input_notes_editText.setHint("回复：" + ("".equals(commModel.getAuthorinfo().getAuthor_iname())? commModel.getAuthorinfo().getAuthor_nickname():commModel.getAuthorinfo().getAuthor_iname()));
            enter.setTag(commModel.getId());
            this.isShow = true;
        } else {
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE, so this is the same
            // service used elsewhere.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService("input_method");
            imm.hideSoftInputFromWindow(input_notes_editText.getWindowToken(), 0);
            input_notes_editText.setHint("请输入评论内容");
            enter.setTag(null);
            this.isShow = false;
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.enter) {
            // Text that is empty after trimming is rejected with a toast and never posted.
            if ("".equals(input_notes_editText.getEditableText().toString().trim())) {
                AndroidUtils.showCustomBottomToast("评论内容不能为空！");
            } else {
                /** 登录 **/
                if (MyApplication.getInstance().getPersonSession() != null && MyApplication.getInstance().getPersonSession().getPersonId() != null) {
                    addCommentParam param = new addCommentParam();
                    CommentItemChildBean bean = commModel;
                    String parent_id = (String) v.getTag();
                    // A parent id is set only while enter carries a non-empty tag, and commModel's
                    // id is the value stored there when reply mode was armed.
                    if (parent_id != null && !"".equals(parent_id)) {
                        param.getInsertArr().setParent_id(bean.getId());
                    }
                    param.getInsertArr().setArticle_id(topicId);
                    param.getInsertArr().setUser_id(MyApplication.getInstance().getPersonSession().getPersonId());
                    param.getInsertArr().setContent(input_notes_editText.getText().toString());
                    // The result comes back to handler, where "1" triggers the reset and reload.
                    new HttpConnect().sendPostHttp(param, getActivity(), "salarycheck_all", "addComment", handler, MSG_REPLY);
                }
                // The keyboard is toggled after every non-empty submit, even when no session
                // exists and nothing was posted.
                closeInputEditText();
            }
        } else if (v.getId()==R.id.btnBack) {
            sHandler.sendEmptyMessage(6);
            AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
        } else if (v.getId()==R.id.close) {
          /*关闭输入框*/
           isshow = false;
           closeInputEditText();
        } else if (v.getId()==R.id.editText) {
           // The plain write button starts a top-level comment, so it clears any reply target
           // before opening the keyboard.
           isshow =true;
           enter.setTag(null);
           input_notes_editText.setHint("请输入评论内容");
           openInputEditText();
        }
    }
    
    /**评论主体**/
    private class CommCommit implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Expects the adapter to have stored the comment bean as the clicked view's tag.
            commModel  = (CommentItemChildBean)v.getTag();
            isShowInputMethid(isShow, commModel);
        }
    }

    /*评论刷新*/
    public void update() {
        // Reloads the comments through the same list control, for example after an outside change.
        topiCommentControl.prepareStartDataTask();
    }
    
    /**
     * 关闭软键盘
     */
    public void closeInputEditText() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so the result depends on whether it
        // is showing; it runs only while the input manager is active.
        if (imm.isActive()) {
            // 打开或者关闭软键盘，第二个参数为附加参数，一般为0
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * 打开软件盘
     */
    public void openInputEditText() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // 打开或者关闭软键盘，第二个参数为附加参数，一般为0
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
    
    @Override
    public void onSoftKeyBoardVisible(boolean visible, int softHight, String tag) {
        // The input bar appears only while the keyboard is visible and isshow is set; in every
        // other case the default bar returns.
        if (visible && isshow) {
            fouces_layout.setVisibility(View.VISIBLE);
            default_layout.setVisibility(View.GONE);
            input_notes_editText.requestFocus();
        } else {
            /*展示body*/
            default_layout.setVisibility(View.VISIBLE);
            fouces_layout.setVisibility(View.GONE);
        }

    }
    
    /**
     * Lets the host decide whether the next keyboard appearance should open the input bar.
     */
    public void setIsshow(boolean isshow){
        this.isshow = isshow;
    }
}
