/*
 * Fetches the logged-in person's counts of applications, favourites, mailbox notices and resume
 * views, and passes them to a RequestUserInfo callback while driving a PullDownView refresh.
 * doTask starts an HttpPostRequest on a new thread and hands it mHandler. The handler parses the
 * JSON, saves the session with regtime, and reports each count. isRunning and state are shared
 * between onRefresh and the handler; REFRESH means the pull view waits for the handler to close
 * it.
 */
package com.elririo.job1001.findwork;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.RequestUserInfo;
import com.elririo.main.MyApplication;
import com.quaranor.interfaced.OnRefreshListener;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoControl2 implements OnRefreshListener {

	private Context context;
	private static final int PERSON_INFO = 10;
	/**
	 * True from thread start until the handler gets a message; onRefresh ignores pulls while it is
	 * set.
	 */
	private boolean isRunning = false;
	private RequestUserInfo requestInterface;
	private PullDownView pullView;
	/**
	 * REFRESH only between onRefresh and the next handler message or immediate completion; INIT
	 * otherwise.
	 */
	private STATE state;

	public UserInfoControl2(Context context, PullDownView pulldownView,
			RequestUserInfo requestInterface) {
		this.context = context;
		this.pullView = pulldownView;
		// Registers for pull callbacks; onRefresh is the only one with a body.
		this.pullView.setRefreshListioner(this);
		pulldownView.setmDate(TimeUtil.formatHM(System.currentTimeMillis()));
		this.requestInterface = requestInterface;
		this.state = STATE.INIT;
	}

	public boolean startDataTask(int requestCode) {
		// Reads the person id from the application session on each call, so the current login is
		// used; the return value is true whatever happens.
		String personId = MyApplication.getInstance().getPersonSession()
				.getPersonId();
		this.doTask(personId);

		return true;
	}

	private boolean isRunning() {
		return this.isRunning;
	}

	public void doTask(String perid) {
		// A request starts only when StringUtil.formatString(perid) is false; otherwise isRunning
		// stays false, which onRefresh checks.
		if (!StringUtil.formatString(perid)) {
			isRunning = true;

			new Thread(new HttpPostRequest(mHandler, PERSON_INFO,
					JsonParams.getByPerson(perid), context, "person_info_api",
					"get_by_person")).start();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message ends the run and closes a pending refresh before parsing, so the pull
			// view is released even when the fetch fails.
			isRunning = false;
			if (UserInfoControl2.this.state == STATE.REFRESH) {
				pullView.onRefreshCompleted();
				requestInterface.publishUpdateComplete(null);
				UserInfoControl2.this.state = STATE.INIT;
			}

			switch (msg.what) {
			case PERSON_INFO:
				if (StringUtil.uselessResult(msg.obj.toString())) {
					Toast.makeText(context, "获取简历信息失败，请检查网络连接！",
							Toast.LENGTH_SHORT).show();
					// Failure is reported as index -1 after the toast.
					requestInterface.requestPre(-1);
				} else {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());

						String regtime = jsonObj.optString("regtime");
						int applyNums = StringUtil.formatNum(
								jsonObj.optString("cmail_box_count"), 0);
						int favorNums = StringUtil.formatNum(
								jsonObj.optString("pfavorite_count"), 0);
						int notifyNums = StringUtil.formatNum(
								jsonObj.optString("pmailbox_count"), 0);
						int beseeNums = StringUtil.formatNum(
								jsonObj.optString("resume_read_logs_count"), 0);
						isNewbesee(beseeNums);

						int[] values = { applyNums, favorNums, notifyNums,
								beseeNums };

						PersonSession personSession = MyApplication
								.getInstance().getPersonSession();

						// regtime replaces the session value only when formatString is false; the
						// session is saved under "personSession" either way.
						if (!StringUtil.formatString(regtime)) {
							personSession.regTime = regtime;
						}
						SharedPreferencesHelper.putObject(context,
								"personSession", personSession);

						// For each index, requestPre comes before publishUpdate. Index follows the
						// values array: 0 apply, 1 favourite, 2 notices, 3 viewed. -1 signals
						// failure.
						for (int i = 0; i < values.length; i++) {
							requestInterface.requestPre(i);
							requestInterface.publishUpdate(i, values[i]);
						}

					} catch (JSONException e) {
						Toast.makeText(context, "获取简历信息出错，请重试！",
								Toast.LENGTH_SHORT).show();
						requestInterface.requestPre(-1);
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};

	/**
	 * 是否有新增被查看
	 * 
	 * @param numbs
	 */
	private void isNewbesee(int numbs) {
		// Example: stored 3 and received 5 stores 5 and sets hasNewBsee true; receiving 5 again,
		// or 2, sets it false and keeps 5, so the stored count never drops.
		int oldNubs = SharedPreferencesHelper.getInt(context, "beseeNums", 0);
		if (oldNubs < numbs) {
			// 有新增被查看数
			SharedPreferencesHelper.putInt(context, "beseeNums", numbs);
			SharedPreferencesHelper.putBoolean(context, "hasNewBsee", true);
		} else {
			SharedPreferencesHelper.putBoolean(context, "hasNewBsee", false);
		}
	}

	private enum STATE {
		INIT, REFRESH
	};

	// 刷新
	@Override
	public void onRefresh() {
		if (!isRunning()) {
			this.state = STATE.REFRESH;
			pullView.setmDate(TimeUtil.formatHM(System.currentTimeMillis()));
			startDataTask(0);
			// No thread was started, so the refresh is closed here instead of waiting for the
			// handler.
			if (!isRunning()) {
				pullView.onRefreshCompleted();
				requestInterface.publishUpdateComplete(null);
				this.state = STATE.INIT;
			}
		}

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onInit() {

	}

}
