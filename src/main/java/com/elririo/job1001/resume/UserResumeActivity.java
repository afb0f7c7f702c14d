/*
 * Shows one section of the signed-in person's resume in a single-page pager. It takes the resume
 * map from the session or, when that map is empty, from a background task whose callback leads to
 * resumeSuccess. resumeSuccess stores the parsed states in the session and saves it.
 * needShowStuinfo then picks the section from the intent's "data" extra, builds nine header views
 * and binds the pager adapter. curItemIndex and lastItemIndex are shared by the header click
 * listener and the scroll callback, so lazyGetData runs only when the selected position changes;
 * both indices are kept across recreation through the saved bundle.
 */
package com.elririo.job1001.resume;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.job1001.resume.task.UserResumeInfoTask;
import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class UserResumeActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, TaskCallBack {
	/**
	 * Bundle keys for the two selection indices, written in onSaveInstanceState and read back in
	 * restoreFragment.
	 */
	private static final String CURINDEX = "CURINDEX";
	private static final String LASTINDEX = "LASTINDEX";

	/**
	 * Each section has one tag, used both to look up an existing fragment and as its bundle key
	 * when saving it.
	 */
	private static final String BASIC = "BASIC";
	private static final String EDU = "EDU";
	private static final String TARGET = "TARGET";
	private static final String EXP = "EXP";
	private static final String SKILL = "SKILL";
	private static final String CER = "CER";
	private static final String AWARD = "AWARD";
	private static final String LEADER = "LEADER";
	private static final String ACTIVITY = "ACTIVITY";

	/**
	 * Pager contents; this same list instance is handed to ResumeAdapter, so its size is the page
	 * count.
	 */
	private ArrayList<AbsFragment> fragmentList = null;
	private UserResumeInfoTask resumeInfoTask = null;
	private View loadingView = null;
	// 头标布局及其对应的右边光标
	private LinearLayout indexLayout = null;
	private ResumeAdapter adapter = null;
	private ForbidenViewPager vp = null;// 页面移动选中效果
	// 头标对应的高亮背景
	private ImageView[] highlights = null;
	// 头标对应的右边光标
	private ImageView[] rightlights = null;
	// 头标对应的存储图标
	private ImageView[] saveflags = null;
	// 头标对应的文字
	private TextView[] indexTxt = null;
	/**
	 * -1 means nothing selected yet, so the first settle or click after setup differs from
	 * lastItemIndex and triggers lazyGetData.
	 */
	private int curItemIndex = -1;
	private int lastItemIndex = -1;
	/**
	 * icons, icon_click and strs are parallel arrays indexed by header position: basic, target,
	 * edu, exp, skill, cer, leader, award, activity.
	 */
	private int[] icons;
	private int[] icon_click;
	private int[] strs;
	private View titleView;
	private View commonLayout;
	private View expressionLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resumedetail_layout);
		// Runs before needShowStuinfo, which can be reached synchronously from the cached-map
		// branch below and then resets curItemIndex to 0.
		restoreFragment(savedInstanceState);
		loadingView = findViewById(R.id.dataloading);
		vp = (ForbidenViewPager) findViewById(R.id.resume_pager);
		titleView = findViewById(R.id.title);
		// The title bar stays hidden while loading and on success; only errorMake shows it, which
		// makes the back arrow usable on the error screen.
		titleView.setVisibility(View.GONE);
		ImageView ivBack = (ImageView) titleView.findViewById(R.id.ivBack);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		indexLayout = (LinearLayout) findViewById(R.id.resume_tags);
		HashMap<String, String> resumeMap = MyApplication.getInstance()
				.getPersonSession().getResumeMap();
		// A cached map skips the task; otherwise the result arrives later through taskCallBack.
		if (resumeMap != null && !resumeMap.isEmpty()) {
			resumeSuccess(resumeMap);
		} else {
			initPersonResumeState();
		}

	}

	private void restoreFragment(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Default -1 keeps the no-selection meaning when the keys are absent.
			curItemIndex = savedInstanceState.getInt(CURINDEX, -1);
			lastItemIndex = savedInstanceState.getInt(LASTINDEX, -1);
		}
	}

	private void initPersonResumeState() {
		// The task is created once and reused, so retries from the error view call doTask on the
		// same instance.
		if (resumeInfoTask == null) {
			resumeInfoTask = new UserResumeInfoTask(this);
		}
		resumeInfoTask.doTask(MyApplication.getInstance().getPersonSession()
				.getPersonId(), "1=1", "1", this);
	}

	private void errorMake() {
		titleView.setVisibility(View.VISIBLE);
		// Replaces the spinner area with the error face inside the same loading view; the face's
		// drawable level is set to 2 and tapping the face restores the spinner and retries.
		expressionLayout = loadingView.findViewById(R.id.loading_expression);
		expressionLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		commonLayout = loadingView.findViewById(R.id.loading_ids);
		commonLayout.setVisibility(View.INVISIBLE);
		ImageView expressionImg = (ImageView) expressionLayout
				.findViewById(R.id.loading_express_img);
		(expressionImg.getDrawable()).setLevel(2);
		((TextView) expressionLayout.findViewById(R.id.loading_express_msg))
				.setText(R.string.net_error_cause2);
		expressionLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The spinner is shown again before retrying; a second failure reaches errorMake
				// again through taskCallBack.
				commonLayout.setVisibility(View.VISIBLE);
				expressionLayout.setVisibility(View.INVISIBLE);
				initPersonResumeState();
			}
		});
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(CURINDEX, curItemIndex);
		outState.putInt(LASTINDEX, lastItemIndex);
		// Each section fragment found by its tag is stored in the bundle under that tag; tags with
		// no fragment are skipped, since putFragment needs a fragment.
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag(BASIC);
		if (fragment != null) {
			fm.putFragment(outState, BASIC, fragment);
		}
		fragment = fm.findFragmentByTag(TARGET);
		if (fragment != null) {
			fm.putFragment(outState, TARGET, fragment);
		}
		fragment = fm.findFragmentByTag(EDU);
		if (fragment != null) {
			fm.putFragment(outState, EDU, fragment);
		}
		fragment = fm.findFragmentByTag(EXP);
		if (fragment != null) {
			fm.putFragment(outState, EXP, fragment);
		}
		fragment = fm.findFragmentByTag(SKILL);
		if (fragment != null) {
			fm.putFragment(outState, SKILL, fragment);
		}
		fragment = fm.findFragmentByTag(CER);
		if (fragment != null) {
			fm.putFragment(outState, CER, fragment);
		}
		fragment = fm.findFragmentByTag(AWARD);
		if (fragment != null) {
			fm.putFragment(outState, AWARD, fragment);
		}
		fragment = fm.findFragmentByTag(LEADER);
		if (fragment != null) {
			fm.putFragment(outState, LEADER, fragment);
		}
		fragment = fm.findFragmentByTag(ACTIVITY);
		if (fragment != null) {
			fm.putFragment(outState, ACTIVITY, fragment);
		}
	}

	private void needShowStuinfo(int person_status) {
		FragmentManager fm = getSupportFragmentManager();
		// Each section reuses a fragment the manager still holds under its tag, for example after
		// recreation, and otherwise gets a new instance.
		AbsFragment basicFragment = (AbsFragment) fm
				.findFragmentByTag(BASIC);
		if (basicFragment == null) {
			basicFragment = new ResumeBasicFragment();
		}
		AbsFragment eduFragment = (AbsFragment) fm.findFragmentByTag(EDU);
		if (eduFragment == null)
			eduFragment = new ResumeEduFragment();
		AbsFragment targetFragment = (AbsFragment) fm
				.findFragmentByTag(TARGET);
		if (targetFragment == null)
			targetFragment = new ResumeTargetFragment();
		AbsFragment expFragment = (AbsFragment) fm.findFragmentByTag(EXP);
		if (expFragment == null)
			expFragment = new ResumeExpFragment();
		AbsFragment skillFragment = (AbsFragment) fm
				.findFragmentByTag(SKILL);
		if (skillFragment == null)
			skillFragment = new ResumeSkillFragment();
		AbsFragment cerFragment = (AbsFragment) fm.findFragmentByTag(CER);
		if (cerFragment == null)
			cerFragment = new ResumeCerFragment();

		AbsFragment awardFragment = (AbsFragment) fm
				.findFragmentByTag(AWARD);
		if (awardFragment == null)
			awardFragment = new ResumeAwardFragment();
		AbsFragment leaderFragment = (AbsFragment) fm
				.findFragmentByTag(LEADER);
		if (leaderFragment == null)
			leaderFragment = new ResumeLeaderFragment();
		AbsFragment activityFragment = (AbsFragment) fm
				.findFragmentByTag(ACTIVITY);
		if (activityFragment == null)
			activityFragment = new ResumeActivityFragment();

		icons = new int[] { R.drawable.icon_basic, R.drawable.icon_target,
				R.drawable.icon_edu, R.drawable.icon_exp, R.drawable.icon_skill,
				R.drawable.icon_cer, R.drawable.icon_leader,
				R.drawable.icon_award, R.drawable.icon_activity };
		icon_click = new int[] { R.drawable.icon_basic_click,
				R.drawable.icon_target_click, R.drawable.icon_edu_click,
				R.drawable.icon_exp_click, R.drawable.icon_skill_click,
				R.drawable.icon_cer_click, R.drawable.icon_leader_click,
				R.drawable.icon_award_click, R.drawable.icon_activity_click };
		strs = new int[] { R.string.basic_info, R.string.job_info,
				R.string.edu_info, R.string.work_info, R.string.work_skill,
				R.string.cer_info, R.string.stu_leader_info,
				R.string.stu_award, R.string.stu_events_info };
		LayoutInflater lif = LayoutInflater.from(this);

		// All four view arrays are sized by icons.length, so adding a section needs an entry in
		// each of icons, icon_click and strs.
		highlights = new ImageView[icons.length];
		rightlights = new ImageView[icons.length];
		saveflags = new ImageView[icons.length];
		indexTxt = new TextView[icons.length];
		indexListener indexClick = new indexListener();
		for (int i = 0, size = icons.length; i < size; i++) {
			// 所有指标View
			View indexView = lif.inflate(R.layout.resume_index_listitem, null);
			// The tag carries the header position that indexListener reads back.
			indexView.setTag(i);
			indexView.setOnClickListener(indexClick);
			highlights[i] = (ImageView) indexView
					.findViewById(R.id.resume_choosen_bg);
			highlights[i].setVisibility(View.INVISIBLE);

			indexTxt[i] = (TextView) indexView.findViewById(R.id.resume_index);
			indexTxt[i].setText(strs[i]);
			indexTxt[i].setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0,
					0);
			rightlights[i] = (ImageView) indexView
					.findViewById(R.id.resume_choosen);
			saveflags[i] = (ImageView) indexView
					.findViewById(R.id.resume_bsaved);
			rightlights[i].setVisibility(View.INVISIBLE);
			saveflags[i].setVisibility(View.INVISIBLE);
			indexLayout.addView(indexView);
		}
		// The header strip starts hidden with no header highlighted; indexListener applies the
		// highlight on a tap.
		indexLayout.setVisibility(View.GONE);
		// The position from the launching intent selects exactly one section; values outside 0 to
		// 8 match no case and leave the pager empty.
		int pos = getIntent().getIntExtra("data", 0);

		fragmentList = new ArrayList<AbsFragment>();

		// Intent positions and header positions differ for the first four cases: data=1 adds the
		// edu fragment with header slot 2, and data=3 adds target with slot 1; from 4 upward both
		// orders match.
		switch (pos) {
		case 0:
			curItemIndex = 0;
			fragmentList.add(basicFragment);
			break;
		case 1:
			curItemIndex = 2;
			fragmentList.add(eduFragment);
			break;
		case 2:
			curItemIndex = 3;
			fragmentList.add(expFragment);
			break;
		case 3:
			curItemIndex = 1;
			fragmentList.add(targetFragment);
			break;
		case 4:
			curItemIndex = pos;
			fragmentList.add(skillFragment);
			break;
		case 5:
			curItemIndex = pos;
			fragmentList.add(cerFragment);
			break;
		case 6:
			curItemIndex = pos;
			fragmentList.add(leaderFragment);
			break;
		case 7:
			curItemIndex = pos;
			fragmentList.add(awardFragment);
			break;
		case 8:
			curItemIndex = pos;
			fragmentList.add(activityFragment);
			break;
		}

		adapter = new ResumeAdapter(getSupportFragmentManager(), fragmentList);
		vp.setAdapter(adapter);
		// fragmentList holds its single fragment at pager position 0, so the selection is reset to
		// that page whatever slot the switch chose.
		curItemIndex = 0;
		vp.setCurrentItem(0);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 滑动停止时
		switch (state) {
		// Loads only when the settled page differs from the last one loaded: after setup,
		// lastItemIndex -1 against curItemIndex 0 triggers one lazyGetData, and later idles on
		// page 0 do not.
		case ViewPager.SCROLL_STATE_IDLE:
			if (lastItemIndex != curItemIndex)
				fragmentList.get(curItemIndex).lazyGetData();
			lastItemIndex = curItemIndex;
			break;
		case ViewPager.SCROLL_STATE_DRAGGING: 
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	private class indexListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int index = (Integer) v.getTag();
			if (index != curItemIndex) {
				// Jumps without animation, then puts the previous header back to its plain icon
				// with hidden markers before the new one is highlighted.
				vp.setCurrentItem(index, false);
				rightlights[curItemIndex].setVisibility(View.INVISIBLE);
				highlights[curItemIndex].setVisibility(View.INVISIBLE);
				indexTxt[curItemIndex].setCompoundDrawablesWithIntrinsicBounds(
						0, icons[curItemIndex], 0, 0);
			}
			// The highlight is reapplied even when the same header is tapped twice.
			curItemIndex = index;
			rightlights[curItemIndex].setVisibility(View.VISIBLE);
			highlights[curItemIndex].setVisibility(View.VISIBLE);
			indexTxt[curItemIndex].setCompoundDrawablesWithIntrinsicBounds(0,
					icon_click[curItemIndex], 0, 0);
			// Same change check as onPageScrollStateChanged; the header position is used directly
			// as the fragmentList index.
			if (lastItemIndex != curItemIndex)
				fragmentList.get(curItemIndex).lazyGetData();
			lastItemIndex = curItemIndex;
		}

	}

	public void resumeSuccess(HashMap<String, String> resumeMap) {
		loadingView.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		PersonSession ps = MyApplication.getInstance().getPersonSession();
		ps.setResumeMap(resumeMap);
		// formatNum is given default 0 for "kj" and default 1 for "resume_status".
		int resumeState = ExceptionHelper.formatNum(resumeMap.get("kj"), 0);
		ps.setResumeState(resumeState);
		int personState = ExceptionHelper.formatNum(
				resumeMap.get("resume_status"), 1);
		ps.setPersonState(personState);
		// The sections are built only after the map and both states are in the session, and the
		// session is then saved under the key "personSession".
		needShowStuinfo(ps.getPersonState());
		SharedPreferencesHelper.putObject(this, "personSession", ps);
	}

	@Override
	public void taskCallBack(boolean taskSuccess, Object taskObj) {
		if (taskSuccess) {
			// Unchecked cast; a successful task is expected to hand over the resume map.
			HashMap<String, String> resumeMap = (HashMap<String, String>) taskObj;
			resumeSuccess(resumeMap);
		} else {
			// On failure, the retry screen is shown together with a short toast.
			errorMake();
			ToastHelper.showMsgShort(UserResumeActivity.this,
					R.string.resume_info_failed);
		}
	}

	/**
	 * State pager adapter over the activity's list; getCount returns the list size, so getItem is
	 * asked only for positions inside it.
	 */
	private class ResumeAdapter extends FragmentStatePagerAdapter {
		private ArrayList<AbsFragment> fragmentList = null;

		public ResumeAdapter(FragmentManager fm,
							 ArrayList<AbsFragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}
}
