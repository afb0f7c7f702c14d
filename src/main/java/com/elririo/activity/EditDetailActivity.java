/*
 * Shows the current user's profile fields, which are read from shared preferences, and lets the
 * user edit each one in a separate editing screen or, for sex, in a choice dialog. Each row click
 * starts a child activity with a request code, and onActivityResult maps that code back to the
 * TextView it updates. For the avatar, the camera or gallery result goes to
 * UserLogoHandleActivity, and the image bytes it returns are shown and Base64-encoded. Submit
 * first checks isChange, then fills hashMap and posts it. shareHandler message 5 parses the reply
 * and, on code "200", has changeInfo copy hashMap back into preferences, so changeInfo depends on
 * the submit having filled hashMap first.
 */
package com.elririo.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.connect.HttpConnect;
import com.elririo.db.UserLogoTableDao;
import com.elririo.dialog.ChangeAvatarDialog;
import com.elririo.dialog.ChoiceSexDialog;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.elanutil.IntentUtil;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.quaranor.util.ToastHelper;
import com.elririo.http.JsonParams;
import com.elririo.interfaces.SelectBasicBean;
import com.elririo.manager.ExitManager;
import com.quaranor.util.SharedPreferencesHelper;
import com.google.android.imageloader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditDetailActivity extends BasicActivity {
	
	private Dialog dialog = null;
	private Button btn_back = null;
	private TextView tv_sex = null;
	/**
	 * Sent to the server as the person_pic value when the profile is submitted.
	 */
	private byte[] mContent = null;  
	private TextView tv_name = null;
	private Button btn_commit = null;
	private LinearLayout ll_sex = null;
	private ImageView iv_avatar = null;
	private TextView tv_company = null;
	private TextView tv_nickname = null;
	private TextView tv_position = null;
	private TextView tv_business = null;
	private LinearLayout ll_name = null;
	private TextView tv_autograph = null;
	private LinearLayout ll_company = null;
	private LinearLayout ll_position = null;
	private LinearLayout ll_business = null;
	private LinearLayout ll_nickname = null;
	private LinearLayout ll_autograph = null;
	private LinearLayout ll_changevatar = null;
	private ChoiceSexDialog choiceDialog = null;
	private CustomProgressDialog cDialog = null;
	/**
	 * Holds the avatar decoded from UserLogoHandleActivity's bytes; onDestroy recycles it through
	 * this reference.
	 */
	private SoftReference<Bitmap> soft = null;
	private ImageLoader imageLoader = null; 
	private PersonSession personSession = null;
    private HttpConnect httpConnect = null;
	private UserLogoTableDao logoTable;
	private MyApplication app;
	/**
	 * Base64 text (DEFAULT flags, so with line breaks) of the last image bytes returned by
	 * UserLogoHandleActivity; empty until an image comes back.
	 */
	private String tps = "";
	/**
	 * Strong reference to the same decoded avatar; dealLogo writes it to local storage when it is
	 * non-null.
	 */
	private Bitmap bitmap;
	private CustomProgressDialog taskDialog;
	private ArrayList<SelectBasicBean> beans;
	/**
	 * Reused across submits and cleared each time; changeInfo reads the submitted values from it
	 * after a successful reply.
	 */
	private HashMap<String, Object> hashMap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MyApplication)getApplication();
		logoTable = new UserLogoTableDao(this);
		// Registers this activity with the ExitManager singleton.
		ExitManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_eidt_details);
		imageLoader = ImageLoader.get(this);
		httpConnect = new HttpConnect();
		// personSession and imageLoader must be set before initActiveX, which binds the avatar
		// from personSession.getPic().
		personSession = ((MyApplication)getApplication()).getPersonSession();
		initActiveX();
	}

	private void initActiveX() {
		btn_back = (Button)findViewById(R.id.btnBack);
		btn_commit = (Button)findViewById(R.id.btnCommit);
		btn_commit.setClickable(false);
		tv_sex = (TextView)findViewById(R.id.sex);
		tv_name = (TextView)findViewById(R.id.name);
		tv_company = (TextView)findViewById(R.id.company);
		iv_avatar = (ImageView)findViewById(R.id.iv_avatar);
		tv_nickname = (TextView)findViewById(R.id.nickname);
		tv_position = (TextView)findViewById(R.id.tv_position);
		tv_business = (TextView)findViewById(R.id.tv_profession);
		tv_autograph = (TextView)findViewById(R.id.tv_autograph);
		// Each field is seeded from the same preference keys that isChange compares against; the
		// business field uses "trade_job_desc" although submit sends it as "person_job_now".
		tv_sex.setText(SharedPreferencesHelper.getString(this, "person_sex", null));
		tv_name.setText(SharedPreferencesHelper.getString(this, "person_iname", null));
		tv_position.setText(SharedPreferencesHelper.getString(this, "person_zw", null));
		tv_company.setText(SharedPreferencesHelper.getString(this, "person_company", null));
		imageLoader.bind(iv_avatar, personSession.getPic(), null,
				R.drawable.defalut_avatar);
		tv_business.setText(SharedPreferencesHelper.getString(this, "trade_job_desc", null));
		tv_nickname.setText(SharedPreferencesHelper.getString(this, "person_nickname", null));
		tv_autograph.setText(SharedPreferencesHelper.getString(this, "person_signature", null));
		ll_sex = (LinearLayout)findViewById(R.id.ll_sex);
		ll_name = (LinearLayout)findViewById(R.id.ll_name);
		ll_company = (LinearLayout)findViewById(R.id.ll_company);
		ll_nickname = (LinearLayout)findViewById(R.id.ll_nickname);
		ll_position = (LinearLayout)findViewById(R.id.ll_position);
		ll_business = (LinearLayout)findViewById(R.id.ll_business);
		ll_autograph = (LinearLayout)findViewById(R.id.ll_autograph);
		ll_changevatar = (LinearLayout)findViewById(R.id.ll_changevatar);
		// Every row and both buttons route to this activity's onClick, which dispatches on the
		// view id.
		ll_sex.setOnClickListener(this);
		ll_name.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
		ll_company.setOnClickListener(this);
		ll_nickname.setOnClickListener(this);
		ll_position.setOnClickListener(this);
		ll_business.setOnClickListener(this);
		ll_autograph.setOnClickListener(this);
		ll_changevatar.setOnClickListener(this);
	}
	
	/**
	 * Request code startCamera uses; onActivityResult acts on it only with RESULT_OK.
	 */
	private static final int CAMERA_FLAG = 100; // 表识符
	/**
	 * Unlike startCamera, passes no output path and uses request code 1.
	 */
	public void photograph() {
		// 调用android的图像处理的系统方法
		Intent getImageByCamera = new Intent(
				"android.media.action.IMAGE_CAPTURE");
		startActivityForResult(getImageByCamera, 1);
	}
	
	/**
	 * PICTURE_ZOOM is the gallery-pick code; PICTURE_ACTION is the code for
	 * UserLogoHandleActivity, whose result carries the processed image bytes.
	 */
	private static final int PICTURE_ZOOM = 101; // 表识符
	private static final int PICTURE_ACTION = 102;//表识符  
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA_FLAG && resultCode == RESULT_OK) {
			System.out.println("CAMERA_FLAG");
			// The photo sits at the fixed path startCamera passed as EXTRA_OUTPUT, so the result
			// intent is not read; that path and upload type 1 go to UserLogoHandleActivity.
			Intent picHandle = new Intent();
			picHandle.setClass(this, UserLogoHandleActivity.class);
			picHandle.putExtra("imgPath", Environment.getExternalStorageDirectory() + "/elansocial/camera/userQuesLogo.jpg");
			picHandle.putExtra("imgUploadType", 1);
			startActivityForResult(picHandle, PICTURE_ACTION);
			
		}else if(requestCode == PICTURE_ACTION){
			Log.e("info", "PICTURE_ACTION");
			// Any result code with non-null data is accepted; the "newImgBytes" extra is decoded
			// for display and encoded into tps. A result with null data leaves the avatar as it
			// was.
			if(data!=null){
				byte[] imgs = data.getByteArrayExtra("newImgBytes");
				bitmap = BitmapFactory.decodeByteArray(imgs, 0, imgs.length);
				tps = Base64.encodeToString(imgs, Base64.DEFAULT);//参数 Base64.DEFAULT表示默认
				soft = new SoftReference<Bitmap>(bitmap);
				iv_avatar.setImageBitmap(soft.get());
			}
		}else if (requestCode == 3) {
			// Codes 3, 4, 5, 6, 11 and 2 map to name, nickname, signature, company, position and
			// business, the codes onClick starts them with. A cancelled result with null data
			// throws inside the try and is only logged. An empty "content" string also leaves the
			// field unchanged.
			try {
				super.onActivityResult(requestCode, resultCode, data);
				String newName = data.getExtras().getString("content").toString();
				if(newName != null && !"".equals(newName)){
					tv_name.setText(newName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(requestCode == 4){
			try {
				super.onActivityResult(requestCode, resultCode, data);
				String newName = data.getExtras().getString("content").toString();
				if(newName != null && !"".equals(newName)){
					tv_nickname.setText(newName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}else if(requestCode == 5){
			try {
				super.onActivityResult(requestCode, resultCode, data);
				String newName = data.getExtras().getString("content").toString();
				if(newName != null && !"".equals(newName)){
					tv_autograph.setText(newName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(requestCode == 6){
			try {
				super.onActivityResult(requestCode, resultCode, data);
				String newName = data.getExtras().getString("content").toString();
				if(newName != null && !"".equals(newName)){
					tv_company.setText(newName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(requestCode == 11){
			try {
				super.onActivityResult(requestCode, resultCode, data);
				String newName = data.getExtras().getString("content").toString();
				if(newName != null && !"".equals(newName)){
					tv_position.setText(newName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(requestCode == 2){
			try {
				super.onActivityResult(requestCode, resultCode, data);
				String newName = data.getExtras().getString("content").toString();
				if(newName != null && !"".equals(newName)){
					tv_business.setText(newName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (requestCode == PICTURE_ZOOM) {
			Log.e("info", "PICTURE_ZOOM");
			if (data != null) {
				// Resolves the picked content URI to a file path through the MediaStore DATA
				// column; if that column is missing, imgPath is null and is still passed on.
				ContentResolver resolve = getContentResolver();
				Cursor cursor = resolve.query(data.getData(), null, null,
						null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						String imgPath = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
						Intent picHandletwo = new Intent();
						picHandletwo.setClass(this,
								UserLogoHandleActivity.class);
						picHandletwo.putExtra("imgPath", imgPath);
						picHandletwo.putExtra("imgUploadType", 1);
						startActivityForResult(picHandletwo, PICTURE_ACTION);
					}
					// The cursor is closed whether or not it had a first row.
					cursor.close();
				} else {
					// A null cursor (for example a plain file URI) falls back to the URI's own
					// path.
					if (data.getData() != null
							&& data.getData().getPath() != null) {

						Intent picHandletwo = new Intent();
						picHandletwo.setClass(this,
								UserLogoHandleActivity.class);
						picHandletwo.putExtra("imgUploadType", 1);
						picHandletwo.putExtra("imgPath", data.getData()
								.getPath());
						startActivityForResult(picHandletwo, PICTURE_ACTION);
					}
				}
			}
		}else if(requestCode == PICTURE_ACTION){
			Log.e("info", "PICTURE_ACTION");
			if(data!=null){
				byte[] imgs = data.getByteArrayExtra("newImgBytes");
				tps = Base64.encodeToString(imgs, Base64.DEFAULT);//参数 Base64.DEFAULT表示默认
				bitmap = BitmapFactory.decodeByteArray(imgs, 0, imgs.length);
				soft = new SoftReference<Bitmap>(bitmap);
				iv_avatar.setImageBitmap(soft.get());
			}
		}
	}
	
	/**
	 * Parses an upload reply. On status "OK", the "info" string is stored as the session picture,
	 * the bitmap is saved locally, and the logo table is updated when isAbsent returns false or
	 * saved otherwise. A JSONException, including a missing status key, is only logged.
	 */
	private void dealLogo(String response){
		try {
			JSONObject result = new JSONObject(response);
			if (result.get("status").equals("OK")) {
				app.getPersonSession().setPic(result.getString("info"));
				if(bitmap != null){
					//先将用户上传的头像保存到本地
					saveMyBitmap(app.getPersonSession().getPersonId(), bitmap);
				}
				if(!logoTable.isAbsent(app.getPersonSession().getPersonId())){
					logoTable.updateLogo(app.getPersonSession().getPersonId(), result.getString("info"));
				}else{
					logoTable.saveLogo(app.getPersonSession().getPersonId(), result.getString("info"));
				}
				taskSuccess(result.getString("info"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the session picture once more; a null path leaves it unchanged.
	 */
	private void taskSuccess(String path){
		if(path != null){
			app.getPersonSession().setPic(path);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Recycles only a bitmap that is still reachable and not yet recycled; the bitmap field
		// points at the same object, so it is unusable afterwards.
		if (soft != null && soft.get() != null && !soft.get().isRecycled()) {
			soft.get().recycle();
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_changevatar) {          //修改头像
			// The dialog's two buttons use this same onClick, so the btn_paizhao and btn_xiangce
			// branches below dismiss the dialog stored here.
			dialog = new ChangeAvatarDialog(EditDetailActivity.this);
			dialog.show();
			Window window = dialog.getWindow();
			Button btnhView01 = (Button) window.findViewById(R.id.btn_paizhao);
			Button btnhView02 = (Button) window.findViewById(R.id.btn_xiangce);
			btnhView01.setOnClickListener(this);
			btnhView02.setOnClickListener(this);
		}else if(v.getId() == R.id.ll_name){               //修改姓名
			// ChangeActivity is started through IntentUtil with the current text; onActivityResult
			// handles code 3 as the name result.
			new IntentUtil(this).changeActivity(ChangeActivity.class, 3, 3, tv_name.getText().toString(), 5);
		}else if(v.getId() == R.id.ll_nickname){          //昵称
			new IntentUtil(this).changeActivity(ChangeActivity.class, 4, 4, tv_nickname.getText().toString(), 5);
		}else if(v.getId() == R.id.ll_sex){               //修改性别
			String curSex = tv_sex.getText().toString();
			// The dialog reports the choice through shareHandler as message 1 or 0, handled below.
			choiceDialog = new ChoiceSexDialog(EditDetailActivity.this, shareHandler);
			choiceDialog.choiceSex(curSex);
		}else if(v.getId() == R.id.ll_position){             //修改职位
			new IntentUtil(this).changeActivity(ChangeActivity.class, 11, 11, tv_position.getText().toString(), 5);
		}else if(v.getId() == R.id.ll_business){         //修改
			new IntentUtil(this).changeActivity(ChangeActivity.class, 2, 2, tv_business.getText().toString(), 5);
		}else if(v.getId() == R.id.ll_autograph){         //修改签名
			// The signature uses ChangeInfoActivity with changeType 3 and request code 5 rather
			// than IntentUtil.
			Intent intent = new Intent(EditDetailActivity.this, ChangeInfoActivity.class);
			intent.putExtra("curContent", tv_autograph.getText().toString());
			intent.putExtra("changeType", 3);
			startActivityForResult(intent, 5);
		}else if(v.getId() == R.id.ll_company){          //修改公司
			new IntentUtil(this).changeActivity(ChangeActivity.class, 6, 6, tv_company.getText().toString(), 5);
		}else if(v.getId() == R.id.btnBack){              //返回
			finish();
		}else if (v.getId() == R.id.btn_paizhao) {         //拍照
			startCamera();
			dialog.dismiss();
		}else if(v.getId() == R.id.btn_xiangce){          //相册
			startGallery();
			dialog.dismiss();
		}else if(v.getId() == R.id.btnCommit){            //提交
			System.out.println("当前执行修改了吗？"+isChange());
			// Only the text fields are compared, so a new avatar with no text change counts as no
			// change and stops here with a toast.
			if(!isChange()){
				ToastHelper.showMsgShort(this, "当前你没有执行任何修改");
				return;
			}
			btn_commit.setClickable(true);
			// The map is reused and cleared so no values from an earlier submit remain.
			if(hashMap == null){
				hashMap = new HashMap<String, Object>();
			}else{
				hashMap.clear();
			}
			cDialog = new CustomProgressDialog(EditDetailActivity.this);
			cDialog.setMessage(R.string.is_changeing);
			cDialog.show();
			hashMap.put("person_pic", mContent);
			hashMap.put("person_sex", tv_sex.getText().toString().trim());
			System.out.println("修改之后用户的性别为："+tv_sex.getText().toString().trim());
			hashMap.put("person_iname", tv_name.getText().toString().trim());
			hashMap.put("person_zw", tv_position.getText().toString().trim());
			hashMap.put("person_job_now", tv_business.getText().toString().trim());
			hashMap.put("person_company", tv_company.getText().toString().trim());
			hashMap.put("person_nickname", tv_nickname.getText().toString().trim());
			hashMap.put("person_signature", tv_autograph.getText().toString().trim());
			// The person id comes from the "id" preference, not from personSession.
			hashMap.put("person_id", SharedPreferencesHelper.getString(this, "id", null));
			// The server reply comes back to shareHandler as message 5.
			httpConnect.sendPostHttp(new JsonParams().savePersonInfo(hashMap), EditDetailActivity.this, 
					"persondeal", "editCard", shareHandler, 5);
		}
	}
	
	private Handler shareHandler = new Handler(){
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			// Message 5 carries the submit reply. Messages 1 and 0 come from the sex dialog.
			switch (msg.what) {
			case 5:                                          //提交完成
				System.out.println(msg.obj.toString());
				cDialog.dismiss();
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					String code = json.getString("code");
					// Success is the string "200" in the code field. On success the user is sent
					// to DetailsActivity and the submitted values are copied to preferences. The
					// activity finishes whether or not the code is "200".
					if("200".equals(code)){
						ToastHelper.showMsgShort(EditDetailActivity.this, "修改成功");
						new IntentUtil(EditDetailActivity.this).skipActivity(DetailsActivity.class);
						changeInfo();
					}else{
						ToastHelper.showMsgShort(EditDetailActivity.this, "修改失败");
					}
				    finish();
				} catch (JSONException e) {
					// A reply that is not valid JSON only shows the network toast, and the
					// activity stays open.
					ToastHelper.showMsgShort(EditDetailActivity.this, "请检查您的网络连接");
				}
				break;
			case 1:                                          //男
				tv_sex.setText(getString(R.string.man));
				break;
			case 0:                                          //女
				tv_sex.setText(getString(R.string.woman));
				break;
			}
		}
	};
	
	/**
	 * Writes the submitted, trimmed values back under the keys isChange reads, so an immediate
	 * second submit finds nothing changed. person_job_now is stored as trade_job_desc. hashMap
	 * must already be filled by a submit.
	 */
	private void changeInfo(){
		SharedPreferencesHelper.putString(this, "person_sex", hashMap.get("person_sex").toString());
		SharedPreferencesHelper.putString(this, "person_iname", hashMap.get("person_iname").toString());
		SharedPreferencesHelper.putString(this, "person_zw", hashMap.get("person_zw").toString());
		SharedPreferencesHelper.putString(this, "trade_job_desc", hashMap.get("person_job_now").toString());
		SharedPreferencesHelper.putString(this, "person_company", hashMap.get("person_company").toString());
		SharedPreferencesHelper.putString(this, "person_nickname", hashMap.get("person_nickname").toString());
		SharedPreferencesHelper.putString(this, "person_signature", hashMap.get("person_signature").toString());
	}
	
	// 拍照获得图片
	private void startCamera() {
		// Runs only when external storage is mounted. The output path built here must match the
		// one the CAMERA_FLAG branch of onActivityResult passes on, so change both together.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			try {
				File outFile = new File(Environment.getExternalStorageDirectory() + "/elansocial/camera/");
				if (!outFile.exists()) {
					outFile.mkdirs();
				}
				File curCameraFile = new File(outFile, "userQuesLogo.jpg");
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(curCameraFile));  
				startActivityForResult(intent, CAMERA_FLAG);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, R.string.start_camera_failed, Toast.LENGTH_SHORT).show();
				return;
			}
		} else {
			Toast.makeText(this, R.string.start_camera_failed, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 跳转到系统的图库，选取图片
	 */
	private void startGallery() {
		try {
			// Picks from external images; the chosen URI comes back under PICTURE_ZOOM.
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
			startActivityForResult(intent, PICTURE_ZOOM);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.start_gallery_failed,Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Writes the bitmap as PNG to elansocial/userlogo/<uid>.png on external storage; for uid "42"
	 * that is .../elansocial/userlogo/42.png. It returns true only when the file was created and
	 * written. It returns false when app.isSdCardOk() fails, no directory results, or an
	 * IOException occurs.
	 */
	private boolean saveMyBitmap(String uid,Bitmap bitmap){
		boolean flag = false;
		boolean fileSuccess = false;
		File jobfile = null;
		boolean sdOk = app.isSdCardOk();
		if(sdOk){
			File file = Environment.getExternalStorageDirectory();
			File jobDir = new File(file.getPath()+"/elansocial/userlogo");
			// The directory is created when missing, or when a plain file holds its name.
			if(!jobDir.exists() || (jobDir.exists() && jobDir.isFile())){
				fileSuccess = jobDir.mkdirs();
			}
			if((fileSuccess || (jobDir.exists() && jobDir.isDirectory()))){
				jobfile = new File(jobDir.getPath() + "/" + uid+ ".png");
				// An existing file is deleted first so that createNewFile below can succeed.
				if(jobfile.isFile()&& jobfile.exists()){
					jobfile.delete();
				}
			}
			try {
				if(jobfile != null){
					if(!jobfile.exists()){
						boolean create = jobfile.createNewFile();
						if(create){
							FileOutputStream fos = new FileOutputStream(jobfile);
							// PNG is lossless, so the quality value 100 has no effect.
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
							fos.flush();
							fos.close();
							flag = true;
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	
	/*
	 * 用于判断当前的执行了修改
	 */
	private boolean isChange(){
		// Compares each field's untrimmed text with its stored preference; any difference counts
		// as a change. A missing preference returns null, and "".equals(null) is false, so an
		// unset key always counts as changed.
		if(!tv_sex.getText().toString().equals(SharedPreferencesHelper.getString(this, "person_sex", null))
				|| !tv_name.getText().toString().equals(SharedPreferencesHelper.getString(this, "person_iname", null))
				|| !tv_position.getText().toString().equals(SharedPreferencesHelper.getString(this, "person_zw", null))
				|| !tv_business.getText().toString().equals(SharedPreferencesHelper.getString(this, "trade_job_desc", null))
				|| !tv_company.getText().toString().equals(SharedPreferencesHelper.getString(this, "person_company", null))
				|| !tv_nickname.getText().toString().equals(SharedPreferencesHelper.getString(this, "person_nickname", null))
				|| !tv_autograph.getText().toString().equals(SharedPreferencesHelper.getString(this, "person_signature", null))){
			return true;
		}
		return false;
	}
}
