/*
 * Fetches a company's contacts and hands them to the callback one at a time. getCompanyLinkMan
 * posts a request built from the company id, passing the handler and GETLINKMAN so that the reply
 * comes back to handleMessage under that code. handleMessage parses the reply as a JSON array and
 * builds a bean for each element, reporting each one with true. After the loop it makes one
 * closing call with false and an empty string. An unusable reply, an empty array or unparseable
 * text shows a toast instead.
 */
package com.elririo.company.detail.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elririo.company.detail.model.CompanyLinkManBean;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.interfaces.SocialCallBack;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLinkmanTask {

	private Context context;
	public static final int GETLINKMAN = 11;
	
	/**
	 * Called without a null check whenever contacts arrive, so it must be non-null by then.
	 */
	private SocialCallBack callBack;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETLINKMAN:
				// When uselessResult rejects the raw reply, only the network toast is shown and
				// the callback never runs.
				if (StringUtil.uselessResult(msg.obj)) {
					AndroidUtils.showCustomBottomToast("网络异常！请重试");
				}else {
					try {
						JSONArray array = new JSONArray(msg.obj.toString());
						if (StringUtil.uselessResult(array)) {
							AndroidUtils.showCustomBottomToast("获取联系人失败！请重试");
						}else {
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObject = array.getJSONObject(i);
								CompanyLinkManBean bean = new CompanyLinkManBean();
								// optString returns an empty string for a missing key, so a
								// contact with absent fields still yields a bean.
								bean.setId(jsonObject.optString("company_contact_id"));
								bean.setEmail(jsonObject.optString("company_contact_email"));
								bean.setName(jsonObject.optString("company_contact_pname"));
								bean.setPhone(jsonObject.optString("company_contact_phone"));
								bean.setRegionid(jsonObject.optString("company_contact_regionid"));
								callBack.taskCallBack(GETLINKMAN, true, bean);
							}
							// Runs once after all beans have been sent: with three elements the
							// callback gets three true calls and then one false call.
							callBack.taskCallBack(GETLINKMAN, false, "");
						}
					} catch (JSONException e) {
						// Thrown by the array constructor or by getJSONObject on a non-object
						// element; beans already sent stay sent and the closing false call is
						// skipped.
						e.printStackTrace();
						AndroidUtils.showCustomBottomToast("数据异常！请重试");
					}
				}
				break;

			default:
				break;
			}
		}
	};
	
	public GetLinkmanTask(Context context, SocialCallBack callBack){
		this.context = context;
		this.callBack = callBack;
	}
	
	public void getCompanyLinkMan(String comapany_id){
		String op = "company_contact";
		String fun = "search";
		JSONObject jsonObject = JsonParams.getCompanyLinkMan(comapany_id);
		// The reply is routed to handler with what set to GETLINKMAN, which is the only case
		// handleMessage acts on.
		new HttpConnect().sendPostHttp(jsonObject, context, op, fun, handler, GETLINKMAN);
	}
}
