/*
 * Full-screen pager of photos that the user swipes through and, in one mode, deletes from the
 * server. Its state (addresses, album entries, current page, flags) comes from the launching
 * intent or, after recreation, from the saved bundle that onSaveInstanceState fills. A confirmed
 * delete posts a request on a new thread, and mHandler handles the reply. On success the matching
 * entry is removed from both lists, the pager is refreshed and the screen finishes. Removal by
 * index assumes dataList and albumList list the same photos in the same order.
 */
package com.elririo.company.detail;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.entity.AlbumModel;
import com.elririo.entity.PersonSession;
import com.elririo.main.MyApplication;
import com.elririo.ui.HackyViewPager;
import com.elririo.ui.UploadDialog;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.StringUtil;
import com.quaranor.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.json.JSONObject;

public class GuZhuEnvirShowActivtiy extends BasicActivity implements View.OnClickListener {
	private HackyViewPager viewPager;
	private TextView deletePhoto, currentNum;
	/**
	 * A type of 296 sets up the delete button, and a flag of 1 hides it again.
	 */
	private int currentPage = 0, flag = 0, type = 0;
	private ImagePagerAdapter imagePagerAdapter;
	private ArrayList<String> dataList;
	private ArrayList<AlbumModel> albumList;
	private UploadDialog uploadImgOrAudioDialog;
	/**
	 * When true, a successful delete also sends a notification to update the person's resume info.
	 */
	private boolean isResume = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guzhu_envir_showview);
		uploadImgOrAudioDialog = new UploadDialog(this);
		if (savedInstanceState != null) {
			dataList = (ArrayList<String>) savedInstanceState.getSerializable("dataList");
			albumList = (ArrayList<AlbumModel>) savedInstanceState.getSerializable("albumList");
			currentPage = savedInstanceState.getInt("currentPage", 0);
			flag = savedInstanceState.getInt("flag", 0);
			type = savedInstanceState.getInt("type", 0);
			isResume = savedInstanceState.getBoolean("isResume", false);
		} else {
			dataList = getIntent().getStringArrayListExtra("showImage_guzhu");
			albumList = (ArrayList<AlbumModel>) getIntent().getSerializableExtra("beanList");
			currentPage = getIntent().getIntExtra("currentPage", 0);
			flag = getIntent().getIntExtra("flag", 0);
			type = getIntent().getIntExtra("type", 0);
			isResume = getIntent().getBooleanExtra("isResume", false);
		}
		initView(type, currentPage);
		initData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (dataList != null) {
			outState.putSerializable("dataList", dataList);
		}

		if (albumList != null) {
			outState.putSerializable("albumList", albumList);
		}

		outState.putInt("currentPage", currentPage);
		outState.putInt("flag", flag);
		outState.putInt("type", type);
		outState.putBoolean("isResume", isResume);
	}

	private void initData() {
		currentNum = (TextView) findViewById(R.id.currentNum);
		viewPager = (HackyViewPager) findViewById(R.id.vPager);
		// The counter is 1-based and counts albumList when present, otherwise dataList, so page 0
		// of 5 photos shows "1/5". dataList must be non-null whenever albumList is null.
		currentNum.setText((currentPage + 1) + "/" + (albumList == null ? dataList.size() : albumList.size()));
		// Keeps one page on each side of the current one alive.
		viewPager.setOffscreenPageLimit(1);
		imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(imagePagerAdapter);
		viewPager.setCurrentItem(currentPage);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				if (deletePhoto != null && albumList != null && albumList.size() > 0) {
					// The tag follows the shown page's album entry, but onClick reads the entry
					// from the pager position instead.
					deletePhoto.setTag(albumList.get(position));
				}
				currentNum.setText((currentPage + 1) + "/" + (albumList == null ? dataList.size() : albumList.size()));
			}

			public void onPageScrollStateChanged(int arg0) {
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
		});
	}

	/**
	 * An empty id only shows a toast. Otherwise the progress dialog opens and the request reports
	 * back to mHandler with what 296, with photo_id passed as its last argument.
	 */
	public void deletePhoto(String user_id, String photo_id) {
		if (StringUtil.isEmpty(photo_id)) {
			ToastHelper.showMsgShort(GuZhuEnvirShowActivtiy.this, "相片ID不存在，删除失败!");
		} else {
			uploadImgOrAudioDialog.setMessage("正在删除相片");
			uploadImgOrAudioDialog.show();
			new Thread(new HttpPostRequest(mHandler, 296, JsonParams.deletePhoto(user_id, photo_id), this, "person_photo",
					"delPersonPhoto", photo_id)).start();
		}
	}
	public void deleteFinshRefreshPhoto(String photo_id){
		// With a single album entry, index 0 is removed from both lists without comparing ids.
		// Otherwise the loop counts up to the first entry whose album id equals photo_id, removes
		// that index from dataList and that entry from albumList, so a match on the third entry
		// removes index 2 from each.
		if(albumList!=null && albumList.size()==1){
			dataList.remove(0);
			albumList.remove(0);
		}else{
			int index=0;
			AlbumModel bean=null;
			for (AlbumModel albumModel : albumList) {
				if(albumModel.getAlbumId().equals(photo_id)){
					bean=albumModel;
					break;
				}
				index++;
			}
			// bean stays null when no id matches; then nothing is removed, but the screen still
			// finishes below.
			if(bean!=null){
				dataList.remove(index);
				albumList.remove(bean);
			}
		}
		// The pager is told of the removal before the screen closes, or its next layout finds the
		// count changed and throws.
		imagePagerAdapter.notifyDataSetChanged();
		if(isResume){
			Facede.getInstance().sendNotification(
					new Notification("CMD_PROJECT_PUBLIC", "", NotifyType.TYPE_UPDATE_RESUME_PERSON_INFO, null));
		}
		deletePhoto.setTag(null);
		// Goes through the overridden finish, which returns the shortened albumList to the caller.
		finish();
	}
	@Override
	public void finish() {
		// Without an album list no result is set, so the caller sees the default cancelled result.
		if(albumList!=null){
			Intent it=new Intent();
			it.putExtra("beanList", albumList);
			setResult(RESULT_OK, it);
		}
		super.finish();
	}
	/**
	 * Created with the activity on the main thread, so the dialog, toasts and list updates below
	 * run there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed for every reply, failures included.
			if (uploadImgOrAudioDialog != null && uploadImgOrAudioDialog.isShowing()) {
				uploadImgOrAudioDialog.dismiss();
			}
			// When StringUtil.uselessResult rejects the reply, only the network-failure toast is
			// shown and nothing is removed.
			if (StringUtil.uselessResult(msg.obj)) {
				ToastHelper.showMsgShort(GuZhuEnvirShowActivtiy.this, "网络出现故障,删除相片失败!");
				return;
			}

			switch (msg.what) {
			case 296:
				try {
					JSONObject jo = new JSONObject(msg.obj.toString());
					// Only code 200 counts as success; a missing code defaults to 0 and counts as
					// failure.
					if (jo.optInt("code", 0) == 200) {
						ToastHelper.showMsgShort(GuZhuEnvirShowActivtiy.this, "相片删除成功!");
						if(msg.getData()!=null){
							String photo_id=(String) msg.getData().getSerializable("obj");
							deleteFinshRefreshPhoto(photo_id);
						}
					} else {
						ToastHelper.showMsgShort(GuZhuEnvirShowActivtiy.this, "相片删除失败!");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastHelper.showMsgShort(GuZhuEnvirShowActivtiy.this, "相片删除失败!");
				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * position must be a valid albumList index when that list is non-empty, since its entry is the
	 * first one tagged on the delete button.
	 */
	private void initView(int type, int position) {
		TextView vImgBtn = (TextView) findViewById(R.id.btn_show_document_back);
		vImgBtn.setOnClickListener(this);
		if (type == 296) {
			deletePhoto = (TextView) findViewById(R.id.delete_photo);
			deletePhoto.setOnClickListener(this);
			if (flag != 1) {
				deletePhoto.setVisibility(View.VISIBLE);
				if (albumList != null && albumList.size() > 0) {
					AlbumModel imgMany = albumList.get(position);
					deletePhoto.setTag(imgMany);
				}
			} else {
				deletePhoto.setVisibility(View.GONE);
			}
		}
	}

	@SuppressLint("UseSparseArrays")
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * getItem adds and destroyItem removes entries, so the map holds only the pages the pager
		 * currently keeps.
		 */
		private final Map<Integer, GuZhuEnvirFragment> mPageReferenceMap = new HashMap<Integer, GuZhuEnvirFragment>();

		public ImagePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The page count follows dataList even when the counter text uses albumList.
			return dataList.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so after a
			// removal each position gets a fresh fragment for the shifted dataList.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			final String imagePath = dataList.get(position);
			final GuZhuEnvirFragment imageDetail = GuZhuEnvirFragment.newInstance(imagePath);
			mPageReferenceMap.put(position, imageDetail);
			imageDetail.setShowPage(true);
			return imageDetail;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			mPageReferenceMap.remove(position);
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.remove((Fragment) object);
			transaction.commit();
			super.destroyItem(container, position, object);
		}

		public GuZhuEnvirFragment getFragment(int key) {
			return mPageReferenceMap.get(key);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_show_document_back:
			finish();
			break;
		case R.id.delete_photo:
			// The check keeps the current pager item inside albumList, so 3 entries allow items 0
			// to 2.
			if (albumList != null && albumList.size() - 1 >= viewPager.getCurrentItem()) {
				final AlbumModel model = albumList.get(viewPager.getCurrentItem());
				if (model != null) {
					AlertDialog alertDialog = new AlertDialog.Builder(this)
							.setTitle("温馨提示")
							.setMessage("是否确定删除该图片")
							.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
							.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// The user id is read from the application's person session
									// when the delete is confirmed.
									PersonSession ps = MyApplication.getInstance().getPersonSession();
									deletePhoto(ps.getPersonId(),model.getAlbumId());
								}
							}).create();
					alertDialog.show();
				}
			}
			break;
		default:
			break;
		}
	}
}
