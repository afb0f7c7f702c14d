/*
 * Lets the user edit the job-target part of the signed-in person's resume: expected salary, job
 * type, the jobtime value, up to three target jobs, up to three target regions and a free-text
 * note capped at 1000 characters. onActivityCreated copies the matching keys from the session
 * resume map into jobTargerMap, and setContent shows them. Each row click opens
 * SearchInfoChoosenActivity, and onActivityResult writes the pick back using the whichType and
 * position saved at click time. Save checks the input with checkNeeded and sends jobTargerMap
 * through UpdateResumeTask; on success it merges the map into the session, stores the session and
 * posts a refresh notification.
 */
package com.elririo.job1001.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.customview.SuggestionSendView;
import com.elririo.db.BasicInfoTableDao;
import com.elririo.db.SearchInfoChoosenActivity;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.job1001.resume.task.UpdateResumeTask;
import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;
import com.elririo.ui.EGTextWather;
import com.quaranor.util.MapUitls;
import com.quaranor.util.StringUtil;
import com.quaranor.util.ToastHelper;
import com.quaranor.util.Utils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.model.controlMode.imp.Notification;

public class ResumeTargetFragment extends AbsFragment implements View.OnClickListener, SuggestionSendView.CallBack {

	/**
	 * Character cap for the grzz note, given both to the SuggestionSendView counter and to the
	 * EGTextWather on grzzEdit.
	 */
	private static final int MAX_LENGTH = 1000;

	/**
	 * Request code for every chooser launch; onActivityResult tells the rows apart by whichType,
	 * not by this code.
	 */
	private static final int SEARCH_CHOOSEN = 0x00;

	/**
	 * Dialog ids for showDialog, used when a region or a job is already in its list.
	 */
	private static final int REGION_EXSIT = 0x00;
	private static final int ZW_EXSIT = 0x00 + 1;

	private EditText salaryEdit;
	private TextView jobtimeText;// 到岗时间
	private TextView jobtypeText;// 工作性质
	/**
	 * Three display slots each, filled in order from index 0; regionList and jobList keep the same
	 * order, so list index i is shown in slot i.
	 */
	private TextView[] jobRegionTexts;
	private TextView[] jobTargetTexts;

	private EditText grzzEdit;
	private SuggestionSendView sendView;

	/**
	 * Set in onClick just before the chooser opens and read back in onActivityResult: 0 for region
	 * rows, 6 for the jobtype row, 7 for the jobtime row, 11 for job rows. The same number is sent
	 * to the chooser as ItemType.
	 */
	private int whichType = -1;
	/**
	 * Slot 0 to 2 of the region or job row clicked last; only region and job picks read it.
	 */
	private int position = -1;

	/**
	 * regionList holds region ids, shown through id2name, while jobList holds job names;
	 * ItemOrderAction keeps both packed with no gaps.
	 */
	private ArrayList<String> regionList = null;
	private ArrayList<String> jobList = null;

	/**
	 * Working copy of the resume keys this screen edits; UpdateResumeTask sends it, and it is
	 * merged into the session only after a successful save.
	 */
	private HashMap<String, String> jobTargerMap = null;

	/**
	 * Created on the first save and reused by later saves.
	 */
	private UpdateResumeTask updateTask = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so the views that setContent writes to already exist; only the
		// ten listed keys are copied.
		jobTargerMap = MapUitls.selectMapValues(MyApplication.getInstance().getPersonSession().getResumeMap(),
				new String[] { "yuex", "jobtype", "workdate", "job", "jobs", "job1", "city", "gzdd1", "gzdd5",
						"grzz" });
		// Falls back to an empty map so setContent and the later puts never meet null; every row
		// then keeps its default text.
		if (jobTargerMap == null) {
			jobTargerMap = new HashMap<String, String>();
		}

