/*
 * Copies person profile fields between JSON, ReExpertBean and AttentionBean with its nested
 * PersonSession. spiltExpertBean1 fills a bean from JSON text in which three fields are themselves
 * JSON strings. The two converters map the same fields in each direction, and the conversion to
 * AttentionBean forces the expert flag to "1".
 */
package com.quaranor.util;

import com.elririo.entity.AttentionBean;
import com.elririo.entity.DocumentBean;
import com.elririo.entity.PersonSession;
import com.elririo.entity.ReExpertBean;
import com.elririo.entity.UserShareBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description:用来转换各种bean 如：ExpertBean AttentionBean..
 */
public class HandlerBeansUtil {
	/**
	 * Every setter runs after all the parsing, so a JSONException leaves the bean completely
	 * unchanged. optString returns "" for a missing key, and parsing "" throws, so a missing
	 * job_person_detail, expert_detail or count_list aborts the whole fill.
	 */
	public static void spiltExpertBean1(String SECURITY_FLG,  ReExpertBean reExpertBean){
		JSONObject result;
		try {
			result = new JSONObject(SECURITY_FLG);
			String personId=result.optString("personId");
			String person_iname=result.optString("person_iname");
			String person_job_now=result.optString("person_job_now");
			String person_gznum=result.optString("person_gznum");
			String person_company=result.optString("person_company");
			String person_pic=result.optString("person_pic");
			String job_person_detail=result.optString("job_person_detail");
			JSONObject jianjie = new JSONObject(job_person_detail);
			String grzz=jianjie.optString("grzz");
			String expert_detail=result.optString("expert_detail");
			JSONObject expert = new JSONObject(expert_detail);
			String good_at=expert.optString("good_at");
			String count_list=result.optString("count_list");
			JSONObject counList = new JSONObject(count_list);
			String answer_count=counList.optString("answer_count");
			reExpertBean.setPersonId(personId);
			reExpertBean.setPerson_iname(person_iname);
			reExpertBean.setPerson_job_now(person_job_now);
			reExpertBean.setPerson_gznum(person_gznum);
			reExpertBean.setPerson_company(person_company);
			reExpertBean.setPerson_pic(person_pic);
			reExpertBean.setGrzz(grzz);
			// The flag is set to "1" whatever the JSON says.
			reExpertBean.setIsExpert("1");
			reExpertBean.setGood_at(good_at);
			reExpertBean.setAnswer_count(answer_count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @Title: expertChangeAttentionBean
	 * @Description: 转换ExpertBean 到 AttentionBean
	 * @param expertBean
	 * @return
	 */
	public static AttentionBean expertChangeAttentionBean (ReExpertBean expertBean) {
		// answer_count is not carried over to the AttentionBean.
		AttentionBean attBean = new AttentionBean();
		attBean.setPerson_id(expertBean.getPersonId());
		PersonSession pSession = new PersonSession();
		pSession.setPersonId(expertBean.getPersonId());
		pSession.setPerson_company(expertBean.getPerson_company());
		pSession.setPerson_gznum(expertBean.getPerson_gznum());
		pSession.setPerson_iname(expertBean.getPerson_iname());
		// person_job_now fills both person_zw and trade_job_desc.
		pSession.setPerson_zw(expertBean.getPerson_job_now());
		pSession.setPic(expertBean.getPerson_pic());
		pSession.setIs_expert("1");
		pSession.setTrade_job_desc(expertBean.getPerson_job_now());
		pSession.setGood_at(expertBean.getGood_at());
		pSession.setGrzz(expertBean.getGrzz());
		attBean.setPersionSession(pSession);
		
		return attBean;
	}
	
	/**
	 * @Description:专家和好友信息的bean转换（AttentionBean ---> ReExpertBean）
	 * @param attBean
	 * @return ReExpertBean 
	 */
	public static ReExpertBean attBeanChangExpert(AttentionBean attBean){
		ReExpertBean reExpertBean = new ReExpertBean();
		// A null input yields a new, unfilled ReExpertBean instead of null.
		if (null != attBean) {
			reExpertBean.setPersonId(attBean.getPerson_id());
			reExpertBean.setPerson_gznum(attBean.getPersionSession().getPerson_gznum());
			reExpertBean.setPerson_iname(attBean.getPersionSession().getPerson_iname());
			reExpertBean.setPerson_company(attBean.getPersionSession().getPerson_company());
			reExpertBean.setPerson_pic(attBean.getPersionSession().getPic());
			reExpertBean.setPerson_job_now(attBean.getPersionSession().getPerson_zw());
			reExpertBean.setGood_at(attBean.getPersionSession().getGood_at());
			reExpertBean.setGrzz(attBean.getPersionSession().getGrzz());
			reExpertBean.setIsExpert(attBean.getPersionSession().getIs_expert());
			// Concatenating with "" turns the answer count into a String, whatever its type.
			reExpertBean.setAnswer_count(attBean.getPersionSession().getAnswer_count()+"");
		}
		
		return reExpertBean;
	}
	
	/**
	 * 类型转换
	 * @param userShareBean UserShareBean
	 * @return DocumentBean
	 */
	public static DocumentBean UserShareChangeDocument(UserShareBean userShareBean) {
		return new DocumentBean();
	}
}
