/*
 * Lets the user write a text post with attached pictures and submit it through the framework's
 * notification commands. Pictures are taken or picked through UploadImgUtils, whose bytes come
 * back to taskCallBack, are Base64-encoded and sent as CMD_UPLOAD_IMG. Each successful
 * RES_UPLOAD_IMG appends the returned server path to dataList, which the grid adapter shows.
 * addPay then turns the text and those paths into an HTML-like body and sends CMD_ADD_PAY; a
 * successful RES_ADD_PAY opens GuanPaysListActivity and closes this screen. dataList, sType and
 * aId are saved in onSaveInstanceState and read back in initView when the activity is recreated.
 */
package com.elririo.main.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.GuanPaysListActivity;
import com.elririo.activity.R;
import com.elririo.cmd.comm.NewAddPayCmd;
import com.elririo.cmd.group.GroupUploadImgCmd;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.IOSDialog;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.elririo.main.adapter.article.ArticleImageAdapter;
import com.elririo.ui.NoScrollGridView;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;
import com.quaranor.util.UploadImgUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.BaseActivity;
import org.json.JSONObject;

/**
 * 发表灌薪水
 */
@ELayout(Layout = R.layout.activity_new_guan_pay)
public class NewAddPayActivity extends BaseActivity implements View.OnClickListener, SocialCallBack {

    @EWidget(id = R.id.tab_title_content)
    private TextView title;
    @EWidget(id = R.id.btnRight)
    private Button btnRight;
    @EWidget(id = R.id.ivBack)
    private ImageView ivBack;
    @EWidget(id = R.id.etContent)
    private EditText etContent;     //发表内容

    @EWidget(id = R.id.iv_add_thumb)
    private ImageView iv_add_thumb;
    @EWidget(id = R.id.gridView)
    private NoScrollGridView gridView;

    private ArticleImageAdapter adapter;    //图片list适配器
    /**
     * Server paths of uploaded pictures, in upload order; the first one becomes the post thumbnail
     * in addPay.
     */
    private ArrayList<String> dataList; //封装图片路径
    private IOSDialog iosDialog;            // 图片选择器
    private UploadImgUtils uploadImgUtils;

    private byte[] imgs;
    /**
     * Request codes passed to UploadImgUtils and matched again in onActivityResult.
     */
    private static final int CAMERA_FLAG = 100;//打开照相机requestCode
    private static final int PICTURE_ZOOM = 101; // 打开相册requestCode

    /**
     * Read from the launching intent extras 'source' and 'aId', and forwarded unchanged in the
     * CMD_ADD_PAY payload.
     */
    private int sType = 0;
    private String aId = "";

    @Override
    public void registNotifications() {
        // Binds each command name to the command object that runs it when sendNotification is
        // later called with that name.
        registNotification("CMD_ADD_PAY", new NewAddPayCmd());
        registNotification("CMD_UPLOAD_IMG", new GroupUploadImgCmd());
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_ADD_PAY");
        removeNotification("CMD_UPLOAD_IMG");
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[]{
                "RES_ADD_PAY",
                "RES_UPLOAD_IMG",
        };
    }

    /**
     * Shared progress dialog: addPay creates a fresh one on each submit, uploadimg reuses an
     * existing one, and both the result and error handlers dismiss it.
     */
    private CustomProgressDialog customDialog = null;

