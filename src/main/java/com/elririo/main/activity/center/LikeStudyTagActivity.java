/*
 * Lets the user choose up to six tags for one of three categories, set by the "type" value, by
 * combining a grid of tags from the server with free text in an edit box. initView restores the
 * type, the already-set tags and the tag list from saved state or the intent. It fills the edit
 * box from the set tags, then getTag sends CMD_GET_TAG, and the RES_GET_TAG reply refills dataList
 * and checks tags whose names match tempList. Grid taps toggle a tag and rebuild the
 * comma-separated text. Save sends CMD_EDIT_TAG, and on success the edit box text is split into
 * beans and sent on as a tag refresh before the screen closes.
 */
package com.elririo.main.activity.center;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.activity.R;
import com.elririo.cmd.center.EditTagCmd;
import com.elririo.cmd.center.GetTagCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.StudyTagBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.quaranor.util.StringUtil;
import com.quaranor.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 描述：个性标签/想学技能/擅长领域
 */
@ELayout(Layout = R.layout.activity_expert_list_layout)
public class LikeStudyTagActivity extends ElanwBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @EWidget(id = R.id.ivBack)
    private ImageView ivBack;
    @EWidget(id = R.id.tab_title_content)
    private TextView tvTitle;
    @EWidget(id = R.id.btnRight)
    private Button btnRight;
    @EWidget(id = R.id.gridView)
    private GridView gridView;
    private CustomProgressDialog dialog = null;
    /**
     * Parsed with StringUtil.formatNum in initView, getTag and editTag; values other than 1 to 3
     * leave the title unset and send an empty request code.
     */
    private String type = "1";    // 1为个性标签 2为想学技能 3为擅长领域
    @EWidget(id = R.id.et_change)
    private EditText et_change;
    /**
     * Holds the same list object as dataList, so after initView dataList is cleared and refilled
     * in place rather than reassigned, or the grid would stop reflecting it.
     */
    private Adpter adpter;
    // 所有tag
    private ArrayList<StudyTagBean> dataList;
    // 已添加或者已经设置的
    private ArrayList<StudyTagBean> tempList;
    // 清空按钮
    @EWidget(id = R.id.ivDelete)
    private ImageView ivDelete;
    /**
     * 定义一个StringBuffer对象
     */
    private StringBuffer sb = null;

    @Override
    public void registNotifications() {
        // The command is built with the response name RES_GET_TAG, which must also appear in
        // listNotificationInterests for handNotification to receive the reply.
        registNotification("CMD_GET_TAG", new GetTagCmd("yl_tag_platform_rel", "get_platform_tag_list", "CMD_GET_TAG", "RES_GET_TAG", mediatorName));
        registNotification("CMD_EDIT_TAG", new EditTagCmd());
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_GET_TAG");
        removeNotification("CMD_EDIT_TAG");
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[]{"RES_GET_TAG", "RES_EDIT_TAG"};
    }

    @Override
    public void handNotification(INotification notification) {
        // Dismissed before either reply is handled, because the save flow shows the progress
        // dialog and only a reply or an exception closes it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if ("RES_GET_TAG".equals(notification.getName())) {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
            // The reply map must hold "success" as a Boolean; unboxing a missing value throws.
            boolean result = (Boolean) hashMap.get("success");
            if (result) {
                ArrayList<StudyTagBean> tagList = (ArrayList<StudyTagBean>) hashMap.get("list");
                dataList.clear();
                dataList.addAll(tagList);
                // 设置初始化的checked,如果已添加或者已经设置过的
                for (int i = 0; tempList != null && i < tempList.size(); i++) {
                    StudyTagBean tagBean = tempList.get(i);
                    for (int j = 0; j < dataList.size(); j++) {
                        StudyTagBean bean = dataList.get(j);
                        if (tagBean.getYlt_name().equals(bean.getYlt_name())) {
                            bean.setChecked(true);
                            break;
                        }
                    }
                }
                adpter.notifyDataSetChanged();
            } else {
                showToast("数据获取失败了");
            }
        } else if ("RES_EDIT_TAG".equals(notification.getName())) {

            @SuppressWarnings("unchecked")
            HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
            boolean result = (Boolean) hashMap.get("success");
            if (result) {
                Toast.makeText(this, "添加成功!", Toast.LENGTH_SHORT).show();
                // 发送通知给发布项目，获得编辑后的数据，进行加载
                ArrayList<StudyTagBean> list = new ArrayList<StudyTagBean>();
                // Built from the edit box text rather than the checked beans, so free-typed tags
                // are included; full-width commas become commas, and split drops trailing empty
                // strings, so "A，B," yields [A, B].
                String[] sp = et_change.getText().toString().trim().replace("，", ",").split(",");
                for (int i = 0; i < sp.length; i++) {
                    StudyTagBean bean = new StudyTagBean();
                    bean.setYlt_name(sp[i]);
                    list.add(bean);
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("list", list);
                // The type goes with the list so the receiver knows which of the three categories
                // the tags belong to.
                map.put("type", type);
                sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, NotifyType.TYPE_REFRESH_TAG, map));
                finish();
            } else {
                Toast.makeText(this, "添加失败!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void handleException(SoftException exception) {
        if (exception != null) {
            // Only this screen's own two commands close the dialog; exceptions from other commands
            // are ignored.
            if ("CMD_GET_TAG".equals(exception.getNotification().getName()) || "CMD_EDIT_TAG".equals(exception.getNotification().getName())) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Maps type to the save code and sends the trimmed edit box text unchanged; the normalized
     * split in onClick is used only for counting.
     */
    public void editTag() {
        String res = "";
        switch (StringUtil.formatNum(type, 1)) {
            case 1:
                res = "PERSON_LABEL";
                break;
            case 2:
                res = "PERSON_SKILL";
                break;
            case 3:
                res = "PERSON_FIELD";
                break;
            default:
                break;
        }
        JSONObject json = JsonParams.editTags(res, MyApplication.getInstance().getPersonSession().getPersonId(), et_change.getText().toString().trim());
        sendNotification(new Notification("CMD_EDIT_TAG", mediatorName, json));
    }

    /**
     * Types 2 and 3 both ask for the PERSON_FIELD list, so the skill and field screens show the
     * same candidate tags.
     */
    public void getTag() {
        String res = "";
        switch (StringUtil.formatNum(type, 1)) {
            case 1:
                res = "PERSON_LABEL";
                break;
            case 2:
            case 3:
                res = "PERSON_FIELD";
                break;
            default:
                break;
        }
        JSONObject json = JsonParams.getTagList(res);
        sendNotification(new Notification("CMD_GET_TAG", mediatorName, json));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three values are read back in initView, so a recreated screen keeps its category,
        // set tags and last loaded list.
        if (outState != null) {
            outState.putString("type", type);
            outState.putSerializable("tags", tempList);
            outState.putSerializable("dataList", dataList);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        sb = new StringBuffer();
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type");
            tempList = (ArrayList<StudyTagBean>) savedInstanceState.getSerializable("tags");
            dataList = (ArrayList<StudyTagBean>) savedInstanceState.getSerializable("dataList");
        } else {
            type = getIntent().getStringExtra("type");
            tempList = (ArrayList<StudyTagBean>) getIntent().getSerializableExtra("tags");
            dataList = (ArrayList<StudyTagBean>) getIntent().getSerializableExtra("dataList");
        }
        // Neither source has to supply the list; an empty one keeps the adapter and the loops over
        // dataList working until the server reply fills it.
        if (dataList == null) {
            dataList = new ArrayList<StudyTagBean>();
        }
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivDelete = (ImageView) findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(LikeStudyTagActivity.this);
        ivBack.setOnClickListener(LikeStudyTagActivity.this);
        tvTitle = (TextView) findViewById(R.id.tab_title_content);
        switch (StringUtil.formatNum(type, 1)) {
            case 1:
                // 个性标签
                tvTitle.setText("个性标签");
                break;
            case 2:
                // 想学技能
                tvTitle.setText("想学技能");
                break;
            case 3:
                // 擅长领域
                tvTitle.setText("擅长领域");
                break;
            default:
                break;
        }
        btnRight = (Button) findViewById(R.id.btnRight);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(this);
        et_change = (EditText) findViewById(R.id.et_change);
        et_change.addTextChangedListener(new MyTextWatcher());
        adpter = new Adpter(dataList, this);
        gridView = (GridView) findViewById(R.id.grideView);
        gridView.setAdapter(adpter);
        gridView.setOnItemClickListener(this);

        // Prefills the edit box from the set tags before the request, so the user sees them even
        // if loading fails.
        if (tempList != null) {
            refreshInitEditText(tempList);
        }
        // Runs on every initView, including after a restore, so the restored list is replaced once
        // RES_GET_TAG arrives.
        getTag();
    }

    /**
     * The parameter shadows the field; each name is followed by a comma, so [A, B] becomes "A,B,".
     */
    public void refreshInitEditText(ArrayList<StudyTagBean> dataList) {
        sb.delete(0, sb.toString().length());
        for (int i = 0; i < dataList.size(); i++) {
            sb.append(dataList.get(i).getYlt_name() + ",");
        }
        et_change.setText(sb.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // 保存
            case R.id.btnRight:
                if (!StringUtil.formatString(et_change.getText().toString())) {
                    String str = et_change.getText().toString().trim();
                    // For the limit, spaces and full-width commas also count as separators, e.g.
                    // "A B,C" counts 3; the apostrophe and bullet replacements do not change the
                    // count.
                    String[] sp = str.replace("，", ",").replace(" ", ",").replace("'", "&apos;").replace("•", ".").split(",");
                    if (sp.length > 6) {
                        ToastHelper.showMsgShort(this, "最多只能设置6个标签!");
                    } else {
                        // The dialog is created before the request so handNotification or
                        // handleException can dismiss it when the reply or error arrives.
                        dialog = new CustomProgressDialog(this);
                        dialog.setMessage(R.string.is_commiting);
                        dialog.show();
                        editTag();
                    }
                } else {
                    Toast.makeText(this, "请至少选择一个标签!", Toast.LENGTH_SHORT).show();
                }
                break;
            // 清空按钮
            case R.id.ivDelete:
                // Clears the text and every checked flag together so grid and edit box stay in
                // step.
                sb.delete(0, sb.toString().length());
                et_change.setText("");
                for (StudyTagBean bean : dataList) {
                    bean.setChecked(false);
                }
                adpter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StudyTagBean bean = dataList.get(position);
        ArrayList<String> otherList = new ArrayList<String>();
        // Split before the toggle, so the limit counts every entry in the current text, typed or
        // picked; empty text splits into one empty string and counts as 1.
        String[] sp = et_change.getText().toString().trim().replace("，", ",").split(",");
        if (bean.isChecked()) {
            bean.setChecked(false);
        } else {
            // Only checking a tag is limited; unchecking always goes through.
            if (sp.length >= 6) {
                Toast.makeText(this, "最多只能选择6个标签哦!", Toast.LENGTH_SHORT).show();
                return;
            } else {
                bean.setChecked(true);
            }
        }
        // Keeps entries that match no grid tag name as free text, so hand-typed tags survive a tap
        // on the grid.
        for (int i = 0; i < sp.length; i++) {
            String result = sp[i];
            boolean isSearchSuccess = false;
            for (StudyTagBean tagBean : dataList) {
                if (tagBean.getYlt_name().equals(result)) {
                    isSearchSuccess = true;
                    break;
                }
            }
            if (!isSearchSuccess) {
                otherList.add(result);
            }
        }
        String selectStr = "";
        // Checked tags are listed in dataList order, after the free text, so the text may be
        // reordered on each tap.
        for (StudyTagBean tagBean : dataList) {
            if (tagBean.isChecked()) {
                selectStr += tagBean.getYlt_name() + ",";
            }
        }
        String rel = "";
        for (String std : otherList) {
            rel += std + ",";
        }
        String douhao = rel + selectStr;
        // Removes the leading comma left when the text was empty: the single empty entry goes into
        // otherList, making rel ",", e.g. ",Java," becomes "Java,".
        if (douhao.startsWith(",") || douhao.startsWith("，")) {
            douhao = douhao.substring(1, douhao.length());
        }
        et_change.setText(douhao);
        // Moves the cursor to the end, since setText would otherwise place it at the start.
        et_change.setSelection(douhao.length());
        adpter.notifyDataSetChanged();
    }

    /**
     * 适配器
     */
    class Adpter extends BaseAdapter {
        /**
         * Same list object as the activity's dataList, so notifyDataSetChanged alone shows changes
         * made there.
         */
        private ArrayList<StudyTagBean> tags;
        private Context context;

        public Adpter(ArrayList<StudyTagBean> tags, Context context) {
            this.tags = tags;
            this.context = context;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public Object getItem(int position) {
            return tags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            GetView getView = null;
            // A new row is inflated only when no recycled view is given; the GetView holder stored
            // in the tag saves the lookup on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_expert_item_layout, null);
                getView = new GetView();
                getView.tvTag = (TextView) convertView.findViewById(R.id.tvTag);
                convertView.setTag(getView);
            } else {
                getView = (GetView) convertView.getTag();
            }
            StudyTagBean tagBean = tags.get(position);
            getView.tvTag.setText(tagBean.getYlt_name());
            // Checked tags get the gray background with white text, unchecked ones the white
            // background with gray text; both branches set both, since recycled rows keep the
            // previous style.
            if (tagBean.isChecked()) {
                getView.tvTag.setBackgroundResource(R.drawable.btn_share_bg_gray2_18);
                getView.tvTag.setTextColor(getResources().getColor(R.color.white));
            } else {
                getView.tvTag.setBackgroundResource(R.drawable.btn_share_bg_white_18);
                getView.tvTag.setTextColor(getResources().getColor(R.color.gray_32));
            }

            return convertView;
        }

        /**
         * Row holder caching the tag TextView so findViewById runs once per inflated row.
         */
        class GetView {
            TextView tvTag;
        }
    }

    private class MyTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Enables save only when the box holds any character; the length check does not trim,
            // so the save handler still validates the text itself.
            if (et_change.getText().toString().length() != 0) {
                btnRight.setEnabled(true);
                btnRight.setBackgroundResource(R.drawable.btn_sure_click);
                btnRight.setTextColor(getResources().getColor(R.color.white));
            } else {
                btnRight.setEnabled(false);
                btnRight.setBackgroundResource(R.drawable.btn_sure_normal);
                btnRight.setTextColor(getResources().getColor(R.color.hintcolor));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
