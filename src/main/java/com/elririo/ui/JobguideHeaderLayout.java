/*
 * Builds an expert header card from jobguide_header_item, filling the avatar, name, a shortened
 * speciality and the answer count from the bean's person session. Every clickable view is tagged
 * with the bean. A tap on the avatar opens that person's center page, and a tap on any other view
 * opens the question screen. Both paths require login and refuse when the expert is the current
 * user.
 */
package com.elririo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.activity.R;
import com.elririo.entity.AttentionBean;
import com.elririo.entity.PersonSession;
import com.elririo.entity.ReExpertBean;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.question.ExpertQuestionCommitActivity;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.HandlerBeansUtil;
import com.quaranor.util.NetUtils;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

@SuppressLint({"HandlerLeak","ViewConstructor"})
public class JobguideHeaderLayout extends LinearLayout implements View.OnClickListener {
	private AttentionBean bean;
	private ImageView ivHeader;
	private TextView tvHeaderName, tvHeaderTran, tvHeaderQuest;
	private Button btnHeader;
	private LayoutInflater inflater;
	private View view;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	private Context context;
	private PersonSession person;
	
	public JobguideHeaderLayout(Context context,AttentionBean bean,PersonSession person) {
		super(context);
		this.bean = bean;
		this.person = person;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The inflated card is not added to this layout; callers take it from getView.
		view = inflater.inflate(R.layout.jobguide_header_item, null);
		finalBitmap = FinalBitmap.create(MyApplication.getInstance());
	    // Serves as both the loading and the failure image for the avatar. After destoryBitmap
	    // recycles it, it must not be used for display again.
	    defaultBitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.header80);
	    initView();
	}
	
	private void initView() {
		ivHeader = (ImageView) view.findViewById(R.id.header_iv1);
		tvHeaderName = (TextView) view.findViewById(R.id.tvName_expert1);
		tvHeaderTran = (TextView) view.findViewById(R.id.tvTrain_expert1);
		btnHeader = (Button) view.findViewById(R.id.btnQuest1);
		tvHeaderName.setOnClickListener(this);
		tvHeaderTran.setOnClickListener(this);
		btnHeader.setOnClickListener(this);
		tvHeaderQuest = (TextView) view.findViewById(R.id.tvfans_expert1);
		tvHeaderQuest.setOnClickListener(this);
		ivHeader.setOnClickListener(this);
		finalBitmap.display(ivHeader,bean.getPersionSession().getPic(), defaultBitmap, defaultBitmap);
		tvHeaderName.setText(bean.getPersionSession().getPerson_iname());
		// Shows at most the first five characters of good_at. For example, a seven-character
		// string is cut to five.
		tvHeaderTran.setText(bean.getPersionSession().getGood_at().length() > 5 ? bean.getPersionSession().getGood_at().substring(0,5) : bean.getPersionSession().getGood_at());
		String str = getResources().getString(R.string.quest_and_fans);
		// The answer count is inserted into the quest_and_fans resource string.
		String strQuest = String.format(str, bean.getPersionSession().getAnswer_count());
		tvHeaderQuest.setText(strQuest);
		ivHeader.setTag(bean);
		btnHeader.setTag(bean);
		tvHeaderName.setTag(bean);
		tvHeaderTran.setTag(bean);
		tvHeaderQuest.setTag(bean);
	}
	
	public View getView() {
		return view;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_iv1: {
			AttentionBean clickedBean = (AttentionBean) v.getTag();
			jumpExpert(clickedBean);
			break;
		}
		case R.id.tvName_expert1:
		case R.id.tvTrain_expert1:
		case R.id.btnQuest1:
		case R.id.tvfans_expert1: {
			AttentionBean clickedBean = (AttentionBean) v.getTag();
			jumpZiXun(clickedBean);
			break;
		}
		}
	}

	/**
	 * 跳转至会员详情个人中心
	 * 
	 * @param bean
	 */
	private void jumpExpert(AttentionBean bean) {
		// The person center only opens when the login check passes and the tapped person is not
		// the current user.
		if (NetUtils.isLogin(person.getPersonId(), context, 0)) {
			if (!person.getPersonId().equals(bean.getPersionSession().getPersonId())) {
				Intent intent = new Intent();
				intent.putExtra("per_MeOrTa", 1);
				intent.putExtra("pid", bean.getPersionSession().getPersonId());
				intent.setClass(getContext(), NewPersonCenterActivity.class);
				getContext().startActivity(intent);
			} else {
			    AndroidUtils.showCustomBottomToast("主人，是你哦！");
			}
		}

	}

	private void jumpZiXun(AttentionBean bean) {
		if (NetUtils.isLogin(person.getPersonId(),getContext(), 2)) {
			// The attention bean is converted into the ReExpertBean that the question screen
			// receives as an extra. The self-check compares ids from this converted bean.
			ReExpertBean expertBean = HandlerBeansUtil.attBeanChangExpert(bean);
			if (!expertBean.getPersonId().equals(person.getPersonId())) {
				Intent it = new Intent(getContext(),ExpertQuestionCommitActivity.class);
				it.putExtra("expertBean", expertBean);
				getContext().startActivity(it);
			} else {
				Toast.makeText(getContext(), "不能向自己提问", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public void destoryBitmap(){
	     if(defaultBitmap!=null&&!defaultBitmap.isRecycled()){
	        defaultBitmap.recycle();
	    }
	}
}
