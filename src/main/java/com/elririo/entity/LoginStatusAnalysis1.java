/*
 * Handles the server's reply to a login request and the user's profile data, writing results into
 * the application-wide PersonSession and into SharedPreferences. parseLoginStatus checks the
 * status code, stores the user id, closes the progress dialog and then calls parseUserInfo, which
 * opens MainActivity and shows a success toast. parseUserInfoEx separately reads profile fields
 * and follower, following and message counts into the same session and returns whether all of them
 * parsed. The image loader callbacks have empty bodies.
 */
package com.elririo.entity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.elririo.activity.MainActivity;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.quaranor.util.ToastHelper;
import com.quaranor.util.SharedPreferencesHelper;
import com.google.android.imageloader.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginStatusAnalysis1 implements ImageLoader.Callback {
	private Handler hanlder = null;
	private Activity activity = null;

	private PersonSession session = null;
	ImageLoader imageLoader = null;

	

	/**
	 * The activity's Application must be a MyApplication, or the cast below throws
	 * ClassCastException.
	 */
	public LoginStatusAnalysis1(Activity activity, Handler hanlder) {
		super();
		this.hanlder = hanlder;
		this.activity = activity;
		imageLoader = ImageLoader.get(activity);
		// This is the application's shared session object, so updates made here are seen by every
		// screen that reads MyApplication.getPersonSession().
		session = ((MyApplication) activity.getApplication()).getPersonSession();

	}

	// 解析登录结果，成功时保存用户id
	public void parseLoginStatus(String response, ImageView img, CustomProgressDialog cDialog) {
		// A reply that is not JSON, or that lacks errorno, errorinfo or id, throws inside this try
		// and gets the server-error toast. The same happens to any exception from parseUserInfo.
		// For example, {"errorno":"100","errorinfo":{"id":"7"}} sets the session id to "7", saves
		// "id"="7", dismisses the dialog and opens MainActivity.
		try {
			JSONObject jsonObject = new JSONObject(response);
			String code = jsonObject.getString("errorno");
			System.out.println("用户点击登录按钮服务端返回用户的基本信息为："+jsonObject);
			// Only errorno "100" counts as success. Any other code falls through to the failure
			// toast below.
			if (code.equals("100")) {
				
				String id = jsonObject.getJSONObject("errorinfo").getString("id");
				System.out.println("当前登录用户的id为-------------------------------------->>："+id);
				session.setPersonId(id);
				SharedPreferencesHelper.putString(activity, "id", id);
				// The dialog is dismissed before parseUserInfo starts the next screen.
				cDialog.dismiss();
				parseUserInfo(response);
				// Returning here skips the wrong-password toast below.
				return;
			}
		} catch (Exception e) {
			ToastHelper.showMsgLong(activity, "抱歉，服务器出现问题,请及时反馈给我们，谢谢！");
			cDialog.dismiss();
			return;
		}
		// Reached only when errorno parsed but is not "100", for example {"errorno":"101"}.
		ToastHelper.showMsgShort(activity, "登录失败,用户名或密码错误");
		if(cDialog.isShowing()){
			cDialog.dismiss();
		}
	}
	/**
	 * Starts MainActivity on top of the current activity; the current activity is not finished
	 * here.
	 */
	private void startNext() {
		Intent intent = null;
		intent = new Intent(this.activity, MainActivity.class);
		intent.putExtra("jump",true);// 告诉MainActivity需要跳转
		this.activity.startActivity(intent);	
	}

	/**
	 * Image results are ignored; nothing in this class reacts to loads or errors.
	 */
	@Override
	public void onImageLoaded(ImageView imageView, String url, Bitmap bmp) {
		
	}

	@Override
	public void onImageError(ImageView imageView, String url, Throwable error) {
		
	}
	
	/**
	 * Ignores its argument: it navigates first, then shows the success toast.
	 */
	public void parseUserInfo(String respones){
		startNext();
		ToastHelper.showMsgShort(activity,"登录成功！");
	}
	/**
	 * Fields are written in order. A missing key throws JSONException partway through, so fields
	 * already copied stay in the session and preferences, later ones are not updated, and the
	 * method returns false. Only JSONException and NumberFormatException are caught; other
	 * exceptions propagate.
	 */
	public boolean parseUserInfoEx(String respones) {
		boolean parseRet=false;
		try {
			JSONObject jsonObject = new JSONObject(respones);
			// 用户的姓名
			String person_iname = jsonObject.getString("person_iname");
			session.setPerson_iname(person_iname);
			System.out.println("当前用户的姓名为："+person_iname);
			SharedPreferencesHelper.putString(activity, "person_iname", person_iname);
			// 用户的性别
			String person_sex = jsonObject.getString("person_sex");
			session.setPerson_sex(person_sex);
			System.out.println("当前用户的性别为："+person_sex);
			SharedPreferencesHelper.putString(activity, "person_sex", person_sex);
			// 用户登陆的账号
			String person_email = jsonObject.getString("person_email");
			session.setPerson_email(person_email);
			System.out.println("当前用户的账号为："+person_email);
			SharedPreferencesHelper.putString(activity, "person_email", person_email);
			// 用户的行业简单描述
			String trade_job_desc = jsonObject.getString("trade_job_desc");
			session.setTrade_job_desc(trade_job_desc);
			System.out.println("当前用户的行业为："+trade_job_desc);
			SharedPreferencesHelper.putString(activity, "trade_job_desc", trade_job_desc);
			// 用户的职位
			String person_zw = jsonObject.getString("person_zw");
			session.setPerson_zw(person_zw);
			System.out.println("当前用户的职位为："+person_zw);
			SharedPreferencesHelper.putString(activity, "person_zw", person_zw);
			// 用户的签名
			String person_signature = jsonObject.getString("person_signature");
			session.setPerson_signature(person_signature);
			System.out.println("当前用户的签名为："+person_signature);
			SharedPreferencesHelper.putString(activity, "person_signature", person_signature);
			// 用户的昵称
			String person_nickname = jsonObject.getString("person_nickname");
			session.setPerson_nickname(person_nickname);
			System.out.println("当前用户的昵称为："+person_nickname);
			SharedPreferencesHelper.putString(activity, "person_nickname", person_nickname);
			// 用户的头像
			String person_pic = jsonObject.getString("person_pic");
			session.setPic(person_pic);
			System.out.println("当前用户的头像为："+person_pic);
			SharedPreferencesHelper.putString(activity, "person_pic", person_pic);
			// 用户所在的公司
			String person_company = jsonObject.getString("person_company");
			session.setPerson_company(person_company);
			System.out.println("当前用户的公司为："+person_company);
			SharedPreferencesHelper.putString(activity, "person_company", person_company);
			//当前用户的粉丝、关注数量、私信数量
			String countListText = jsonObject.getString("count_list");
			// The count_list value is parsed as its own JSON object, so it must hold JSON text.
			JSONObject countList = new JSONObject(countListText);
			String fans_count = countList.getString("fans_count");
			// An empty count becomes "0" so Integer.valueOf does not throw. A non-numeric count
			// still throws NumberFormatException, which is caught below and makes the parse fail.
			if("".equals(fans_count)){
				fans_count = "0";
			}
			session.setFans_count(Integer.valueOf(fans_count));
			System.out.println("当前用户的粉丝数量为："+fans_count);
			// Preferences keep the string form after "" has been replaced by "0", for example "0"
			// and not "".
			SharedPreferencesHelper.putString(activity, "fans_count",fans_count);
			String follow_count = countList.getString("follow_count");
			if("".equals(follow_count)){
				follow_count = "0";
			}
			session.setFollow_count(Integer.valueOf(follow_count));
			System.out.println("当前用户的关注数量为："+follow_count);
			SharedPreferencesHelper.putString(activity, "follow_count",follow_count);			
			String letter_count = countList.getString("letter_count");
			if("".equals(letter_count)){
				letter_count = "0";
			}
			session.setLetter_count(Integer.valueOf(letter_count));
			System.out.println("当前用户的私信数量为："+letter_count);
			SharedPreferencesHelper.putString(activity, "letter_count", letter_count);
			// Set only after every field and count has been stored.
			parseRet=true;
		} catch (JSONException e) {
			e.printStackTrace();
			parseRet=false;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			parseRet=false;
		}	
		
		return parseRet;
	}
}
