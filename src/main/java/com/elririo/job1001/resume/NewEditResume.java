/*
 * Runs the screen where the signed-in user edits a resume: nine section rows open an editor screen
 * by index, a four-slot photo grid lets the user take or pick a photo and upload it, and a
 * recorder panel records, replays and uploads a voice resume. A photo upload has two stages:
 * UploadUtils sends the file and reports to onUploadProcess and onUploadFinished, then the
 * returned paths are posted on a background thread whose reply reaches mHandler as UPLOAD_IMG and
 * updates albumList. Audio follows the same pattern through the AudioUpload callbacks and
 * UPLOAD_AUIO. The application's person session is the shared state: album and audio lists are
 * read from it, changed, and saved to SharedPreferences under "personSession" after each change.
 */
package com.elririo.job1001.resume;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.PersonInfoAlbumAdapter;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.company.detail.GuZhuEnvirShowActivtiy;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.IOSDialog;
import com.elririo.entity.AlbumModel;
import com.elririo.entity.AudioMdl;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.job1001.task.GetResumeCompleteTask;
import com.elririo.main.MyApplication;
import com.elririo.recoder.helper.PlayHelper;
import com.elririo.recoder.helper.RecoderButton;
import com.quaranor.util.SharedPreferencesHelper;
import com.elririo.ui.UploadDialog;
import com.elririo.upload.AudioUpload;
import com.elririo.upload.UploadListener;
import com.elririo.upload.UploadModel;
import com.elririo.upload.UploadUtils;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;
import com.quaranor.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.utils.BitmapUtils;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered under the route path "/edit/resume"; this one instance receives recorder callbacks,
 * image upload callbacks and audio upload callbacks, as well as the click and grid item listeners
 * set in initData.
 */
