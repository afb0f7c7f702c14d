/*
 * Extends the shared HTTP list control for a personal-centre list, adding an empty-state view and
 * a person-info reload. Every request built after the first also posts a person-detail request,
 * whose reply goes to the supplied handler with code 1001. analyData turns an empty parse into
 * result 6. dataLoadingFinished uses the noDate view to show either a share prompt or a
 * network-error text when nothing is listed, and then runs the base handling.
 */
package com.elririo.connect;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.activity.ReleaseActivity;
import com.elririo.customview.PullDownView;
import com.elririo.elanutil.DisplayUtils;
import com.elririo.interfaces.BasicBean;
import com.quaranor.basic.data.InitRequest;

import java.util.List;

/**
 * Functional Description. 个人中心内容展示
 */
public class UserCenterHttpListControl extends HttpListControl {
	/**
	 * Screen height in pixels, read once in the constructor and used to size the empty-state view.
	 */
	private int heightPixels;
	private View noDate;
	private Handler handler;
	private String id;
	/**
	 * Goes from 0 to 1 on the first request and never higher, so it only marks whether that first
	 * request has been built.
	 */
	private int count;

	public UserCenterHttpListControl(PullDownView pulldownview, BaseAdapter dataadapter, Activity context, List<? super BasicBean> dataList2, int requestType,String id,Handler handler,View noDate) {
		super(pulldownview, dataadapter, context, dataList2, requestType, null);
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		heightPixels = dm.heightPixels;
		System.out.println("heigth2 : "+dm.heightPixels);
		this.noDate = noDate;
		this.handler = handler;
		this.id = id;
		this.count = 0;
	}

	@Override
	public com.quaranor.basic.data.InitRequest initMoyuanRequest() {
		InitRequest sendRequest=super.initMoyuanRequest();
		// the first request is skipped, later ones also reload the person info
		if(count>0){
			 new HttpConnect().sendPostHttp(JsonParams.findPersonInfo(id), context, "zd_person", "new_get_person_common_detail",handler, 1001);
		}else{
			 count++;
		}
		
		return sendRequest;
	};
	


	@Override
	public int analyData(String responed) {
		int re = super.analyData(responed);
		

		// An absent or empty tempList replaces whatever the base parse returned, including its
		// error codes, with 6.
		if (tempList==null||tempList.size()==0) {
			
			re= 6;
		}

		return re;

	}



	@Override
	public void dataLoadingFinished(int state) {
		// State 4 or a list that already has rows hides noDate. Otherwise state 0 gets the share
		// prompt, and any other state gets the network-error text.
		if(state!=4&&dataList.isEmpty()){
			TextView prompt = (TextView) noDate.findViewById(R.id.prompt);
			if (state == 0) {// 友情提示,说了有什么数据
					
				
				prompt.setText(("你还没有分享,赶快来"));
				
				TextView tvShare = (TextView) noDate.findViewById(R.id.btnShare);
							
				tvShare.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ReleaseActivity.class);
						context.startActivity(intent);	
						
					}
				});
				
			} else {// 网络异常
				prompt.setText(R.string.tg_net_error_cause);
			}
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) noDate.getLayoutParams();
			
			// Height is the screen height minus dipTopx of 348. For example, if dipTopx returns
			// 1044, a 1920 px screen gives 876 px.
			params.height = heightPixels-DisplayUtils.dipTopx(context, 348);
				  
			noDate.setLayoutParams(params);
			
			noDate.setVisibility(View.VISIBLE);
		}else{
			noDate.setVisibility(View.GONE);
		}
		super.dataLoadingFinished(state);
		// Runs after the base handling, so the header is emptied and the adapter redraws whatever
		// that call left in dataList.
		pulldownView.headChange.removeAllViews();
		dataadapter.notifyDataSetChanged();
		
		
	
}
	 
 
		

}
