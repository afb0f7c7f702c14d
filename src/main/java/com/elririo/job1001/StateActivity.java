/*
 * Lets the user view and change one of two account states, picked by the integer intent extra
 * "stateType": 0 offers two resume-state options, and 1 offers three person-state options taken
 * from a string array. The current value is read from the person session held by MyApplication
 * when it is cached (not -1). Otherwise it is fetched by the matching task, whose callback checks
 * a button and caches the value. The radio listener records the picked index in selectValue. The
 * header button then commits it through the same task and writes it back to the session on
 * success.
 */
package com.elririo.job1001;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.job1001.task.GetPersonStateTask;
import com.elririo.job1001.task.GetResumeStateTask;
import com.elririo.main.MyApplication;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.ToastHelper;

public class StateActivity extends BasicActivity implements View.OnClickListener {

	/**
	 * Read once from the intent in onCreate; onClick switches on it, so a value other than 0 or 1
	 * makes the commit button do nothing.
	 */
	private int stateType = -1;
	/**
	 * -1 means nothing is picked yet, and onClick refuses to commit; the radio listener sets it to
	 * the checked button's index, 0 to 2.
	 */
	private int selectValue = -1;
	/**
	 * Only the task matching stateType is created; the other stays null, which is why the back
	 * button checks both for null.
	 */
	private GetPersonStateTask personStateTask;
	private GetResumeStateTask resumeStateTask;
	private View loadingView;
	/**
	 * Indexed in the same order as the ids array below, so index i always means the i-th option in
	 * the layout.
	 */
	private RadioButton[] stateBtns = new RadioButton[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_state_layout);
		TextView title = (TextView) findViewById(R.id.activity_title);
		Button goBack = (Button) findViewById(R.id.go_back);
		// Cancels whichever fetch or commit task exists before closing the screen.
		goBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (personStateTask != null) {
					personStateTask.cancleTask();
				}
				if (resumeStateTask != null) {
					resumeStateTask.cancleTask();
				}
				finish();
			}
		});
		Button commitBtn = (Button) findViewById(R.id.header4_rightBtn);
		commitBtn.setText(R.string.select_commit);
		commitBtn.setVisibility(View.VISIBLE);
		commitBtn.setOnClickListener(this);

		// Stays visible until a cached state is applied or the fetch callback returns, whether it
		// succeeds or fails.
		loadingView = findViewById(R.id.stateloading);
		TextView loadingTxt = (TextView) findViewById(R.id.loading_msg);
		loadingTxt.setText(R.string.data_is_loading);
		loadingTxt.setVisibility(View.VISIBLE);

		RadioGroup rg = (RadioGroup) findViewById(R.id.state_group);
		int[] ids = { R.id.stateOne, R.id.stateTwo, R.id.stateThree };
		int size = stateBtns.length;
		for (int i = 0; i < size; i++) {
			stateBtns[i] = (RadioButton) findViewById(ids[i]);
		}
		// Registered before any setChecked call below, so checking a cached or fetched state also
		// sets selectValue. Committing without touching the options therefore resends the current
		// state. Each case moves the check drawable onto the chosen button and clears the other
		// two.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.stateOne:
					selectValue = 0;
					stateBtns[0].setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.state_choosen, 0);
					stateBtns[0].setCompoundDrawablePadding(20);
					stateBtns[1].setCompoundDrawablesWithIntrinsicBounds(null,
							null, null, null);
					stateBtns[2].setCompoundDrawablesWithIntrinsicBounds(null,
							null, null, null);
					break;
				case R.id.stateTwo:
					selectValue = 1;
					stateBtns[1].setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.state_choosen, 0);
					stateBtns[1].setCompoundDrawablePadding(20);
					stateBtns[0].setCompoundDrawablesWithIntrinsicBounds(null,
							null, null, null);
					stateBtns[2].setCompoundDrawablesWithIntrinsicBounds(null,
							null, null, null);
					break;
				case R.id.stateThree:
					selectValue = 2;
					stateBtns[2].setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.state_choosen, 0);
					stateBtns[2].setCompoundDrawablePadding(20);
					stateBtns[0].setCompoundDrawablesWithIntrinsicBounds(null,
							null, null, null);
					stateBtns[1].setCompoundDrawablesWithIntrinsicBounds(null,
							null, null, null);
					break;
				}
			}
		});
		// A missing extra defaults to 0, the resume-state mode.
		stateType = getIntent().getIntExtra("stateType", 0);
		switch (stateType) {
		case 0:
			title.setText(R.string.modify_resume_state);
			stateBtns[0].setText(R.string.secret);
			stateBtns[1].setText(R.string.pub);
			// Resume state has only two options, so the third button is hidden and index 2 never
			// occurs here.
			stateBtns[2].setVisibility(View.GONE);

			resumeStateTask = new GetResumeStateTask(this);
			int resumeState = MyApplication.getInstance().getPersonSession()
					.getResumeState();
			// The cached resume state is used directly as a button index, so it must be 0 or 1.
			if (resumeState != -1) {
				loadingView.setVisibility(View.GONE);
				stateBtns[resumeState].setChecked(true);
			} else {
				resumeStateTask.doTask(MyApplication.getInstance()
						.getPersonSession().getPersonId(), new TaskCallBack() {

					public void taskCallBack(boolean result, Object parms) {
						loadingView.setVisibility(View.GONE);
						if (result) {
							String state = (String) parms;
							// Only "1" (any case) selects the second button; every other reply,
							// including null, selects the first.
							if ("1".equalsIgnoreCase(state)) {
								stateBtns[1].setChecked(true);
							} else {
								stateBtns[0].setChecked(true);
							}
							MyApplication
									.getInstance()
									.getPersonSession()
									.setResumeState(
											ExceptionHelper.formatNum(state, 0));
						} else {
							ToastHelper.showMsgShort(StateActivity.this,
									R.string.resume_state_failed);
						}
					}
				});
			}
			break;
		case 1:
			title.setText(R.string.modify_person_state);
			String[] states = getResources().getStringArray(
					R.array.person_state_item);
			stateBtns[0].setText(states[0]);
			stateBtns[1].setText(states[1]);
			stateBtns[2].setText(states[2]);
			personStateTask = new GetPersonStateTask(this);

			int personState = MyApplication.getInstance().getPersonSession()
					.getPersonState();
			if (personState != -1) {
				loadingView.setVisibility(View.GONE);
				// Person state is stored 1-based, so a cached 2 checks stateBtns[1]. This pairs
				// with the +1 applied on commit.
				stateBtns[personState - 1].setChecked(true);
			} else {
				personStateTask.doTask(MyApplication.getInstance()
						.getPersonSession().getPersonId(), new TaskCallBack() {

					public void taskCallBack(boolean result, Object parms) {
						loadingView.setVisibility(View.GONE);
						if (result) {
							String state = (String) parms;
							// "1" and "2" select the first two buttons; any other reply falls
							// through to the third.
							if ("1".equalsIgnoreCase(state)) {
								stateBtns[0].setChecked(true);
							} else if ("2".equalsIgnoreCase(state)) {
								stateBtns[1].setChecked(true);
							} else {
								stateBtns[2].setChecked(true);
							}
							MyApplication
									.getInstance()
									.getPersonSession()
									.setPersonState(
											ExceptionHelper.formatNum(state, 3));
						} else {
							ToastHelper.showMsgShort(StateActivity.this,
									R.string.person_state_failed);
						}
					}
				});
			}
			break;
		}
	}

	public void onClick(View v) {
		if (selectValue == -1) {
			ToastHelper.showMsgShort(this, R.string.select_value_first);
		} else {
			// Copied into a final local because the anonymous callback can only read finals, and
			// because selectValue may change before the reply arrives.
			final int committed = selectValue;
			switch (stateType) {
			case 0:
				// Resume state is sent as the button index itself; the result updates the cache on
				// success and shows no message either way.
				resumeStateTask.commitTask(selectValue, MyApplication
						.getInstance().getPersonSession().getPersonId(),
						new TaskCallBack() {

							public void taskCallBack(boolean result,
									Object parms) {
								if (result) {
									MyApplication.getInstance()
											.getPersonSession()
											.setResumeState(committed);
								}
							}

						});
				break;
			case 1:
				// Person state is sent 1-based. Picking the third button gives selectValue 2, so 3
				// is sent and cached, and the next open checks stateBtns[3 - 1].
				personStateTask.doCommitTask(MyApplication.getInstance()
						.getPersonSession().getPersonId(), selectValue + 1,
						new TaskCallBack() {

							public void taskCallBack(boolean result,
									Object parms) {
								if (result) {
									MyApplication.getInstance()
											.getPersonSession()
											.setPersonState(committed + 1);
									ToastHelper.showMsgShort(
											StateActivity.this,
											R.string.update_success);
								} else {
									ToastHelper.showMsgShort(
											StateActivity.this,
											R.string.update_failed);
								}
							}

						});
				break;
			}
		}
	}

}
