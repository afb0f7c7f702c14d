/*
 * Edits the single free-text "othertc" field of the resume. onCreateView builds the editor, the
 * length counter and the save button, and onActivityCreated then fills the editor from the
 * session's resume map. It relies on onCreateView having set otherEdit and sendView first. On
 * save, the trimmed text goes into workSkillMap and is sent with UpdateResumeTask. On success it
 * is merged into the session resume and the whole session is written to shared preferences.
 */
package com.elririo.job1001.resume;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.customview.SuggestionSendView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.job1001.resume.task.UpdateResumeTask;
import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;
import com.elririo.ui.EGTextWather;
import com.quaranor.util.MapUitls;
import com.quaranor.util.ToastHelper;

import java.util.HashMap;

public class ResumeSkillFragment extends AbsFragment implements
		View.OnClickListener {
	/**
	 * Character limit given to both the counter view and the text watcher.
	 */
	private final static int MAX_LENGTH = 1000;
	private SuggestionSendView sendView;
	private EditText otherEdit;
	/**
	 * Holds only the "othertc" value taken from the session resume; it is the update body and is
	 * merged back after a successful save.
	 */
	private HashMap<String, String> workSkillMap;
	private UpdateResumeTask updateTask;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//读取本地数据
		workSkillMap = MapUitls.selectMapValues(MyApplication.getInstance()
				.getPersonSession().getResumeMap(), new String[] { "othertc" });
		// With an empty map, get returns null and setText(null) shows an empty editor.
		if (workSkillMap == null) {
			workSkillMap = new HashMap<String, String>();
		}
		otherEdit.setText(workSkillMap.get("othertc"));
		// The length is taken from the trimmed text, so for "abc  " the cursor goes to 3, before
		// the trailing spaces.
		int length=otherEdit.getEditableText().toString().trim().length();
		otherEdit.setSelection(length);
		sendView.setText(MAX_LENGTH,length);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.resume_common_fragment_layout,
				container, false);
		v.findViewById(R.id.dataloading).setVisibility(View.GONE);
		LinearLayout contentLayout = (LinearLayout) v
				.findViewById(R.id.scroll_content);
		View content = inflater.inflate(R.layout.resume_scroll_content, null);
		contentLayout.addView(content);
		sendView = (SuggestionSendView) content
				.findViewById(R.id.skill_send_view);
		otherEdit = (EditText) content.findViewById(R.id.skill_edit);
		sendView.setCallBack(new SuggestionSendView.CallBack() {

			@Override
			public void callback() {
				// 清空文本框内容--这个操作由调用者决定
				otherEdit.setText("");
			}
		});
		// Starts at 0; onActivityCreated later sets it to the loaded text's length.
		sendView.setText(MAX_LENGTH, 0);
		otherEdit.addTextChangedListener(new EGTextWather(sendView, MAX_LENGTH));
		Button saveBtn = (Button) content.findViewById(R.id.save);
		saveBtn.setOnClickListener(this);
		ImageView gobackBtn = (ImageView) v.findViewById(R.id.ivBack);
		TextView tv = (TextView) v.findViewById(R.id.tab_title_content);
		tv.setText("工作技能");
		gobackBtn.setOnClickListener(this);
		lazyGetData();
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			getActivity().finish();
			break;
		case R.id.save:
			if(canSend()){
				final CustomProgressDialog egProdialog=new CustomProgressDialog(getActivity());
				egProdialog.setMessage(R.string.update_resume_basicinfo);
				egProdialog.show();
				// The map is updated before sending, so it keeps the new text even if the request
				// fails.
				workSkillMap.put("othertc", otherEdit.getEditableText().toString()
						.trim());
				if (updateTask == null) {
					updateTask = new UpdateResumeTask(getActivity());
				}
				updateTask.doTask(workSkillMap, MyApplication.getInstance()
						.getPersonSession().getPersonId(), new TaskCallBack() {
					
					@Override
					public void taskCallBack(boolean taskSuccess, Object parms) {
						egProdialog.dismiss();
						if(taskSuccess){
							PersonSession persobSession=MyApplication.getInstance().getPersonSession();
							MapUitls.updateLocalRusume(MyApplication.getInstance()
									.getPersonSession().getResumeMap(),
									workSkillMap);
							// Saves the whole session under "personSession" so the merged resume
							// stays stored in preferences.
							SharedPreferencesHelper.putObject(
									MyApplication.getInstance(),
									"personSession", persobSession);
						}
					}
				});
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 内容是否超出范围
	 */
	private boolean canSend(){
		boolean b=true;
		// A negative length reported by the counter blocks sending and shows the over-length
		// message instead.
		if(sendView.getLength()<0){
			b=false;
			ToastHelper.showMsgShort(getActivity(), R.string.send_outof_length);
		}
		return b;
	}
}