@Route(path = "/edit/resume")
public class NewEditResume extends BasicActivity
	implements RecoderButton.OnTouchChangeLisener,UploadListener,AudioUpload.AudioInterface{
	/**
	 * Request codes for startActivityForResult: CAMERA_FLAG for camera capture and PICTURE_ZOOM
	 * for the gallery pick, both dispatched in onActivityResult.
	 */
	private final static int CAMERA_FLAG = 100;
	private final static int PICTURE_ZOOM = 101;
	/**
	 * DELETE_PHOTO is the request code for the photo viewer; GET_PHOTO_AUDIO, UPLOAD_IMG and
	 * UPLOAD_AUIO are the message codes under which server replies reach mHandler; UPLOAD and
	 * REPLACE tell whether a photo or recording is new or overwrites an existing one;
	 * RESET_RESUME_DIALOG_LENGTH resets the recorder bar. These values must stay distinct from the
	 * literal message codes 4 and 5 handled in mHandler.
	 */
	public static final int DELETE_PHOTO = 296;
	public static final int GET_PHOTO_AUDIO = 294;
	public static final int UPLOAD = 291;
	public static final int REPLACE = 292;
	public static final int UPLOAD_IMG = 293;
	public static final int UPLOAD_AUIO = 295;
	public static final int RESET_RESUME_DIALOG_LENGTH = 297;
	/**
	 * Grid slot the user tapped before choosing camera or gallery; its album id and media id
	 * decide between REPLACE and UPLOAD when the picture comes back, and onUploadFinished clears
	 * it.
	 */
	private AlbumModel overrideAlbumModel = null;

	/**
	 * Set while the fade-out runs, so dissmissLeader does not start a second fade-out on top of
	 * the first.
	 */
	private boolean isAnimationRunning = false;
	GridView photo_grid;
	Button goBackBtn;
	/**
	 * Photo grid items, taken from the session in initData and written back with
	 * setAlbumResumeList after each change; slots whose album path is "first" are empty
	 * placeholders.
	 */
	ArrayList<AlbumModel> albumList;
	PersonInfoAlbumAdapter adapter;
	IOSDialog dialog;

	/**
	 * Section rows; onClick maps them in this order to editor indexes 0 through 8.
	 */
	LinearLayout grxx, jybj, gzjl, qzyx, gzjn, zsgl, xsgb, shjx, hdjl;
	/**
	 * tvBasicom, tvEduscom and tvWorkcom are completion markers, shown only when the completion
	 * task reports 1 for basic, edus or work.
	 */
	TextView sacnResum,tvBasicom ,tvEduscom,tvWorkcom,userNameTv;
	
	ImageView play_recoder;
	
	RecoderButton recoder;
	TextView seconds_recoder;
	RelativeLayout layout_recoder,voice_recoder,layout_play;
	TextView popVoice;
	ImageView play_voice;
	TextView seconds;
	LinearLayout yjsContainer;
	
	/**
	 * Confirmation dialog that offers to upload or replace a recording; its buttons carry the
	 * AudioMdl in their tags.
	 */
	IOSDialog uploadDialog;
	
	/**
	 * Progress dialog shared by photo and audio uploads; mHandler dismisses it before handling any
	 * message.
	 */
	private UploadDialog uploadImgOrAudioDialog;
	
	Bitmap defaultBitmap;
	ImageView headImg;
	
	private GetResumeCompleteTask getResumeCompleteTask;
	
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the activity; background request threads and the recorder button deliver their results here.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			if(uploadImgOrAudioDialog != null && uploadImgOrAudioDialog.isShowing()){
				uploadImgOrAudioDialog.dismiss();
			}
			
			switch (msg.what) {
			case RESET_RESUME_DIALOG_LENGTH:
				
				// Stopping playback is posted to run after this message, so the bar reset below
				// happens first.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if(PlayHelper	.getIntance(NewEditResume.this).isPlaying())
							PlayHelper.getIntance(NewEditResume.this).stopPlay();
					}
				});
				resetDialogState();
				
				break;
			case 4:// recording tick: grow the recorder bar
				
				// Counts ticks since the recording started; continueDuring turns the count into
				// bar width and the seconds label.
				longPressSeconds++;
				continueDuring(longPressSeconds);
				break;
			// Clears the tick count and shrinks the bar back to its starting width.
			case 5:
				longPressSeconds = 0;
				resetDialogState();
				break;

			case GET_PHOTO_AUDIO:
				// msg.obj holds the raw reply text, parsed into the session by
				// getPhotoAndAudioList.
				getPhotoAndAudioList(msg.obj.toString());
				break;
			case UPLOAD_IMG:
				// Anything StringUtil.uselessResult rejects counts as failure; a parsed reply
				// counts as success only when its code is 200, and other codes only close the
				// progress dialog.
				if(StringUtil.uselessResult(msg.obj)){
					showCustomBottomToast("\u56fe\u7247\u63d0\u4ea4\u5931\u8d25!");
				}else{
					try {
						JSONObject obj = new JSONObject(msg.obj.toString());
						if (obj.optInt("code", 0) == 200) {
							showCustomBottomToast("\u4e0a\u4f20\u6210\u529f!");
							JSONObject jsonObject =  obj.optJSONObject("info");
							String photoId = jsonObject.optString("id");
							// Expects the data bundle to hold, under "obj", the parameter map
							// built in onUploadFinished, whose type, photo_id and path entries
							// drive the grid update.
							if(msg.getData()!=null){
								HashMap<String, String> params =  (HashMap<String, String>) msg.getData().getSerializable("obj");
								uploadImageFinshDistance(photoId,params);
							}
							
							// Sends a TYPE_UPDATE_RESUME_PERSON_INFO notification so other
							// listeners of the person info reload it.
							Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", NotifyType.TYPE_UPDATE_RESUME_PERSON_INFO, null));
								
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case UPLOAD_AUIO:
				if(StringUtil.uselessResult(msg.obj)){
					
					showCustomBottomToast("\u8bed\u97f3\u7b80\u5386\u63d0\u4ea4\u5931\u8d25!");
				}else{
					try {
						// Only the first audio entry is tracked; the server id is stored on it and
						// the session is saved before the UI is refreshed. With an empty list,
						// nothing is updated but the notification is still sent.
						PersonSession ps = MyApplication.getInstance().getPersonSession();
						JSONObject obj = new JSONObject(msg.obj.toString());
						if (obj.optInt("code", 0) == 200) {
							showCustomBottomToast("\u8bed\u97f3\u7b80\u5386\u4e0a\u4f20\u6210\u529f!");
							JSONObject jsonObject =  obj.optJSONObject("info");
							String audioId = jsonObject.optString("id");
							ArrayList<AudioMdl> list = ps.getAudioResumeList();
							if(list.size()>0){
								AudioMdl mdl = list.get(0);
								mdl.setAudioId(audioId);
								list.set(0, mdl);
								SharedPreferencesHelper.putObject(MyApplication.getInstance(), "personSession", ps);
								
								refreshAudioResume(mdl);
							}
							
							Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", NotifyType.TYPE_UPDATE_RESUME_PERSON_INFO, null));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Tick counter for the current recording, reset on message 5 and in completed.
	 */
	private long longPressSeconds = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_resumeedit);
		
		dialog = new IOSDialog(this, R.layout.ios_dialog);
		dialog.setOutSide(true);
		
		uploadDialog = new IOSDialog(this, R.layout.upload_audio_dialog);
		uploadDialog.setOutSide(true);
		
		uploadImgOrAudioDialog = new UploadDialog(this);
		
		getResumeCompleteTask = new GetResumeCompleteTask(this);
		
		findAllComponent();
		initData();
	}

	/**
	 * The section index doubles as the "data" extra and as the request code; onActivityResult
	 * refreshes the completion markers only for indexes 0, 1 and 2.
	 */
	private void changeToResuleEdit(int type) {
		Intent intent = new Intent(this, UserResumeActivity.class);
		intent.putExtra("data", type);
		startActivityForResult(intent, type);
	}

	/**
	 * Fills the screen from the session: voice resume state, padded photo grid, listeners, head
	 * image, name and the completion markers.
	 */
	private void initData() {
		
		PersonSession ps = MyApplication.getInstance().getPersonSession();
		albumList = ps.getAlbumResumeList();
		
		
		// With no saved audio, the record entry sacnResum is shown and the replay controls are
		// hidden; otherwise the first entry's duration is shown and the model is stored on
		// play_voice.
		if(ps.getAudioResumeList() == null || ps.getAudioResumeList().size() == 0){
			sacnResum.setVisibility(View.VISIBLE);
			popVoice.setVisibility(View.GONE);
			layout_play.setVisibility(View.GONE);
			
		}else{
			sacnResum.setVisibility(View.GONE);
			popVoice.setVisibility(View.VISIBLE);
			layout_play.setVisibility(View.VISIBLE);
			
			AudioMdl mdl = ps.getAudioResumeList().get(0);
			seconds.setText(mdl.getmDuringTime() + "''");
			play_voice.setTag(mdl);
		}
		
		// Strips old placeholders before padding again, so repeated loads don't stack them; for
		// example [A, first, first, first] becomes [A] and then [A, first, first, first] once
		// more.
		ArrayList<AlbumModel> temp = new ArrayList<AlbumModel>();
		for(AlbumModel model : albumList){
			if(model.getAlbumPath().equals("first")){
				temp.add(model);
			}
		}
		albumList.removeAll(temp);
		
		// pad the grid with "first" placeholder slots up to four items
		if (albumList != null && albumList.size() == 0) {
			albumList.add(new AlbumModel("", "first", ""));
			albumList.add(new AlbumModel("", "first", ""));
			albumList.add(new AlbumModel("", "first", ""));
			albumList.add(new AlbumModel("", "first", ""));
		} else if (albumList != null && albumList.size() == 1) {
			albumList.add(new AlbumModel("", "first", ""));
			albumList.add(new AlbumModel("", "first", ""));
			albumList.add(new AlbumModel("", "first", ""));
		} else if (albumList != null && albumList.size() == 2) {
			albumList.add(new AlbumModel("", "first", ""));
			albumList.add(new AlbumModel("", "first", ""));
		} else if (albumList != null && albumList.size() == 3) {
			albumList.add(new AlbumModel("", "first", ""));
		}
		// The adapter keeps albumList itself, so later changes to the list need only
		// notifyDataSetChanged.
		adapter = new PersonInfoAlbumAdapter(albumList);
		photo_grid.setAdapter(adapter);
		
		// Grid taps go to onItemClick, which also calls the superclass handler.
		photo_grid.setOnItemClickListener(this);

		goBackBtn.setOnClickListener(this);
		grxx.setOnClickListener(this);
		jybj.setOnClickListener(this);
		gzjl.setOnClickListener(this);
		qzyx.setOnClickListener(this);
		gzjn.setOnClickListener(this);
		zsgl.setOnClickListener(this);
		xsgb.setOnClickListener(this);
		shjx.setOnClickListener(this);
		hdjl.setOnClickListener(this);
		sacnResum.setOnClickListener(this);

		PersonSession session = ((MyApplication) getApplication()).getPersonSession();
		
		// The yjs section stays visible only when the session reports isYjs.
		if (!session.isYjs()) {
			yjsContainer.setVisibility(View.GONE);
		}
		
		// defaultBitmap is the placeholder while the head picture loads; it is loaded only when
		// StringUtil.formatString returns false for the picture URL, and it is recycled in
		// onDestroy.
		FinalBitmap mFb = FinalBitmap.create(this);
		defaultBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.header80);
		if (!StringUtil.formatString(session.getPic())) {
			mFb.display(headImg, session.getPic(), defaultBitmap);
		}
		userNameTv.setText(session.getPerson_iname());
		
		
		// The callback receives a map with the keys basic, edus and work; a value of 1 shows that
		// marker and any other value hides it.
		getResumeCompleteTask.completeTask(MyApplication.getInstance().getPersonSession().getPersonId(), new TaskCallBack() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void taskCallBack(boolean result, Object parms) {
				if(result){
					HashMap<String, Integer> hashMap = (HashMap<String, Integer>) parms;
					int basiInt = hashMap.get("basic");
					int edusInt = hashMap.get("edus");
					int workInt = hashMap.get("work");
					
					if(basiInt==1){
						tvBasicom.setVisibility(View.VISIBLE);
					}else{
						tvBasicom.setVisibility(View.GONE);
					}
					if(edusInt==1){
						tvEduscom.setVisibility(View.VISIBLE);
					}else{
						tvEduscom.setVisibility(View.GONE);
					}
					if(workInt==1){
						tvWorkcom.setVisibility(View.VISIBLE);
					}else{
						tvWorkcom.setVisibility(View.GONE);
					}
				}
			}
		});
		
		
	}

	private void findAllComponent() {
		
		// The recorder button gets this activity as its touch listener, mHandler as its handler
		// and play_recoder as its play view.
		play_recoder = (ImageView) findViewById(R.id.play_recoder);
		recoder = (RecoderButton) findViewById(R.id.recoder);
		recoder.setOnTouchChangeLisener(this);
		recoder.setEditResumeHandler(mHandler);
		
		seconds_recoder = (TextView) findViewById(R.id.seconds_recoder);
		layout_recoder = (RelativeLayout) findViewById(R.id.layout_recoder);
		
		voice_recoder = (RelativeLayout) findViewById(R.id.voice_recoder);
		layout_play =  (RelativeLayout) findViewById(R.id.layout_play);
		
		play_voice = (ImageView) findViewById(R.id.play_voice);
		play_voice.setOnClickListener(this);
		recoder.setPlayImageView(play_recoder);
		seconds = (TextView) findViewById(R.id.seconds);
		
		TextView header4_rightTxt = (TextView) findViewById(R.id.header4_rightTxt);
		header4_rightTxt.setOnClickListener(this);
		photo_grid = (GridView) findViewById(R.id.gridView);
		popVoice = (TextView) findViewById(R.id.popVoice);
		popVoice.setOnClickListener(this);
		goBackBtn = (Button) findViewById(R.id.go_back);
		yjsContainer = (LinearLayout) findViewById(R.id.yjs);
		grxx = (LinearLayout) findViewById(R.id.grxx);
		jybj = (LinearLayout) findViewById(R.id.jybj);
		gzjl = (LinearLayout) findViewById(R.id.gzjl);
		qzyx = (LinearLayout) findViewById(R.id.qzyx);
		gzjn = (LinearLayout) findViewById(R.id.gzjn);
		zsgl = (LinearLayout) findViewById(R.id.zsgl);
		xsgb = (LinearLayout) findViewById(R.id.xsgb);
		shjx = (LinearLayout) findViewById(R.id.shjx);
		hdjl = (LinearLayout) findViewById(R.id.hdjl);
		// The record entry is bound to R.id.updatetime, the id that onClick matches to open the
		// recorder panel.
		sacnResum = (TextView) findViewById(R.id.updatetime);
		sacnResum.setOnClickListener(this);
		
		tvBasicom = (TextView) findViewById(R.id.tvBasicom);
		tvEduscom = (TextView) findViewById(R.id.tvEduscom);
		tvWorkcom = (TextView) findViewById(R.id.tvWorkcom);
		
		headImg = (ImageView) findViewById(R.id.headView);
		userNameTv = (TextView) findViewById(R.id.userName);
	}

	@Override
	protected void onResume() {
		// Reloads the name from the session each time the screen comes back, so a name changed in
		// the editor is shown.
		if(userNameTv!=null) userNameTv.setText(MyApplication.getInstance().getPersonSession().getPerson_iname());
		super.onResume();
	};
	@Override
	public void onClick(View v) {
		// The audio list is read once, here, for the play_voice and upload cases below.
		PersonSession ps = MyApplication.getInstance().getPersonSession();
		ArrayList<AudioMdl> list = ps.getAudioResumeList();
		switch (v.getId()) {
		case R.id.go_back:
			onBackPressed();
			break;
		case R.id.header4_rightTxt:
			Intent it = new Intent(this,PreviewResumeActivity.class);
			startActivity(it);

			break;
		case R.id.updatetime:
			showRecoderView();
			break;
			
		case R.id.play_voice :
			// Plays the saved voice resume, preferring the local file path and falling back to the
			// network path when the local path is null or empty.
			if(list.size() > 0){
				AudioMdl mdl = list.get(0);
				if(mdl != null){
					if(mdl.getPath()!=null&& !mdl.getPath().equals("")){
						playAudio(mdl.getPath());
					}else{
						playAudio(mdl.getNetPath());
					}
				}
			}
			break;
		case R.id.popVoice:
			// Re-record: stops any playback, resets the bar and opens the recorder panel again.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if(PlayHelper.getIntance(NewEditResume.this).isPlaying()){
						PlayHelper.getIntance(NewEditResume.this).stopPlay();
					}
				}
			});
			resetDialogState();
			showRecoderView();
			break;
		case R.id.grxx:
			changeToResuleEdit(0);
			break;
		case R.id.jybj:
			changeToResuleEdit(1);
			break;
		case R.id.gzjl:
			changeToResuleEdit(2);
			break;
		case R.id.qzyx:
			changeToResuleEdit(3);
			break;
		case R.id.gzjn:
			changeToResuleEdit(4);
			break;
		case R.id.zsgl:
			changeToResuleEdit(5);
			break;
		case R.id.xsgb:
			changeToResuleEdit(6);
			break;
		case R.id.shjx:
			changeToResuleEdit(7);
			break;
		case R.id.hdjl:
			changeToResuleEdit(8);
			break;
		case R.id.voice_recoder:
			dissmissLeader();
			break;
		case R.id.play_recoder:
			// completed() stores the latest recording here, and showRecoderView clears it, so null
			// means nothing was recorded since the panel opened.
			AudioMdl audioTempMdl = (AudioMdl) play_recoder.getTag();
			if(audioTempMdl != null){
				
				playAudio(audioTempMdl);
				
			}else{
				showCustomBottomToast("\u8bed\u97f3\u4e0d\u5b58\u5728,\u8bf7\u5f55\u5236!");
			}
			break;
		case R.id.cancel:
			// Discarding a recording deletes its local file, then closes both the dialog and the
			// recorder panel.
			AudioMdl temp = (AudioMdl) v.getTag(); 
			if(temp != null )
				deleteAudio(temp.getPath());
			if(uploadDialog != null && uploadDialog.isShowing())
				uploadDialog.dismiss();
			dissmissLeader();
			break;
			
		case R.id.make_photo:
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			// The tag is the grid slot set in onItemClick; keeping it lets onActivityResult choose
			// between REPLACE and UPLOAD.
			overrideAlbumModel = (AlbumModel) v.getTag(); 
			cameraShoot();
			break;
		case R.id.chosen_photo:
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			overrideAlbumModel = (AlbumModel) v.getTag(); 
			startGallery();
			break;
		case R.id.upload:
			if(uploadDialog != null && uploadDialog.isShowing())
				uploadDialog.dismiss();
			dissmissLeader();
			// With no saved audio, the new model is added and uploaded; otherwise the duration and
			// path are copied into the existing first entry, which keeps its ids and network path,
			// and that entry is uploaded.
			AudioMdl audioMdl = (AudioMdl) v.getTag(); 
			if(audioMdl != null){
				if(list.size() == 0){
					list.add(audioMdl);
					uploadAudioToServer(audioMdl);
				}else{
					AudioMdl mdl =list.get(0);
					mdl.setmDuringTime(audioMdl.getmDuringTime());
					mdl.setPath(audioMdl.getPath());
					list.set(0, mdl);

					uploadAudioToServer(mdl);
				}	
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Plays the freshly recorded audio; when playback stops, offers to upload or replace it.
	 * @param audioMdl 
	 * */
	public void playAudio(AudioMdl audioMdl){
		// A recording without a local path can't be replayed, so the user gets a toast instead.
		if(StringUtil.getDefaultString(audioMdl.getPath(), "").equals("")){
			showCustomBottomToast("\u8bed\u97f3\u7b80\u5386\u4e0d\u5b58\u5728,\u8bf7\u91cd\u65b0\u5f55\u5236");
		}else{
			// On START the confirmation dialog closes; on PAUSE or STOP it opens again, as UPLOAD
			// when the model has no network path and as REPLACE when it has one.
			PlayHelper.getIntance(MyApplication.getInstance()).start(StringUtil.getDefaultString(audioMdl.getPath(), ""), play_recoder, new PlayHelper.CallBack() {
				@Override
				public void compate(PlayHelper.PlayStateType stateType) {
					if(stateType == PlayHelper.PlayStateType.START){
						uploadDialog.dismiss();
					}else if(stateType == PlayHelper.PlayStateType.PAUSE || stateType == PlayHelper.PlayStateType.STOP){
						if(StringUtil.getDefaultString(StringUtil.getDefaultString(audioMdl.getNetPath(), ""), "").equals("")){
							showUploadAudioDialog(UPLOAD, audioMdl);
						}else
							showUploadAudioDialog(REPLACE,audioMdl);
					}
				}
			}, 18);
		}
	}
	
	/**
	 * Plays an audio file.
	 * @param path
	 * */
	public void playAudio(String path){
		
		if(StringUtil.getDefaultString(path, "").equals("") ){
			showCustomBottomToast("\u8bed\u97f3\u7b80\u5386\u4e0d\u5b58\u5728,\u8bf7\u5f55\u5236");
		}else{
			
			// Plays with no callback, so finishing playback opens no dialog.
			PlayHelper.getIntance(MyApplication.getInstance()).start(path, play_voice,null, 17);
		}
	}
	
	/**
	 * Deletes a local audio file.
	 * @param path
	 * */
	public void deleteAudio(String path){
		try {
			// Deletes only when the path names a regular file; any exception, such as a null path,
			// is caught and printed.
			File file = new File(path);
			if(file.isFile())
				file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Shows the upload dialog for a recorded audio.
	 * @param flag UPLOAD or REPLACE
	 * @param mdl 
	 * */
	public void showUploadAudioDialog(int flag,AudioMdl mdl){
		// The buttons are looked up in the dialog window after show(); flags other than UPLOAD and
		// REPLACE leave the layout's own texts. The tags carry the model to the upload and cancel
		// cases in onClick.
		if(uploadDialog!=null)
			uploadDialog.show();
		Window window = uploadDialog.getWindow();
		TextView upload_title = (TextView) window.findViewById(R.id.upload_title);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView upload = (TextView) window.findViewById(R.id.upload);

		switch (flag) {
		case UPLOAD:
			upload_title.setText("\u662f\u5426\u4e0a\u4f20\u8bed\u97f3\u7b80\u5386");
			upload.setText("\u4e0a\u4f20");
			break;
		case REPLACE:
			upload_title.setText("\u662f\u5426\u66ff\u6362\u8bed\u97f3\u7b80\u5386");
			upload.setText("\u66ff\u6362");
			break;
		default:
			break;
		}
		upload.setTag(mdl);
		cancel.setTag(mdl);
		upload.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}
	/*
	 * Shows the recorder panel.
	 * */
	public void showRecoderView(){
		// Each time the panel opens, the bar goes back to 160 pixels wide, the label to "0''" and
		// the play tag to null, so an older recording can't be replayed.
		voice_recoder.setVisibility(View.VISIBLE);
		play_recoder.setOnClickListener(this);
		recoder.setOnClickListener(this);
		voice_recoder.setOnClickListener(this);
		ViewGroup.LayoutParams params = layout_recoder.getLayoutParams();
		params.width = 160;
		layout_recoder.setLayoutParams(params);
		seconds_recoder.setText("0''");
		play_recoder.setTag(null);
		voice_recoder.startAnimation(AnimationUtils.loadAnimation(this,R.anim.fade_in));
	}
	
	@Override
	protected void onPause() {
		// Playback is stopped whenever the screen leaves the foreground.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if(PlayHelper.getIntance(NewEditResume.this).isPlaying()){
					PlayHelper.getIntance(NewEditResume.this).stopPlay();
				}
			}
		});
		super.onPause();
	}
	/**
	 * Fades out and hides the recorder panel.
	 * */
	private void dissmissLeader(){
		// The panel is set to GONE only when the fade-out ends, and any playback is stopped then
		// too.
		if(!isAnimationRunning){
			Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
			voice_recoder.clearAnimation();
			fadeOut.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) { isAnimationRunning = true; }
				
				@Override
				public void onAnimationRepeat(Animation animation) { }
				
				@Override
				public void onAnimationEnd(Animation animation) {
					voice_recoder.setVisibility(View.GONE);
					isAnimationRunning = false;
					if(PlayHelper.getIntance(MyApplication.getInstance()).isPlaying())
						PlayHelper.getIntance(MyApplication.getInstance()).stopPlay();
				}
			});
			voice_recoder.startAnimation(fadeOut);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the recorder panel is visible, Back hides it instead of leaving the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& voice_recoder.getVisibility() == View.VISIBLE) {
			dissmissLeader();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A placeholder slot opens the camera/gallery chooser with the slot in the button tags; a
		// real photo opens the viewer.
		super.onItemClick(parent, view, position, id);
		AlbumModel model = albumList.get(position);
		
		if(model.getAlbumPath().equals("first")){// empty slot: pick a photo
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

		}else{// existing photo: open the viewer
			// The viewer gets only real photos, and its start page is the first one whose big path
			// matches the tapped slot, or 0 if none matches. For example, [A, B, first, first]
			// with B tapped gives two paths and page 1.
			ArrayList<String> tempList = new ArrayList<String>();
			ArrayList<AlbumModel> list = new ArrayList<AlbumModel>();
			for(AlbumModel albumModel:albumList){
				if(!albumModel.getAlbumPath().equals("first")){
					tempList.add(albumModel.getAlbumBigPath());
					list.add(albumModel);
				}
			}
			int currentPosition = 0;
			for(int i=0;i<tempList.size();i++){
				String path = tempList.get(i);
				if(model.getAlbumBigPath().equals(path)){
					currentPosition = i;
					break;
				}
			}
			Intent it = new Intent(MyApplication.getInstance(), GuZhuEnvirShowActivtiy.class);
			it.putStringArrayListExtra("showImage_guzhu", tempList);
			it.putExtra("beanList", list);
			it.putExtra("type", DELETE_PHOTO);
			it.putExtra("isResume", true);
			it.putExtra("currentPage", currentPosition);
			// The viewer returns the list that remains under "beanList", handled in
			// onActivityResult for DELETE_PHOTO.
			startActivityForResult(it, DELETE_PHOTO);
		}
	}
	
	/**
	 * Restores the same starting width and label that showRecoderView sets.
	 */
	private void resetDialogState() {
		seconds_recoder.setText("0''");
		ViewGroup.LayoutParams params = layout_recoder.getLayoutParams();
		params.width = 160;
		layout_recoder.setLayoutParams(params);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The viewer's list replaces albumList and is padded back to four slots; even without a
		// list the session is saved and the grid refreshed.
		if(requestCode == DELETE_PHOTO && resultCode == Activity.RESULT_OK){
			if(data != null){
				ArrayList<AlbumModel> arrayList = (ArrayList<AlbumModel>) data.getSerializableExtra("beanList");
				if(arrayList != null){
					albumList.clear();
					albumList.addAll(arrayList);
					if (albumList.size() == 0) {
						albumList.add(new AlbumModel("", "first", ""));
						albumList.add(new AlbumModel("", "first", ""));
						albumList.add(new AlbumModel("", "first", ""));
						albumList.add(new AlbumModel("", "first", ""));
					} else if (albumList.size() == 1) {
						albumList.add(new AlbumModel("", "first", ""));
						albumList.add(new AlbumModel("", "first", ""));
						albumList.add(new AlbumModel("", "first", ""));
					} else if (albumList.size() == 2) {
						albumList.add(new AlbumModel("", "first", ""));
						albumList.add(new AlbumModel("", "first", ""));
					} else if (albumList.size() == 3) {
						albumList.add(new AlbumModel("", "first", ""));
					}
				}
				PersonSession ps = MyApplication.getInstance().getPersonSession();
				ps.setAlbumResumeList(albumList);
				SharedPreferencesHelper.putObject(MyApplication.getInstance(), "personSession", ps);
				adapter.notifyDataSetChanged();
			}
		}
		else if (requestCode == CAMERA_FLAG && resultCode == Activity.RESULT_OK) {
			// Rebuilds the fixed output path that cameraShoot handed to the camera, so both places
			// must use the same directory and file name.
			String path = BitmapUtils.getDiskCacheDir(this, "camera").getAbsolutePath()+ File.separator+"albumResumePhoto.jpg";
			String photo_id = "";
			String cate_id = "";
			if(overrideAlbumModel != null){
				photo_id = overrideAlbumModel.getAlbumId();
				cate_id = overrideAlbumModel.getMediaId();
			}
			// A non-empty album id on the tapped slot makes this a REPLACE and an empty one an
			// UPLOAD; a placeholder built with an empty id gives UPLOAD.
			int type = photo_id != null && !photo_id.equals("")? REPLACE:UPLOAD;
			uploadImage(path, photo_id, cate_id, type);
		}else if(requestCode == PICTURE_ZOOM){
			// Turns the picked content URI into a file path through the MediaStore DATA column;
			// when the query returns no cursor, it falls back to the URI's own path.
			ContentResolver resolve = getContentResolver();
			if(data != null && resolve != null){
				Cursor cursor = resolve.query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null,null, null);
				if(cursor != null){
					try {
					if (cursor.moveToFirst()) {
						String imgPath = cursor.getString(0);
						String photo_id = "";
						String cate_id = "";
						if(overrideAlbumModel != null){
							photo_id = overrideAlbumModel.getAlbumId();
							cate_id = overrideAlbumModel.getMediaId();
						}
						int type = photo_id != null && !photo_id.equals("") ? REPLACE:UPLOAD;
						uploadImage(imgPath, photo_id, cate_id, type);
					}
					} finally {
						cursor.close();
					}
				}else{
					if(data.getData() != null && data.getData().getPath() != null){
						String path = data.getData().getPath();
						String photo_id = "";
						String cate_id = "";
						if(overrideAlbumModel != null){
							photo_id = overrideAlbumModel.getAlbumId();
							cate_id = overrideAlbumModel.getMediaId();
						}
						int type = photo_id != null && !photo_id.equals("") ? REPLACE:UPLOAD;
						uploadImage(path, photo_id, cate_id, type);
					}
				}
			}
		}
		
		// refresh the completion markers after editing basic info, education or work
		if(requestCode == 0 || requestCode == 1 || requestCode == 2){
			// Only the first three sections change what the completion markers show, so only they
			// trigger this reload; the callback handling is the same as in initData.
			getResumeCompleteTask.completeTask(MyApplication.getInstance().getPersonSession().getPersonId(), new TaskCallBack() {
				
				@SuppressWarnings("unchecked")
				@Override
				public void taskCallBack(boolean result, Object parms) {
					if(result){
						
						HashMap<String, Integer> hashMap = (HashMap<String, Integer>) parms;
						int basiInt = hashMap.get("basic");
						int edusInt = hashMap.get("edus");
						int workInt = hashMap.get("work");
						
						if(basiInt==1){
							tvBasicom.setVisibility(View.VISIBLE);
						}else{
							tvBasicom.setVisibility(View.GONE);
						}
						if(edusInt==1){
							tvEduscom.setVisibility(View.VISIBLE);
						}else{
							tvEduscom.setVisibility(View.GONE);
						}
						if(workInt==1){
							tvWorkcom.setVisibility(View.VISIBLE);
						}else{
							tvWorkcom.setVisibility(View.GONE);
						}
					}
				}
			});
		}
	}

	public void getPhotoAndAudio() {
		PersonSession ps = MyApplication.getInstance().getPersonSession();
		// The request runs on a new thread, and its reply reaches mHandler as GET_PHOTO_AUDIO.
		new Thread(new HttpPostRequest(mHandler, GET_PHOTO_AUDIO,JsonParams.getResumePhotoAndAudio(ps.getPersonId()), this, "person_info_api","getDefaultPhotoAudio")).start();
	}

	public void uploadImage(String localPath, String photo_id, String cate_id,
			int type) {
	
		// The file length, cast to int, is the progress maximum; photo_id, cate_id and type ride
		// along in the model so they come back in onUploadFinished.
		File file = new File(localPath);
		UploadModel model = new UploadModel(localPath, 0,
				(int) file.length(), UploadModel.STATUS.UPLOAD_INIT);
		model.setGaoQing(false);
		model.setPhoto_id(photo_id);
		model.setCate_id(cate_id);
		model.setType(type);

		UploadUtils uploadUtils = new UploadUtils(
				"http://img.example/albumSave.php?file_path_pre=http://img.example", null,
				model);
		uploadUtils.setUploadListener(this);
		// The progress dialog opens at 0% before the upload starts; if uploadFile throws, it is
		// closed and a failure toast is shown.
		try {
			uploadImgOrAudioDialog.setMessage("\u6b63\u5728\u4e0a\u4f20...0%");
			uploadImgOrAudioDialog.show();
			uploadUtils.uploadFile();
		} catch (Exception e) {
			e.printStackTrace();
			if(uploadImgOrAudioDialog.isShowing())
				uploadImgOrAudioDialog.dismiss();
			showCustomBottomToast("\u56fe\u7247\u63d0\u4ea4\u5931\u8d25!");
		}
		
	}
	
	@Override
	public void finish() {
		
	
		// All three dialogs are closed before the activity finishes, so none stays attached to a
		// window that is going away.
		if(uploadImgOrAudioDialog != null && uploadImgOrAudioDialog.isShowing())
			uploadImgOrAudioDialog.dismiss();
		
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		
		if(uploadDialog != null && uploadDialog.isShowing())
			uploadDialog.dismiss();
		
		super.finish();
	}
	
	/**
	 * Merges a confirmed upload into the grid: placeholders are removed, UPLOAD puts the new photo
	 * first, and REPLACE overwrites the entry whose album id equals the old photo_id. The list is
	 * then padded back to four slots and saved. For example, [A, first, first, first] plus a new C
	 * gives [C, A] and then [C, A, first, first].
	 */
	public void uploadImageFinshDistance(String photoId,HashMap<String, String> params){
		
		ArrayList<AlbumModel> tempList = new ArrayList<AlbumModel>();
		for(AlbumModel  model :albumList){
			// Matches with contains rather than equals, so any album path holding "first" counts
			// as a placeholder.
			if(model.getAlbumPath().contains("first")){
				tempList.add(model);
			}
		}
		albumList.removeAll(tempList);
	
		// An unparsable type becomes 0, which matches neither branch, so only the placeholders are
		// reset.
		if(StringUtil.formatNum(params.get("type"), 0) == UPLOAD)
			albumList.add(0, new AlbumModel(photoId, params.get("path_220"),params.get("path_960")));
		else if(StringUtil.formatNum(params.get("type"), 0) == REPLACE){
			for(int i=0;i< albumList.size();i++){
				AlbumModel model = albumList.get(i);
				if(model != null && params.get("photo_id").equals(model.getAlbumId())){
					model.setAlbumId(photoId);
					model.setAlbumPath(params.get("path_220"));
					model.setAlbumBigPath(params.get("path_960"));
					albumList.set(i, model);
					break;
				}
			}
		}
		if (albumList.size() == 0) {
			albumList.add(new AlbumModel("", "first", ""));
			albumList.add(new AlbumModel("", "first", ""));
			albumList.add(new AlbumModel("", "first", ""));
			albumList.add(new AlbumModel("", "first", ""));
		} else if (albumList.size() == 1) {
			albumList.add(new AlbumModel("", "first", ""));
			albumList.add(new AlbumModel("", "first", ""));
			albumList.add(new AlbumModel("", "first", ""));
		} else if (albumList.size() == 2) {
			albumList.add(new AlbumModel("", "first", ""));
			albumList.add(new AlbumModel("", "first", ""));
		} else if (albumList.size() == 3) {
			albumList.add(new AlbumModel("", "first", ""));
		}
		PersonSession ps = MyApplication.getInstance().getPersonSession();
		ps.setAlbumResumeList(albumList);
		SharedPreferencesHelper.putObject(
				MyApplication.getInstance(), "personSession", ps);
		adapter.notifyDataSetChanged();
		
	}
	
	private void sendImagePathToNetWork(HashMap<String, String> params) {
		PersonSession ps = MyApplication.getInstance().getPersonSession();
		// Posts the photo record on a new thread and passes the same params along, which the
		// UPLOAD_IMG case reads back.
		new Thread(new HttpPostRequest(mHandler, UPLOAD_IMG,
				JsonParams.addPersonPhotos(ps.getPersonId(), params), this,
				"person_photo", "addPersonPhoto",params)).start();
	}
	
	@Override
	public void onUploadFinished(String msg,UploadModel uploadMdl) {
		// Cleared first, so the next camera or gallery pick starts without a stale slot.
		overrideAlbumModel = null;
		try {
			JSONObject jsonObject = new JSONObject(msg);

			// The reply's "path" object holds numbered entries, each with a "path"; entry "0" also
			// supplies size and exe. A missing entry throws and is caught below, so no record is
			// posted.
			JSONObject jsonArray = jsonObject.getJSONObject("path");
			JSONObject jsonPath6 = jsonArray.getJSONObject("5");
			String path6 = jsonPath6.optString("path");
			JSONObject jsonPath4 = jsonArray.getJSONObject("4");
			String path4 = jsonPath4.optString("path");
			JSONObject jsonPath1 = jsonArray.getJSONObject("3");
			String path1 = jsonPath1.optString("path");
			JSONObject jsonPath2 = jsonArray.getJSONObject("2");
			String path2 = jsonPath2.optString("path");
			JSONObject jsonPath7 = jsonArray.getJSONObject("7");
			String path7 = jsonPath7.optString("path");
			JSONObject jsonPath0 = jsonArray.getJSONObject("0");
			String path0 = jsonPath0.optString("path");
			String size = jsonPath0.optString("size");
			String exe = jsonPath0.optString("exe");
			
			uploadImgOrAudioDialog.setMessage("\u6b63\u5728\u63d0\u4ea4");

			// Keys "7", "2", "3", "4" and "5" map to path_960, path_670, path_220, path_140 and
			// path_80, and key "0" maps to path; the grid later uses path_220 and path_960.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("name", uploadMdl.getFileName());
			params.put("size", size);
			params.put("exe", exe);
			params.put("path", path0);
			params.put("path_960", path7);
			params.put("path_670", path2);
			params.put("path_220", path1);
			params.put("path_140", path4);
			params.put("path_80", path6);

			params.put("photo_id", uploadMdl.getPhoto_id());
			params.put("cate_id", uploadMdl.getCate_id());
			params.put("type", String.valueOf(uploadMdl.getType()));
			sendImagePathToNetWork(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onUploadProcess(UploadModel uploadMdl) {
		// Adding 0.0 forces floating-point division; for example, 512 of 2048 bytes gives 0.25,
		// shown as 25%.
		double press = (0.0 + uploadMdl.getCurrent()) / uploadMdl.getMax();
		// Reopens the progress dialog if it was closed, so progress is always visible.
		if(uploadImgOrAudioDialog != null && !uploadImgOrAudioDialog.isShowing()){
			uploadImgOrAudioDialog.show();
		}
		uploadImgOrAudioDialog.setMessage("\u6b63\u5728\u4e0a\u4f20..."+ ((int) ( 100.0 * press)) + "%");
	}
	
	@Override
	public void onFailure(UploadModel uploadMdl) {
		// The toast and dismissal happen only while the progress dialog is showing.
		if(uploadImgOrAudioDialog != null && uploadImgOrAudioDialog.isShowing()){
			ToastHelper.showMsgShort(this, "\u4e0a\u4f20\u7f51\u7edc\u5f02\u5e38,\u8bf7\u91cd\u8bd5");
			uploadImgOrAudioDialog.dismiss();
		}
		
	}
	
	// take a photo
	private void cameraShoot() {
		try {
			// The photo always goes to the same file in the disk cache "camera" directory, which
			// is created if missing and overwritten by each new shot.
			File dir = BitmapUtils.getDiskCacheDir(this, "camera");
			File outFile = new File(dir.getAbsolutePath() + File.separator);

			if (!outFile.exists()) {
				outFile.mkdirs();
			}

			File curCameraFile = new File(outFile, "albumResumePhoto.jpg");
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(curCameraFile));
			startActivityForResult(intent, CAMERA_FLAG);
		} catch (ActivityNotFoundException ex) {
			AndroidUtils.showCustomBottomToast(R.string.start_camera_failed);
		}
	}

	// pick from the gallery
	private void startGallery() {
		try {
			// Picks from external image storage; the result comes back under PICTURE_ZOOM.
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(intent, PICTURE_ZOOM);
		} catch (ActivityNotFoundException ex) {
			AndroidUtils.showCustomBottomToast(R.string.start_gallery_failed);
		}
	}
	
	/**
	 * Switches the screen to the "has voice resume" state and points play_voice at the given
	 * model.
	 */
	public void refreshAudioResume(AudioMdl mdl){
		if(sacnResum.getVisibility() == View.VISIBLE)
			sacnResum.setVisibility(View.GONE);
		if(layout_play.getVisibility() == View.GONE)
			layout_play.setVisibility(View.VISIBLE);
		play_voice.setTag(mdl);
		seconds.setText(mdl.getmDuringTime() + "''");
		if(popVoice.getVisibility() == View.GONE)
			popVoice.setVisibility(View.VISIBLE);
	}
	
	public void uploadAudioToServer(AudioMdl mdl){
		File file = new File(mdl.getPath());
		// This activity is set as the listener on the shared AudioUpload instance before every
		// upload, so progress, finish and failure come back here.
		AudioUpload.getInstance().setAudioUploadInterface(this);
		uploadImgOrAudioDialog.setMessage("\u6b63\u5728\u4e0a\u4f20...0%");
		uploadImgOrAudioDialog.show();
		AudioUpload.getInstance().upload(file,mdl);
	}
	
	@Override
	public void uploadAudioFinsh(String fileNetWorkPath,AudioMdl audioMdl) {
		
		try {
			if(uploadImgOrAudioDialog != null && uploadImgOrAudioDialog.isShowing()){
				uploadImgOrAudioDialog.dismiss();
			}
			
			PersonSession ps = MyApplication.getInstance().getPersonSession();
			// The network path is the host prefix plus the returned relative path; it goes into
			// the first session entry, added if the list is empty, before the path is sent to the
			// server.
			String audioPath = "http://img.example/"+fileNetWorkPath;
			audioMdl.setNetPath(audioPath);
			
			ArrayList<AudioMdl> audioList = ps.getAudioResumeList();
			if(audioList.size() != 0){
				audioList.set(0, audioMdl);
			}else{
				audioList.add(audioMdl);
			}
			ps.setAudioResumeList(audioList);
			SharedPreferencesHelper.putObject(MyApplication.getInstance(), "personSession", ps);
			
			// The server's reply reaches mHandler as UPLOAD_AUIO, which stores the returned audio
			// id on the first entry.
			sendAudioPathToServer(ps.getPersonId(), audioMdl);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Submits the uploaded audio path to the server.
	 * */
	public void sendAudioPathToServer(String user_id,AudioMdl mdl) {
		new Thread(new HttpPostRequest(mHandler, UPLOAD_AUIO,
				JsonParams.commitAudioPath(user_id,false,mdl), this, "person_audio", "addPersonAudio")).start();
	}
	
	@Override
	public void uploadAudioPress(AudioMdl audioMdl, long press, long max) {
		if(uploadImgOrAudioDialog != null && uploadImgOrAudioDialog.isShowing()){
			 // Same percentage formula as onUploadProcess, applied only while the dialog is
			 // showing.
			 double percent = (0.0+press)/max;
			 uploadImgOrAudioDialog.setMessage("\u6b63\u5728\u4e0a\u4f20..."+ ((int)(percent * 100)) + "%");
		}
	}
	@Override
	public void uploadAudioFailed(String fileNetWorkPath,AudioMdl audioMdl) {
		if(uploadImgOrAudioDialog != null && uploadImgOrAudioDialog.isShowing()){
			
			uploadImgOrAudioDialog.dismiss();
			 Toast.makeText(this, "\u4e0a\u4f20\u8fc7\u7a0b\u4e2d\u9047\u89c1\u7f51\u7edc\u5f02\u5e38\u6216\u7f51\u7edc\u4e2d\u65ad,\u4e0a\u4f20\u5931\u8d25!", Toast.LENGTH_SHORT).show(); 
			 // The local recording is deleted only when the progress dialog was showing.
			 deleteAudio(audioMdl.getPath());
		}
	}

	@Override
	public boolean canRecord() {
		return false;
	}

	@Override
	public void pressed(boolean flag) {
	}

	@Override
	public void cancel() {
	}

	@Override
	public void toCancel() {
	}

	@Override
	public void completed(File f, long seconds) {
		
		// Handles a finished recording: the label shows its length, and a new model for the file
		// goes on play_recoder so it can be replayed.
		if(uploadDialog != null && uploadDialog.isShowing())
			uploadDialog.dismiss();	
		longPressSeconds = 0;
		seconds_recoder.setText(seconds + "''");
		PersonSession ps = MyApplication.getInstance().getPersonSession();
		ArrayList<AudioMdl> list = ps.getAudioResumeList();
		boolean isUpload = false;// whether an audio resume was uploaded before
		AudioMdl tempMdl = new AudioMdl();
		tempMdl.setmDuringTime((int) seconds);
		tempMdl.setPath(f.getAbsolutePath());
		play_recoder.setTag(tempMdl);
		if(list.size() == 0){
			isUpload = false;
		}else{
			// Copies the network path and ids from the existing first entry, so a later REPLACE
			// keeps them; a non-empty network path means a voice resume was uploaded before.
			AudioMdl mdl = list.get(0);
			tempMdl.setNetPath(mdl.getNetPath());
			tempMdl.setAudioId(mdl.getAudioId());
			tempMdl.setMediaId(mdl.getMediaId());
			if(mdl.getNetPath() != null && !mdl.getNetPath().equals("")){
				isUpload = true;
			}else{
				isUpload = false;
			}
		}
		
		if(!isUpload){
			showUploadAudioDialog(UPLOAD,tempMdl);
		}else
			showUploadAudioDialog(REPLACE,tempMdl);
	}
	
	/**
	 * Parses the photo and audio lists of the resume.
	 * @param result
	 */
	public void getPhotoAndAudioList(String result){
		ArrayList<AlbumModel> albumResumeList = new ArrayList<AlbumModel>();
		ArrayList<AudioMdl> audioResumeList = new ArrayList<AudioMdl>();
		PersonSession ps = MyApplication.getInstance().getPersonSession();
		if(!StringUtil.uselessResult(result)){
			try {
				JSONObject json = new JSONObject(result);
				JSONArray jsonPhoto = json.optJSONArray("photo");
				for (int i = 0; jsonPhoto!= null && i < jsonPhoto.length(); i++) {
					JSONObject jsonItem = jsonPhoto.getJSONObject(i);
					String pp_id = jsonItem.optString("pp_id");
					String pp_path_960_600 = jsonItem.optString("pp_path_960_600");
					jsonItem.optString("pp_path_220_140");
					String pp_path_140_140 = jsonItem.optString("pp_path_140_140");
					String pmc_id = jsonItem.optString("pmc_id");
					// The grid thumbnail uses the 140x140 path and the big view the 960x600 path.
					AlbumModel model = new AlbumModel(pp_id, pp_path_140_140, pp_path_960_600);
					model.setMediaId(pmc_id);
					albumResumeList.add(model);
				}
				
				JSONArray jsonAudio = json.optJSONArray("audio");
				for (int i = 0; jsonAudio!= null && i < jsonAudio.length(); i++) {
					JSONObject jsonItem = jsonAudio.getJSONObject(i);
					String pa_id = jsonItem.optString("pa_id");
					String pa_path = jsonItem.optString("pa_path");
					int pa_time = jsonItem.optInt("pa_time", 0);
					String pmc_id = jsonItem.optString("pmc_id");
					AudioMdl audioMdl = new AudioMdl(pa_id, "", pa_time, pa_path, pmc_id);
					audioResumeList.add(audioMdl);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			ps.setAlbumResumeList(albumResumeList);
			ps.setAudioResumeList(audioResumeList);
			SharedPreferencesHelper.putObject(
					MyApplication.getInstance(), "personSession", ps);
			// Shows the replay row with the first entry's duration when any audio came back, and
			// hides it otherwise.
			if(ps.getAudioResumeList().size()>0){
				layout_play.setVisibility(View.VISIBLE);
				AudioMdl audioMdl = ps.getAudioResumeList().get(0);
				seconds.setText(audioMdl.getmDuringTime() + "''");
			}else{
				layout_play.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops playback, recycles the placeholder bitmap and lets the adapter release its bitmaps
		// before destruction.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if(PlayHelper.getIntance(NewEditResume.this).isPlaying()){
					PlayHelper.getIntance(NewEditResume.this).stopPlay();
				}
			}
		});
		if(defaultBitmap != null && !defaultBitmap.isRecycled())
			defaultBitmap.recycle();
		if(adapter != null )
			adapter.destoryBitmap();
		super.onDestroy();
	}

	/**
	 * Each tick widens the bar by 4 pixels and shows the elapsed seconds as the tick count minus
	 * one, never below zero; for example, tick 10 from a 160-pixel start gives 200 pixels and
	 * "9''". After 60 ticks, width and label stop changing.
	 */
	private void continueDuring(long seconds) {
		long zero = 0;
		if (seconds <= 60) {
			ViewGroup.LayoutParams params = layout_recoder.getLayoutParams();
			params.width += 4;
			layout_recoder.setLayoutParams(params);
			seconds_recoder.setText(((seconds - 1) >= zero ? seconds - 1 : zero) + "''");
		}
	}
}
