/*
 * Loads a paged list of persons for person_id and group_id into a caller-owned list behind a
 * pull-down list view, building on AbsDataControl. prepareStartDataTask resets the paging counters
 * and the rows, then starts in Loading state. initMoyuanRequest builds each request from
 * person_id, group_id, page and temp. analyData parses the response into tempList and returns a
 * result code, and dataLoadingFinished then copies tempList into dataList or shows the shared
 * header with a message. setPersonId and setGroupId must be called before a load, because the
 * request reads those fields directly.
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

/**
 * 粉丝列表
 * */
public class GetFansListTask extends AbsDataControl{
     private int netErrorStr = -1;
	 private int noneErrorStr = -1;
	 private String group_id;
	 /**
	  * The caller's list: this class clears and fills it in place and never replaces the
	  * reference.
	  */
	 private ArrayList<AttentionBean> dataList;
     private View emptyHeader;
     private boolean isOnclick = false;
     /**
      * Holds only the rows parsed from the latest response; analyData empties it before each
      * parse, and dataLoadingFinished copies it into dataList on result 4.
      */
     private ArrayList<AttentionBean> tempList;
     private View loadingView;
     private String person_id;
     
     private long startTime = 0;
     private long endTime = 0 ;
     PersonSession per = null;
     /**
      * Sent as the last request argument. analyData sets it from the response's current_limit and
      * dataPreRefresh puts it back to 0, so later pages send the last value the server returned.
      */
     private int temp = 0;
     
	 public GetFansListTask(PullDownView pulldownview,BaseAdapter dataadapter,Activity context,ArrayList<AttentionBean> dataList,View loadingView){
		   super(pulldownview, dataadapter, context);
		    this.dataList = dataList;
			netErrorStr = R.string.tg_net_error_cause;
			noneErrorStr = R.string.tg_none_fans_cause2;
			 // Inflated once with no parent and reused for every error or empty message.
			 emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
			 this.loadingView = loadingView;
			 }

	 @Override
	public void prepareStartDataTask() {
		page = 0;
		sums = 0;
		pages = 0;
		pulldownView.setHeaderEmpty();
		if(dataList != null && !dataList.isEmpty()){
			dataList.clear();
			dataadapter.notifyDataSetChanged();
		}
		// Set after the counters and rows are reset and before the parent call, so
		// dataLoadingFinished treats the first result as Loading.
		taskState = Loading;
		super.prepareStartDataTask();
	}
     
	public void setPersonId(String person_id){
		this.person_id = person_id;
	}
	
	public void setGroupId(String group_id){
		this.group_id = group_id;
	}

	@Override
	public InitRequest initMoyuanRequest() {
		return new InitRequest("groups", "busi_getFollowList2", JsonParams.groupGetFans(person_id,group_id, page,temp));
	}

