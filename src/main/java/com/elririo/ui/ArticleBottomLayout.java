/*
 * Builds a view of one or two recommended positions, each showing its title and work area, and
 * opens the job detail screen for the tapped one. The inflated layout is kept in a field and
 * handed out by getView rather than added to this LinearLayout. recPosition must hold at least one
 * element. The second row is shown only when there are two or more, and entries past the second
 * are ignored.
 */
package com.elririo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.RecPosition;
import com.elririo.main.activity.job.JobDetailActivity;

import java.util.ArrayList;

/**
 * 
 * Title:  文章详情底部信息控件类
 * Description:  
 *
 */
@SuppressLint({"HandlerLeak","ViewConstructor"})
public class ArticleBottomLayout extends LinearLayout implements View.OnClickListener{

    private Context context;
	private View view;
	private LayoutInflater inflater;
	
	private LinearLayout llPosition1;
	private TextView tvPostion1;
	private TextView tvArea1;
	private LinearLayout llPosition2;
	private TextView tvPostion2;
	private TextView tvArea2;
	
	private ArrayList<RecPosition> recPosition;
	
	
	public ArticleBottomLayout(Context context, ArrayList<RecPosition> recPosition) {
		super(context);
		this.context = context;
		this.recPosition = recPosition;
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.layout_pay_reco_position_item, null);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		initView();
	}
	
	private void initView() {
		tvPostion1 = (TextView) view.findViewById(R.id.tvPosition1);
		tvArea1 = (TextView) view.findViewById(R.id.tvArea1);
		tvArea1.setText("工作地点:"+recPosition.get(0).getRegion_name());
		tvPostion1.setText(recPosition.get(0).getJtzw());
		llPosition1 = (LinearLayout) view.findViewById(R.id.rePosition1);
		// Each row's tag holds its RecPosition, so onClick reads the clicked position from the
		// view alone.
		llPosition1.setTag(recPosition.get(0));
		llPosition1.setOnClickListener(this);
		if(recPosition.size() > 1){
			llPosition2 = (LinearLayout) view.findViewById(R.id.rePosition2);
			llPosition2.setVisibility(View.VISIBLE);
			tvPostion2 = (TextView) view.findViewById(R.id.tvPosition2);
			tvPostion2.setText(recPosition.get(1).getJtzw());
			tvArea2 = (TextView) view.findViewById(R.id.tvArea2);
			tvArea2.setText("工作地点:"+recPosition.get(1).getRegion_name());
			llPosition2.setTag(recPosition.get(1));
			llPosition2.setOnClickListener(this);
		}
		
	}
	
	public View getView(){
		return this.view;
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rePosition1:
		case R.id.rePosition2:
			// Both rows share this branch; the tag decides which position opens.
			RecPosition recPosition = (RecPosition) v.getTag();
			Intent intent = new Intent(context, JobDetailActivity.class);
			Bundle bd = new Bundle();
			bd.putInt("noneStrType", 2);// 标记
			bd.putString("zwid", recPosition.getId());
			bd.putString("cname", recPosition.getCname_all());
			bd.putString("companyid", recPosition.getUid());
			bd.putString("logo", recPosition.getClogo());
			// This flag is needed because context may be a plain Context, and starting an activity
			// from a non-Activity context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(bd);
			context.startActivity(intent);
			break;
		default:
			break;
		}
		
	}

}
