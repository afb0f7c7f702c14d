/*
 * Shows a profile's recent visitors as a grid: the constructor inflates the layout, sets the title
 * by flag, then initData binds a VisitGridViewAdapter over the given list, or over an empty one if
 * it is null, and registers the item click handler. Tapping a visitor opens that person's profile
 * as another user's page, unless the visitor is the signed-in person, in which case a toast
 * appears instead. refreshData swaps in a new adapter over the new list, and because the handler
 * reads from the adapter field, clicks always resolve against the latest list.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.VisitGridViewAdapter;
import com.elririo.entity.NewPersonInfoBean.PersonBean;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.main.layout.BaseLinearLayout;
import com.quaranor.util.AndroidUtils;

import java.util.ArrayList;

public class IndividualVistLayout extends BaseLinearLayout implements
        AdapterView.OnItemClickListener {
    private NoScrollGridView photo_grid;
    private Activity activity;
    private LayoutInflater inflater;
    private TextView tv_title;
    private View view;
    private ArrayList<PersonBean> arrayList;
    public int flag = 0;//0:自己 1：ta的
    private VisitGridViewAdapter gridviewAdapter;
    private PersonSession ps;

    public IndividualVistLayout(Context ctx, int flag, ArrayList<PersonBean> arrayList) {
        super(ctx);
        activity = (Activity) ctx;
        this.arrayList = arrayList;
        this.flag = flag;
        // Sizes this layout to full width and wrapped height; the inflated grid is returned
        // separately through getView.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        inflater = LayoutInflater.from(ctx);
        initView();
        initData();
    }

    private void initView() {
        // Inflated with a null root, so it is not attached to this layout.
        view = inflater.inflate(R.layout.layout_me_vist, null);
        tv_title = (TextView) view.findViewById(R.id.tv_me_title);
        if (flag == 0) {
            tv_title.setText("我的最近访客");
        } else {
            tv_title.setText("TA的最近访客");
        }
        photo_grid = (NoScrollGridView) view.findViewById(R.id.gvGroupFans);

    }

    private void initData() {
        // The session object is fetched once here, but its person id is read at click time in
        // onItemClick.
        ps = MyApplication.getInstance().getPersonSession();
        if (arrayList == null) {
            arrayList = new ArrayList<PersonBean>();
        }
        gridviewAdapter = new VisitGridViewAdapter(activity, arrayList);
        photo_grid.setAdapter(gridviewAdapter);
        photo_grid.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Reads from the current adapter field, which refreshData replaces, so positions always
        // match the most recently supplied list.
        PersonBean personBean = (PersonBean) gridviewAdapter.getItem(position);
        // Calls equals on the session id, so the session must have a non-null person id; a visitor
        // whose id matches gets the toast instead of a profile.
        if (!ps.getPersonId().equals(personBean.getPerson_id())) {
            Intent intent = new Intent();
            // The value 1 opens the profile in the other-user mode, matching flag 1 in this class.
            intent.putExtra("per_MeOrTa", 1);
            intent.putExtra("pid", personBean.getPerson_id());
            intent.setClass(activity, NewPersonCenterActivity.class);
            activity.startActivity(intent);
        } else {
            AndroidUtils.showCustomBottomToast("主人，是你哦！");
        }
    }

    @Override
    public void refreshData(ArrayList<BasicBean> dataList, int type) {

    }

    /**
     * A null list becomes an empty one, clearing the grid rather than leaving old visitors shown.
     */
    public void refreshData(ArrayList<PersonBean> dataList) {
        arrayList = dataList;
        if (arrayList == null) {
            arrayList = new ArrayList<PersonBean>();
        }
        // A new adapter replaces the old one instead of updating it; the click listener set in
        // initData stays on the grid and needs no rebinding.
        gridviewAdapter = new VisitGridViewAdapter(activity, arrayList);
        photo_grid.setAdapter(gridviewAdapter);
    }

    /**
     * Falls back to an error text view if inflation left the view null.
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
