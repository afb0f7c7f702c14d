/*
 * Downloads the signed-in person's applied-job list in the background and records the job ids
 * locally. doInBackground fetches the rows through EGNormalUtil, which onPreExecute creates on the
 * UI thread, and adds each usable "zwid" to the shared MyApplication.applyed_list. onPostExecute
 * then writes a per-person preference flag. On success it also saves the list to the database and
 * sends the "get_apply_list_success" broadcast.
 */
package com.elririo.job1001.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.elririo.activity.R;
import com.elririo.db.ApplyedDataDao;
import com.elririo.main.MyApplication;
import com.quaranor.util.EGNormalUtil;
import com.quaranor.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadApplyedListTask extends AsyncTask<String, String, Integer> {

	/**
	 * Field names requested for each row of the applied-job data.
	 */
	final String[] dataArr = new String[]{"cname" , "zwid" , "companyid" , "zwname" , "region" , "applaytime" ,"pages" , "sums"};
	/**
	 * showArr and mapArr pair up by position, so each shown field goes to the view id at the same
	 * index.
	 */
	final String[] showArr = new String[]{"zwname" , "cname" , "region" , "applaytime"};
	final int[] mapArr = new int[]{
			R.id.apply_zwname,
			R.id.apply_cname,
			R.id.apply_region,
			R.id.apply_time,
	};
	
	EGNormalUtil egNormal;
	String dataUrl ;
	
	Context context;
	
	public LoadApplyedListTask(Context context){
		this.context = context;
		// The request address ends with the session's safe key, so it is fixed when the task is
		// built.
		dataUrl = "https://www.jobsite.example/myNew/main_3g.php?mode=jobs&doaction=myapply_xml&detail=list" + MyApplication.getInstance().getPersonSession().getSafeKey();
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		switch (result) {
		
		case 0:
			// The key is the person id followed by "login_get_applyed", so each account keeps its
			// own flag.
			SharedPreferencesHelper.putBoolean(context, MyApplication.getInstance().getPersonSession().getPersonId()+"login_get_applyed", false);
			break;
		case 4:
			SharedPreferencesHelper.putBoolean(context, MyApplication.getInstance().getPersonSession().getPersonId()+"login_get_applyed", true);
			// The save happens before the broadcast, so receivers find the ids already in the
			// database.
			saveDataToDB();
			Intent intent = new Intent("get_apply_list_success");
			context.sendBroadcast(intent);
			break;
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() {
		egNormal = new EGNormalUtil(context);
		super.onPreExecute();
	}
	
	@Override
	protected Integer doInBackground(String... params) {
		// 0 means the fetch returned null and 4 means it succeeded. onPostExecute handles only
		// these two values.
		int result = 0;
		ArrayList<HashMap<String, String>> dataList = egNormal.getApplyData(dataArr, dataUrl, 0);
		if (dataList != null) {
			for (int i = 0; i < dataList.size(); i++) {
				String zwid = dataList.get(i).get("zwid");
				// Ids that are absent or the literal text "null" are skipped.
				if (zwid != null && !"null".equals(zwid)) {
					MyApplication.applyed_list.add(zwid);
				}
			}
			result = 4;
		}
		return result;
	}
	
	private void saveDataToDB(){
		ApplyedDataDao dao = new ApplyedDataDao(context);
		// The whole shared list is written, including ids that were added earlier.
		dao.insertApplyedList(MyApplication.applyed_list, MyApplication.getInstance().getPersonSession().getPersonId());
	}
	
	

	
}
