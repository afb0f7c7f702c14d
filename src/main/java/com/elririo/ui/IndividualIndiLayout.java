/*
 * Builds a tag card for a profile: the constructor inflates a layout and binds its views, then
 * refreshData stores a StudyTagBean list and redraws up to six white-text tag chips, with the
 * header text and chip backgrounds chosen by the type string. The inflated view has no parent, so
 * the host places it by calling getView. When flag is 0, the header row shows an arrow and
 * launches LikeStudyTagActivity with the stored list and type, so refreshData should run before
 * that click or both extras are null.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.customview.MyViewGroup;
import com.elririo.entity.StudyTagBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.activity.center.LikeStudyTagActivity;
import com.elririo.main.layout.BaseLinearLayout;

import java.util.ArrayList;

public class IndividualIndiLayout extends BaseLinearLayout implements View.OnClickListener {
    private MyViewGroup myViewGroup;
    private Activity activity;
    private TextView tvIndiv;
    private int flag = 0;//0:自己 1：ta的
    private View view;
    private ArrayList<StudyTagBean> indivList;
    private String type;//1：个性标签 2：想学的技能  3:擅长的领域
    private LinearLayout layout;
    private ImageView iv_arrows;

    public IndividualIndiLayout(Context ctx, int flag) {
        super(ctx);
        this.flag = flag;
        activity = (Activity) ctx;
        // Inflated with a null root, so this view is not attached to the layout itself; getView is
        // the only way a caller reaches it.
        view = LayoutInflater.from(ctx).inflate(R.layout.layout_me_indiv, null);
        initView(view);
    }

    private void initView(View view) {
        layout = (LinearLayout) view.findViewById(R.id.layout);
        myViewGroup = (MyViewGroup) view.findViewById(R.id.MyViewGroup);
        iv_arrows = (ImageView) view.findViewById(R.id.iv_arrows);
        tvIndiv = (TextView) view.findViewById(R.id.tvIndiv);
        // Only the owner's card is clickable; for flag 1 the row has no listener, so onClick never
        // fires there.
        if (flag == 0) {
            iv_arrows.setVisibility(View.VISIBLE);
            layout.setOnClickListener(this);
        } else {
            iv_arrows.setVisibility(View.GONE);
        }
    }

    /**
     * Called only from refreshData, which has already stored the list, so this method just renders
     * it and records the type for onClick.
     */
    private void initDate(ArrayList<StudyTagBean> indivList, String type) {
        if (myViewGroup != null) {
            // Clears the previous chips first so that repeated refreshes replace the tags instead
            // of appending to them.
            myViewGroup.removeAllViews();
        }
        this.type = type;
        int[] resid = null;
        if ("1".equals(type)) {
            resid = new int[]{R.drawable.ico_indiv_bg_1, R.drawable.ico_indiv_bg_2,
                    R.drawable.ico_indiv_bg_3, R.drawable.ico_indiv_bg_4, R.drawable.ico_indiv_bg_5, R.drawable.ico_indiv_bg_6};
            if (flag == 0) {
                tvIndiv.setText("我的个性标签");
            } else {
                tvIndiv.setText("TA的个性标签");
            }
        }

        if ("2".equals(type)) {
            // Type 2 uses one background for every chip and type 3 uses another, while type 1
            // gives each of the six positions its own drawable.
            resid = new int[]{R.drawable.ico_indiv_bg_1, R.drawable.ico_indiv_bg_1,
                    R.drawable.ico_indiv_bg_1, R.drawable.ico_indiv_bg_1, R.drawable.ico_indiv_bg_1, R.drawable.ico_indiv_bg_1};
            if (flag == 0) {
                tvIndiv.setText("我想学的技能");
            } else {
                tvIndiv.setText("TA想学的技能");
            }
        }

        if ("3".equals(type)) {
            resid = new int[]{R.drawable.ico_indiv_bg_7, R.drawable.ico_indiv_bg_7,
                    R.drawable.ico_indiv_bg_7, R.drawable.ico_indiv_bg_7, R.drawable.ico_indiv_bg_7, R.drawable.ico_indiv_bg_7};

            if (flag == 0) {
                tvIndiv.setText("我擅长的领域");
            } else {
                tvIndiv.setText("TA擅长的领域");
            }

        }

        // Stops at the smaller of the list size and 6, which matches the six-entry background
        // arrays; for example 8 tags render indices 0 to 5, with tag i taking resid[i], and a null
        // list renders no chips.
        for (int i = 0; indivList != null && i < indivList.size() && i < 6; i++) {
            TextView textView = new TextView(activity);
            textView.setBackgroundResource(resid[i]);
            textView.setText(indivList.get(i).getYlt_name());
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(10, 3, 10, 3);
            myViewGroup.addView(textView);
        }
    }


    public MyViewGroup getGroupView() {
        return myViewGroup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout:
                Intent intent = new Intent();
                intent.setClass(activity, LikeStudyTagActivity.class);
                // Passes the list through the ArrayList (Serializable) overload, so its elements
                // must be serializable for the Intent to be delivered.
                intent.putExtra("tags", indivList);
                intent.putExtra("type", type);
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * The inherited overload is left empty; data reaches this card only through the String-typed
     * overload below.
     */
    @Override
    public void refreshData(ArrayList<BasicBean> dataList, int type) {

    }

    public void refreshData(ArrayList<StudyTagBean> dataList, String type) {
        this.indivList = dataList;
        initDate(dataList, type);
    }

    /**
     * Returns a plain text view carrying an error message if inflation left the view null, so a
     * caller always gets something to add.
     */
    public View getView() {
        if (view != null) {
            return view;
        } else {
            TextView tv = new TextView(activity);
            tv.setText("view初始化失败！");
            return tv;
        }
    }
}
