/*
 * Activity that lets the user create a live session or edit an existing one from a single form.
 * The mode ("add" or "update") and the live id are read from saved state or intent extras; in
 * "update" mode the existing session is fetched and the form is filled in. Every form input writes
 * into one shared string map: template choice, uploaded thumbnail URL, chosen majors, title and
 * start time. On submit the map is validated and sent as a whole to either the save or the update
 * call. The start time is picked through legacy managed dialogs: setting the date posts a message
 * that opens the time picker.
 */
package com.elririo.activity.live.livecenter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elririo.activity.R;
import com.elririo.activity.base.ElanBaseYLActivity;
import com.elririo.activity.job1001.MajorChooseNewActivity;
import com.easefun.polyv.livecommon.module.modules.elan.bean.LiveCenterBean;
import com.elririo.activity.live.livecenter.bean.LiveInfoResponse;
import com.elririo.ask.componentservice.upload.UploadCommonTool;
import com.elririo.main.bean.db.NewDataBean;
import com.elririo.viewmode.cmd.RxHttpJavaTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.belveto.framework.controller.control.interf.IRxResultListener;
import org.belveto.framework.controller.control.interf.UploadResponseListener;
import org.belveto.framework.controller.nohttp.rest.Response;
import org.belveto.framework.controller.nohttp.tools.NetUtil;
import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.IUpload;
import org.belveto.framework.model.baseModel.UploadModel;
import org.belveto.framework.model.baseModel.UploadStatus;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.takephoto.uitl.FunctionOptions;
import org.belveto.framework.takephoto.uitl.PictureConfig;
import org.belveto.framework.util.FrameWorkApplication;
import com.quaranor.util.PixelUtil;
import org.belveto.framework.util.StringUtil;
import com.quaranor.util.ToastHelper;
import org.belveto.framework.view.glidle.GlideUtil;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建编辑直播间
 */