		setContent(jobTargerMap);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.resume_target_fragment_layout, container, false);
		RelativeLayout salaryLayout = (RelativeLayout) v.findViewById(R.id.salary_wanted);
		TextView salaryText = (TextView) salaryLayout.findViewById(R.id.edit_title);
		salaryText.setText(R.string.salary_title);
		salaryEdit = (EditText) salaryLayout.findViewById(R.id.edit_content);
		salaryEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		salaryEdit.setHint(R.string.target_salary_hint);

		LinearLayout jobtypeLayout = (LinearLayout) v.findViewById(R.id.jobtype_wanted);
		jobtypeLayout.setOnClickListener(this);
		TextView jobtypeTitle = (TextView) jobtypeLayout.findViewById(R.id.text_title);
		jobtypeTitle.setText(R.string.jobtype_title);
		jobtypeText = (TextView) jobtypeLayout.findViewById(R.id.text_content);

		LinearLayout jobtimeLayout = (LinearLayout) v.findViewById(R.id.jobtime_wanted);
		jobtimeLayout.setOnClickListener(this);
		TextView jobtimeTitle = (TextView) jobtimeLayout.findViewById(R.id.text_title);
		jobtimeTitle.setText(R.string.jobtime_title);
		jobtimeText = (TextView) jobtimeLayout.findViewById(R.id.text_content);

		// Titles are read by index 0 to 2, so both string arrays need at least three entries.
		String[] searchTitles = getResources().getStringArray(R.array.target_job);

		jobRegionTexts = new TextView[3];
		jobTargetTexts = new TextView[3];

		LinearLayout jobtargetLayout1 = (LinearLayout) v.findViewById(R.id.target_job_1);
		jobtargetLayout1.setOnClickListener(this);
		TextView jobtarget1 = (TextView) jobtargetLayout1.findViewById(R.id.text_title);
		jobtarget1.setText(searchTitles[0]);

		jobTargetTexts[0] = (TextView) jobtargetLayout1.findViewById(R.id.text_content);

		LinearLayout jobtargetLayout2 = (LinearLayout) v.findViewById(R.id.target_job_2);
		jobtargetLayout2.setOnClickListener(this);
		TextView jobtarget2 = (TextView) jobtargetLayout2.findViewById(R.id.text_title);
		jobtarget2.setText(searchTitles[1]);
		jobTargetTexts[1] = (TextView) jobtargetLayout2.findViewById(R.id.text_content);

		LinearLayout jobtargetLayout3 = (LinearLayout) v.findViewById(R.id.target_job_3);
		jobtargetLayout3.setOnClickListener(this);
		TextView jobtarget3 = (TextView) jobtargetLayout3.findViewById(R.id.text_title);
		jobtarget3.setText(searchTitles[2]);
		jobTargetTexts[2] = (TextView) jobtargetLayout3.findViewById(R.id.text_content);

		String[] targetTitles = getResources().getStringArray(R.array.target_region);

		LinearLayout jobregionLayout1 = (LinearLayout) v.findViewById(R.id.target_region_1);
		jobregionLayout1.setOnClickListener(this);
		TextView jobregion1 = (TextView) jobregionLayout1.findViewById(R.id.text_title);
		jobregion1.setText(targetTitles[0]);
		jobRegionTexts[0] = (TextView) jobregionLayout1.findViewById(R.id.text_content);

		LinearLayout jobregionLayout2 = (LinearLayout) v.findViewById(R.id.target_region_2);
		jobregionLayout2.setOnClickListener(this);
		TextView jobregion2 = (TextView) jobregionLayout2.findViewById(R.id.text_title);
		jobregion2.setText(targetTitles[1]);
		jobRegionTexts[1] = (TextView) jobregionLayout2.findViewById(R.id.text_content);

		LinearLayout jobregionLayout3 = (LinearLayout) v.findViewById(R.id.target_region_3);
		jobregionLayout3.setOnClickListener(this);
		TextView jobregion3 = (TextView) jobregionLayout3.findViewById(R.id.text_title);
		jobregion3.setText(targetTitles[2]);
		jobRegionTexts[2] = (TextView) jobregionLayout3.findViewById(R.id.text_content);

		sendView = (SuggestionSendView) v.findViewById(R.id.grzz_view);
		sendView.setCallBack(this);
		// Starts the counter at zero characters; setContent later resets it from the loaded note.
		sendView.setText(MAX_LENGTH, 0);

		grzzEdit = (EditText) v.findViewById(R.id.grzz_edit);
		// Keeps the counter in step with each edit of the note.
		grzzEdit.addTextChangedListener(new EGTextWather(sendView, MAX_LENGTH));

		Button saveBtn = (Button) v.findViewById(R.id.save);
		saveBtn.setOnClickListener(this);

		ImageView goback = (ImageView) v.findViewById(R.id.ivBack);
		goback.setOnClickListener(this);
		TextView titleTv = (TextView) v.findViewById(R.id.tab_title_content);
		titleTv.setText("求职意向");
		lazyGetData();
		return v;
	}

	/**
	 * Returns true only when at least one job and one region are chosen, the note counter is not
	 * negative and the salary passes. The checks run in that order, and each failure shows one
	 * toast. The salary passes when StringUtil.formatString returns true for it, or when it parses
	 * to at most 2147483646. BigInteger lets a long digit string be compared without int overflow:
	 * 3000 passes, while 99999999999 is refused.
	 */
	private boolean checkNeeded() {
		if (jobList == null || jobList.isEmpty()) {
			ToastHelper.showMsgShort(getActivity(), R.string.target_job_null_error);

		} else if (regionList == null || regionList.isEmpty()) {
			ToastHelper.showMsgShort(getActivity(), R.string.target_region_null_error);

		} else if (sendView.getLength() < 0) {
			ToastHelper.showMsgShort(getActivity(), R.string.send_outof_length);
		} else {
			String salaryStr = salaryEdit.getEditableText().toString();
			if (StringUtil.formatString(salaryStr)
					|| new BigInteger(salaryStr).compareTo(BigInteger.valueOf(2147483646L)) <= 0) {
				return true;
			} else {
				ToastHelper.showMsgShort(getActivity(), R.string.target_salary_null_error);
			}
		}
		return false;
	}

	/**
	 * Fills the views from the map and rebuilds regionList and jobList from the three region keys
	 * and the three job keys. Values that isNull rejects leave the row text untouched; region ids
	 * are turned into names, and a row is skipped if no name is found.
	 */
	private void setContent(HashMap<String, String> jobTargerMap) {

		regionList = MapUitls.orderList(jobTargerMap, new String[] { "city", "gzdd1", "gzdd5" });
		jobList = MapUitls.orderList(jobTargerMap, new String[] { "job", "jobs", "job1" });

		salaryEdit.setText(jobTargerMap.get("yuex"));
		grzzEdit.setText(jobTargerMap.get("grzz"));
		// Sets the counter from the loaded note length, so a stored note of 120 characters shows
		// 120 out of 1000.
		sendView.setText(MAX_LENGTH, grzzEdit.getEditableText().length());

		if (!isNull(jobTargerMap.get("jobtype"))) {
			jobtypeText.setText(jobTargerMap.get("jobtype"));
		}

		if (!isNull(jobTargerMap.get("workdate"))) {
			jobtimeText.setText(jobTargerMap.get("workdate"));
		}

		String fullName;
		if (!isNull(jobTargerMap.get("city"))) {
			fullName = BasicInfoTableDao.id2name(jobTargerMap.get("city"), 0);
			if (!TextUtils.isEmpty(fullName)) {
				jobRegionTexts[0].setText(fullName);
			}
		}

		if (!isNull(jobTargerMap.get("gzdd1"))) {
			fullName = BasicInfoTableDao.id2name(jobTargerMap.get("gzdd1"), 0);
			if (!TextUtils.isEmpty(fullName)) {
				jobRegionTexts[1].setText(fullName);
			}
		}

		if (!isNull(jobTargerMap.get("gzdd5"))) {
			fullName = BasicInfoTableDao.id2name(jobTargerMap.get("gzdd5"), 0);
			if (!TextUtils.isEmpty(fullName)) {
				jobRegionTexts[2].setText(fullName);
			}
		}

		if (!isNull(jobTargerMap.get("job"))) {
			jobTargetTexts[0].setText(jobTargerMap.get("job"));
		}

		if (!isNull(jobTargerMap.get("jobs"))) {
			jobTargetTexts[1].setText(jobTargerMap.get("jobs"));
		}

		if (!isNull(jobTargerMap.get("job1"))) {
			jobTargetTexts[2].setText(jobTargerMap.get("job1"));
		}
	}

	/**
	 * Treats a value as unset when StringUtil.uselessStr says so or when it is "0" after trimming,
	 * so a stored "0" counts as no choice.
	 */
	private static boolean isNull(String str) {
		return StringUtil.uselessStr(str) || str.trim().equals("0");
	}

	@Override
	public void onClick(View v) {
		Intent it = null;
		switch (v.getId()) {

		case R.id.ivBack:
			getActivity().finish();
			break;
		case R.id.save: {

			// Salary and note are read from their fields only here; the other keys were written to
			// the map as each pick came back.
			if (checkNeeded()) {
				jobTargerMap.put("yuex", salaryEdit.getEditableText().toString());
				jobTargerMap.put("grzz", grzzEdit.getEditableText().toString());

				final CustomProgressDialog egProdialog = new CustomProgressDialog(getActivity());
				egProdialog.setMessage(R.string.update_resume_basicinfo);
				egProdialog.show();

				if (updateTask == null) {
					updateTask = new UpdateResumeTask(getActivity());
				}
				updateTask.doTask(jobTargerMap, MyApplication.getInstance().getPersonSession().getPersonId(),
						new TaskCallBack() {

							@Override
							public void taskCallBack(boolean taskSuccess, Object parms) {
								// Closes the progress dialog whether or not the update worked. On
								// failure nothing else happens, so jobTargerMap keeps the edits
								// and the session does not get them.
								egProdialog.dismiss();
								if (taskSuccess) {
									PersonSession persobSession = MyApplication.getInstance().getPersonSession();
									MapUitls.updateLocalRusume(persobSession.getResumeMap(), jobTargerMap);
									// The session's intention job becomes the first set value of
									// job, jobs and job1, in that order; if none is set, it keeps
									// its old value.
									if (!isNull(jobTargerMap.get("job"))) {
										persobSession.setIntention_job(jobTargerMap.get("job"));
									} else if (!isNull(jobTargerMap.get("jobs"))) {
										persobSession.setIntention_job(jobTargerMap.get("jobs"));
									} else if (!isNull(jobTargerMap.get("job1"))) {
										persobSession.setIntention_job(jobTargerMap.get("job1"));
									}
									// Stores the updated session under the personSession key.
									SharedPreferencesHelper.putObject(MyApplication.getInstance(),
											"personSession", persobSession);
									// Tells CMD_PROJECT_PUBLIC listeners to refresh the resume job
									// order.
									Facede.getInstance().sendNotification(
											new Notification("CMD_PROJECT_PUBLIC", "",
													NotifyType.TYPE_REFRESH_MY_RESUME_JOB_ORDER, null));
								}
							}
						});

			}
		}
			break;
		// Each row case records whichType, and position for job and region rows, before launching.
		// The result arrives later in onActivityResult and is decoded from these fields.
		case R.id.jobtime_wanted:
			v.requestFocus();
			whichType = 7;
			it = new Intent();
			it.putExtra("ItemType", whichType + "");
			it.setClass(getActivity(), SearchInfoChoosenActivity.class);
			startActivityForResult(it, SEARCH_CHOOSEN);
			break;
		case R.id.jobtype_wanted:
			v.requestFocus();
			whichType = 6;
			it = new Intent();
			it.putExtra("ItemType", whichType + "");
			it.setClass(getActivity(), SearchInfoChoosenActivity.class);
			startActivityForResult(it, SEARCH_CHOOSEN);
			break;

		case R.id.target_job_1: {
			v.requestFocus();
			whichType = 11;
			position = 0;
			it = new Intent();
			it.putExtra("ItemType", whichType + "");
			it.setClass(getActivity(), SearchInfoChoosenActivity.class);
			startActivityForResult(it, SEARCH_CHOOSEN);
			break;
		}
		case R.id.target_job_2: {
			v.requestFocus();
			whichType = 11;
			position = 1;
			it = new Intent();
			it.putExtra("ItemType", whichType + "");
			it.setClass(getActivity(), SearchInfoChoosenActivity.class);
			startActivityForResult(it, SEARCH_CHOOSEN);
			break;
		}
		case R.id.target_job_3: {
			v.requestFocus();
			whichType = 11;
			position = 2;
			it = new Intent();
			it.putExtra("ItemType", whichType + "");
			it.setClass(getActivity(), SearchInfoChoosenActivity.class);
			startActivityForResult(it, SEARCH_CHOOSEN);
			break;
		}
		case R.id.target_region_1: {
			v.requestFocus();
			whichType = 0;
			position = 0;
			it = new Intent();
			it.putExtra("ItemType", whichType + "");
			it.setClass(getActivity(), SearchInfoChoosenActivity.class);
			startActivityForResult(it, SEARCH_CHOOSEN);
			break;
		}

		case R.id.target_region_2: {
			v.requestFocus();
			whichType = 0;
			position = 1;
			it = new Intent();
			it.putExtra("ItemType", whichType + "");
			it.setClass(getActivity(), SearchInfoChoosenActivity.class);
			startActivityForResult(it, SEARCH_CHOOSEN);
			break;
		}
		case R.id.target_region_3: {
			v.requestFocus();
			whichType = 0;
			position = 2;
			it = new Intent();
			it.putExtra("ItemType", whichType + "");
			it.setClass(getActivity(), SearchInfoChoosenActivity.class);
			startActivityForResult(it, SEARCH_CHOOSEN);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Called by SuggestionSendView; empties the note field.
	 */
	@Override
	public void callback() {
		grzzEdit.setText("");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case SEARCH_CHOOSEN:
				if (data != null) {
					String selfName = data.getStringExtra("Name");
					String selfValue = data.getStringExtra("Value");
					int type = -1;
					switch (whichType) {
					case 0:
						// Regions are compared by id. An empty value, which clears the slot, or a
						// new id goes on. A repeated id shows the duplicate dialog and leaves type
						// at -1, so the second switch does nothing.
						if (TextUtils.isEmpty(selfValue) || regionList.indexOf(selfValue) == -1) {
							type = 0;
						} else {
							showDialog(REGION_EXSIT);
						}
						break;
					case 6:
						type = 6;
						// Shows the chosen name, while the map stores the value in the second
						// switch.
						jobtypeText.setText(selfName);
						break;
					case 7:
						type = 7;
						jobtimeText.setText(selfName);
						break;
					case 11:
						// Jobs are compared by name, because jobList holds names.
						if (TextUtils.isEmpty(selfValue) || jobList.indexOf(selfName) == -1) {
							type = 11;
						} else {
							showDialog(ZW_EXSIT);
						}
						break;
					default:
						break;
					}

					switch (type) {
					case 0:
						ItemOrderAction(position, selfValue, regionList, type, jobRegionTexts, jobTargerMap,
								R.string.search_content);
						break;
					case 11:
						// An empty value is passed through so that ItemOrderAction clears the
						// slot; otherwise the name, not the value, is stored.
						String paramValue = TextUtils.isEmpty(selfValue) ? selfValue : selfName;
						ItemOrderAction(position, paramValue, jobList, type, jobTargetTexts, jobTargerMap,
								R.string.search_content);
						break;
					case 6:
						jobTargerMap.put("jobtype", selfValue);
						break;
					case 7:
						jobTargerMap.put("workdate", selfValue);
						break;
					default:
						break;
					}
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Applies one pick to a packed list, then rewrites the three rows and their map keys from it.
	 * Past the end, a set value is appended, so picking slot 3 with one item stored lands at index
	 * 1. Inside the list, a set value replaces the item and an unset one removes it, shifting
	 * later items up. Example: regions [A, B, C] with slot 1 cleared gives [A, C], so city=A and
	 * gzdd1=C; the trailing loop then resets row 3 and sets gzdd5 to "". Callers pass only type 0
	 * or 11, which set keys.
	 */
	private static void ItemOrderAction(int position, String value, ArrayList<String> list, int type,
			TextView[] textViews, HashMap<String, String> jobtargetMap, int strdefault) {
		if (position >= list.size()) {
			if (!isNull(value)) {
				list.add(value);
			}
		} else {
			if (!isNull(value)) {
				list.set(position, value);
			} else {
				list.remove(position);
			}
		}

		String[] keys = null;
		switch (type) {
		case 0:
			keys = new String[] { "city", "gzdd1", "gzdd5" };
			for (int i = 0; i < list.size(); i++) {
				// Region rows show names looked up from the stored ids.
				textViews[i].setText(BasicInfoTableDao.id2name(list.get(i), 0));
				jobtargetMap.put(keys[i], list.get(i));
			}
			break;
		case 11:
			keys = new String[] { "job", "jobs", "job1" };
			for (int i = 0; i < list.size(); i++) {
				textViews[i].setText(list.get(i));
				jobtargetMap.put(keys[i], list.get(i));
			}
			break;

		default:
			break;
		}

		// Walks from the last row down to the first unused one, resetting its text to strdefault
		// and blanking its key so the saved map matches the packed list.
		for (int i = textViews.length; i > list.size(); i--) {
			textViews[i - 1].setText(strdefault);
			jobtargetMap.put(keys[i - 1], "");
		}
	}

	/**
	 * Shows a one-button warning for the given dialog id; other ids are ignored.
	 */
	private void showDialog(int id) {
		switch (id) {
		case REGION_EXSIT: {
			Utils.getAlertBuilder(getActivity()).setTitle(R.string.wariness).setMessage(R.string.region_is_exsit)
					.setPositiveButton(R.string.sure, null).create().show();
			break;
		}
		case ZW_EXSIT: {
			Utils.getAlertBuilder(getActivity()).setTitle(R.string.wariness).setMessage(R.string.zw_is_exsit)
					.setPositiveButton(R.string.sure, null).create().show();
			break;
		}
		default:
			break;
		}

	}
}
