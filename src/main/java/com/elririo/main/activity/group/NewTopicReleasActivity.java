/*
 * Screen for writing a group topic with a title, body text, up to four uploaded images and short
 * tags, then publishing it. Photos come from the camera or gallery through UploadImgUtils, which
 * reports image bytes to taskCallBack; these are Base64-encoded and sent as the CMD_UPLOAD_IMG
 * notification, and the RES_UPLOAD_IMG reply adds the server path to dataList, which the grid
 * shows. Publishing runs releaseCheck, then groupTopicReleas builds HTML content with the image
 * tags and a comma-joined tag string and sends CMD_GROUP_TOPIC_PUBLISH. Replies reach
 * handNotification and failures reach handleException, and both close the shared progress dialog.
 * groupId, dataList and isAction carry state between these steps.
 */
package com.elririo.main.activity.group;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.group.GroupReleasTopicCmd;
import com.elririo.cmd.group.GroupUploadImgCmd;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.IOSDialog;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.groups.ListenerActivity;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.adapter.article.ArticleImageAdapter;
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

/**
 * Nothing in this class assigns the EWidget fields, yet initView uses them right away, so they
 * must already hold their views when initView runs.
 */
@ELayout(Layout = R.layout.activity_release_topic1)
public class NewTopicReleasActivity extends ElanwBaseActivity implements View.OnClickListener, SocialCallBack {

    /**
     * Each request code is passed to a start method or to startActivityForResult and matched again
     * in onActivityResult, so the three values must stay distinct.
     */
    private final static int CAMERA_FLAG = 100;
    private final static int CHOOSE_GROUP = 4;
    private final static int PICTURE_ZOOM = 101;

    @EWidget(id = R.id.ivBack)
    private ImageView ivBack;

    @EWidget(id = R.id.tab_title_content)
    private TextView tab_title_content;

    @EWidget(id = R.id.btnRight)
    private Button btnRight;

    @EWidget(id = R.id.etTopicTitle)
    private EditText etTopicTitle;

    @EWidget(id = R.id.etTopicContent)
    private EditText etTopicContent;

    /**
     * Tag fields fill llGroupTag, then llGroupTag2, then llGroupTag3. The add button ivAddGrTag
     * moves to the next row as each row fills.
     */
    @EWidget(id = R.id.llGroupTag)
    private LinearLayout llGroupTag;

    @EWidget(id = R.id.llGroupTag2)
    private LinearLayout llGroupTag2;

    @EWidget(id = R.id.llGroupTag3)
    private LinearLayout llGroupTag3;

    @EWidget(id = R.id.ivAddGrTag)
    private ImageView ivAddGrTag;

    @EWidget(id = R.id.iv_add_thumb)
    private ImageView iv_add_thumb;

    @EWidget(id = R.id.more)
    private TextView more;

    @EWidget(id = R.id.gridView)
    private NoScrollGridView gridView;


    @EWidget(id = R.id.tvChoiceGroup)
    private TextView tvChoiceGroup;

    @EWidget(id = R.id.rlMeInfo)
    private RelativeLayout rlMeInfo;

    /**
     * Built in initView. It holds the take-photo and choose-photo options that showWindows wires
     * back to onClick.
     */
    private IOSDialog iosDialog;
    /**
     * Created on first use and shared by publishing and image upload. handNotification and
     * handleException dismiss it.
     */
    private CustomProgressDialog customDialog;
    private UploadImgUtils uploadImgUtils;
    /**
     * Set once the user picks a group through ListenerActivity. After a successful publish it
     * decides between opening the topic list and returning result code 5.
     */
    private boolean isAction = false;
    /**
     * An empty groupId means no group is chosen yet, and releaseCheck refuses to publish in that
     * case.
     */
    private String groupId = "", groupName = "";
    private ArticleImageAdapter adapter;
    /**
     * Server paths of uploaded images, shared with the grid adapter. Its first entry becomes the
     * thumbnail, and it survives recreation through onSaveInstanceState.
     */
    private ArrayList<String> dataList;

