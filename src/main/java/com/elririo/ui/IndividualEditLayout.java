/*
 * Shows up to five ExamEditBean question-and-answer rows plus a "more" link, for the user's own
 * page when flag is 0 and for another user's page otherwise. refreshData stores the list and hands
 * it to initEditView, which draws the rows and sets code to 11 or 12. Tapping tvLookMore either
 * opens EditVisitListActivity directly or sends a CMD_EDIT_LOOK_MORE or CMD_EDIT_INVITE
 * notification to mediatorName through Facede. Replies come back through taskCallBack by request
 * code, which dismisses the progress dialog and then toasts, navigates, shows the yes/no dialog,
 * or patches the stored list and redraws it.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.ShowYesOrNoDialog;
import com.elririo.entity.ExamEditBean;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.AnswerEditVisitActivity;
import com.elririo.main.activity.center.EditVisitListActivity;
import com.elririo.main.layout.BaseLinearLayout;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.json.JSONObject;

/**
 * 功能:个人中心小编专访页面
 */

public class IndividualEditLayout extends BaseLinearLayout implements View.OnClickListener{
	
	private View view;
	private LayoutInflater inflater = null;
	private TextView tvEditTitle, tvLookTitle, tvLookMore;
	private LinearLayout llCount;
	private ArrayList<ExamEditBean> arrayList;
	/**
	 * On another user's page, code decides what tvLookMore does: 12 sends the look-more permission
	 * check and any other value sends an invite. It starts at 11, and initEditView and refreshData
	 * reset it.
	 */
	private int flag = 0,code=11;
	private String user_id = "", mediatorName = "";
	private ShowYesOrNoDialog dialog;
	private PersonSession ps = null;
	private Activity activity = null;
	private CustomProgressDialog progressDialog;
	
