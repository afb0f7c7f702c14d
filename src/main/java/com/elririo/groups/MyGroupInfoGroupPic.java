package com.elririo.groups;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.IOSDialog;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.quaranor.util.StringUtil;
import com.quaranor.util.UploadImgUtils;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改社群头像：拍照或从相册选图，上传后保存为社群头像，新头像地址以"gPic"返回
 */
public class MyGroupInfoGroupPic extends BasicActivity implements SocialCallBack {

	private static final int UPLOAD_IMG = 102;// 上传图片
	private static final int UPDATE_GROUP_PIC = 103;// 保存社群头像

	private ImageView ivGroupPic;
	private IOSDialog iosDialog;
	private UploadImgUtils uploadImgUtils;
	private FinalBitmap finalBitmap;
	private CustomProgressDialog tip;

	private String gId;// 社群id
	private String gPic;// 社群头像
	private String upPic;// 已上传、待保存的头像

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_pic);
		gId = getIntent().getStringExtra("gId");
		gPic = getIntent().getStringExtra("gIdpic");
		initView();
	}

	private void initView() {
		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tab_title_content);
		tvTitle.setText("社群头像");
		TextView tvChange = (TextView) findViewById(R.id.btnRight);
		tvChange.setText("更换");
		tvChange.setOnClickListener(this);
		ivGroupPic = (ImageView) findViewById(R.id.ivGroupPic);
		ivGroupPic.setOnClickListener(this);

		iosDialog = new IOSDialog(this, R.layout.ios_dialog);
		iosDialog.setOutSide(true);
		uploadImgUtils = new UploadImgUtils(this, this);
		finalBitmap = FinalBitmap.create(this);
		if (!StringUtil.formatString(gPic)) {
			finalBitmap.display(ivGroupPic, gPic);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnRight:
		case R.id.ivGroupPic:
			choosePic();
			break;
		case R.id.make_photo:// 照相机
			uploadImgUtils.startCamera(100, "userQuesLogo.jpg");
			if (iosDialog != null && iosDialog.isShowing()) {
				iosDialog.dismiss();
			}
			break;
		case R.id.chosen_photo:// 相册
			uploadImgUtils.startGallery(101);
			if (iosDialog != null && iosDialog.isShowing()) {
				iosDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	// 弹出选择图片来源的对话框
	private void choosePic() {
		iosDialog.show();
		Window window = iosDialog.getWindow();
		TextView make_photo = (TextView) window.findViewById(R.id.make_photo);
		TextView chosen_photo = (TextView) window.findViewById(R.id.chosen_photo);
		make_photo.setOnClickListener(this);
		chosen_photo.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 100:// 返回拍照
			if (!UploadImgUtils.checkFileExpire(this, "userQuesLogo.jpg")) {
				uploadImgUtils.resultCamera("userQuesLogo.jpg");
			}
			break;
		case 101:// 返回相册
			if (data != null) {
				uploadImgUtils.resultGallery(data.getData());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 压缩图片回调
	 */
	@Override
	public void taskCallBack(int requestCode, boolean result, Object parms) {
		if (result) {
			String tps = Base64.encodeToString((byte[]) parms, Base64.DEFAULT);
			showTip("正在上传图片");
			new HttpConnect().sendPostHttp(JsonParams.uploadImg(tps), this, "upload", "addimg", handler, UPLOAD_IMG);
		} else {
			showCustomBottomToast("上传失败了!");
		}
	}

	private void showTip(String msg) {
		if (tip == null) {
			tip = new CustomProgressDialog(this);
		}
		tip.setMessage(msg).show();
	}

	/**
	 * 处理上传图片和保存社群头像的结果
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (tip != null && tip.isShowing()) {
				tip.dismiss();
			}
			if (msg.what == UPLOAD_IMG) {
				// 上传成功时返回图片地址
				if (msg.obj == null || StringUtil.uselessResult(msg.obj.toString())) {
					showCustomBottomToast(R.string.net_error_cause1);
				} else {
					UploadImgUtils.deleteFile(MyGroupInfoGroupPic.this, "userQuesLogo.jpg");
					upPic = msg.obj.toString();
					showTip("正在保存社群头像");
					new HttpConnect().sendPostHttp(JsonParams.updateGroupAvatar(MyApplication.getInstance()
							.getPersonSession().getPersonId(), gId, upPic), MyGroupInfoGroupPic.this,
							"groups", "updateGroup", handler, UPDATE_GROUP_PIC);
				}
			} else if (msg.what == UPDATE_GROUP_PIC) {
				try {
					String status = new JSONObject(msg.obj.toString()).optString("status");
					if ("OK".equals(status)) {
						showCustomBottomToast("社群头像修改成功");
						gPic = upPic;
						finalBitmap.display(ivGroupPic, gPic);
						Intent intent = new Intent();
						intent.putExtra("gPic", gPic);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						showCustomBottomToast("社群头像修改失败");
					}
				} catch (JSONException e) {
					showCustomBottomToast(R.string.net_error_cause1);
				}
			}
			return false;
		}
	});
}
