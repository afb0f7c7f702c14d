/*
 * Shows the settings menu and sends each row tap to another screen, a version check, or a
 * login/logout dialog. onResume sets the bottom button's label from whether an id preference
 * exists, and initDialog later reads that label back to choose its prompt. The version check runs
 * in CheckTask off the main thread, and UpdateTool reports the user's choice back through
 * updateAction. The exit flag set in onDestroy stops a late check result from touching a closed
 * screen.
 */
package com.elririo.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.LoginFirstActivity;
import com.elririo.activity.R;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.TipDialog;
import com.elririo.elanutil.IntentUtil;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.quaranor.util.ToastHelper;
import com.elririo.interfaces.UpdateListener;
import com.elririo.manager.ExitManager;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.UpdateTool;

public class SettingActivity extends BasicActivity implements UpdateListener
{
	/** 稍后更新 */
	private static final int UPDATE_LATER = 0;
	/** 立即更新，退出程序 */
	private static final int UPDATE_NOW = 1;
	/** 退出登录 */
	private Button exitLogin;
	private PersonSession session;
	private CustomProgressDialog dialog;
	/** 界面关闭后，检查更新的结果不再显示 */
	private boolean exit = false;
	/**
	 * 推荐设置
	 */
	private TableRow tr_push_setting = null;
	/**
	 * 清除缓存
	 */
	private TableRow tr_clear_cache = null;
	/**
	 * 推荐应用
	 */
	private TableRow tr_recommend_app = null;
	/**
	 * 用户反馈
	 */
	private TableRow tr_user_feedback = null;
	/**
	 * 检查版本
	 */
	private TableRow tr_check_update = null;
	/**
	 * 关于e展
	 */
	private TableRow tr_about_us = null;
	private TipDialog tipDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered with ExitManager, whose finish() is what the UPDATE_NOW branch of
		// updateAction calls.
		ExitManager.getInstance().addActivity(this);
		session = ((MyApplication) getApplication()).getPersonSession();
		setContentView(R.layout.activity_setting);
		initActiveX();
	}

	/**
	 * Called by the UpdateTool that CheckTask registers this activity with. Action 0 only stores
	 * true under the new_version key; action 1 hands over to ExitManager.finish(); any other value
	 * is ignored.
	 */
	@Override
	public void updateAction(int action)
	{
		switch (action)
		{
			case UPDATE_LATER:
				SharedPreferencesHelper.putBoolean(this, "new_version", true);
				break;
			case UPDATE_NOW:
				ExitManager.getInstance().finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 初始化控件
	 */
	private void initActiveX()
	{
		dialog = new CustomProgressDialog(this);
		dialog.setMessage(R.string.check_info);
		tr_push_setting = (TableRow) findViewById(R.id.tr_push_setting);
		tr_clear_cache = (TableRow) findViewById(R.id.tr_clear_cache);
		tr_recommend_app = (TableRow) findViewById(R.id.tr_recommend_app);
		tr_user_feedback = (TableRow) findViewById(R.id.tr_user_feedback);
		tr_check_update = (TableRow) findViewById(R.id.tr_check_update);
		tr_about_us = (TableRow) findViewById(R.id.tr_aboutus);
		exitLogin = (Button) findViewById(R.id.commit);
		exitLogin.setOnClickListener(this);
		tr_push_setting.setOnClickListener(this);
		tr_clear_cache.setOnClickListener(this);
		tr_recommend_app.setOnClickListener(this);
		tr_user_feedback.setOnClickListener(this);
		tr_check_update.setOnClickListener(this);
		tr_about_us.setOnClickListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		exitLogin.setVisibility(View.VISIBLE);
		// A missing id preference is treated as logged out. The label written here is compared in
		// initDialog, so both strings must change together.
		if (SharedPreferencesHelper.getString(this, "id", null) == null)
		{
			exitLogin.setText("登录");
		}
		else
		{
			exitLogin.setText("退出登录");
		}

	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == tr_push_setting.getId())
		{// 推荐
			new IntentUtil(this).skipActivity(PushSettingActivity.class);
		}
		else if (v.getId() == tr_clear_cache.getId())
		{// 清除缓存
			ToastHelper.showMsgShort(this, "清理缓存成功！");
		}
		else if (v.getId() == tr_recommend_app.getId())
		{// 推荐应用
			new IntentUtil(this).skipActivity(RecomAppActivity.class);
		}
		else if (v.getId() == tr_user_feedback.getId())
		{// 用户反馈
			new IntentUtil(this).skipActivity(UserFeedBackActivity.class);
		}
		else if (v.getId() == tr_check_update.getId())
		{// 检测更新
			// The progress dialog is shown before the task starts and is dismissed either in
			// onPostExecute or, if the screen closes first, in onDestroy.
			dialog.show();
			new CheckTask().execute();
		}
		else if (v.getId() == tr_about_us.getId())
		{
			new IntentUtil(this).skipActivity(AboutElanActivity.class);
		}
		else if (v.getId() == exitLogin.getId())
		{
			initDialog();
		}
	}

	/** 弹出对话框提示 */
	private void initDialog()
	{
		// A new TipDialog is built on each tap and replaces the previous one in the field.
		tipDialog = new TipDialog(this);
		if (exitLogin.getText().toString().equals("登录"))
		{
			tipDialog.setTitleMessage("您还没有登录，请登录！");
		}
		else
		{
			tipDialog.setTitleMessage("确定退出程序？");
		}
		// The confirm action is the same for both prompts. It clears the session, calls
		// setStateChange(true), hides the button, removes the stored profile keys, sets the
		// xiaoshi value to 0 and opens LoginFirstActivity, without finishing this screen.
		tipDialog.setOneTip(true, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				tipDialog.dismiss();
				session.clearPersonSession();
				session.setStateChange(true);
				exitLogin.setVisibility(View.GONE);
				SharedPreferencesHelper.removeKeys(SettingActivity.this, "id", "person_iname",
						"person_sex", "person_email", "trade_job_desc", "person_zw",
						"person_signature", "person_nickname", "person_company",
						"fans_count", "follow_count", "isExpert");
				SharedPreferences preferences = getSharedPreferences("xiaoshi", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("xiaoshi", 0);
				// commit writes synchronously, so the reset is stored before the login screen
				// starts.
				editor.commit();
				Intent intent = new Intent(SettingActivity.this, LoginFirstActivity.class);
				startActivity(intent);
			}
		});
		Button cancel = tipDialog.getCancel();
		cancel.setVisibility(View.VISIBLE);
		tipDialog.getView().setVisibility(View.VISIBLE);
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tipDialog.dismiss();
			}
		});
		tipDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Set before the dialog is dismissed, so a CheckTask that finishes afterwards skips its UI
		// work.
		exit = true;
		if (dialog.isShowing())
		{
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Each tap on the update row builds a new task and a new UpdateTool, and registers this
	 * activity as that tool's listener.
	 */
	private class CheckTask extends AsyncTask<Void, Void, Boolean>
	{
		private UpdateTool update = null;

		public CheckTask()
		{
			update = new UpdateTool(SettingActivity.this);
			update.setNextStepListener(SettingActivity.this);
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			// Without access the result is false, which onPostExecute reports as already up to
			// date; otherwise canUpdate decides.
			boolean access = update.getAccess();
			if (!access)
			{
				return false;
			}
			else
			{
				return update.canUpdate();
			}
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			// When exit is set, nothing is shown; the progress dialog was dismissed in onDestroy.
			if (!exit)
			{
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
				if (result)
				{
					update.checkVersionNew();
				}
				else
				{
					showCustomToast("已经是最新版本");
				}
				super.onPostExecute(result);
			}
		}
	}
}