@Route(path = "/create/edit_live")
@ELayout(Layout = R.layout.activity_create_edit_live)
public class CreateEditLiveActivity extends ElanBaseYLActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * These three rows are included item layouts, not single widgets; initWidget looks up their
     * inner title and content views.
     */
    @BindView(R.id.live_name)
    RelativeLayout rlLiveName;
    @BindView(R.id.live_time)
    RelativeLayout rlLiveTime;
    @BindView(R.id.live_major)
    RelativeLayout rlLiveMajor;

    @BindView(R.id.iv_uploadPic)
    ImageView ivUploadPic;

    @BindView(R.id.tv_startLiveTemplateTips)
    TextView tvStartLiveTemplateTips;
    @BindView(R.id.rg_liveType)
    RadioGroup rgLiveType;
    @BindView(R.id.rb_pureVideo)
    RadioButton rbPureVideo;
    @BindView(R.id.rb_threeSplitScreen)
    RadioButton rbThreeSplitScreen;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Used only in "update" mode, where it is the id passed to liveInfo; it is saved and restored
     * with the instance state.
     */
    private String liveId;

    /**
     * These three views live inside the included rows and are assigned in initWidget, so they stay
     * null until initView has run.
     */
    private EditText etLiveName;
    private TextView tvLiveTime;
    private TextView tvLiveMajor;
    /**
     * Request parameters for save or update; keys written include startLiveTemplate,
     * liveThumbnail, liveName, liveBeginTime, majorId, majorName, parentId, parentName and, when
     * editing, liveId.
     */
    private HashMap<String, String> infoMap = new HashMap<>();
    private String type = "add"; //默认进入类型为add , 也可编辑直播间信息update

    /**
     * 时间
     */
    private String mDateTime = "", mTime = "";

    /**
     * The mode is resolved first because initWidget branches on type and may start the edit-mode
     * fetch.
     */
    @Override
    public void initView(View mView, Bundle savedInstanceState) {

        //读取进入类型与直播id
        if (savedInstanceState != null) {
            // Saved state takes priority over the intent, so a recreated activity keeps the mode
            // it started with.
            type = savedInstanceState.getString("type");
            liveId = savedInstanceState.getString("GET_LIVE_ID");
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The "add" default is replaced only when extras exist; submitLiveInfo acts only
                // when type is "add" or "update".
                type = extras.getString("type");
                liveId = extras.getString("GET_LIVE_ID");
            }
        }

        // initDate seeds the picker defaults before any dialog can open, and initWidget runs last
        // because it needs type and liveId.
        initToolBar();
        initDate();
        initWidget();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the mode and the id are written here, which is enough for initView to take the same
        // branch again.
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        outState.putString("GET_LIVE_ID", liveId);
    }

    private void initToolBar() {
        tvTitle.setText("创建直播");
        ivBack.setOnClickListener(this);
    }

    /**
     * Calendar.MONTH is zero-based and is stored unchanged, because DatePickerDialog also takes a
     * zero-based month.
     */
    private void initDate() {
        final Calendar c = Calendar.getInstance();
        putDefaultValue("mYear", String.valueOf(c.get(Calendar.YEAR)));
        putDefaultValue("mMonth", String.valueOf(c.get(Calendar.MONTH)));
        putDefaultValue("mDay", String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
        putDefaultValue("mHour", String.valueOf(c.get(Calendar.HOUR_OF_DAY)));
        putDefaultValue("mMinute", String.valueOf(c.get(Calendar.MINUTE)));
    }

    /**
     * Preselecting template "1" also writes it to the map, so checkNeeded's template check passes
     * on a fresh form; in edit mode the server value overwrites it later.
     */
    private void initWidget() {

        //开播模板UI
        setStartLiveTemplateUI("1");

        //直播标题
        TextView textTitle = rlLiveName.findViewById(R.id.edit_title);
        textTitle.setText("直播标题");
        etLiveName = rlLiveName.findViewById(R.id.edit_content);
        etLiveName.setHint(R.string.edit_promet);

        //直播时间
        rlLiveTime.setOnClickListener(this);
        textTitle = rlLiveTime.findViewById(R.id.text_title);
        textTitle.setText("直播时间");
        tvLiveTime = rlLiveTime.findViewById(R.id.text_content);

        //所属专业
        rlLiveMajor.setOnClickListener(this);
        textTitle = rlLiveMajor.findViewById(R.id.text_title);
        textTitle.setText("所属专业");
        tvLiveMajor = rlLiveMajor.findViewById(R.id.text_content);

        // The fetch is asynchronous; the labels below are set right away and the fields are filled
        // when the result arrives.
        if ("update".equals(type)) {
            getLiveInfo();
        }

        tvStartLiveTemplateTips.setText("update".equals(type) ? "（不可修改）" : "（创建后不可修改）");
        tvSubmit.setText("update".equals(type) ? "完成修改" : "创建直播");
        tvSubmit.setOnClickListener(this);
        rgLiveType.setOnCheckedChangeListener(this);
        ivUploadPic.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each clickable view registered in initToolBar and initWidget is dispatched here by id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.live_time:
                setLiveTime();
                break;
            case R.id.live_major:
                setLiveMajor();
                break;
            case R.id.tv_submit:
                submitLiveInfo();
                break;
            case R.id.iv_uploadPic:
                openGallery();
                break;
        }
    }

    /**
     * Message 0 opens managed dialog 1 (date) and message 2 opens dialog 2 (time). Posting through
     * the handler defers the time dialog to a later pass of the main loop, instead of opening it
     * inside the date callback.
     */
    private Handler mTimeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showDialog(1);
                    break;
                case 2:
                    showDialog(2);
                    break;
            }
        }
    };

    /**
     * Stores the chosen date as new picker defaults, so reopening starts from it. It builds
     * "yyyy-MM-dd" and then chains to the time picker.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    putDefaultValue("mYear", String.valueOf(year));
                    putDefaultValue("mMonth", String.valueOf(monthOfYear));
                    putDefaultValue("mDay", String.valueOf(dayOfMonth));
                    StringBuffer sb = new StringBuffer();
                    sb.append(year).append("-");
                    // monthOfYear is zero-based, so 1 is added before padding; for example, month
                    // index 2 and day 5 give "-03-05".
                    if ((monthOfYear + 1) < 10) {
                        sb.append("0").append(monthOfYear + 1);
                    } else {
                        sb.append((monthOfYear + 1));
                    }
                    sb.append("-");
                    if (dayOfMonth < 10) {
                        sb.append("0").append(dayOfMonth);
                    } else {
                        sb.append(dayOfMonth);
                    }
                    mDateTime = sb.toString();
                    tvLiveTime.setText(mDateTime + " " + mTime);

                    // The time dialog is reached only through this message, so a time is always
                    // picked after a date.
                    mTimeHandler.sendEmptyMessage(2);
                }
            };

    /**
     * Stores hour and minute as defaults and builds the time with an unpadded hour, a zero-padded
     * minute and a fixed ":00" for seconds; for example, 9 and 5 give "9:05:00".
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    putDefaultValue("mHour", String.valueOf(hourOfDay));
                    putDefaultValue("mMinute", String.valueOf(minute));
                    StringBuffer sb = new StringBuffer();
                    sb.append(hourOfDay).append(":");

                    if (minute < 10) {
                        sb.append("0").append(minute);
                    } else {
                        sb.append(minute);
                    }
                    sb.append(":").append("00");
                    mTime = sb.toString();
                    // Because this runs only after a date was set, mDateTime is already filled
                    // when the label is rebuilt.
                    tvLiveTime.setText(mDateTime + " " + mTime);
                }
            };

    private void setLiveTime() {
        mTimeHandler.sendEmptyMessage(0);
    }

    /**
     * The managed-dialog system calls this once per id; later showDialog calls reuse that
     * instance. formatNum turns the stored strings back into ints, using 0 as the fallback.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                return new DatePickerDialog(this, mDateSetListener,
                        StringUtil.formatNum(getDefaultValue("mYear"), 0),
                        StringUtil.formatNum(getDefaultValue("mMonth"), 0),
                        StringUtil.formatNum(getDefaultValue("mDay"), 0));
            case 2:
                return new TimePickerDialog(this, mTimeSetListener,
                        StringUtil.formatNum(getDefaultValue("mHour"), 0),
                        StringUtil.formatNum(getDefaultValue("mMinute"), 0), true);
        }
        // Ids other than 1 and 2 create no dialog.
        return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 1:
                ((DatePickerDialog) dialog).updateDate(
                        StringUtil.formatNum(getDefaultValue("mYear"), 0),
                        StringUtil.formatNum(getDefaultValue("mMonth"), 0),
                        StringUtil.formatNum(getDefaultValue("mDay"), 0));
                break;
            case 2:
                ((TimePickerDialog) dialog).updateTime(
                        StringUtil.formatNum(getDefaultValue("mHour"), 0),
                        StringUtil.formatNum(getDefaultValue("mMinute"), 0));
        }
    }

    /**
     * majorListBack is passed to the chooser as its prior selection and is replaced in
     * setTargetMajor; majorNameList keeps the chosen display names.
     */
    private ArrayList<NewDataBean> majorListBack = new ArrayList<>();
    private ArrayList<String> majorNameList = new ArrayList<>();

    /**
     * Request code 1000 is the one matched in onActivityResult.
     */
    private void setLiveMajor() {
        Intent intent = new Intent();
        intent.putExtra("get_list2", majorListBack);
        intent.setClass(this, MajorChooseNewActivity.class);
        startActivityForResult(intent, 1000);
    }

    /**
     * Opens a single-image picker with cropping; if no activity can handle it, the
     * ActivityNotFoundException is turned into a toast.
     */
    private void openGallery(){
        try {
            FunctionOptions options = new FunctionOptions.Builder()
                    .setAlreadySelectCount(0)          //已经选择个数
                    .setCropMode(169)     // 裁剪操作 16:9
                    .setSelectMode(2)       // 选择模式
                    .setToClip(true)             // 是否可以编辑图片
                    .setMaxSelectNum(1)          // 可选择图片数量
                    .create();
            PictureConfig.getInstance().init(options).openPhoto(this, mCallback,0);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showMsgShort(this, R.string.start_gallery_failed);
        }
    }

    /**
     * Only the first selected image is used; an empty result or a null path starts no upload.
     */
    PictureConfig.OnSelectResultCallback mCallback = resultList -> {
        if (!resultList.isEmpty()) {
            String head = resultList.get(0).getPath();
            if (head != null) {
                uploadFileWithListIOSDialog(head);
            }
        }
    };

    public void uploadFileWithListIOSDialog(String targetFile) {
        if (targetFile.startsWith("file://") && targetFile.length() > 7) {
            targetFile = targetFile.substring("file://".length());
        }

        //提示信息
        File leakFile = new File(targetFile);
        if (!leakFile.exists()) {
            ToastHelper.showMsgShort(this, R.string.cant_find_pictures);

            return;
        } else {
            getCustomProgressDialog().setMessage("").show();
        }

        int status = UploadStatus.Upload_Init.ordinal();
        // The file size is narrowed to int for the upload model, and the model starts in the
        // Upload_Init state.
        UploadModel uploadInfo =
                new UploadModel(targetFile, 0, (int) leakFile.length(), status);
        final String url = "https://upload.example/upload/images/save";
        // The upload's outcome comes back asynchronously through HttpImageUploadResult.
        UploadCommonTool.sharedInstance().setDataSource(this, url, uploadInfo, 0, null, new HttpImageUploadResult());
    }

    /**
     * 异步上传图片类
     */
    private class HttpImageUploadResult
            implements UploadResponseListener.ElanUploadListener<String> {
        /**
         * The dialog is dismissed first, so it closes even if parsing fails. The first element of
         * the response's "data" array is taken as the thumbnail URL, stored under liveThumbnail
         * and displayed. A parse exception is only printed, leaving the map unchanged.
         */
        @Override
        public void onSucceed(int what, IUpload iUpload, String response) {
            try {
                getCustomProgressDialog().dismiss();

                Logs.logPint("上传图片的返回值:" + response);

                if (!StringUtil.isEmpty(response)) {
                    JSONObject object = new JSONObject(response);

                    JSONArray tempArray = object.optJSONArray("data");

                    if (tempArray != null) {
                        // optString(0) yields an empty string, not an exception, when the array is
                        // empty.
                        String liveThumbnail = tempArray.optString(0);
                        getInfoMap().put("liveThumbnail", liveThumbnail);
                        showPic(liveThumbnail);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailed(int what, Response<String> response, IUpload iUpload) {
            getCustomProgressDialog().dismiss();
            ToastHelper.showMsgShort(thisAct, R.string.upload_photo_upload_failure_text);
        }
    }

    /**
     * Loads the image as a Bitmap and sizes the view to the screen width minus 32dp on each side,
     * keeping the aspect ratio.
     */
    private void showPic(String thumbnailUrl) {
        GlideUtil.sharedInstance().displayWithSampleTarget(thisAct, thumbnailUrl, new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // For example, on a 1080px screen where 32dp is 96px, the width is 1080 - 192 =
                // 888.
                int fixWith = FrameWorkApplication.sharedInstance().getScreenWidth() - PixelUtil.dip2px(thisAct, 32.0F) * 2;
                //计算图片比例
                ViewGroup.LayoutParams params = ivUploadPic.getLayoutParams();
                params.width = fixWith;
                // Height is multiplied before the integer division to keep precision; a 1600x900
                // image at width 888 gives 900*888/1600 = 499.
                params.height = resource.getHeight() * fixWith / resource.getWidth();
                ivUploadPic.setLayoutParams(params);
                ivUploadPic.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
    }

    private void submitLiveInfo() {
        // The network check comes first, so no validation toasts appear while offline.
        if (!NetUtil.isNetworkAvailable()) {
            ToastHelper.showMsgShort(this, "网络状态异常，请检查网络后重试");
            return;
        }

        if ("add".equals(type) || "update".equals(type)) {
            if (checkNeeded()) {
                // The title and time are copied from the views only at submit time; the other keys
                // were written as their inputs changed.
                getInfoMap().put("liveName", etLiveName.getText().toString());
                // The time is taken from the label text, so in edit mode the server's begin time
                // is resent unless a new one is picked.
                getInfoMap().put("liveBeginTime", tvLiveTime.getText().toString());

                if ("add".equals(type)) {
                    saveLiveInfo();
                } else if ("update".equals(type)) {
                    updateLiveInfo();
                }
            }
        }
    }

    /**
     * The checks run in form order and stop at the first gap, each with its own toast; major and
     * thumbnail are not checked here.
     */
    private boolean checkNeeded() {

        if (StringUtil.isEmpty(getInfoMap().get("startLiveTemplate"))) {
            ToastHelper.showMsgShort(this, "请选择开播模板");
            return false;
        }

        if (StringUtil.isEmpty(etLiveName.getText().toString())) {
            ToastHelper.showMsgShort(this, "请填写直播标题");
            return false;
        }

        // Only the time text is trimmed before the emptiness check.
        String time = tvLiveTime.getText().toString().trim();
        if (StringUtil.isEmpty(time)) {
            ToastHelper.showMsgShort(this, "请选择直播时间");
            return false;
        }

        return true;
    }

    private void getLiveInfo() {
        // The progress dialog opened here is dismissed at the start of setLiveInfoData.
        showDialog(getCustomProgressDialog());

        RxHttpJavaTools.liveInfo(this, liveId, new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> result) {
                setLiveInfoData(result);
            }
        });
    }

    private void setLiveInfoData(HashMap<String, Object> result) {
        dismissDialog(getCustomProgressDialog());
        // The result map carries a "success" flag and, on success, the parsed LiveInfoResponse
        // under "get_bean".
        boolean success = (boolean) result.get("success");
        if (success) {
            Object object = result.get("get_bean");
            LiveInfoResponse response = (LiveInfoResponse) object;
            if (!StringUtil.isEmptyObject(response)) {
                LiveCenterBean response_bean = response.getData();
                if (!StringUtil.isEmptyObject(response_bean)) {
                    // liveId goes into the map so that updateLiveInfo sends it with the edited
                    // fields.
                    getInfoMap().put("liveId", response_bean.getLiveId());
                    getInfoMap().put("liveName", response_bean.getLiveName());
                    getInfoMap().put("liveBeginTime", response_bean.getLiveBeginTime());
                    getInfoMap().put("liveThumbnail", response_bean.getLiveThumbnail());
                    getInfoMap().put("startLiveTemplate", response_bean.getStartLiveTemplate());

                    getInfoMap().put("majorId", response_bean.getMajorId());
                    getInfoMap().put("majorName", response_bean.getMajorName());

                    // Both template buttons are disabled in edit mode, matching the "(不可修改)" tip
                    // set in initWidget.
                    rbPureVideo.setEnabled(false);
                    rbThreeSplitScreen.setEnabled(false);

                    // Restyles the buttons to the server's template and rewrites the same value
                    // into the map.
                    setStartLiveTemplateUI(response_bean.getStartLiveTemplate());
                    etLiveName.setText(getInfoMap().get("liveName"));
                    tvLiveTime.setText(getInfoMap().get("liveBeginTime"));
                    tvLiveMajor.setText(getInfoMap().get("majorName"));

                    showPic(getInfoMap().get("liveThumbnail"));
                }
            }
        }
    }

    private void saveLiveInfo() {
        // On success the notification is sent and the activity finishes; the server's status_desc
        // toast is shown in both outcomes.
        showDialog(getCustomProgressDialog());
        RxHttpJavaTools.saveLiveSessions(this, getInfoMap(), new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> result) {
                dismissDialog(getCustomProgressDialog());
                boolean success = (boolean) result.get("success");
                if (success) {
                    sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 10277, null));
                    finish();
                }
                ToastHelper.showMsgShort(thisAct, (String) result.get("status_desc"));
            }
        });
    }

    private void updateLiveInfo() {
        // Same flow as saveLiveInfo, but it calls the update endpoint with a map that includes
        // liveId from setLiveInfoData.
        showDialog(getCustomProgressDialog());
        RxHttpJavaTools.updateLiveSessions(this, getInfoMap(), new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> result) {
                dismissDialog(getCustomProgressDialog());
                boolean success = (boolean) result.get("success");
                if (success) {
                    sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 10277, null));
                    finish();
                }
                ToastHelper.showMsgShort(thisAct, (String) result.get("status_desc"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result carrying data for request 1000 is handled; cancelling the chooser
        // leaves the previous majors as they are.
        if (resultCode == RESULT_OK) {
            if (data != null && requestCode == 1000) {
                Object obj = data.getSerializableExtra("Value");
                // Because of generic erasure, the instanceof check confirms only that the value is
                // a list; the element type is cast unchecked.
                if (obj instanceof ArrayList<?>) {
                    ArrayList<NewDataBean> listBack = (ArrayList<NewDataBean>) data.getSerializableExtra("Value");
                    ArrayList<String> majorIdList = getStringListByList(listBack, 1);
                    ArrayList<String> mParentIdList = getStringListByList(listBack, 2);
                    // This local list shadows the field of the same name; setTargetMajor copies it
                    // into the field.
                    ArrayList<String> majorNameList = getStringListByList(listBack, 3);
                    ArrayList<String> mParentNameList = getStringListByList(listBack, 4);
                    setTargetMajor(listBack, majorIdList, mParentIdList, majorNameList, mParentNameList);
                }
            }
        }
    }

    /*(1:专业id, 2:父专业id  3:专业名称  4:父专业名称)*/

    private ArrayList<String> getStringListByList(ArrayList<NewDataBean> listBack, int type) {
        // The selector picks the field: 1 self id, 2 parent id, 3 self name, 4 parent name. A null
        // list or any other selector gives an empty list. For selector 3, an entry named "全部"
        // contributes its province name instead.
        ArrayList<String> dataList = new ArrayList<String>();
        int index = 0;
        if (type == 1) {
            if (listBack == null)
                return dataList;
            while (listBack.size() > index) {
                dataList.add(listBack.get(index).getSelfId());
                index++;
            }
        } else if (type == 2) {
            if (listBack == null)
                return dataList;
            while (listBack.size() > index) {
                dataList.add(listBack.get(index).getParentId());
                index++;
            }
        } else if (type == 3) {
            if (listBack == null)
                return dataList;
            while (listBack.size() > index) {
                if ("全部".equals(listBack.get(index).getSelfName())) {
                    dataList.add(listBack.get(index).getProvinceName());
                } else {
                    dataList.add(listBack.get(index).getSelfName());
                }
                index++;
            }
        } else if (type == 4) {
            if (listBack == null)
                return dataList;
            while (listBack.size() > index) {
                dataList.add(listBack.get(index).getParentName());
                index++;
            }
        }
        return dataList;
    }

    private void setTargetMajor(ArrayList<NewDataBean> listBack, ArrayList<String> majorIdList,
                                ArrayList<String> mParentIdList, ArrayList<String> majorNameList,
                                ArrayList<String> mParentNameList) {
        // Joins each list with trailing commas and then drops the last comma; for example, ids
        // "12" and "34" become "12,34".
        StringBuilder majorNameSb = new StringBuilder();
        StringBuilder majorIdSb = new StringBuilder();
        StringBuilder mParentIdSb = new StringBuilder();
        StringBuilder mParentNameSb = new StringBuilder();
        int index = 0;
        // majorListBack is replaced only when the new selection is non-empty, so an empty result
        // keeps the previous one for the next chooser launch.
        if (listBack != null && listBack.size() > 0) {
            // 传回去的所选专业对象
            majorListBack.clear();
            majorListBack.addAll(listBack);
        }
        if (majorNameList != null && majorNameList.size() > 0) {// 选中的专业
            this.majorNameList.clear();
            this.majorNameList.addAll(majorNameList);
            index = 0;
            while (majorNameList.size() > index) {
                majorNameSb.append(majorNameList.get(index));
                majorNameSb.append(",");
                index++;
            }

        }
        if (majorIdList != null && majorIdList.size() > 0) {// 选中的专业id
            index = 0;
            while (majorIdList.size() > index) {
                majorIdSb.append(majorIdList.get(index));
                majorIdSb.append(",");
                index++;
            }
        }
        if (mParentIdList != null && mParentIdList.size() > 0) {// 选中的父专业id
            index = 0;
            while (mParentIdList.size() > index) {
                mParentIdSb.append(mParentIdList.get(index));
                mParentIdSb.append(",");
                index++;
            }
        }
        if (mParentNameList != null && mParentNameList.size() > 0) {// 选中的父专业名称
            index = 0;
            while (mParentNameList.size() > index) {
                mParentNameSb.append(mParentNameList.get(index));
                mParentNameSb.append(",");
                index++;
            }
        }

        // With no ids nothing is written. All four lists come from the same listBack with one
        // entry per item, so when ids exist each builder has a trailing comma to drop.
        if (majorIdSb.length() == 0) {
            return;
        }
        String majorId = majorIdSb.deleteCharAt(majorIdSb.length() - 1).toString();
        String majorName = majorNameSb.deleteCharAt(majorNameSb.length() - 1)
                .toString();
        String parentId = mParentIdSb.deleteCharAt(mParentIdSb.length() - 1).toString();
        String parentName = mParentNameSb.deleteCharAt(mParentNameSb.length() - 1).toString();

        // These comma-joined strings are what save or update sends; parentId and parentName are
        // set only here, not when loading for edit.
        getInfoMap().put("majorId", majorId);
        getInfoMap().put("majorName", majorName);
        getInfoMap().put("parentId", parentId);
        getInfoMap().put("parentName", parentName);

        // formatString is given "" as its fallback for the label text.
        tvLiveMajor.setText(StringUtil.formatString(majorName, ""));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The three-split button maps to template code "1" and pure video to "2".
        switch (checkedId) {
            case R.id.rb_threeSplitScreen:
                setStartLiveTemplateUI("1");
                break;
            case R.id.rb_pureVideo:
                setStartLiveTemplateUI("2");
                break;
        }
    }

    /**
     * 设置直播模板UI
     *
     * @param startLiveTemplate "1" 三分屏, "2" 纯视频
     */
    private void setStartLiveTemplateUI(String startLiveTemplate) {
        // The selected button gets the red stroke and red text, and the other gets the gray style.
        // Any other code leaves the styles unchanged, but it is still written to the map below.
        if ("1".equals(startLiveTemplate)) {
            rbThreeSplitScreen.setBackgroundResource(R.drawable.shape_rec_radius_32_red_fee_stroke_red_f46);
            rbThreeSplitScreen.setTextColor(getResources().getColor(R.color.red_f46));
            rbPureVideo.setBackgroundResource(R.drawable.shape_rec_radius_32_gray_f4);
            rbPureVideo.setTextColor(getResources().getColor(R.color.gray_22_text));
        } else if ("2".equals(startLiveTemplate)) {
            rbPureVideo.setBackgroundResource(R.drawable.shape_rec_radius_32_red_fee_stroke_red_f46);
            rbPureVideo.setTextColor(getResources().getColor(R.color.red_f46));
            rbThreeSplitScreen.setBackgroundResource(R.drawable.shape_rec_radius_32_gray_f4);
            rbThreeSplitScreen.setTextColor(getResources().getColor(R.color.gray_22_text));
        }
        getInfoMap().put("startLiveTemplate", startLiveTemplate);
    }

    public HashMap<String, String> getInfoMap() {
        // All reads and writes of the form map go through here, so the map is recreated if the
        // field is ever null.
        if (infoMap == null) infoMap = new HashMap<>();

        return infoMap;
    }
}
