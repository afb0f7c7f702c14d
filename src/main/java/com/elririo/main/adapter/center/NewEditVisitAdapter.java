/*
 * Lists questions with the answers recorded for the user given as uid. Each row shows the title
 * and either the stored answer with an arrow or, when StringUtil.formatString on the answer is
 * true, a button instead. Row and button are enabled only when the signed-in person's id equals
 * uid. A click on either reads the ExamEditBean from the view tag and opens
 * AnswerEditVisitActivity for a result, so the context passed in must be an Activity.
 */
package com.elririo.main.adapter.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.ExamEditBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.AnswerEditVisitActivity;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

/**
 * 创建新的编辑自己或是他人答案的adapter
 */
public class NewEditVisitAdapter extends BaseAdapter implements
        View.OnClickListener {
    private Context context;
    private ArrayList<BasicBean> dataList;
    private String uid = "";

    public NewEditVisitAdapter(Context context, String uid,
            ArrayList<BasicBean> dataList) {
        this.uid = uid;
        this.context = context;
        this.dataList = dataList;
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup contener) {

        ViewHolder vh = null;
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.layout_new_editvisit_item, null);
            vh.rlEdit = (RelativeLayout) view.findViewById(R.id.rlEdit);
            vh.tvEditTitle = (TextView) view.findViewById(R.id.tvEditTitle);
            vh.tvEditDaAn = (TextView) view.findViewById(R.id.tvEditDaAn);
            vh.arrows = (ImageView) view.findViewById(R.id.arrows);
            vh.btnEdit = (Button) view.findViewById(R.id.btnEdit);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // Every element of dataList must be an ExamEditBean; any other BasicBean fails this cast.
        ExamEditBean bean = (ExamEditBean) dataList.get(position);
        vh.tvEditTitle.setText(bean.getTitle());
        vh.rlEdit.setOnClickListener(this);
        // Tags are set on every bind because rows are recycled; without this a click on a reused
        // row would open the bean it showed before.
        vh.rlEdit.setTag(bean);
        if (StringUtil.formatString(bean.getDaan())) {
            vh.tvEditDaAn.setVisibility(View.GONE);
            vh.arrows.setVisibility(View.GONE);
            vh.btnEdit.setVisibility(View.VISIBLE);
            vh.btnEdit.setOnClickListener(this);
            vh.btnEdit.setTag(bean);
        } else {
            vh.tvEditDaAn.setVisibility(View.VISIBLE);
            vh.arrows.setVisibility(View.VISIBLE);
            vh.tvEditDaAn.setText(bean.getDaan());
            vh.btnEdit.setVisibility(View.GONE);
            // The hidden button's tag is cleared so a recycled row keeps no bean from an earlier
            // position.
            vh.btnEdit.setTag(null);
        }
        // For another user's answers the row and button stay visible but are disabled, and the
        // button reads 未回答 instead of 回答.
        if (MyApplication.getInstance().getPersonSession().getPersonId()
                .equals(uid)) {
            vh.rlEdit.setEnabled(true);
            vh.btnEdit.setEnabled(true);
            vh.btnEdit.setText("回答");
        } else {
            vh.rlEdit.setEnabled(false);
            vh.btnEdit.setEnabled(false);
            vh.btnEdit.setText("未回答");
        }

        return view;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlEdit:// 修改答案
            case R.id.btnEdit:// 添加答案
                changeView(v);
                break;

            default:
                break;
        }
    }

    private void changeView(View v) {
        ExamEditBean bean = (ExamEditBean) v.getTag();
        // The bundle carries the bean under get_bean, uid under get_user_id and type "1"; the
        // activity is started with request code 33, so the host's onActivityResult sees that code.
        Bundle db = new Bundle();
        db.putSerializable("get_bean", bean);
        db.putString("get_user_id", uid);
        db.putString("type", "1");
        Intent it = new Intent();
        it.putExtras(db);
        it.setClass(context, AnswerEditVisitActivity.class);
        ((Activity) context).startActivityForResult(it, 33);
    }

    class ViewHolder {
        RelativeLayout rlEdit;
        TextView tvEditTitle;
        TextView tvEditDaAn;
        ImageView arrows;
        Button btnEdit;
    }

}
