package com.elririo.activity.job1001;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.db.BasicInfoTableDao;
import com.elririo.main.bean.db.NewDataBean;

import java.util.ArrayList;

/**
 * 选择所属专业：左侧为专业大类，右侧为该类下的专业（首项"全部"代表整个大类），可多选。
 * 传入上次的选择 get_list2，确定后以 "Value" 返回所选的 NewDataBean 列表。
 */
public class MajorChooseNewActivity extends Activity {

    /** 专业表（BasicInfoTableDao 的类型 24） */
    private static final int MAJOR_TYPE = 24;

    private BasicInfoTableDao basicInfoDao;
    private ArrayList<NewDataBean> categoryList = new ArrayList<>();
    private ArrayList<NewDataBean> majorList = new ArrayList<>();
    private ArrayList<NewDataBean> chosenList = new ArrayList<>();
    private ArrayAdapter<String> majorAdapter;
    private ListView majorListView;
    private TextView tvChosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object last = getIntent().getSerializableExtra("get_list2");
        if (last instanceof ArrayList<?>) {
            for (Object o : (ArrayList<?>) last) {
                if (o instanceof NewDataBean) {
                    chosenList.add((NewDataBean) o);
                }
            }
        }
        basicInfoDao = new BasicInfoTableDao();
        setContentView(buildContentView());
        loadCategories();
        if (!categoryList.isEmpty()) {
            showMajors(categoryList.get(0));
        }
        showChosen();
    }

    private View buildContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvBack = newText("返回");
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = newText("选择专业");
        tvTitle.setGravity(Gravity.CENTER);
        TextView tvSure = newText("确定");
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("Value", chosenList);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        titleBar.addView(tvBack, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(tvSure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar);

        tvChosen = newText("");
        root.addView(tvChosen);

        LinearLayout lists = new LinearLayout(this);
        lists.setOrientation(LinearLayout.HORIZONTAL);
        ListView categoryListView = new ListView(this);
        ArrayList<String> categoryNames = new ArrayList<>();
        categoryListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, categoryNames) {
            @Override
            public int getCount() {
                return categoryList.size();
            }

            @Override
            public String getItem(int position) {
                return categoryList.get(position).getSelfName();
            }
        });
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showMajors(categoryList.get(position));
            }
        });
        majorListView = new ListView(this);
        majorListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        majorAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>()) {
            @Override
            public int getCount() {
                return majorList.size();
            }

            @Override
            public String getItem(int position) {
                return majorList.get(position).getSelfName();
            }
        };
        majorListView.setAdapter(majorAdapter);
        majorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewDataBean bean = majorList.get(position);
                int index = indexOfChosen(bean);
                if (index >= 0) {
                    chosenList.remove(index);
                } else {
                    chosenList.add(bean);
                }
                majorListView.setItemChecked(position, index < 0);
                showChosen();
            }
        });
        lists.addView(categoryListView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
        lists.addView(majorListView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3));
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private TextView newText(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(16);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /** 专业大类 */
    private void loadCategories() {
        categoryList.clear();
        Cursor cursor = basicInfoDao.getChildCursor("0", MAJOR_TYPE);
        try {
            while (cursor.moveToNext()) {
                NewDataBean bean = new NewDataBean();
                bean.setSelfId(cursor.getString(cursor.getColumnIndex("selfId")));
                bean.setSelfName(cursor.getString(cursor.getColumnIndex("selfName")));
                bean.setParentId("0");
                categoryList.add(bean);
            }
        } finally {
            cursor.close();
        }
    }

    /** 某一大类下的专业，首项"全部"代表整个大类 */
    private void showMajors(NewDataBean category) {
        majorList.clear();
        NewDataBean all = new NewDataBean();
        all.setSelfId(category.getSelfId());
        all.setSelfName("全部");
        all.setParentId(category.getSelfId());
        all.setParentName(category.getSelfName());
        all.setProvinceName(category.getSelfName());
        majorList.add(all);
        Cursor cursor = basicInfoDao.getChildCursor(category.getSelfId(), MAJOR_TYPE);
        try {
            while (cursor.moveToNext()) {
                NewDataBean bean = new NewDataBean();
                bean.setSelfId(cursor.getString(cursor.getColumnIndex("selfId")));
                bean.setSelfName(cursor.getString(cursor.getColumnIndex("selfName")));
                bean.setParentId(category.getSelfId());
                bean.setParentName(category.getSelfName());
                bean.setProvinceName(category.getSelfName());
                majorList.add(bean);
            }
        } finally {
            cursor.close();
        }
        majorAdapter.notifyDataSetChanged();
        majorListView.clearChoices();
        for (int i = 0; i < majorList.size(); i++) {
            majorListView.setItemChecked(i, indexOfChosen(majorList.get(i)) >= 0);
        }
    }

    private int indexOfChosen(NewDataBean bean) {
        for (int i = 0; i < chosenList.size(); i++) {
            NewDataBean chosen = chosenList.get(i);
            if (bean.getSelfId() != null && bean.getSelfId().equals(chosen.getSelfId())
                    && bean.getSelfName() != null && bean.getSelfName().equals(chosen.getSelfName())) {
                return i;
            }
        }
        return -1;
    }

    private void showChosen() {
        StringBuilder sb = new StringBuilder("已选：");
        for (int i = 0; i < chosenList.size(); i++) {
            NewDataBean bean = chosenList.get(i);
            if (i > 0) {
                sb.append("，");
            }
            sb.append("全部".equals(bean.getSelfName()) ? bean.getProvinceName() : bean.getSelfName());
        }
        tvChosen.setText(sb.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (basicInfoDao != null) {
            basicInfoDao.closeDb();
        }
    }
}