    @Override
    public void onClick(View v) {

        // One listener serves the toolbar, the tag and image buttons, the group chooser and the
        // two options inside iosDialog.
        switch (v.getId()) {
            case R.id.ivBack:
                AndroidUtils.editLoseFocus(etTopicTitle.getWindowToken());
                // Leaving goes through a confirmation; only its positive button finishes the
                // activity.
                showAdd(0, "是否放弃发表?");
                break;

            case R.id.btnRight:
                // The progress dialog appears only after validation passes. One of the two
                // notification handlers closes it.
                if (releaseCheck()) {
                    if (customDialog == null) {
                        customDialog = new CustomProgressDialog(this);
                    }
                    customDialog.setMessage(R.string.is_releasing).show();
                    groupTopicReleas();
                }
                break;

            case R.id.rlMeInfo:
                showWindows();
                break;

            case R.id.iv_add_thumb:
            case R.id.more:
                // The equality test holds the list at four, because image buttons are the path
                // that leads to new uploads from here.
                if (dataList.size() == 4) {
                    showToast("最多上传4张图片");
                } else {
                    showWindows();
                }


                break;

            case R.id.ivAddGrTag:
                //判断第几个tag已经满了
                if (llGroupTag.getChildCount() == 5 && llGroupTag2.getChildCount() == 1) {
                    checkAddGroupTag(llGroupTag);
                } else if (llGroupTag2.getChildCount() == 3 && llGroupTag3.getChildCount() == 1) {
                    checkAddGroupTag(llGroupTag2);
                } else {
                    checkAddGroupTag(v);
                }
                break;

            case R.id.tvChoiceGroup:
                Intent intent = new Intent();
                intent.setClass(this, ListenerActivity.class);
                intent.putExtra("groups_id", groupId);
                intent.putExtra("formtype", 1);
                // The chooser receives the current groupId and formtype 1, and its answer comes
                // back under CHOOSE_GROUP.
                startActivityForResult(intent, CHOOSE_GROUP);
                isAction = true;
                break;

            case R.id.make_photo:

                // The same file name is read back in onActivityResult, so the two must match.
                uploadImgUtils.startCamera(CAMERA_FLAG, "userQuesLogo.jpg");
                if (iosDialog != null && iosDialog.isShowing()) {
                    iosDialog.dismiss();
                }
                break;

            case R.id.chosen_photo:
                uploadImgUtils.startGallery(PICTURE_ZOOM);
                if (iosDialog != null && iosDialog.isShowing()) {
                    iosDialog.dismiss();
                }
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera, gallery or chooser leaves the state
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_GROUP:
                    if (data != null) {
                        // The chosen group arrives as a serialized MyJoinGroupBean under
                        // "topicGroup". Its id replaces groupId, and its name is shown in the
                        // chooser.
                        MyJoinGroupBean publicgroup = (MyJoinGroupBean) data.getSerializableExtra("topicGroup");
                        groupId = publicgroup.getGroup_id();

                        tvChoiceGroup.setText(publicgroup.getGroup_name());
                    }

                    break;

                case CAMERA_FLAG:
                case RESULT_OK:
                    // UploadImgUtils was built with this activity as its SocialCallBack, and
                    // taskCallBack expects the image bytes from it.
                    uploadImgUtils.resultCamera("userQuesLogo.jpg");
                    break;

                case PICTURE_ZOOM:
                    if (data != null) {
                        Uri uri = data.getData();
                        // The picked image's Uri is handed to resultGallery.
                        uploadImgUtils.resultGallery(uri);
                    }

                    break;
            }
        }
    }
    /**
     * 发表前校验输入
     */
    private boolean releaseCheck() {

        // Checks run in order and only the first failure shows a toast. A blank title passes,
        // because groupTopicReleas derives one from the content. A title over 30 characters after
        // trimming fails.
        String titleStr = etTopicTitle.getText().toString().trim();

        if (StringUtil.formatString(groupId)) {
            AndroidUtils.showCustomBottomToast("请指定社群!");
        } else if (titleStr.length() > 30) {
            AndroidUtils.showCustomBottomToast("标题名称过长!");
        } else if (StringUtil.formatString(etTopicContent.getText().toString().trim())) {
            AndroidUtils.showCustomBottomToast("话题内容不能为空!");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 话题发表
     */
    private void groupTopicReleas() {

        // Each non-blank uploaded path becomes an img tag with the current time in milliseconds as
        // a query string, followed by two breaks. For example, "p.jpg" gives src="p.jpg?" plus
        // that time.
        String dataPick = "";
        //添加图片标签
        for (int i = 0; i < dataList.size(); i++) {

            String path = dataList.get(i);
            path.replace(" ", "");
            if (!StringUtil.formatString(path)) {
                dataPick += " <img src=\"" + path + "?" + System.currentTimeMillis() + "\" />  <br/><br/>";
            }
        }

        String title = "";
        // An empty title is built from the content. Content of 12 characters gives its first 10,
        // and content of up to 10 characters is used whole.
        if (StringUtil.formatString(etTopicTitle.getText().toString().trim())) {
            if (etTopicContent.getText().toString().trim().length() > 10) {
                title = etTopicContent.getText().toString().trim().substring(0, 10);
                // Apostrophes become &apos; and bullets become '.', as in the content below.
                title = title.replace("'", "&apos;").replace("•", ".");

            } else {
                title = etTopicContent.getText().toString().trim().replace("'", "&apos;").replace("•", ".");
            }
            // Both a literal backslash-n sequence and a real newline are removed, so the title
            // stays on one line.
            title = title.replace("\\n", "").replace("\n", "");

        } else {
            // A typed title is escaped the same way, but unlike the derived one it is not trimmed.
            title = etTopicTitle.getText().toString().replace("'", "&apos;").replace("•", ".");
            title = title.replace("\\n", "").replace("\n", "");
        }

        // The text and the image tags are joined by a newline. Then both literal "\n" sequences
        // and real newlines become <br/>, so "a", newline, "b" becomes "a<br/>b<br/>" followed by
        // the images.
        String conent = etTopicContent.getText().toString().replace("'", "&apos;").replace("•", ".") + "\n" + dataPick;
        conent = conent.replace("\\n", "<br/>").replace("\n", "<br/>");
        String permission = "0";
        //tag描述
        String tag = getGrouptag();

        // The first uploaded image is the thumbnail, or an empty string when there are none.
        String thumb = dataList.size() > 0 ? dataList.get(0) : "";
        // The poster's id comes from the application's person session.
        JSONObject json = JsonParams.releaseTopic(
                MyApplication.getInstance().getPersonSession().getPersonId(),
                groupId, title, conent, thumb, permission, tag);

        // The reply comes back as RES_GROUP_TOPIC_PUBLISH in handNotification, and a failure
        // arrives in handleException.
        sendNotification(new Notification("CMD_GROUP_TOPIC_PUBLISH",
                mediatorName, json));
    }


    /**
     * 图片上传
     */
    private void uploadimg(String tps) {
        if (customDialog == null) {
            customDialog = new CustomProgressDialog(this);
        }
        // Called from taskCallBack with the Base64 image; the server reply arrives as
        // RES_UPLOAD_IMG.
        customDialog.setMessage("正在上传图片").show();
        JSONObject json = JsonParams.uploadImg(tps);
        sendNotification(new Notification("CMD_UPLOAD_IMG", mediatorName, json));
    }


    /**
     * 图片上传选项
     */
    private void showWindows() {
        // iosDialog is created in initView, so this must not run earlier. The two option listeners
        // are attached again on every show.
        iosDialog.show();
        Window window = iosDialog.getWindow();
        TextView make_photo = (TextView) window.findViewById(R.id.make_photo);
        TextView chosen_photo = (TextView) window.findViewById(R.id.chosen_photo);
        make_photo.setOnClickListener(this);
        chosen_photo.setOnClickListener(this);
    }

    public void checkAddGroupTag(View v) {
        LinearLayout llGroupTag = null;

        //这里有可能传进来的是LinearLayout,也有可能是ImageView
        if (v instanceof ImageView) {
            // Given the add button, its parent row is checked; given a row, that row is checked.
            llGroupTag = (LinearLayout) v.getParent();
        } else {
            llGroupTag = (LinearLayout) v;
        }

        //判断已经添加的tag个数如果大于1判断填写是否完整
        if (llGroupTag.getChildCount() > 1) {
            //如果有一个没填完提示不能添加
            boolean isToast = false;

            for (int i = 0; i < llGroupTag.getChildCount(); i++) {
                View view = llGroupTag.getChildAt(i);
                if (view instanceof EditText) {
                    EditText et = (EditText) view;
                    // Any field for which formatString returns true marks the row incomplete and
                    // blocks a new tag.
                    if (StringUtil.formatString(et.getText().toString())) {
                        isToast = true;
                    }
                }
            }

            if (isToast) {
                showToast("请将标签填写完整,再添加!");
            } else {
                addGrouptag();
            }
        } else {
            addGrouptag();
        }


    }

    private void addGrouptag() {
        EditText et = (EditText) LayoutInflater.from(this).inflate(
                R.layout.item_edittext_group_tag, null);
        // Each tag is limited to 8 characters.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        int width = 0;

        LinearLayout.LayoutParams paramsTag = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTag.setMargins(15, 0, 0, 0);
        et.setLayoutParams(paramsTag);

        // The field is a third of the screen width minus 30 pixels, so 1080 gives 330. If the
        // cached width is below 1, it is read from the display, stored in MyApplication, and the
        // width is computed again.
        width = MyApplication.getInstance().getScreenWidth() / 3 - 30;
        if (MyApplication.getInstance().getScreenWidth() < 1) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            MyApplication.getInstance().setScreenWidth(dm.widthPixels);
            width = MyApplication.getInstance().getScreenWidth() / 3 - 30;
        }

        et.setWidth(width);
        LinearLayout llAddTagParent = (LinearLayout) ivAddGrTag.getParent();

        //setTag("tag") 用于取得tag的个数时候便利标签使用
        int childCount = llAddTagParent.getChildCount();
        // The new field always goes just before the last child, at index childCount minus 1, so
        // the add button stays at the end.
        if (childCount == 1) {
            et.setTag("tag");
            llAddTagParent.addView(et, 0);
            // If llGroupTag3 has any child now, including the field just added there, the button
            // is hidden, which ends tag entry.
            if (llGroupTag3.getChildCount() != 0) {
                ivAddGrTag.setVisibility(View.GONE);
            } else {
                ivAddGrTag.setImageResource(R.drawable.icon_add_label);
            }
        } else if (childCount == 2 || childCount == 4) {
            et.setTag("tag");
            llAddTagParent.addView(et, childCount == 2 ? 1 : 3);
            ivAddGrTag.setImageResource(R.drawable.icon_add_label);
        } else if (childCount == 3 || childCount == 5) {
            // Inserting at childCount minus 1 pushes the button to index childCount, which is
            // removed right away. For example, a count of 3 inserts at 2 and removes at 3.
            et.setTag("tag");
            llAddTagParent.addView(et, childCount == 3 ? 2 : 4);
            llAddTagParent.removeViewAt(childCount == 3 ? 3 : 5);
            // The detached button moves to the first empty row among rows two and three. If
            // neither is empty, it is left out of the layout.
            if (llGroupTag2.getChildCount() == 0) {
                llGroupTag2.addView(ivAddGrTag);
            } else if (llGroupTag3.getChildCount() == 0) {
                llGroupTag3.addView(ivAddGrTag);
            }
        }
        // Focus moves to the new field and the keyboard opens so typing can start at once.
        et.setFocusable(true);
        et.requestFocus();

        InputMethodManager inputManager =
                (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, 0);

    }

    /**
     * Non-blank fields tagged "tag" are collected from rows one to three in order and joined with
     * commas; the add button and other children carry no such tag.
     */
    private String getGrouptag() {
        StringBuffer sbgTag = new StringBuffer();
        for (int i = 0; i < llGroupTag.getChildCount(); i++) {
            if ("tag".equals((String) llGroupTag.getChildAt(i).getTag())) {
                EditText et = (EditText) llGroupTag.getChildAt(i);
                if (et != null && !StringUtil.formatString(et.getText().toString())) {
                    sbgTag.append(et.getText().toString() + ",");
                }
            }
        }

        for (int i = 0; i < llGroupTag2.getChildCount(); i++) {
            if ("tag".equals((String) llGroupTag2.getChildAt(i).getTag())) {
                EditText et = (EditText) llGroupTag2.getChildAt(i);
                if (et != null && !StringUtil.formatString(et.getText().toString())) {
                    sbgTag.append(et.getText().toString() + ",");
                }
            }
        }
        for (int i = 0; i < llGroupTag3.getChildCount(); i++) {
            if ("tag".equals((String) llGroupTag3.getChildAt(i).getTag())) {
                EditText et = (EditText) llGroupTag3.getChildAt(i);
                if (et != null && !StringUtil.formatString(et.getText().toString())) {
                    sbgTag.append(et.getText().toString() + ",");
                }
            }
        }
        String tag = "";
        if (!StringUtil.formatString(sbgTag.toString())) {
            // The trailing comma is dropped, so "a,b," becomes "a,b". Then doubled commas and
            // spaces beside commas are collapsed, and apostrophes and bullets are escaped as in
            // the content.
            tag = sbgTag.deleteCharAt(sbgTag.length() - 1).toString();
            tag = tag.replace(",,", ",").replace(", ", ",").replace(" ,", ",");
            tag = tag.replace("'", "&apos;").replace("•", ".");
        }
        return tag;


    }


    private void showAdd(final int flag, String title) {
        // The positive button finishes the activity; the negative button only closes the dialog.
        Utils.getAlertBuilder(this)
                .setMessage(title)
                .setPositiveButton(R.string.sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                NewTopicReleasActivity.this.finish();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).create().show();
    }


    /**
     * dispatch comment key event.
     * @return boolean
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean dispatchKey = false;
        // Only the back key's ACTION_DOWN is intercepted to ask for confirmation. Every other
        // event, including the back key's ACTION_UP, goes to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showAdd(0, "是否放弃发表?");
        } else {
            dispatchKey = super.dispatchKeyEvent(event);
        }
        return dispatchKey;
    }


    /**
     * 注册所有命令.
     */
    public void registNotifications() {
        // These command names must match those passed to sendNotification and checked in
        // handleException.
        registNotification("CMD_GROUP_TOPIC_PUBLISH", new GroupReleasTopicCmd());
        registNotification("CMD_UPLOAD_IMG", new GroupUploadImgCmd());
    }

    /**
     * 注销所有命令操作.
     */
    public void removeNotifications() {
        removeNotification("CMD_GROUP_TOPIC_PUBLISH");
        removeNotification("CMD_UPLOAD_IMG");
    }

    /**
     * 监听所有响应命令.
     */
    public String[] listNotificationInterests() {
        // These reply names are the ones handNotification tells apart.
        return new String[]{
                "RES_GROUP_TOPIC_PUBLISH", "RES_UPLOAD_IMG"
        };
    }

    /**
     * 处理命令回调函数.
     */
    public void handNotification(INotification inot) {
        // Either reply ends the wait, so the progress dialog is closed before the reply is read.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        if (inot != null) {
            if ("RES_GROUP_TOPIC_PUBLISH".equals(inot.getName())) {
                HashMap<String, Object> result = (HashMap<String, Object>) inot
                        .getObj();
                // Each reply carries a map whose "success" entry is a Boolean.
                boolean success = (Boolean) result.get("success");
                if (success) {
                    showToast("发表成功!");
                    Intent intent = new Intent(this, GroupTopicListNewActivity.class);
                    // A group picked on this screen opens its topic list. Otherwise the caller
                    // receives result code 5 with the same intent.
                    if (isAction) {
                        intent.putExtra("group_id", groupId);
                        startActivity(intent);
                    } else {
                        setResult(5, intent);
                    }
                    finish();
                } else {
                    showToast("发表失败！请检查你的文章内容（如文章当中是否包含图片,或特殊符号!）");
                }

            } else if ("RES_UPLOAD_IMG".equals(inot.getName())) {
                HashMap<String, Object> result = (HashMap<String, Object>) inot.getObj();
                boolean success = (Boolean) result.get("success");
                String status = (String) result.get("status_desc");
                String path = (String) result.get("path");
                if (success) {
                    // The grid adapter shares this list, so the new path appears after
                    // notifyDataSetChanged. Reaching four images shows a different message.
                    dataList.add(path);
                    gridView.setVisibility(View.VISIBLE);

                    adapter.notifyDataSetChanged();
                    if (dataList.size() == 4) {
                        showToast("上传成功!");
                    } else {
                        showToast(R.string.userlogo_success2);
                    }
                } else {
                    // The status "access failed" gets its own message; any other failure gets the
                    // general upload-failed text.
                    if ("access failed".equals(status)) {
                        showToast(R.string.access_failed);
                    } else {
                        showToast(R.string.userlogo_failed2);
                    }
                }
            }
        }
    }

    /**
     * 异常处理.
     */
    public void handleException(SoftException ex) {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        if (ex != null) {
            // Both commands show the same network message.
            if ("CMD_GROUP_TOPIC_PUBLISH".equals(ex.getNotification().getName())) {
                showToast(R.string.no_net_promet);
            } else if ("CMD_UPLOAD_IMG".equals(ex.getNotification().getName())) {
                showToast(R.string.no_net_promet);
            }
        }
    }

    byte[] imgs;

    @Override
    public void taskCallBack(int requestCode, boolean result, Object parms) {

        if (result) {
            // The callback's parameter is cast to the image bytes and kept in imgs.
            imgs = (byte[]) parms;
            // Base64.DEFAULT output is split into lines.
            String tps = Base64.encodeToString(imgs, Base64.DEFAULT);
            uploadimg(tps);
        } else {
            showToast("上传失败了!");
        }
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // The bundle keys match those written in onSaveInstanceState. Without a bundle, the group
        // comes from the launching intent and the image list starts empty.
        if (savedInstanceState != null) {
            groupId = savedInstanceState.getString("group_id");
            groupName = savedInstanceState.getString("group_name");
            dataList = savedInstanceState.getStringArrayList("param_key");
        } else {
            groupId = getIntent().getStringExtra("group_id");
            groupName = getIntent().getStringExtra("group_name");
            dataList = new ArrayList<String>();
        }
        // The adapter gets the same list object that handNotification later adds to.
        adapter = new ArticleImageAdapter(this, dataList);
        gridView.setAdapter(adapter);
        // The group chooser is shown only when no group id was supplied.
        if (StringUtil.formatString(groupId)) {
            tvChoiceGroup.setVisibility(View.VISIBLE);
        } else {
            tvChoiceGroup.setVisibility(View.GONE);
        }
        initView();
    }

    private void initView() {
        btnRight.setText("发表");
        btnRight.setVisibility(View.VISIBLE);
        tab_title_content.setText("发表话题");
        etTopicTitle.requestFocus();
        ivBack.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        ivAddGrTag.setOnClickListener(this);
        iv_add_thumb.setOnClickListener(this);
        tvChoiceGroup.setOnClickListener(this);
        // Clicks on the content field reach onClick but match no case.
        etTopicContent.setOnClickListener(this);
        more.setOnClickListener(this);
        iosDialog = new IOSDialog(this, R.layout.ios_dialog);
        iosDialog.setOutSide(true);
        // UploadImgUtils gets this activity as both its context and its callback.
        uploadImgUtils = new UploadImgUtils(this, this);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("group_id", groupId);
        outState.putString("group_name", groupName);
        // The list is saved only when it exists, since initView may not have run yet.
        if (dataList != null) {
            outState.putStringArrayList("param_key", dataList);
        }
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // The adapter's bitmaps are released before the superclass finishes destruction.
            adapter.destoryBitmap();
        }
        super.onDestroy();
    }


}
