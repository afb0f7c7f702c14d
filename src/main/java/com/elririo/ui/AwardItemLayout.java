/*
 * Edits one award entry of a resume: a name field, a date row, and save and delete buttons, with
 * all persistence delegated to a ResumeCallBackListener. setSwTitle numbers the entry and stores a
 * zero-based index as the title's tag, which delete later sends back. setSwContent fills the
 * fields and keeps the caller's map, which save and the date picker then update in place. Saving
 * first checks the name and the date, then writes the name into the map and asks the listener to
 * update or insert it.
 */
package com.elririo.ui;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.customview.ScrollContent;
import com.elririo.interfaces.LoginListener;
import com.elririo.job1001.resume.ResumeCallBackListener;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;
import com.quaranor.util.ToastHelper;

import java.util.HashMap;

public class AwardItemLayout extends ScrollContent implements
		View.OnClickListener
{
	private TextView titleText;
	private TextView timeText;
	private EditText nameEdit;
	/**
	 * Null until setSwContent receives a non-null map; the date-row handler reads it directly, so
	 * a map must be set before that row is clicked.
	 */
	private HashMap<String, String> awardMap;
	/**
	 * Must be set before any button is clicked, because onClick calls it without a null check.
	 */
	private ResumeCallBackListener resumeListener;

	public AwardItemLayout(Activity activity, int resourceID)
	{
		super(activity, resourceID);
		titleText = (TextView) findViewById(R.id.award_info_title);
		RelativeLayout nameRLayout = (RelativeLayout) findViewById(R.id.award_name);
		nameEdit = (EditText) nameRLayout.findViewById(R.id.edit_content);
		nameEdit.setHint(R.string.award_info_namehint);
		((TextView) nameRLayout.findViewById(R.id.edit_title))
				.setText(R.string.stu_award);
		LinearLayout timeLinearLayout = (LinearLayout) findViewById(R.id.award_time);
		timeLinearLayout.setOnClickListener(this);
		timeText = (TextView) timeLinearLayout.findViewById(R.id.text_content);
		((TextView) timeLinearLayout.findViewById(R.id.text_title))
				.setText(R.string.award_info_timetitle);
		Button saveBtn = (Button) findViewById(R.id.save);
		saveBtn.setOnClickListener(this);
		Button delbtn = (Button) findViewById(R.id.delete);
		delbtn.setOnClickListener(this);
	}

	public void setResumeListener(ResumeCallBackListener resumeListener)
	{
		this.resumeListener = resumeListener;
	}

	public void setSwTitle(int index)
	{
		titleText.setText(context.getString(R.string.award_info_title, index));
		// The title shows the one-based index while the tag keeps it zero-based; for example,
		// index 3 shows as 3 and stores 2.
		titleText.setTag(index - 1);
	}

	public void setSwContent(HashMap<String, String> mapData)
	{
		if (mapData != null)
		{
			awardMap = mapData;
			if (!mapData.isEmpty())
			{
				// Only the first seven characters of the stored date are shown; the full value
				// stays in the map.
				if (!TimeUtil.uselessTime(mapData.get("person_awardate")))
					timeText.setText(mapData.get("person_awardate").substring(0,
							7));
				nameEdit.setText(mapData.get("person_awardesc"));
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.delete:
			// Sends the zero-based index from the title tag, passed through
			// ExceptionHelper.formatNum with 0 as its second argument, together with the whole
			// award map.
			resumeListener.deleteCallback(
					ExceptionHelper
							.formatNum(titleText.getTag().toString(), 0),
					awardMap);
			break;
		case R.id.save:
			if (needSave())
			{
				// The edited name is copied into the map before the map is handed on, so the
				// listener receives the current text.
				awardMap.put("person_awardesc", nameEdit.getEditableText()
						.toString());
				resumeListener.updateOrInsert(awardMap, new WorkExpItemLayout.ResumeItemCallBack()
				{

					@Override
					public void ItemCallBack(String insertId)
					{
						// The returned id is stored in the same map, so later saves of this entry
						// carry person_awardId.
						awardMap.put("person_awardId", insertId);
					}
				});
			}
			break;
		case R.id.award_time:
			// Opens the time selection with the current stored date; the callback stores the full
			// chosen value and shows its first seven characters.
			resumeListener.timeCallback(new LoginListener()
			{
				@Override
				public void loginCenter(String... param)
				{
					awardMap.put("person_awardate", param[0]);
					timeText.setText(param[0].substring(0, 7));
				}
			}, awardMap.get("person_awardate"));
			break;
		}
	}

	/**
	 * @category 判断是否需要保存
	 */
	private boolean needSave()
	{
		// The name is checked first and its error shown inline on the edit field; the date is
		// checked only when the name passes, and its error appears as a toast.
		if (StringUtil.userlessEdit(nameEdit.getEditableText()))
		{
			nameEdit.requestFocus();
			showError(context.getString(R.string.award_info_namenull), nameEdit);
			return false;
		} else
		// 提示获奖时间
		if (null == awardMap
				|| !awardMap.containsKey("person_awardate")
				|| TimeUtil.uselessTime(awardMap.get("person_awardate")))
		{
			ToastHelper.showMsgShort(context, R.string.award_info_timenull);
			return false;
		} else
		{
			return true;
		}
	}

	// ^^************************ 输入框验证************************************* ^^//
	private void showError(String strError, EditText editText)
	{
		// The error text is wrapped in a black foreground span across its whole length before
		// being set on the field.
		int textColor = context.getResources().getColor(R.color.black);
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(textColor);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(strError);
		ssbuilder.setSpan(fgcspan, 0, strError.length(), 0);
		editText.requestFocus();
		editText.setError(ssbuilder);
	}
}
