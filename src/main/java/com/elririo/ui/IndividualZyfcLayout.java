/*
 * Shows the user's album photos in a grid and handles adding new ones by camera, gallery and
 * upload. albumList backs the grid's adapter; while it holds seven or fewer items, a placeholder
 * entry whose path is "first" is appended to act as the add tile. Tapping a real photo opens a
 * viewer over all non-placeholder photos. Tapping the placeholder either asks the TaskCallBack to
 * send an invite (when flag is 1) or offers camera or gallery, remembering the tapped model in
 * overrideAlbumModel. uploadImage sends a local file with this object as listener, so progress,
 * failure and completion come back here, and completion posts the server's paths on as a
 * notification.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.PersonInfoAlbumAdapter;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.company.detail.GuZhuEnvirShowActivtiy;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.IOSDialog;
import com.elririo.entity.AlbumModel;
import com.elririo.entity.InviteType;
import com.elririo.entity.NewPersonInfoBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.main.MyApplication;
import com.elririo.main.layout.BaseLinearLayout;
import com.elririo.upload.UploadListener;
import com.elririo.upload.UploadModel;
import com.elririo.upload.UploadUtils;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;
import com.quaranor.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.net.bitmap.tsz.utils.BitmapUtils;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.json.JSONObject;

public class IndividualZyfcLayout extends BaseLinearLayout implements
		AdapterView.OnItemClickListener, View.OnClickListener, SocialCallBack,
		UploadListener {

    /**
     * Request codes this class passes to startActivityForResult for the camera and gallery
     * intents, so the hosting activity gets the results in its onActivityResult.
     */
    public static final int CAMERA_FLAG = 0x300;// 摄像头拍照
    public static final int ALBUM_ZOOM = 0x301;// 图库选图
    public static final int UPLOAD_IMG = 0x125;// 定义上传图片请求码
    public static final int GET_PHOTO_AUDIO = 0x126;// 定义拍照或选择照片，音频，视频请求码
    public static final int RESET_RESUME_DIALOG_LENGTH = 0x129;
    public static final int UPLOAD_AUIO = 0x127;// 上传音频
    private Activity activity;
    private CustomProgressDialog progressDialog;
    private LayoutInflater inflater;
    private IOSDialog dialog, uploadDialog;
    private UploadDialog uploadImgOrAudioDialog;
    private NoScrollGridView photo_grid;
    private PersonInfoAlbumAdapter adapter;
    private ArrayList<AlbumModel> albumList;
    private View view;
    /**
     * Set from the tapped tile's tag just before the camera or gallery is launched, and cleared at
     * the start of onUploadFinished, even when parsing then fails.
     */
    private AlbumModel overrideAlbumModel = null;
    /**
     * Passed to the adapter and the photo viewer; the value 1 makes the placeholder send an invite
     * instead of offering camera or gallery.
     */
    public int flag = 0;
    private TaskCallBack callBack;

    /**
     * The context is cast to Activity, so it must be one. The inflated layout is not added to this
     * LinearLayout here; callers take it from getView.
     */
    public IndividualZyfcLayout(Context context, int flag,
            CustomProgressDialog progressDialog) {
        super(context);

        activity = (Activity) context;
        this.flag = flag;
        this.progressDialog = progressDialog;
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        inflater = LayoutInflater.from(context);
        initView();
        // The refresh methods change this same list in place and then call notifyDataSetChanged,
        // so the grid is redrawn from it.
        albumList = new ArrayList<AlbumModel>();
        adapter = new PersonInfoAlbumAdapter(albumList, flag);
        photo_grid.setAdapter(adapter);
        photo_grid.setOnItemClickListener(this);
    }

    private void initView() {
        dialog = new IOSDialog(activity, R.layout.ios_dialog);
        dialog.setOutSide(true);
        uploadDialog = new IOSDialog(activity, R.layout.upload_audio_dialog);
        uploadDialog.setOutSide(true);
        uploadImgOrAudioDialog = new UploadDialog(activity);
        view = inflater.inflate(R.layout.layout_me_zyfec, null);
        photo_grid = (NoScrollGridView) view.findViewById(R.id.gridView);
    }

    /**
     * 打招呼是否上传作品集
     * 
     * @return
     */
    public boolean isSayHelloUploadPhoto() {
        // True only if at least one non-placeholder item exists. For example, [photo, "first"]
        // gives true, and ["first"] alone gives false.
        ArrayList<AlbumModel> tempList = new ArrayList<AlbumModel>();
        for (AlbumModel model : albumList) {
            if (model.getAlbumPath().equals("first")) {
                continue;
            } else {
                tempList.add(model);
            }
        }
        return ((tempList.size() > 0) ? true : false);
    }

    public void setCallBack(TaskCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position indexes albumList directly, so the placeholder occupies a real
        // position in it.
        AlbumModel model = albumList.get(position);
        if (!model.getAlbumPath().equals("first")) {

            // Builds two parallel lists, big image paths and their models, leaving out the
            // placeholder, for the viewer activity.
            ArrayList<String> tempList = new ArrayList<String>();
            ArrayList<AlbumModel> list = new ArrayList<AlbumModel>();
            for (AlbumModel albumModel : albumList) {
                if (!albumModel.getAlbumPath().equals("first")) {
                    tempList.add(albumModel.getAlbumBigPath());
                    list.add(albumModel);
                }
            }
            // Finds the tapped photo by its big path. With [a, b, c, first], tapping c gives 2. If
            // two photos share a path, the first match wins.
            int currentPosition = 0;
            for (int i = 0; i < tempList.size(); i++) {
                String path = tempList.get(i);
                if (model.getAlbumBigPath().equals(path)) {
                    currentPosition = i;
                    break;
                }
            }

            Intent it = new Intent(MyApplication.getInstance(),
                    GuZhuEnvirShowActivtiy.class);
            it.putStringArrayListExtra("showImage_guzhu", tempList);
            it.putExtra("beanList", list);
            it.putExtra("type", 296);
            it.putExtra("flag", flag);
            it.putExtra("currentPage", currentPosition);
            // The request code 296 is the same value as the type extra.
            activity.startActivityForResult(it, 296);
        } else {
            if (flag == 1) {
                // The invite is only sent after the login check passes.
                if (NetUtils.isLogin(MyApplication.getInstance()
                        .getPersonSession().getPersonId(), activity, 125)) {
                    if (progressDialog != null) {
                        progressDialog.setMessage("邀请中...请稍等!");
                        progressDialog.show();
                    }
                    if (callBack != null) {
                        HashMap<String, Object> hashMap = new HashMap<String, Object>();
                        hashMap.put("source", "fengcai");
                        hashMap.put("type",
                                InviteType.INVITE_OTHER_UPLOAD_PHOTO.getValue());
                        // The progress dialog stays shown. The callback receives the source and
                        // the invite type.
                        callBack.taskCallBack(true, hashMap);
                    }
                }
            } else {
                // Both dialog buttons carry the tapped model as their tag, so onClick can record
                // which tile started the capture. Listeners are reset each time the dialog is
                // shown.
                if (dialog != null) {
                    dialog.show();
                    Window window = dialog.getWindow();
                    TextView make_photo = (TextView) window
                            .findViewById(R.id.make_photo);
                    TextView chosen_photo = (TextView) window
                            .findViewById(R.id.chosen_photo);
                    make_photo.setTag(model);
                    chosen_photo.setTag(model);
                    make_photo.setOnClickListener(this);
                    chosen_photo.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.make_photo:
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // The model is recorded before the camera opens, so the tile is known when the result
            // comes back.
            setOverrideAlbumModel((AlbumModel) view.getTag());
            cameraShoot();
            break;
        case R.id.chosen_photo:
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            setOverrideAlbumModel((AlbumModel) view.getTag());
            startGallery();
            break;
        }
    }

    /**
     * 调用摄像头
     */
    private void cameraShoot() {
        // Each capture writes to the same fixed file in the disk cache's camera folder, replacing
        // the previous one. EXTRA_OUTPUT tells the camera app to save the full image there.
        try {
            File outFile = new File(BitmapUtils.getDiskCacheDir(activity,
                    "camera").getAbsolutePath()
                    + File.separator);
            if (!outFile.exists()) {
                outFile.mkdirs();
            }
            File curCameraFile = new File(outFile, "albumResumePhoto.jpg");

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(curCameraFile));
            activity.startActivityForResult(intent, CAMERA_FLAG);
        } catch (ActivityNotFoundException e) {
            // Only a missing camera app is caught; it shows a toast.
            AndroidUtils.showCustomBottomToast(R.string.start_camera_failed);
        }
    }

    /**
     * 开启图库
     */
    private void startGallery() {
        try {
            // ACTION_PICK over external images lets the user choose one existing photo.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            activity.startActivityForResult(intent, ALBUM_ZOOM);
        } catch (ActivityNotFoundException e) {
            AndroidUtils.showCustomBottomToast(R.string.start_gallery_failed);
        }
    }

    public void uploadImage(String localPath, String photo_id, String cate_id,
            int type) {

        // A path that does not exist does nothing: no dialog appears and no callback runs.
        File file = new File(localPath);
        if (file != null && file.exists()) {
            // Progress starts at 0, with the file length in bytes as the maximum; onUploadProcess
            // divides by that maximum.
            UploadModel model = new UploadModel(localPath, 0, (int) file
                    .length(), UploadModel.STATUS.UPLOAD_INIT);
            model.setGaoQing(false);
            model.setPhoto_id(photo_id);
            model.setCate_id(cate_id);
            model.setType(type);

            UploadUtils uploadUtils = new UploadUtils(
                    "http://images.example/albumSave.php?file_path_pre=http://images.example",
                    null, model);
            uploadUtils.setUploadListener(this);
            // The dialog is shown before the upload starts, so progress callbacks have something
            // to update. Any exception from the start is routed to onFailure, which closes it.
            try {
                uploadImgOrAudioDialog.setMessage("正在上传...0%");
                uploadImgOrAudioDialog.show();
                uploadUtils.uploadFile();
            } catch (Exception e) {
                onFailure(model);
            }
        }
    }

    public AlbumModel getOverrideAlbumModel() {
        return overrideAlbumModel;
    }

    public void setOverrideAlbumModel(AlbumModel overrideAlbumModel) {
        this.overrideAlbumModel = overrideAlbumModel;
    }

    @Override
    public void taskCallBack(int taskId, boolean complete, Object object) {

    }

    /**
     * A null list leaves the grid unchanged. The placeholder is added only at seven or fewer
     * photos, so the grid has at most eight tiles: seven photos give eight items, and eight photos
     * give no add tile.
     */
    public void refreshDeletePhotos(ArrayList<AlbumModel> albums) {
        if (albums != null) {
            albumList.clear();
            albumList.addAll(albums);
            if (albumList.size() <= 7) {
                albumList.add(new AlbumModel("", "first", ""));
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新图片列表数据
     * 
     * @param dataList
     * @param type
     */
    public void refreshPhotoListData(
            ArrayList<NewPersonInfoBean.PhotoBean> dataList, int type) {
        // A null dataList leaves only the placeholder. The type argument is not read.
        albumList.clear();
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            NewPersonInfoBean.PhotoBean photoBean = dataList.get(i);
            AlbumModel albumModle = new AlbumModel(photoBean.getPp_id(),
                    photoBean.getPp_path_140_140(),
                    photoBean.getPp_path_960_600(), photoBean.getPmc_id());
            albumList.add(albumModle);
        }
        if (albumList.size() <= 7) {
            albumList.add(new AlbumModel("", "first", ""));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshData(ArrayList<BasicBean> dataList, int type) {

    }

    /**
     * Falls back to a plain error TextView if inflation left view null.
     */
    public View getView() {
        if (view != null) {
            return view;
        }
        TextView textView = new TextView(activity);
        textView.setText("view初始化失败！");
        return textView;
    }

    public void dismissDialog() {
        if (uploadImgOrAudioDialog != null && uploadImgOrAudioDialog.isShowing()) {
            uploadImgOrAudioDialog.dismiss();
        }
    }

    public void uploadImageFinshDistance(String album_photo_id,
            HashMap<String, String> params) {
        // 移除添加按钮项，更新列表后再按数量补回
        int i = 0;
        while (i < albumList.size()) {
            if (albumList.get(i).getAlbumPath().contains("first")) {
                albumList.remove(i);
            }
            i++;
        }
        // Type 291 puts the new photo first. For example, [a, b, first] becomes [new, a, b] before
        // the placeholder is re-added.
        if (StringUtil.formatNum(params.get("type"), 0) == 291) {
            albumList.add(
                    0,
                    new AlbumModel(album_photo_id,
                            params.get("path_220"),
                            params.get("path_960")));
        } else if (StringUtil.formatNum(params.get("type"), 0) == 292) {
            for (int j = 0; j < albumList.size(); j++) {
                AlbumModel model = albumList.get(j);
                if (model != null
                        && params.get("photo_id").equals(
                                model.getAlbumId())) {
                    model.setAlbumId(album_photo_id);
                    AlbumModel imageModel = model;
                    imageModel
                            .setAlbumPath(params
                                    .get("path_220"));
                    imageModel
                            .setAlbumBigPath(params
                                    .get("path_960"));
                    albumList.set(j, imageModel);
                    break;
                }
            }
        }
        if (albumList.size() <= 7) {
            albumList.add(new AlbumModel("", "first", ""));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadFinished(String responseValue, UploadModel model) {
        // Cleared first, so a failed parse also forgets the tapped tile.
        overrideAlbumModel = null;
        try {
            JSONObject jsonObject = new JSONObject(responseValue);
            // The server's "path" object is keyed by number, one key per rendition. Key 0 also
            // carries "size" and "exe". Keys 7, 2, 3, 4 and 5 feed path_960, path_670, path_220,
            // path_140 and path_80. getJSONObject throws if any key is missing, which skips the
            // submission and reports the upload as failed.
            JSONObject pathJson = jsonObject.getJSONObject("path");
            JSONObject jsonPath6 = pathJson.getJSONObject("5");
            String path6 = jsonPath6.optString("path");
            JSONObject jsonPath4 = pathJson.getJSONObject("4");
            String path4 = jsonPath4.optString("path");
            JSONObject jsonPath1 = pathJson.getJSONObject("3");
            String path1 = jsonPath1.optString("path");
            JSONObject jsonPath2 = pathJson.getJSONObject("2");
            String path2 = jsonPath2.optString("path");
            JSONObject jsonPath7 = pathJson.getJSONObject("7");
            String path7 = jsonPath7.optString("path");
            JSONObject jsonPath0 = pathJson.getJSONObject("0");
            String path0 = jsonPath0.optString("path");

            String size = jsonPath0.optString("size");
            String exe = jsonPath0.optString("exe");

            // The dialog stays open with a submitting message. dismissDialog has to be called once
            // the submission is handled.
            uploadImgOrAudioDialog.setMessage("正在提交");
            HashMap<String, String> params = new HashMap<String, String>();

            params.put("name", model.getFileName());
            params.put("size", size);
            params.put("exe", exe);
            params.put("path", path0);
            params.put("path_960", path7);
            params.put("path_670", path2);
            params.put("path_220", path1);
            params.put("path_140", path4);
            params.put("path_80", path6);
            params.put("photo_id",
                    model.getPhoto_id());
            params.put("cate_id", model.getCate_id());
            // type and photo_id copy the values given to uploadImage. These are the same keys
            // uploadImageFinshDistance branches on.
            params.put("type", model.getType() + "");

            params.put("scene", "2");

            JSONObject json = JsonParams.addPersonPhotos(MyApplication
                    .getInstance().getPersonSession().getPersonId(), params);
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("json", json);
            hashMap.put("map", params);
            // The request JSON and the raw params travel together under "json" and "map" to
            // whatever handles TYPE_UPLOAD_MEDIA on CMD_PROJECT_PUBLIC.
            Facede.getInstance()
                    .sendNotification(
                            new Notification("CMD_PROJECT_PUBLIC",
                                    "", NotifyType.TYPE_UPLOAD_MEDIA,
                                    hashMap));
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(model);

        }
    }

    @Override
    public void onUploadProcess(UploadModel model) {
        // Computed in double. For example, 512 of 2048 bytes gives 0.25, shown as "25%". An empty
        // file gives 0 of 0, which is NaN and shows as 0%.
        double press = (model.getCurrent() + 0.0) / model.getMax();
        // The dialog is shown again if something closed it while the upload is still reporting.
        if (uploadImgOrAudioDialog != null
                && !uploadImgOrAudioDialog.isShowing()) {
            uploadImgOrAudioDialog.show();
        }
        uploadImgOrAudioDialog.setMessage("正在上传..." + (int) (press * 100) + "%");
    }

    @Override
    public void onFailure(UploadModel model) {

        // The toast only appears if the dialog was still showing, so a second failure after
        // dismissal stays silent.
        if (uploadImgOrAudioDialog != null
                && uploadImgOrAudioDialog.isShowing()) {
            uploadImgOrAudioDialog.dismiss();
            ToastHelper.showMsgShort(activity, "上传过程遇见未知问题,请重新上传");
        }
    }
}