    @SuppressWarnings("unchecked")
    @Override
    public void handNotification(INotification notification) {
        if (customDialog != null && customDialog.isShowing())
            customDialog.dismiss();
        if (notification != null) {
            if ("RES_ADD_PAY".equals(notification.getName())) {
                HashMap<String, Object> map = (HashMap<String, Object>) notification.getObj();
                // Expects a Boolean under success; a missing entry throws on unboxing.
                if ((Boolean) map.get("success")) {
                    showToast("发表成功!");
                    // On success the list screen is opened and this activity finished, so Back
                    // does not return to the filled-in form.
                    Intent intent = new Intent(NewAddPayActivity.this, GuanPaysListActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    showToast("发表失败!");
                }
            } else if ("RES_UPLOAD_IMG".equals(notification.getName())) {
                HashMap<String, Object> map = (HashMap<String, Object>) notification.getObj();
                boolean success = (Boolean) map.get("success");
                String status_desc = (String) map.get("status_desc");
                String path = (String) map.get("path");
                if (success) {
                    // The returned server path, not the local file, is what gets stored and later
                    // embedded in the post.
                    dataList.add(path);
                    gridView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    // A different toast is used when the list reaches exactly four pictures; any
                    // other count uses the string resource.
                    if (dataList.size() == 4) {
                        showToast("上传成功!");
                    } else {
                        showToast(R.string.userlogo_success2);
                    }
                } else if ("access failed".equals(status_desc)) {
                    showToast(R.string.access_failed);
                } else {
                    showToast(R.string.userlogo_failed2);
                }
            }
        }
    }

    @Override
    public void handleException(SoftException e) {
        if (customDialog != null && customDialog.isShowing())
            customDialog.dismiss();
        // Errors are matched by the name of the command that failed, so each request type gets its
        // own failure toast.
        if (e.getNotification() != null) {
            if ("CMD_ADD_PAY".equals(e.getNotification().getName())) {
                showToast("发表失败!");
            } else if ("CMD_UPLOAD_IMG".equals(e.getNotification().getName())) {
                showToast(R.string.userlogo_failed2);
            }
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // After recreation the saved values are used instead of the intent extras.
        if (savedInstanceState != null) {
            this.sType = savedInstanceState.getInt("sType", 0);
            this.aId = savedInstanceState.getString("aId");
        } else {
            this.sType = getIntent().getIntExtra("source", 0);
            this.aId = (String) getIntent().getSerializableExtra("aId");
        }
        if (savedInstanceState != null) {
            dataList = savedInstanceState.getStringArrayList("param_key");
        } else {
            dataList = new ArrayList<String>();
        }
        adapter = new ArticleImageAdapter(this, dataList);
        gridView.setAdapter(adapter);
        iosDialog = new IOSDialog(this, R.layout.ios_dialog);
        iosDialog.setOutSide(true);
        uploadImgUtils = new UploadImgUtils(this, this);
        ivBack.setOnClickListener(this);
        title.setVisibility(View.VISIBLE);
        title.setText("灌薪水");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("匿名发表");
        btnRight.setOnClickListener(this);
        iv_add_thumb.setOnClickListener(this);
    }


    /**
     * Uses the same keys that initView reads back after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (dataList != null) {
            outState.putStringArrayList("param_key", dataList);
        }
        outState.putInt("sType", this.sType);
        outState.putString("aId", this.aId);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.destoryBitmap();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // One listener serves the toolbar, the add-picture button and the two entries inside the
        // picture dialog.
        switch (v.getId()) {
            case R.id.ivBack://返回
                // Hides the keyboard before leaving, but only when the edit field is attached to a
                // window.
                if (etContent.getWindowToken() != null)
                    AndroidUtils.editLoseFocus(etContent.getWindowToken());
                this.finish();
                break;
            case R.id.btnRight://确定
                addPay();
                break;

            case R.id.iv_add_thumb:
                // The dialog is shown before its window's views are looked up, and the two entries
                // get their listeners again on every open.
                iosDialog.show();
                Window window = iosDialog.getWindow();
                TextView make_photo = (TextView) window.findViewById(R.id.make_photo);
                TextView chosen_photo = (TextView) window.findViewById(R.id.chosen_photo);
                make_photo.setOnClickListener(this);
                chosen_photo.setOnClickListener(this);
                break;
            case R.id.make_photo: // 拍照
                // The camera writes to a fixed file name, which onActivityResult passes back to
                // resultCamera.
                uploadImgUtils.startCamera(CAMERA_FLAG, "userQuesLogo.jpg");
                if (iosDialog != null && iosDialog.isShowing())
                    iosDialog.dismiss();
                break;
            case R.id.chosen_photo: // 相册
                uploadImgUtils.startGallery(PICTURE_ZOOM);
                if (iosDialog != null && iosDialog.isShowing())
                    iosDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; a captured or picked image is handed back to
        // UploadImgUtils, which later calls taskCallBack.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_FLAG:
                case RESULT_OK:
                    uploadImgUtils.resultCamera("userQuesLogo.jpg");
                    break;
                case PICTURE_ZOOM:
                    if (data != null) {
                        uploadImgUtils.resultGallery(data.getData());
                    }
                    break;
            }
        }
    }

    public void addPay() {
        String strTitle = this.etContent.getEditableText().toString().trim();
        // Submits only when StringUtil.formatString returns false for the trimmed text; otherwise
        // the empty-content toast is shown.
        if (!StringUtil.formatString(strTitle)) {
            customDialog = new CustomProgressDialog(this);
            customDialog.setMessage(R.string.is_releasing).show();

            // The title is the first ten characters of the trimmed text: 'abcdefghijkl' (12 chars)
            // gives 'abcdefghij', while 'hello' stays 'hello'.
            String title = "";
            if (strTitle.length() > 10) {
                title = strTitle.substring(0, 10);
            }

            if (strTitle.length() >= 0 && strTitle.length() <= 10) {
                title = strTitle.substring(0, strTitle.length());
            }

            String thumb_url = "";
            // Each path has its spaces removed and becomes an img tag with the current time in
            // milliseconds as its query string, followed by two spaces and a tab; 'a b.jpg'
            // becomes <img src="ab.jpg?<millis>" />.
            for (String path : dataList) { // 组装图片地址，之间以\t隔开
                path = path.replace(" ", "");
                if (!StringUtil.formatString(path)) {
                    thumb_url = thumb_url + "<img src=\"" + path + "?" + System.currentTimeMillis() + "\" />" + "  \t";
                }
            }
            // The body is the full text, a line break and then the tags, so the title text also
            // appears in the content.
            String content = strTitle + "\n<br/>" + thumb_url;

            String sThumbImg = "";
            // The thumbnail is the first path exactly as stored, without the space removal applied
            // above; it is empty when there are no pictures.
            if (this.dataList.size() > 0) {
                sThumbImg = this.dataList.get(0);
            }

            // The poster id comes from the application session, and the device IMEI comes from
            // AndroidUtils.
            JSONObject data = JsonParams.addPay(title, content, MyApplication.getInstance().getPersonSession().getPersonId(),
                    AndroidUtils.getImei(), this.sType, this.aId, sThumbImg);
            this.sendNotification(new Notification("CMD_ADD_PAY", this.mediatorName, data));
        } else {
            showToast("内容不能为空！");
        }
    }

    @Override
    public void taskCallBack(int requestCode, boolean state, Object parms) {
        if (state) {
            imgs = (byte[]) parms;
            // Base64.DEFAULT inserts a line break every 76 characters of encoded text.
            String tps = Base64.encodeToString(imgs, Base64.DEFAULT);
            uploadimg(tps);
        } else {
            showToast("上传失败了!");
        }
    }

    private void uploadimg(String tps) {
        if (customDialog == null) {
            customDialog = new CustomProgressDialog(this);
        }
        customDialog.setMessage("正在上传...请稍候!").show();
        // 上传图片
        JSONObject json = JsonParams.uploadImg(tps);
        sendNotification(new Notification("CMD_UPLOAD_IMG",
                this.mediatorName, json));
    }
}