	@Override
	public int analyData(String responed) {
		int result = 0;
		try
		{
			JSONObject jsonObject = new JSONObject(responed);
			JSONObject pageJson = jsonObject.getJSONObject("pageparam");
			String sumPages = pageJson.getString("pages");
			// The server's page count is reduced by one before it is stored, so "3" becomes pages
			// 2; "1" becomes 0, which together with sums 0 gives the empty result.
			int sPages = Integer.parseInt(sumPages) - 1;
			pages = ExceptionHelper.formatNum(sPages + "", 0);
			sums = ExceptionHelper.formatNum(pageJson.getString("sums"), 0);
			// Result codes from this method: 1 for a failed parse, 2 for no data, 4 for rows ready
			// in tempList.
			if(pages == 0 && sums == 0)
			{
				result = 2;
			}
			else
			{
				// tempList is created on the first non-empty response and cleared on each later
				// one, so a datalist with no elements leaves it empty.
				if(tempList == null)
                {
                   tempList = new ArrayList<AttentionBean>();
                }
                if(tempList.size() > 0)
                {
                   tempList.clear();
                }
               
                JSONObject jsonArray = jsonObject.getJSONObject("data");
  
                String current_limit = jsonArray.optString("current_limit");
				// An empty current_limit is treated as "0" so that the parseInt below does not
				// throw.
				if("".equals(current_limit)){
					current_limit = "0";
				}
				
                String datalist = jsonArray.optString("datalist");
             
                JSONArray array = new JSONArray(datalist);
                // Each element becomes a PersonSession filled with the five person fields read
                // below; missing keys become "" through optString.
                for (int i = 0; i < array.length(); i++) {
				
						JSONObject jsonPerson = array.optJSONObject(i);

						String person_id = jsonPerson.optString("person_id");
                        String person_iname = jsonPerson.optString("person_iname");
                        String person_pic = jsonPerson.optString("person_pic");
                        String person_zw = jsonPerson.optString("person_zw");
                        String trade_job_desc = jsonPerson.optString("trade_job_desc");
                        String _is_invite = jsonPerson.optString("_is_invite");
                        
                        
                        per = new PersonSession();
    					per.setPersonId(person_id);
    					per.setPerson_iname(person_iname);
    		            per.setPic(person_pic);
    		            per.setPerson_zw(person_zw);
    		            per.setTrade_job_desc(trade_job_desc);
    		             
    		            // current_limit is read once per response, so every row sets temp to the
    		            // same value; with an empty datalist temp keeps its old value. A
    		            // non-numeric value throws and goes to the catch.
    		            temp = Integer.parseInt(current_limit);
    		            AttentionBean fansBeann = new AttentionBean(_is_invite, null, person_id, null, per);
    		            
    		            tempList.add(fansBeann);
                     
				}
					result = 4;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// A failed parse of a response that still contains the text "data" is reported as
			// empty (2) rather than as a failure (1); a null response gives 1.
			if(responed != null && responed.contains("data"))
			{
				result = 2;
			}
			else
			{
				result = 1;
			}
		}
		
		return result;
	}

	@Override
	public void dataLoadingFinished(int state) {
		   if(isOnclick){
			   loadingView.setVisibility(View.GONE);   	  
	      }
		switch (state) 
		{
		case 0:
			// The error header is shown only when no rows are visible: Loading, or Refresh
			// with an empty list.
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
			
			// Old rows are cleared only for Refresh; the empty header is set in every case.
			if(taskState == Refresh && !dataList.isEmpty())
			{
				dataList.clear();
				// For example, pages 0 and page 0 give false, so load-more is turned off.
				pulldownView.setHasMore(pages > page);
				dataadapter.notifyDataSetChanged();
			}
			setEmptyHeader(1, noneErrorStr, null);
			break;
		case 4:
			
			if(taskState == Refresh)
			{
				dataList.clear();
			}
			// Refresh replaces the shown rows; any other state appends this page after them.
			dataList.addAll(tempList);
			
			endTime = System.currentTimeMillis(); 
			
			break;
		}
	}

	@Override
	public void dataPreRefresh() {
		// Runs before a refresh, so the refresh request sends 0 instead of the last current_limit.
		temp = 0;
	}

	@Override
	public void dataPreLoadMore() {
	}
	
	/**
	 * Does nothing if the header was not inflated; otherwise it shows the header and then fills in
	 * its image level and text.
	 */
	private void setEmptyHeader(int resultType,int strRes,View.OnClickListener onClick){
		 if(emptyHeader!=null)
		 {
				pulldownView.setHeaderView(emptyHeader);
				errorOccurs(resultType,strRes,onClick);
		 }
	}
	
	private void errorOccurs(int resultType,int strRes,View.OnClickListener onClick){
		
		ImageView expressionImg = (ImageView)emptyHeader.findViewById(R.id.loading_express_img);
		// resultType becomes the level of the header image's drawable: callers pass 2 for failures
		// and 1 for no data.
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView)emptyHeader.findViewById(R.id.loading_express_msg);
		expressionDes.setText(strRes);
		// Every caller here passes null, which removes any listener set earlier.
		emptyHeader.setOnClickListener(onClick);
	}

}
