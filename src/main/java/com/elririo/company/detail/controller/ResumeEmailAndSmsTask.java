/*
 * Sends an interview notice for a person and a job posting by email and SMS, then reports success
 * or failure with a message text. sendEmailAndNote adds the session's company id to the caller's
 * fields and posts the request with the handler and SENDEMAILANDNOTE. A reply that starts with "1"
 * counts as success. Any other reply is parsed as JSON, where code "100" means success and
 * status_desc gives the failure text. The callback runs once per reply unless it is null.
 */
package com.elririo.company.detail.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elririo.company.detail.model.CompanySessionMdl;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.interfaces.SocialCallBack;
import com.quaranor.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ResumeEmailAndSmsTask {
	private Context context;
	private CompanySessionMdl session;

	public static final int SENDEMAILANDNOTE = 12;

	private SocialCallBack taskCallBack;

	private Handler hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SENDEMAILANDNOTE:
				boolean result = false;
				String message = "";

				if (StringUtil.uselessResult(msg.obj)) {
					message = "发送失败";
				} else if (msg.obj.toString().equals("1")
						|| msg.obj.toString().startsWith("1")) {
					result = true;
					message = "发送成功";
				} else {
					// Kept as the message when the reply is not valid JSON, because the catch
					// below leaves it unchanged.
					message = "发送失败（0）";
					JSONObject json;
					try {
						json = new JSONObject(msg.obj.toString());
						if (json.optString("code").equals("200")) {
						}
						if (json.optString("code").equals("100")) {
							result = true;
							message = "发送成功";
						} else {
							// optString gives an empty string when status_desc is absent, so a
							// failure can carry an empty message.
							message = json.optString("status_desc");
						}
					} catch (JSONException e) {
					}
				}
				// A null callback simply drops the result.
				if (taskCallBack != null) {
					taskCallBack.taskCallBack(SENDEMAILANDNOTE, result, message);
				}
				break;
			default:
				break;
			}
		}
	};

	public ResumeEmailAndSmsTask(Context context, CompanySessionMdl session,
			SocialCallBack taskCallBack) {
		this.context = context;
		this.session = session;
		this.taskCallBack = taskCallBack;
	}

	public void sendEmailAndNote(String interview_type, String cmailboxid,
			String tradeid, String positionId, String person_id, String zp_id,
			int year, int month, int day, int hours, int min, String address,
			String pname, String phone, String sdesc) {
		String op = "company";
		String fun = "doInterviewNotify";
		JSONObject jsonObject = new JSONObject();
		// session must be non-null here, since its company id is read each time a notice is sent.
		jsonObject = JsonParams.sendEmailAndNote(interview_type, cmailboxid,
				tradeid, positionId, session.getCompanyId(), person_id, zp_id,
				year, month, day, hours, min, address, pname, phone, sdesc);
		new HttpConnect().sendPostHttp(jsonObject, context, op, fun,
				hander, SENDEMAILANDNOTE);
	}
}
