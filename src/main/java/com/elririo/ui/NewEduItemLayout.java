/*
 * Provides a form for one education entry: school, start and end dates, degree type, major type,
 * major name and a description capped at MAX_LENGTH characters. The values live in eduMap, which
 * setEduItemContent adopts and copies into the widgets. The date and type rows pass the user's
 * choice to resumeListener callbacks, which write it back into both eduMap and the row text.
 * Saving, through the save button or setSaveEvent, validates the entry, copies the edit texts into
 * eduMap and passes the map to resumeListener.updateOrInsert, whose returned id is stored under
 * edusId. setEduItemContent and setResumeCallBackListener must run before most rows are tapped,
 * since their handlers use both.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.customview.ScrollContent;
import com.elririo.customview.SuggestionSendView;
import com.elririo.db.BasicInfoTableDao;
import com.elririo.interfaces.LoginListener;
import com.elririo.job1001.resume.ResumeCallBackListener;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;
import com.quaranor.util.ToastHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class NewEduItemLayout extends ScrollContent implements View.OnClickListener,
        SuggestionSendView.CallBack {
    private RelativeLayout rl_edu_des;
    private TextView new_work_title;
    private TextView edu_info_dextitle;
    /**
     * Holds the entry under the keys school, startdate, stopdate, istonow, eduId, zye, zym, edus
     * and edusId. It stays null until setEduItemContent gets a non-null map.
     */
    private HashMap<String, String> eduMap = null;

    private EditText cnameEdit;// 学校名称
    private TextView bdateText, sdateText;// 起始时间 结束时间
    private TextView xltypeText;// 学历类型
    private EditText zytypeText;// 专业类型名称
    private EditText zynameText;// 专业名称

    /**
     * Parent id of the selected major type. It is looked up from eduMap's zye before the
     * major-name picker opens and is also set as zynameText's tag.
     */
    private String pZyId = null;
    /**
     * Major name taken from the picker. It is cleared when the major type changes, and
     * updateOrInsertMap stores it unless StringUtil.formatString accepts it.
     */
    private String zyTypeName = null;

    private SuggestionSendView eduSendView;
    private EditText edudesEdit;
    /**
     * The description limit, given to both the send view counter and the text watcher.
     */
    private static final int MAX_LENGTH = 1000;
    private Button saveBtn = null;
    private Button delBtn = null;
    private ResumeCallBackListener resumeListener;
    private Resources res;

    public NewEduItemLayout(Activity activity, int resourceID) {
        super(activity, resourceID);
        res = activity.getResources();
        new_work_title = (TextView) findViewById(R.id.edu_info_title);
        rl_edu_des = (RelativeLayout) findViewById(R.id.rl_edu_des);
        edu_info_dextitle = (TextView) findViewById(R.id.edu_info_dextitle);
        // Each row is an included layout whose title and content views share ids
        // (edit_title/edit_content or text_title/text_content), so every lookup goes through that
        // row's own layout. The school, start, end and degree titles get the icon_bitian drawable
        // at their left with dip5 padding; the two major rows do not.
        RelativeLayout cnameLayout = (RelativeLayout) findViewById(R.id.edu_cname);
        TextView cnamtitle = (TextView) cnameLayout
                .findViewById(R.id.edit_title);
        cnamtitle.setText(R.string.edu_info_cname);
        cnamtitle.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_bitian, 0, 0, 0);
        cnamtitle.setCompoundDrawablePadding((int) res
                .getDimension(R.dimen.dip5));
        cnameEdit = (EditText) cnameLayout.findViewById(R.id.edit_content);
        cnameEdit.setHint(R.string.edu_info_cnamehint);
        // Here only the start, end and degree rows and the two buttons are registered with this
        // click listener.
        LinearLayout bdateLayout = (LinearLayout) findViewById(R.id.edu_btime);
        bdateLayout.setOnClickListener(this);
        TextView bdatetitle = (TextView) bdateLayout
                .findViewById(R.id.text_title);
        bdatetitle.setText(R.string.edu_info_newbtime);
        bdatetitle.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_bitian, 0, 0, 0);
        bdatetitle.setCompoundDrawablePadding((int) res
                .getDimension(R.dimen.dip5));
        bdateText = (TextView) bdateLayout.findViewById(R.id.text_content);
        LinearLayout sdateLayout = (LinearLayout) findViewById(R.id.edu_stime);
        sdateLayout.setOnClickListener(this);
        TextView sdatetitle = (TextView) sdateLayout
                .findViewById(R.id.text_title);
        sdatetitle.setText(R.string.edu_info_newstime);
        sdatetitle.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_bitian, 0, 0, 0);
        sdatetitle.setCompoundDrawablePadding((int) res
                .getDimension(R.dimen.dip5));
        sdateText = (TextView) sdateLayout.findViewById(R.id.text_content);
        LinearLayout xltypeLayout = (LinearLayout) findViewById(R.id.edu_xltype);
        xltypeLayout.setOnClickListener(this);
        TextView xltypetitle = (TextView) xltypeLayout
                .findViewById(R.id.text_title);
        xltypetitle.setText(R.string.edu_info_xltype);
        xltypetitle.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_bitian, 0, 0, 0);
        xltypetitle.setCompoundDrawablePadding((int) res
                .getDimension(R.dimen.dip5));
        xltypeText = (TextView) xltypeLayout.findViewById(R.id.text_content);
        RelativeLayout zytypeLayout = (RelativeLayout) findViewById(R.id.edu_zytype);
        TextView zytypetitle = (TextView) zytypeLayout
                .findViewById(R.id.edit_title);
        zytypetitle.setText(R.string.edu_info_zytype);
        zytypeText = (EditText) zytypeLayout.findViewById(R.id.edit_content);
        zytypeText.setHint(R.string.edu_info_zytypehint);
        RelativeLayout zynameLayout = (RelativeLayout) findViewById(R.id.edu_zyname);
        TextView zynametitle = (TextView) zynameLayout
                .findViewById(R.id.edit_title);
        zynametitle.setText(R.string.edu_info_zyname);
        zynameText = (EditText) zynameLayout.findViewById(R.id.edit_content);
        zynameText.setHint(R.string.edu_info_zynamehint);
        eduSendView = (SuggestionSendView) findViewById(R.id.edu_des_send_view);
        eduSendView.setCallBack(this);
        // Starts the counter with the limit and 0; the watcher below updates it as the description
        // changes.
        eduSendView.setText(MAX_LENGTH, 0);
        edudesEdit = (EditText) findViewById(R.id.edu_des_edit);
        edudesEdit.addTextChangedListener(new EGTextWather(eduSendView,
                MAX_LENGTH));
        saveBtn = (Button) findViewById(R.id.save);
        saveBtn.setOnClickListener(this);
        delBtn = (Button) findViewById(R.id.delete);
        delBtn.setOnClickListener(this);

    }

    /**
     * Hides the buttons, the description block and both titles. With the save button hidden,
     * setSaveEvent is the remaining way in this class to save.
     */
    public void setWidget() {
        delBtn.setVisibility(View.GONE);
        saveBtn.setVisibility(View.GONE);
        rl_edu_des.setVisibility(View.GONE);
        new_work_title.setVisibility(View.GONE);
        edu_info_dextitle.setVisibility(View.GONE);
    }

    /**
     * Works like the save button, except that validation uses needSaveNoDesc, which skips the
     * description-length check.
     */
    public void setSaveEvent() {
        if (needSaveNoDesc()) {
            updateOrInsertMap();
            // 进行保存或更新操作
            resumeListener.updateOrInsert(eduMap,
                    new WorkExpItemLayout.ResumeItemCallBack() {

                        @Override
                        public void ItemCallBack(String backId) {
                            // Stores the id from updateOrInsert in the map, so the map carries it
                            // on later saves.
                            eduMap.put("edusId", backId);
                        }
                    });
        }
    }

    public void setResumeCallBackListener(ResumeCallBackListener nextStep) {
        this.resumeListener = nextStep;
    }

    public void setEduItemContent(HashMap<String, String> eduMap) {
        // A null map is ignored and the previous one is kept. An empty map is adopted but leaves
        // the widgets unchanged, so later picks fill it.
        if (eduMap != null) {
            this.eduMap = eduMap;
            if (!eduMap.isEmpty()) {
                cnameEdit.setText(eduMap.get("school"));
                // Moves the caret to the end of the filled-in school name.
                cnameEdit.setSelection(cnameEdit.getEditableText().length());
                zyTypeName = eduMap.get("zym");
                zynameText.setText(eduMap.get("zym"));
                edudesEdit.setText(eduMap.get("edus"));
                if (!TimeUtil.uselessTime(eduMap.get("startdate"))) {
                    // Shows only the first seven characters, so a value shaped yyyy-MM-dd shows as
                    // yyyy-MM.
                    bdateText.setText(eduMap.get("startdate").substring(0, 7));
                }
                // An istonow of 1 shows the to-now label instead of the stop date; the istonow key
                // must be present at this point.
                if (eduMap.get("istonow").equals("1")) {
                    sdateText.setText(R.string.istonow);
                } else {
                    if (!TimeUtil.uselessTime(eduMap.get("stopdate")))
                        sdateText.setText(eduMap.get("stopdate")
                                .substring(0, 7));
                }
                if (!TextUtils.isEmpty(eduMap.get("zye")))
                    zytypeText.setText(eduMap.get("zye"));
                // An eduId of 0 counts as unset. Any other id is turned into a name with code 5,
                // the same code the degree picker is opened with.
                if (!StringUtil.uselessStr(eduMap.get("eduId"))
                        && !eduMap.get("eduId").equals("0"))
                    xltypeText.setText(BasicInfoTableDao.id2name(
                            eduMap.get("eduId"), 5));
            }
        }
    }

    /**
     * The tag holds the zero-based index, so index 3 stores 2. The delete button reads it back as
     * an Integer, so this must run before delete is tapped.
     */
    public void setEduItemTitle(int index) {
        new_work_title.setText(context.getString(R.string.edu_info_titletips,
                String.valueOf(index)));
        new_work_title.setTag(index - 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:// 删除操作
                resumeListener.deleteCallback(
                        (Integer) new_work_title.getTag(), eduMap);
                break;
            case R.id.edu_btime:// 起始时间
                resumeListener.timeCallback(new LoginListener() {

                    @Override
                    public void loginCenter(String... args) {
                        // The full picked value is stored, but only its first seven characters are
                        // shown.
                        eduMap.put("startdate", args[0]);
                        bdateText.setText(args[0].substring(0, 7));
                    }
                }, eduMap.get("startdate"));
                break;
            case R.id.edu_stime:// 结束 时间
                resumeListener.timeCallback(new LoginListener() {

                    @Override
                    public void loginCenter(String... args) {

                        // Today's date goes through formatCalendar and then formatDate, so it is
                        // compared in the same form as the picked value.
                        Calendar c = Calendar.getInstance();
                        String now = TimeUtil.formatCalendar(c);
                        Date date = TimeUtil.formatDate(now);
                        Date setting = TimeUtil.formatDate(args[0]);
                        // When today is not after the pick, meaning the pick is today or later,
                        // the entry becomes to-now: istonow 1 and the fixed stopdate string.
                        // Otherwise istonow is 0 and the pick is stored. Whichever stopdate is
                        // stored is handed to the picker as its start value next time.
                        if (!date.after(setting)) {// 至今的状态
                            eduMap.put("istonow", "1");
                            eduMap.put("stopdate", "9999-12-00");
                            sdateText.setText(R.string.istonow);
                        } else {// 正常的时间的状态呀
                            eduMap.put("istonow", "0");
                            eduMap.put("stopdate", args[0]);
                            sdateText.setText(args[0].substring(0, 7));
                        }
                    }
                }, eduMap.get("stopdate"));
                break;
            case R.id.edu_xltype: // 学历类型
                resumeListener.selectCallback(null, 5,
                        new LoginListener() {

                            @Override
                            public void loginCenter(String... args) {
                                // args[0] is the shown name and args[1] is the id kept in eduId.
                                eduMap.put("eduId", args[1]);
                                xltypeText.setText(args[0]);

                            }
                        });
                break;
            case R.id.edu_zytype:// 专业类型
                resumeListener.selectCallback(null, 14, new LoginListener() {

                    @Override
                    public void loginCenter(String... args) {
                        // A blank id stores an empty zye while the name is still shown. Either way
                        // the major name is cleared, because it belonged to the previous type.
                        if (StringUtil.uselessStr(args[1])) {
                            eduMap.put("zye", "");
                        } else {
                            eduMap.put("zye", args[0]);
                        }
                        zytypeText.setText(args[0]);
                        zyTypeName = "";
                        zynameText.setText("");
                    }
                });
                break;
            case R.id.edu_zyname:// 专业名称
                // The major-name picker needs a major type. Without zye, or when that name has no
                // id under code 14, a toast is shown and no picker opens.
                if (StringUtil.uselessStr(eduMap.get("zye"))) {
                    ToastHelper
                            .showMsgShort(context, R.string.select_zytype_first);
                    return;
                }
                pZyId = BasicInfoTableDao.name2id(eduMap.get("zye"), 14);
                if (pZyId == null) {
                    ToastHelper.showMsgShort(context,
                            R.string.select_zytype_wrong);
                    return;
                }
                zynameText.setTag(pZyId);
                // Passes the parent id with code 23. A blank returned id clears zyTypeName and a
                // real one keeps the picked name; the name text is shown in both cases.
                resumeListener.selectCallback(pZyId,
                        23, new LoginListener() {

                            @Override
                            public void loginCenter(String... args) {
                                if (StringUtil.uselessStr(args[1])) {
                                    zyTypeName = null;
                                    zynameText.setText(args[0]);
                                } else {
                                    zyTypeName = args[0];
                                    zynameText.setText(args[0]);
                                }
                            }
                        });
                break;
            case R.id.save:// 保存按钮
                // Runs the full validation, including the description length, then takes the same
                // save path as setSaveEvent.
                if (needSave()) {
                    updateOrInsertMap();
                    // 进行保存或更新操作
                    resumeListener.updateOrInsert(eduMap,
                            new WorkExpItemLayout.ResumeItemCallBack() {

                                @Override
                                public void ItemCallBack(String backId) {
                                    eduMap.put("edusId", backId);
                                }
                            });
                }
                break;
        }
    }

    /**
     * Copies the editable fields into eduMap just before saving. zye comes from the visible text,
     * so it replaces an empty zye written by the type picker.
     */
    private void updateOrInsertMap() {
        eduMap.put("school", cnameEdit.getEditableText().toString());
        eduMap.put("zye", zytypeText.getEditableText().toString());
        // Uses the visible major-name text when StringUtil.formatString accepts zyTypeName;
        // otherwise it stores zyTypeName itself.
        eduMap.put("zym",
                StringUtil.formatString(zyTypeName) ? zynameText.getText().toString().trim() : zyTypeName);
        eduMap.put("edus", edudesEdit.getEditableText().toString());
    }

    /**
     * The checks run in order, and only the first failure shows a toast and returns false. The
     * school name comes from the edit text, while the dates and degree come from eduMap, because
     * those rows write the map directly.
     */
    private boolean needSave() {
        boolean value = false;
        if (eduMap == null) {// 空数据的处理
            ToastHelper.showMsgShort(context, R.string.work_exp_null);
        } else if (StringUtil.userlessEdit(cnameEdit.getEditableText())) {
            ToastHelper.showMsgShort(context,
                    R.string.edu_school_name_is_null);
        } else if (StringUtil.uselessStr(eduMap.get("startdate"))) {
            ToastHelper.showMsgShort(context, R.string.sw_info_btimenull);
        } else if (StringUtil.uselessStr(eduMap.get("stopdate"))) {
            ToastHelper.showMsgShort(context, R.string.sw_info_stimenull);
        } else if (StringUtil.uselessStr(eduMap.get("eduId"))) {
            ToastHelper.showMsgShort(context, R.string.edu_name_isnull);
        } else if (eduSendView.getLength() < 0) {
            ToastHelper.showMsgShort(context, R.string.send_outof_length);
        } else {
            // For a to-now entry, the start is compared with the current moment, but a start in
            // the current month and year always passes, so a start later this month is accepted.
            // istonow values other than 1 and 0 skip the date check.
            if ("1".equals(eduMap.get("istonow"))) {// 如果是至今的状态
                Date sdate = TimeUtil.formatDate(eduMap.get("startdate"));
                Date nowdate = new Date();
                if ((nowdate.getMonth() != sdate.getMonth())
                        || (nowdate.getYear() != sdate.getYear())) {
                    if (sdate.after(nowdate)) {
                        ToastHelper.showMsgShort(context,
                                R.string.btime_after_stime);
                        return false;
                    }
                }
            } else if ("0".equals(eduMap.get("istonow"))) {// 如果不是至今的状态
                // Here too a start and stop in the same month and year pass even if the start day
                // is later; otherwise a start after the stop fails.
                Date bdate = TimeUtil.formatDate(eduMap.get("startdate"));
                Date sdate = TimeUtil.formatDate(eduMap.get("stopdate"));
                if ((bdate.getMonth() != sdate.getMonth())
                        || (bdate.getYear() != sdate.getYear())) {
                    if (bdate.after(sdate)) {
                        ToastHelper.showMsgShort(context,
                                R.string.btime_after_stime);
                        return false;
                    }
                }
            }
            value = true;
        }
        return value;
    }

    /**
     * The same check chain as needSave without the description-length step, so a change to one
     * should be matched in the other.
     */
    private boolean needSaveNoDesc() {
        boolean value = false;
        if (eduMap == null) {// 空数据的处理
            ToastHelper.showMsgShort(context, R.string.work_exp_null);
        } else if (StringUtil.userlessEdit(cnameEdit.getEditableText())) {
            ToastHelper.showMsgShort(context,
                    R.string.edu_school_name_is_null);
        } else if (StringUtil.uselessStr(eduMap.get("startdate"))) {
            ToastHelper.showMsgShort(context, R.string.sw_info_btimenull);
        } else if (StringUtil.uselessStr(eduMap.get("stopdate"))) {
            ToastHelper.showMsgShort(context, R.string.sw_info_stimenull);
        } else if (StringUtil.uselessStr(eduMap.get("eduId"))) {
            ToastHelper.showMsgShort(context, R.string.edu_name_isnull);
        } else {
            if ("1".equals(eduMap.get("istonow"))) {// 如果是至今的状态
                Date sdate = TimeUtil.formatDate(eduMap.get("startdate"));
                Date nowdate = new Date();
                if ((nowdate.getMonth() != sdate.getMonth())
                        || (nowdate.getYear() != sdate.getYear())) {
                    if (sdate.after(nowdate)) {
                        ToastHelper.showMsgShort(context,
                                R.string.btime_after_stime);
                        return false;
                    }
                }
            } else if ("0".equals(eduMap.get("istonow"))) {// 如果不是至今的状态
                Date bdate = TimeUtil.formatDate(eduMap.get("startdate"));
                Date sdate = TimeUtil.formatDate(eduMap.get("stopdate"));
                if ((bdate.getMonth() != sdate.getMonth())
                        || (bdate.getYear() != sdate.getYear())) {
                    if (bdate.after(sdate)) {
                        ToastHelper.showMsgShort(context,
                                R.string.btime_after_stime);
                        return false;
                    }
                }
            }
            value = true;
        }
        return value;
    }

    /**
     * Callback from the send view; it clears the description text.
     */
    @Override
    public void callback() {
        edudesEdit.setText("");
    }

}
