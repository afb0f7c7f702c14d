package com.elririo.entity;

import com.elririo.interfaces.BasicBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 薪资排名结果：个人信息、工作经历、排名百分比、推荐职位/课程/活动和相关观点；个人信息、工作经历、
 * 课程和活动用 RankingMeResultMdl 的类
 * */
public class RankingResultMdl extends RankingMeResultMdl{
	private static final long serialVersionUID = 1L;
	private ArrayList<WorkBean> work_list;//工作经历
	private ArrayList<BasicBean> gxs_list;//观点（GuanPayBean）

	/**
	 * 解析接口返回的data
	 */
	public void decode(String jsonObject){
		try {
			JSONObject jsObj = new JSONObject(jsonObject);
			setPercent(jsObj.optString("percent"));
			JSONObject personObj = jsObj.optJSONObject("person_info");
			if(personObj != null){
				PersonInfo person_info = new PersonInfo();
				person_info.decode(personObj);
				setPerson_info(person_info);
			}
			JSONArray workArr = jsObj.optJSONArray("work_list");
			work_list = new ArrayList<WorkBean>();
			if(workArr != null){
				for (int i = 0; i < workArr.length(); i++) {
					WorkBean workBean = new WorkBean();
					workBean.decode(workArr.getJSONObject(i));
					workBean.setNumber(workArr.getJSONObject(i).optString("number"));
					work_list.add(workBean);
				}
			}
			String strRecoPos = jsObj.optString("reco_position");
			if(!StringUtil.formatString(strRecoPos)){
				ArrayList<BasicBean> recoPos_list = new ArrayList<BasicBean>();
				AnalyJsonUtil analy = new AnalyJsonUtil();
				analy.parseSearchZwList(strRecoPos, recoPos_list);
				setRecoPos_list(recoPos_list);
			}
			String reco_courseStr = jsObj.optString("reco_course");
			if(!StringUtil.uselessResult(reco_courseStr)){
				RecoCourse reco_course = new RecoCourse();
				reco_course.decode(new JSONObject(reco_courseStr));
				setReco_course(reco_course);
			}
			JSONArray advArr = jsObj.optJSONArray("reco_adv");
			if(advArr != null){
				ArrayList<RecoAdv> recoAdv_list = new ArrayList<RecoAdv>();
				setRecoAdv_list(recoAdv_list);
				for (int i = 0; i < advArr.length(); i++) {
					RecoAdv recoAdv = new RecoAdv();
					recoAdv.decode(advArr.getJSONObject(i));
					recoAdv_list.add(recoAdv);
				}
			}
			JSONArray gxsArr = jsObj.optJSONArray("gxs_list");
			if(gxsArr != null){
				gxs_list = new ArrayList<BasicBean>();
				for (int i = 0; i < gxsArr.length(); i++) {
					JSONObject object = gxsArr.getJSONObject(i);
					GuanPayBean guanPayBean = new GuanPayBean();
					guanPayBean.setArticle_id(object.optString("article_id"));
					guanPayBean.setTitle(object.optString("title"));
					guanPayBean.setSummary(object.optString("summary"));
					guanPayBean.setV_cnt(object.optString("v_cnt"));
					guanPayBean.setC_cnt(object.optString("c_cnt"));
					guanPayBean.setLike_cnt(object.optString("like_cnt"));
					JSONObject pObject = object.optJSONObject("_person_detail");
					if(pObject != null){
						guanPayBean.setPersonId(pObject.optString("personId"));
						guanPayBean.setPerson_iname(pObject.optString("person_iname"));
						guanPayBean.setPerson_pic(pObject.optString("person_pic"));
					}
					gxs_list.add(guanPayBean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<WorkBean> getWork_list() {
		return work_list;
	}

	public ArrayList<BasicBean> getGxs_list() {
		return gxs_list;
	}
}
