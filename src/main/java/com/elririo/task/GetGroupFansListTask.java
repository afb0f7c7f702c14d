/*
 * Loads the persons in a group page by page into a caller-owned list behind a pull-down list view,
 * building on AbsDataControl. setGroup_id, setPersonId and setType fill the fields that
 * initMoyuanRequest reads, so they must be called before a load. analyData turns each response
 * into tempList and returns a result code. dataLoadingFinished then copies those rows into
 * dataList, updates the load-more state and notifies the adapter, or shows the shared header with
 * the netErrorStr or noneErrorStr message. prepareStartDataTask resets paging, rows and firstLoad
 * before a fresh load.
 */
package com.elririo.task;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.AbsDataControl;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.AttentionBean;
import com.elririo.entity.PersonSession;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetGroupFansListTask extends AbsDataControl {
	 private int netErrorStr = -1;
	 private int noneErrorStr = -1;
	 private String group_id;
	 /**
	  * The caller's list: it is cleared and filled in place, and the adapter is notified after
	  * each change made in dataLoadingFinished.
	  */
	 private ArrayList<AttentionBean> dataList;
     private View emptyHeader;
     private boolean isOnclick = false;
     /**
      * Rows from the most recent response only; it is reused across calls and cleared before each
      * parse.
      */
     private ArrayList<AttentionBean> tempList;
     private View loadingView;
     private String person_id;
     private String type;
     /**
      * Set to true by prepareStartDataTask and to false when a page with rows arrives.
      */
     private boolean firstLoad = true;
	 public GetGroupFansListTask(PullDownView pulldownview,BaseAdapter dataadapter,Activity context,ArrayList<AttentionBean> dataList,View loadingView){
		   super(pulldownview, dataadapter, context);
		    this.dataList = dataList;
      		netErrorStr = R.string.tg_net_error_cause;
			noneErrorStr = R.string.tg_none_member_cause;
			 emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
			 this.loadingView = loadingView;
			 }

	 @Override
	public void prepareStartDataTask() {
		page = 0;
		sums = 0;
		pages = 0;
		// Removing the header first hides any message left over from the previous load.
		pulldownView.setHeaderEmpty();
		if(dataList != null && !dataList.isEmpty()){
			dataList.clear();
			dataadapter.notifyDataSetChanged();
		}
		taskState = Loading;
		super.prepareStartDataTask();
		firstLoad = true;
	}
     
	public void setGroup_id(String id){
	this.group_id = id;
	}

	public void setPersonId(String person_id){
		this.person_id = person_id;
	}
	
	public void setType(String type){
		this.type = type;
	}
	
	@Override
	public InitRequest initMoyuanRequest() {
		// page comes from the parent class and is reset to 0 by prepareStartDataTask; the other
		// values come from the setters.
		return new InitRequest("groups_person", "getGroupMember", JsonParams.getGroupFansInfo(group_id,page,10,type,person_id));
	}

	@Override
	public int analyData(String responed) {
		int result = 0;
		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject(responed);
			JSONObject pageJson = jsonObject.getJSONObject("pageparam");
			// pages is stored as the server sends it; dataLoadingFinished compares it with page to
			// decide whether more can be loaded.
			pages = ExceptionHelper.formatNum(pageJson.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(pageJson.getString("sums"), 0);
			// Both counts at zero give result 2; otherwise the rows are parsed and the result is
			// 4.
			if(pages == 0 && sums == 0)
			{
				result = 2;
			}
			else
			{
				if(tempList == null)
                {
                   tempList = new ArrayList<AttentionBean>();
                }
                if(tempList.size() > 0)
                {
                   tempList.clear();
                }
                JSONArray jsonArray =jsonObject.getJSONArray("data");
 
                int len = jsonArray.length();
                
                for(int i = 0 ; i < len ; i ++){
					
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					// This local group_id from each element shadows the field; getString throws
					// when a key is absent, which fails the whole page.
					String group_id = jsonObj.getString("group_id");
					String group_person_detail = jsonObj.getString("group_person_detail");
					// group_person_detail is JSON text held inside a string, so it is parsed
					// separately.
					JSONObject jsonObject2 = new JSONObject(group_person_detail);
					String personId = jsonObject2.optString("personId");
					String person_iname = jsonObject2.optString("person_iname");
					String person_sex = jsonObject2.optString("person_sex");
					String person_signature = jsonObject2.optString("person_signature");
					String person_pic = jsonObject2.optString("person_pic");
					String person_company = jsonObject2.optString("person_company");
					String person_gznum = jsonObject2.optString("person_gznum");
					String person_zw = jsonObject2.optString("person_zw");
					String trade_job_desc = jsonObject2.optString("trade_job_desc");
					String person_nickname = jsonObject2.optString("person_nickname");
					String rel = jsonObject2.optString("rel");
					
					String expert_detail = jsonObject2.optString("expert_detail");
					// expert_detail and count_list are nested JSON text too. optString gives ""
					// when one of them is missing, and new JSONObject("") throws, so one
					// incomplete person makes analyData return 1 for the whole page.
					JSONObject jsonObject3 = new JSONObject(expert_detail);
					// getString throws on a missing key, unlike the optString reads around it.
					String is_expert = jsonObject3.getString("is_expert");
					String good_at = jsonObject3.getString("good_at");
					
					String count_list = jsonObject2.optString("count_list");
					JSONObject jsonObject4 = new JSONObject(count_list);
					String follow_count = jsonObject4.optString("follow_count");
					String fans_count = jsonObject4.optString("fans_count");
					String publish_count = jsonObject4.optString("publish_count");
					String answer_count = jsonObject4.optString("answer_count");
					
					
					String groups_count = jsonObject4.optString("groups_count");
					String question_count = jsonObject4.optString("question_count");
					String letter_count = jsonObject4.optString("letter_count");
					
					String person_age = jsonObject2.optString("person_age");
					
					
					PersonSession per = new PersonSession();
					per.setPersonId(personId);
					per.setPerson_iname(person_iname);
		            per.setPerson_sex(person_sex);
		            per.setPerson_signature(person_signature);
		            per.setPic(person_pic);
		            per.setPerson_company(person_company);
		            per.setPerson_gznum(person_gznum);
		            per.setPerson_nickname(person_nickname);
		            per.setPerson_zw(person_zw);
		            per.setGood_at(good_at);
		            per.setTrade_job_desc(trade_job_desc);
		            per.setIs_expert(is_expert);
		            per.setAge(person_age);
		            per.setRel(rel);
		            
		            // Empty counts become "0" so that parseInt does not throw; for example,
		            // fans_count "" gives 0 fans. A non-numeric count still throws and fails the
		            // page.
		            if("".equals(fans_count)){
		            	fans_count = "0";
		            }
		            if("".equals(follow_count)){
		            	follow_count = "0";
		            }
		            if("".equals(letter_count)){
		            	letter_count = "0";
		            }
		            if("".equals(publish_count)){
		            	publish_count = "0";
		            }
		            if("".equals(answer_count)){
		            	answer_count = "0";
		            }
		            if("".equals(groups_count)){
		            	groups_count = "0";
		            }
		            if("".equals(question_count)){
		            	question_count = "0";
		            }
		            
		            per.setFans_count(Integer.parseInt(fans_count));
		            per.setFollow_count(Integer.parseInt(follow_count));
		            per.setPublish_count(Integer.parseInt(publish_count));
		            per.setAnswer_count(Integer.parseInt(answer_count));
		            per.setQuestion_count(Integer.parseInt(question_count));
		            per.setGroups_count(Integer.parseInt(groups_count));
		            per.setLetter_count(Integer.parseInt(letter_count));
					// The bean gets the person's personId, the element's group_id and the
					// person_id field set by setPersonId.
					AttentionBean ab = new AttentionBean(personId, group_id, person_id, null, per);
					tempList.add(ab);
				}
					result = 4;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Every failure returns 1, which dataLoadingFinished shows as the netErrorStr header
			// when no rows are on screen.
			result = 1;
		}
		
		return result;	}

	@Override
	public void dataLoadingFinished(int state) {
		   if(isOnclick){
			   loadingView.setVisibility(View.GONE);   	  
	      }
		switch (state) 
		{
		case 0:
			if(taskState == Loading || (taskState == Refresh && dataList.isEmpty()))
			{
				setEmptyHeader(2,netErrorStr,null);
			}
			break;
		case 1:
			if(taskState == Loading || (taskState == Refresh && dataList.isEmpty()))
			{
				setEmptyHeader(2,netErrorStr,null);
			}
			break;
		case 3:
			if(taskState == Loading || (taskState == Refresh && dataList.isEmpty()))
			{
				setEmptyHeader(2,netErrorStr,null);
			}
			break;
		case 2:
			
			if(taskState == Refresh && !dataList.isEmpty())
			{
				dataList.clear();
				// For example, pages 0 and page 0 give false, so load-more is turned off when the
				// refresh empties the list.
				pulldownView.setHasMore(pages > page);
				dataadapter.notifyDataSetChanged();
			}
			setEmptyHeader(1, noneErrorStr, null);
			break;
		case 4:
			
			if(firstLoad){
				firstLoad = false;
			}
			// Refresh replaces the shown rows; any other state appends this page to them.
			if(taskState == Refresh)
			{
				dataList.clear();
			}
			dataList.addAll(tempList);
            // Rows now exist, so any earlier header is removed; pages > page keeps load-more on,
            // for example pages 3 and page 1 give true, while pages 2 and page 2 give false.
            pulldownView.setHeaderEmpty();
			pulldownView.setHasMore(pages > page);
			dataadapter.notifyDataSetChanged();
			
			
			break;
		}
	}

	@Override
	public void dataPreRefresh() {
	}

	@Override
	public void dataPreLoadMore() {
	}
	
	private void setEmptyHeader(int resultType,int strRes,View.OnClickListener onClick){
		 // Does nothing if the header was not inflated; otherwise it shows the header and then
		 // sets its image level and text.
		 if(emptyHeader!=null)
		 {
				pulldownView.setHeaderView(emptyHeader);
				errorOccurs(resultType,strRes,onClick);
		 }
	}
	
	private void errorOccurs(int resultType,int strRes,View.OnClickListener onClick){
		
		ImageView expressionImg = (ImageView)emptyHeader.findViewById(R.id.loading_express_img);
		// resultType becomes the drawable level: 2 for failures and 1 for no data, as the callers
		// here pass.
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView)emptyHeader.findViewById(R.id.loading_express_msg);
		expressionDes.setText(strRes);
		// Every caller passes null, which clears any listener set earlier.
		emptyHeader.setOnClickListener(onClick);
	}	
}