	public IndividualEditLayout(Context context, int flag, String user_id,
			String mediatorName) {
		super(context);
		this.flag = flag;
		this.user_id = user_id;
		this.mediatorName = mediatorName;
		// The context must be an Activity, or this cast throws; it is used to start every screen
		// opened from here.
		activity = (Activity) context;
		dialog = new ShowYesOrNoDialog(context);
		progressDialog = new CustomProgressDialog(context);
		ps = MyApplication.getInstance().getPersonSession();
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.layout_me_edit, null);
		initView(view);
	}


	private void initView(View view) {
		tvEditTitle = (TextView) view.findViewById(R.id.tvEditTitle);
		tvLookMore = (TextView) view.findViewById(R.id.tvLookMore);
		tvLookMore.setOnClickListener(this);
		tvLookTitle = (TextView) view.findViewById(R.id.tvLookTitle);
		llCount = (LinearLayout) view.findViewById(R.id.llCount);
		// The ids, not the local variable names, decide which branch of onClick handles each
		// dialog button.
		Window window = dialog.getWindow();
		Button btnCancal = (Button) window.findViewById(R.id.okBtn);
		btnCancal.setOnClickListener(this);
		Button btnOk = (Button) window.findViewById(R.id.cancelBtn);
		btnOk.setOnClickListener(this);
		if (flag == 0) {
			tvEditTitle.setText("我的小编专访");
		} else {
			tvEditTitle.setText("TA的小编专访");
		}
	}


	@Override
	public void onClick(View v) {
		// A click does nothing unless NetUtils.isLogin passes for the session's person id.
		if (NetUtils.isLogin(ps.getPersonId(), activity,0)) {
			switch (v.getId()) {
			case R.id.cancelBtn:
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			case R.id.okBtn:
				// Confirming the yes/no dialog opens the list for the logged-in user's own id, not
				// for user_id.
				lookTaMore(ps.getPersonId());
				break;
			case R.id.tvLookMore://查看更多访谈
				if (flag == 0) {
					lookTaMore(user_id);
				}else {
					if (progressDialog == null) {
						progressDialog=new CustomProgressDialog(activity);
					}
					// Code 12 is set only after the other user's list reached five or more entries
					// with none caught by the unanswered check in initEditView.
					if (code==12) {
						progressDialog.setMessage("跳转中...请稍等!");
						progressDialog.show();
						JSONObject json=JsonParams.isCanlookMoreExamAnswer(ps.getPersonId());
						Facede.getInstance().sendNotification(new Notification("CMD_EDIT_LOOK_MORE", mediatorName, json));
					}else {
						// The progress message reuses the current link text.
						progressDialog.setMessage(tvLookMore.getText().toString());
						progressDialog.show();
						sendInvite();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	private void sendInvite() {
		// The reply to this invite is expected back in taskCallBack under request code 11.
		if (NetUtils.isLogin(ps.getPersonId(), activity, 125)) {
			JSONObject json=JsonParams.inviteExamAnswer(ps.getPersonId(), user_id);
			Facede.getInstance().sendNotification(new Notification("CMD_EDIT_INVITE", mediatorName, json));
		}
	}

	// 查看他的更多专访
	private void lookTaMore(String user_id) {
		// The dialog is dismissed here because this method is also reached from the dialog's
		// okBtn.
		if (dialog != null) {
			dialog.dismiss();
		}
		Bundle db = new Bundle();
		db.putString("get_user_id", user_id);
		Intent it = new Intent();
		it.setClass(activity, EditVisitListActivity.class);
		it.putExtras(db);
		activity.startActivity(it);
	}

	private void initEditView(final ArrayList<ExamEditBean> arrayList) {
		int len;
		// For example, 8 entries give len 5 and 3 entries give len 3.
		if (arrayList.size() > 5) {
			len = 5;
		} else {
			len = arrayList.size();
		}
		// Clearing first lets taskCallBack call this again without duplicating rows.
		llCount.removeAllViews();
		for (int i = 0; i < len; i++) {
			if (flag == 0) {
				incluedEditItem(arrayList, i, flag);
			} else {
				// The first entry for which StringUtil.formatString(getDaan()) is true stops the
				// loop. Its title moves to tvLookTitle, the link becomes an invite with code 11,
				// and rows already added stay.
				if (StringUtil.formatString(arrayList.get(i).getDaan())) {
					tvLookTitle.setText(arrayList.get(i).getTitle());
					tvLookTitle.setVisibility(View.VISIBLE);
					tvLookMore.setText("邀请TA回答问题");
					code=11;
					return;
				} else {
					incluedEditItem(arrayList, i, flag);
				}
			}
		}
		if (flag == 0) {
			tvLookTitle.setVisibility(View.GONE); 
			tvLookMore.setText("查看更多");
		} else {
			tvLookTitle.setVisibility(View.GONE);
			// The two tests cover every size: 3 entries give an invite with code 11, and 5 or more
			// give code 12.
			if (arrayList.size()<5) {//没达到访谈数
				tvLookMore.setText("邀请回答更多");
				code=11;
			}else if (arrayList.size()>4) {
				tvLookMore.setText("更多访谈内容");
				code=12;
			}
		}
	}

	private void incluedEditItem(final ArrayList<ExamEditBean> arrayList,
			int index, int flag) {
		View item = inflater.inflate(R.layout.layout_me_edit_item, null);
		String strTitle = StringUtil
				.formatString(arrayList.get(index).getTitle(), "");
		String strDaan = StringUtil
				.formatString(arrayList.get(index).getDaan(), "");
		((TextView) item.findViewById(R.id.tvEditname)).setText(strTitle);
		((TextView) item.findViewById(R.id.tvEditSumy)).setText(strDaan);
		if (flag == 0) {
			item.findViewById(R.id.arrows).setVisibility(View.VISIBLE);
			// The bean is stored as the tag so changeView can read it back from the clicked row.
			item.setTag(arrayList.get(index));
			item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					changeView(v);
				}
			});
		} else {
			item.findViewById(R.id.arrows).setVisibility(View.GONE);
		}
		llCount.addView(item);
	}

	private void changeView(View v) {
		ExamEditBean bean = (ExamEditBean) v.getTag();
		Bundle db = new Bundle();
		db.putSerializable("get_bean", bean);
		db.putString("get_user_id", user_id);
		db.putString("type", "1");
		Intent it = new Intent();
		it.putExtras(db);
		it.setClass(activity, AnswerEditVisitActivity.class);
		// Request code 33 matches the branch in taskCallBack that applies an edited answer.
		activity.startActivityForResult(it, 33);
	}

	public void refreshData(ArrayList<ExamEditBean> arrayList) {
		this.arrayList = arrayList;
		// The list is kept even when empty. With no entries, a fixed prompt is shown in
		// tvLookTitle in place of rows.
		if (arrayList != null && arrayList.size() > 0) {
			initEditView(arrayList);
		} else {
			tvLookTitle.setVisibility(View.VISIBLE);
			tvLookTitle.setText("您希望每天什么时间上班？");
			if (flag == 0) {
				tvLookMore.setText("查看更多");
			} else {
				tvLookMore.setText("邀请TA回答问题");
				code=11;
			}
		}
	}


	@Override
	public void refreshData(ArrayList<BasicBean> dataList, int type) {
	}


	public void taskCallBack(int requestCode, boolean result, Object parms) {
		if (progressDialog!=null) {
			progressDialog.dismiss();
		}
		if (requestCode==11) {//发出邀请
			if (result) {
				AndroidUtils.showCustomBottomToast((String)parms);
			}else {
				AndroidUtils.showCustomBottomToast("邀请失败!");
			}
		}else if (requestCode==12) {//是否可以查看更多专访
			if (result) {
				// Only the exact string "200" opens the list. Any other successful reply shows the
				// yes/no dialog, whose okBtn opens the current user's own list instead.
				if ("200".equals((String)parms)) {
					lookTaMore(user_id);
				}else {
					dialog.setMessage("您的回答完整数必须要大于60%,才可查看TA的更多专访!");
					dialog.show();
				}
			}else {
				AndroidUtils.showCustomBottomToast("邀请失败!");
			}
		}else if (requestCode==33) {
			if (parms!=null) {
				// For code 33, parms must be a String array holding a question id at 0, matched
				// against getShitiid, and the new answer at 1. Every matching bean is updated
				// before the redraw.
				String[] strArr=(String[])parms;
				for (int i = 0; arrayList!=null&&i < arrayList.size(); i++) {
					ExamEditBean childBean=arrayList.get(i);
					if (strArr[0].equals(childBean.getShitiid())) {
						childBean.setDaan(strArr[1]);
					}
				}
				initEditView(arrayList);
			}
		}
	}


	public View getView() {
		// If inflation left no view, a TextView with an error message is returned instead of null.
		if (view != null) {
			return view;
		} else {
			TextView tv = new TextView(activity);
			tv.setText("view初始化失败！");
			return tv;
		}
	}

}
