/*
 * Builds and parses paged search requests for a pull-down list, choosing between two searches by
 * the flag given at construction. initMoyuanRequest turns the current page and keyWord into a
 * request for the chosen service. analyData reads the page counts and fills tempList through the
 * AnalyJsonUtil parser that matches the flag. keyWord is read only when a request is built, so it
 * must be set before a load starts.
 */
package com.elririo.connect;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.elririo.customview.PullDownView;
import com.elririo.entity.AnalyJsonUtil;
import com.elririo.entity.JsonPack;
import com.elririo.entity.payNewShareParam;
import com.elririo.factory.jsonFactory;
import com.elririo.interfaces.BasicBean;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SreachHttpListControl extends HttpListControl {
	
	private int flag;
	private String keyWord;
	
	public SreachHttpListControl(PullDownView pulldownView, BaseAdapter dataadapter, Activity context, List<? super BasicBean> dataList, int flag){
		super(pulldownView, dataadapter, context, dataList, 0,"");
		this.flag=flag;
		
	}
	
	
	@Override
	public InitRequest initMoyuanRequest() {
		InitRequest sendRequest=null;
		// Any flag other than 1006 or 2010 leaves sendRequest null, so no request is built for it.
		switch (flag) {
		case 1006://薪金
			payNewShareParam payNew=new payNewShareParam();
			payNew.setPage(page);
			// Ten rows per page, with the newest first by ctime.
			payNew.setPage_size(10);
			payNew.setOrderby("order by ctime desc");
			payNew.setTitle(keyWord);
			JsonPack pack=new JsonPack(payNew);
			sendRequest=new InitRequest("salarycheck_all", "getXwArtList", jsonFactory.getJsonObj(pack));
			break;
		case 2010:
			sendRequest=new InitRequest("file", "searchFile", JsonNet.getSearchDocumnetList(keyWord, "" , 10, page));
			break;
			
		default:
			break;
		}
		return sendRequest;
	}

	@Override
	public int analyData(String responed) {
		int result=0;
		
		try {
			JSONObject pageJson=new JSONObject(responed).getJSONObject("pageparam");
			pages=ExceptionHelper.formatNum(pageJson.getString("pages"), 0);
			sums=ExceptionHelper.formatNum(pageJson.getString("sums"), 0);
			// When both counts are 0 this returns 2 before tempList is touched, so rows from an
			// earlier response stay in it.
			if (pages == 0 && sums == 0) {
				return 2;
			}
		} catch (Exception e) {
			// A missing pageparam object or JSON that cannot be parsed yields 1.
			result = 1;
			return result;
		}
		if (tempList == null) {
			tempList = new ArrayList<BasicBean>();
		} else {
			tempList.clear();
		}
		AnalyJsonUtil analyJsonUtil = new AnalyJsonUtil();
		switch (flag) {
		case 1006:
			result = analyJsonUtil.payNews(responed, tempList);
			break;
		case 2010:
			result = analyJsonUtil.getDocumentItemList(responed, tempList);
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public void dataLoadingFinished(int state) {

		super.dataLoadingFinished(state);
		// State 4 follows a successfully loaded page, and the footer is shown again only while the
		// view still reports more pages.
		if(state==4){
			if(pulldownView.isHasMore()){
				pulldownView.setFooterVisible();
			}
		}
	}
	
	

	public String getKeyWord() {
		return keyWord;
	}
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}


	public void setAdapter(BaseAdapter dataadapter) {
		this.dataadapter = dataadapter;
	}


	public int getFlag() {
		return flag;
	}


	public void setFlag(int flag) {
		this.flag = flag;
	}
	

}
