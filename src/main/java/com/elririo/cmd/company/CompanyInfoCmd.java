/*
 * Fetches a company's profile and counters from company_cache getCompanyCntInfo and copies them
 * into a CompanySessionMdl supplied by the caller. sendRequest must run first: it unpacks the
 * notification's HashMap, keeps its sessionMdl entry in a field and posts its json entry.
 * handleCompleted later fills that same object and returns it, with a success flag, as
 * RES_COMPANY_INFO. Because the model lives in an instance field, a second sendRequest before the
 * reply would replace the object the reply writes into.
 */
package com.elririo.cmd.company;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.elririo.company.detail.model.CompanySessionMdl;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

public class CompanyInfoCmd extends BaseComplexCmd {
	/**
	 * Set by sendRequest and read by handleCompleted; it stays null until a request has been sent.
	 */
	private CompanySessionMdl sessionMdl = null;

	@Override
	public void handleCompleted(Object data) {

		boolean success = false;
		Response response = (Response) data;
		if (response.getHttpCode() == 200) {
			try {
				String value = new String(response.getData(), "UTF-8");
				if (!StringUtil.formatString(value)) {
					JSONObject json = new JSONObject(value);
					// With no model, the reply is parsed but discarded, and success is still set
					// to true.
					if (sessionMdl != null) {
						sessionMdl.setCompanyId(json.optString("id"));
						sessionMdl.setCompanyName(json.optString("cname"));
						sessionMdl.setUrlId(json.optString("urlId"));
						sessionMdl.setUser_perple(json.optString("pname"));
						sessionMdl.setUser_phone(json.optString("phone"));
						// Keys are read exactly as the server names them, such as Crnd and
						// isgroup. For a missing key optString gives an empty string, so absent
						// fields blank the model's old values rather than keep them.
						sessionMdl.setCompany_Crnd(json.optString("Crnd"));
						sessionMdl.setIsgrounp(json.optString("isgroup"));
						sessionMdl.setCompanyPic(json.optString("logopath"));
						sessionMdl.setAddress(json.optString("address"));
						sessionMdl.setResume_notread_cnt(json.optString("resume_notread_cnt"));
						sessionMdl.setMail_cnt(json.optString("mail_cnt"));
						sessionMdl.setHr_qa_cnt(json.optString("hr_qa_cnt"));
						sessionMdl.setResume_temp_cnt(json.optString("resume_temp_cnt"));
						sessionMdl.setResume_recommend_cnt(json.optString("resume_recommend_cnt"));
						sessionMdl.setResume_recommend_unreadcnt(json.optString("resume_recommend_unreadcnt"));
						sessionMdl.setLogin_day_cnt(json.optString("login_day_cnt"));
					}
					success = true;
				} else {
					success = false;
				}
			} catch (Exception e) {
				success = false;
			}
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("success", success);
		// The model goes back to the listener even on failure, still holding whatever values it
		// had before.
		map.put("sessionMdl", sessionMdl);
		addComplexResult(new Notification("RES_COMPANY_INFO", response.getMeditorName(), map));

	}


	@SuppressWarnings("unchecked")
	@Override
	public void sendRequest(INotification notification) {

		HashMap<String, Object> map = (HashMap<String, Object>) notification.getObj();
		// The payload must be a HashMap with the keys sessionMdl and json; the json entry is cast
		// to JSONObject below.
		sessionMdl = (CompanySessionMdl) map.get("sessionMdl");
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("company_cache", "getCompanyCntInfo"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) map.get("json")));
		sendHttpRequest(request);
	}
}
