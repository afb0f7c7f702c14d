/*
 * Lets the user turn recommendation pushes on or off and choose a quiet period and a frequency,
 * then sends the choice through PullConfigTask and saves it locally only after the server reports
 * success. initView reads saved positions and values from SharedPreferencesHelper to seed the
 * three spinners and the working fields. onItemSelected then keeps those fields in step with the
 * spinners, and settingCommit sends them; on success it writes them back and starts or stops
 * NotificationService before closing. The isOn flag is the shared state that decides whether the
 * time and frequency rows accept taps.
 */
package com.elririo.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.client.NotificationService;
import com.quaranor.util.ToastHelper;
import com.elririo.entity.SpinnerItemBean;
import com.elririo.interfaces.TaskCallBack;
import com.quaranor.util.SharedPreferencesHelper;
import com.elririo.task.PullConfigTask;

import java.util.ArrayList;

public class PushSettingActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener
{
	private ImageView pushOpen; // 打开／关闭 动画
	private TextView pushTime; // 免扰时间
	private TextView pushFrequency; // 推荐频率
	private View pushOpenLayout; // 打开／关闭 layout
	private View pushTimeLayout; // 免扰时间 layout
	private View pushFrequencyLayout; // 推荐频率 layout
	private View pushTimeSpinnerLayout; // 免扰时间spinner Layout（开始时间／结束时间）
	private View pushFrequencySpinnerLayout; // 推荐频率spinner Layout
	/**
	 * Each Pos field is an adapter index, saved so the spinner can be restored next time; the
	 * matching Value field is the integer parsed from the parallel value array, and it is what
	 * gets sent to the server.
	 */
	private int startPos = 0;
	private int startValue = 0;
	private int endPos = 0;
	private int endValue = 0;
	private int freqPos = 0;
	private int freqValue = 0;
	/**
	 * Read from the needPush preference, defaulting to true, and flipped only by setPushClick; it
	 * is not saved until a commit succeeds.
	 */
	private boolean isOn = false; // 是否打开推荐
	/** 推荐设置更改 */
	private PullConfigTask pushConfigTask;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_setting_layout);
		initView();
	}

	/**
	 * Wires every clickable view to this activity, then builds the spinners. Both rows use the
	 * same regionname id for their title, so each TextView is looked up inside its own row rather
	 * than in the whole window.
	 */
	private void initView()
	{
		Button goback = (Button) findViewById(R.id.btnBack);
		goback.setOnClickListener(this);
		pushOpenLayout = findViewById(R.id.push_open_layout);
		pushOpenLayout.setOnClickListener(this);
		pushTimeLayout = findViewById(R.id.push_time);
		pushTimeLayout.setOnClickListener(this);
		pushTime = (TextView) pushTimeLayout.findViewById(R.id.regionname);
		pushTime.setText(R.string.push_time);
		pushFrequencyLayout = findViewById(R.id.push_frequency);
		pushFrequencyLayout.setOnClickListener(this);
		pushFrequency = (TextView) pushFrequencyLayout.findViewById(R.id.regionname);
		pushFrequency.setText(R.string.push_frequency);
		pushOpen = (ImageView) findViewById(R.id.push_open);
		isOn = SharedPreferencesHelper.getBoolean(this, "needPush", true);

		if (isOn)
		{
			pushOpen.setBackgroundResource(R.drawable.push_off);
		}
		else
		{
			pushOpen.setBackgroundResource(R.drawable.push_on);
		}

		// With pushes off, the time and frequency rows are disabled, so onClick gets none of their
		// taps and the spinner panels cannot be opened.
		if (!isOn)
		{// 关闭状态，往推荐时间，频率不出来
			pushClosed();
		}

		pushTimeSpinnerLayout = findViewById(R.id.push_time_spinner_layout);
		pushFrequencySpinnerLayout = findViewById(R.id.push_frequency_spinner_layout);
		Spinner pushtime_start = (Spinner) findViewById(R.id.push_start_time_spinner);
		pushtime_start.setPromptId(R.string.start_time_title);
		pushtime_start.setOnItemSelectedListener(this);
		Spinner pushtime_end = (Spinner) findViewById(R.id.push_end_time_spinner);
		pushtime_end.setPromptId(R.string.end_time_title);
		pushtime_end.setOnItemSelectedListener(this);
		// Both time spinners share this one adapter, so they list the same entries and their
		// positions index the same list.
		ArrayAdapter<SpinnerItemBean> time =
				new ArrayAdapter<SpinnerItemBean>(this, R.drawable.spinner_textview, spinnerData(getResources()
						.getStringArray(R.array.setting_time), getResources().getStringArray(R.array.setting_time_value)));
		time.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		pushtime_start.setAdapter(time);
		// The saved position picks the row. A Spinner reports this selection through
		// onItemSelected once it is laid out, which overwrites the fields set at the end of this
		// method with that item's own value.
		pushtime_start.setSelection(SharedPreferencesHelper.getInt(this, "startTimePos", 9));
		pushtime_end.setAdapter(time);
		pushtime_end.setSelection(SharedPreferencesHelper.getInt(this, "endTimePos", 21));
		Spinner pushfrequency = (Spinner) findViewById(R.id.push_frequency_spinner);
		pushfrequency.setPromptId(R.string.push_frequency);
		pushfrequency.setOnItemSelectedListener(this);
		ArrayAdapter<SpinnerItemBean> frequency =
				new ArrayAdapter<SpinnerItemBean>(this, R.drawable.spinner_textview, spinnerData(getResources()
						.getStringArray(R.array.setting_frequency), getResources().getStringArray(R.array.setting_frequency_value)));
		frequency.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		pushfrequency.setAdapter(frequency);
		pushfrequency.setSelection(SharedPreferencesHelper.getInt(this, "frequentPos", 1));
		Button commitBtn = (Button) findViewById(R.id.setting_commit);
		commitBtn.setOnClickListener(this);
		// Seeds the working fields from the keys that settingCommit writes, so a commit made
		// without touching any spinner resends the saved values; the value defaults are 9, 21 and
		// 6.
		startPos = SharedPreferencesHelper.getInt(this, "startTimePos", 9);
		startValue = SharedPreferencesHelper.getInt(this, "startTime", 9);
		endPos = SharedPreferencesHelper.getInt(this, "endTimePos", 21);
		endValue = SharedPreferencesHelper.getInt(this, "endTime", 21);
		freqPos = SharedPreferencesHelper.getInt(this, "frequentPos", 1);
		freqValue = SharedPreferencesHelper.getInt(this, "frequent", 6);
	}

	/**
	 * Toggles isOn. Turning pushes off also collapses both spinner panels, so nothing stays open
	 * under a disabled row; turning them on only re-enables the rows and leaves the panels hidden
	 * until tapped.
	 */
	private void setPushClick()
	{
		if (isOn)
		{// 是否推荐状态，0no，1yes；默认1
			pushOpen.setBackgroundResource(R.drawable.push_on);
			isOn = false;
			pushClosed();
			pushFrequencySpinnerLayout.setVisibility(View.GONE);
			pushTimeSpinnerLayout.setVisibility(View.GONE);
		}
		else
		{
			pushOpen.setBackgroundResource(R.drawable.push_off);
			isOn = true;
			pushOpened();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnBack:
				finish();
				break;
			case R.id.push_open_layout:
				setPushClick();
				break;
			case R.id.push_time:
				// Tapping a row toggles its panel between GONE and VISIBLE; a panel that is
				// INVISIBLE stays as it is.
				if (pushTimeSpinnerLayout.getVisibility() == View.GONE)
				{
					pushTimeSpinnerLayout.setVisibility(View.VISIBLE);
				}
				else if (pushTimeSpinnerLayout.getVisibility() == View.VISIBLE)
				{
					pushTimeSpinnerLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.push_frequency:
				if (pushFrequencySpinnerLayout.getVisibility() == View.GONE)
				{
					pushFrequencySpinnerLayout.setVisibility(View.VISIBLE);
				}
				else if (pushFrequencySpinnerLayout.getVisibility() == View.VISIBLE)
				{
					pushFrequencySpinnerLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.setting_commit:
				// The task is created on the first commit and reused for later ones.
				if (pushConfigTask == null)
				{
					pushConfigTask = new PullConfigTask(this);
				}
				settingCommit();
				break;
			default:
				break;
		}
	}

	/**
	 * Sends the on/off flag as "1" or "0" with the chosen start, end and frequency values. isOn is
	 * copied into isCheck so the callback acts on the state that was submitted, even if the switch
	 * is tapped while the request runs; the Pos and Value fields are read only when the callback
	 * runs.
	 */
	private void settingCommit()
	{
		final boolean isCheck = isOn;
		pushConfigTask.doTask(true, isCheck ? "1" : "0", startValue, endValue, freqValue, new TaskCallBack()
		{
			@Override
			public void taskCallBack(boolean result, Object resultObj)
			{
				if (result)
				{
					ToastHelper.showMsgShort(PushSettingActivity.this, R.string.setting_push_success);
					// Only an enabled commit stores the times and frequency; disabling writes
					// needPush false and keeps the previous schedule for when pushes are turned
					// back on.
					if (isCheck)
					{
						SharedPreferencesHelper.putBoolean(PushSettingActivity.this, "needPush", true);
						SharedPreferencesHelper.putInt(PushSettingActivity.this, "startTimePos", startPos);
						SharedPreferencesHelper.putInt(PushSettingActivity.this, "startTime", startValue);
						SharedPreferencesHelper.putInt(PushSettingActivity.this, "endTimePos", endPos);
						SharedPreferencesHelper.putInt(PushSettingActivity.this, "endTime", endValue);
						SharedPreferencesHelper.putInt(PushSettingActivity.this, "frequentPos", freqPos);
						SharedPreferencesHelper.putInt(PushSettingActivity.this, "frequent", freqValue);
					}
					else
					{
						SharedPreferencesHelper.putBoolean(PushSettingActivity.this, "needPush", false);
					}
					// The notification service follows the submitted flag: it is started when
					// pushes are enabled and stopped when they are disabled.
					if (isCheck)
					{
						Intent intent = NotificationService.getIntent();
						startService(intent);
					}
					else
					{
						Intent intent = NotificationService.getIntent();
						stopService(intent);
					}
					finish();
				}
				else
				{
					// On failure nothing is saved and the screen stays open for a retry, which
					// reuses the same task.
					ToastHelper.showMsgShort(PushSettingActivity.this, R.string.setting_push_failed);
				}
			}
		});
	}

	private void spinnerClosed()
	{
		if (pushTimeSpinnerLayout.getVisibility() == View.VISIBLE)
		{
			pushTimeSpinnerLayout.setVisibility(View.GONE);
		}
		if (pushFrequencySpinnerLayout.getVisibility() == View.VISIBLE)
		{
			pushFrequencySpinnerLayout.setVisibility(View.GONE);
		}
	}

	private void pushClosed()
	{
		pushTimeLayout.setEnabled(false);
		pushFrequencyLayout.setEnabled(false);
	}

	private void pushOpened()
	{
		pushTimeLayout.setEnabled(true);
		pushFrequencyLayout.setEnabled(true);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// All three spinners share this listener, and the parent's id picks which pair of fields
		// to update. For example, choosing position 3 in the frequency spinner sets freqPos to 3
		// and freqValue to the integer parsed from the fourth entry of setting_frequency_value.
		SpinnerItemBean itemBean = (SpinnerItemBean) parent.getItemAtPosition(position);
		int itemValue = itemBean.getItemValue();
		switch (parent.getId())
		{
			case R.id.push_start_time_spinner:
				startPos = position;
				startValue = itemValue;
				break;
			case R.id.push_end_time_spinner:
				endPos = position;
				endValue = itemValue;
				break;
			case R.id.push_frequency_spinner:
				freqPos = position;
				freqValue = itemValue;
				break;
			default:
				break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}

	/**
	 * Pairs each label with the integer at the same index of the value array. A non-numeric entry
	 * makes Integer.parseInt throw NumberFormatException, and a value array shorter than the label
	 * array throws ArrayIndexOutOfBoundsException. Extra values are ignored, and empty arrays give
	 * an empty list.
	 */
	private static ArrayList<SpinnerItemBean> spinnerData(String[] keys, String[] values)
	{
		ArrayList<SpinnerItemBean> spinnerItems = new ArrayList<SpinnerItemBean>();
		for (int i = 0; i < keys.length; i++)
		{
			SpinnerItemBean itemBean = new SpinnerItemBean();
			itemBean.setItemText(keys[i]);
			itemBean.setItemValue(Integer.parseInt(values[i]));
			spinnerItems.add(itemBean);
		}
		return spinnerItems;
	}
}
