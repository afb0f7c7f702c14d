package com.elririo.db;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.RegionCursorAdapter;

/**
 * 按 ItemType 列出选项，选中后以 Name/Value 返回结果
 */
public class SearchInfoChoosenActivity extends BasicActivity {

    private LinearLayout layout;
    private TextView tv_all;
    private BasicInfoTableDao basicInfoDao;

    private TextView tvTitle;
    private ListView listview;
    private int itemType= 0 ;
    private RegionCursorAdapter adapter;

    /**
     * The list's tag records whether it shows top-level rows or child rows, and onItemClick reads
     * it to decide what a tap does.
     */
    private static final int PARENT = 0;
    private static final int CHILD  = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchinfo_choosen_layout);

        ImageView ivBack = (ImageView)findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView)findViewById(R.id.tab_title_content);
        listview = (ListView)findViewById(R.id.history_list);
        listview.setTag(PARENT);
        listview.setOnItemClickListener(this);

        Intent it = getIntent();
        if(it!=null){
            basicInfoDao = new BasicInfoTableDao();
            String parentId = it.getStringExtra("ItemPid");
            // The ItemType extra must be a decimal string; a missing or non-numeric value makes
            // parseInt throw.
            itemType = Integer.parseInt(it.getStringExtra("ItemType"));

            tvTitle.setText("选择类型");
            // Only type 26 shows the extra "all types" row, which returns an empty Value.
            if(itemType == 26){
            	layout = (LinearLayout)findViewById(R.id.location_allHy);
            	layout.setOnClickListener(this);
            	tv_all = (TextView) findViewById(R.id.regionname);
            	tv_all.setText("全部类型");
            	layout.setVisibility(View.VISIBLE);
            	ImageView imageView = (ImageView) findViewById(R.id.ivRight);
            	imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrows));
            }
            // A missing ItemPid starts at the top level, "0".
            if(parentId == null){
                parentId = "0";
            }
            Cursor cursor = queryData(parentId,itemType);
            adapter = new RegionCursorAdapter(this,cursor);
            // A managed cursor is deactivated and requeried by the activity along with its
            // lifecycle.
            startManagingCursor(cursor);
            listview.setAdapter(adapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After a drill-down the adapter holds the child cursor, so that is the one closed here.
        if(adapter!=null){
            if(adapter.getCursor()!=null&&!adapter.getCursor().isClosed()){
                adapter.getCursor().close();
            }
        }
        if(basicInfoDao!=null){
            basicInfoDao.closeDb();
        }
    }

    /**
     * Each itemType maps to one DAO query. A type not listed leaves the cursor null.
     */
    private Cursor queryData(String pidOrLevel, int itemType){
    	Cursor cursor = null;
        switch (itemType)
        {
            case 0:
                cursor = basicInfoDao.getParentCursor(pidOrLevel, itemType);
                break;
            case 2:
            	 cursor = basicInfoDao.getParentHyCursor(pidOrLevel, itemType);
            	 break;
            case 10:
            case 11:
            case 1:
            case 22:
                cursor = basicInfoDao.getParentCursor(pidOrLevel, itemType);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 23:
            case 24:
            case 25:
                cursor = basicInfoDao.getOneLevelCursor(pidOrLevel, itemType);
                break;
            case 21:
            	cursor = basicInfoDao.getEduCursor(pidOrLevel, itemType);
                break;
            case 26:
            	cursor = BasicInfoTableDao.getZhidao();
            	break;
            case 27:
            	cursor = BasicInfoTableDao.getSubjectType();
            	break;
        }
        return cursor;
    }

    /**
     * 子级列表
     * @param pidOrLevel
     * @param itemType
     * @return
     */
    private Cursor queryDetailData(String pidOrLevel, int itemType){

        Cursor cursor = null;

        switch (itemType)
        {
        	case 0:
            case 1:
                cursor = basicInfoDao.getChildCursorIn(pidOrLevel, itemType);
                break;
            case 2:
            	cursor = basicInfoDao.getChildHyCursor(pidOrLevel, itemType);
                break;
            case 22:
                cursor = basicInfoDao.getChildCursor(pidOrLevel, itemType);
                break;
            case 10:
            case 11:
            	cursor = basicInfoDao.getChildCursorNo(pidOrLevel, itemType);
            	break;
        }

        return cursor;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int type = (Integer)parent.getTag();
        String itemId ;
        String itemName;
        switch(type){
            case PARENT:

                switch (itemType)
                {
                    case 0:
                    case 1:
                    case 22:
                    case 2:
                    case 11:
                    case 10:{
                    	Cursor cursor=(Cursor)parent.getItemAtPosition(position);
                        itemId = cursor.getString(cursor.getColumnIndex("selfId"));
                        itemName = cursor.getString(cursor.getColumnIndex("selfName"));
                        // Cursors for these types must include a level column.
                        int levelType = cursor.getInt(cursor.getColumnIndex("level"));
                        // 前三项直接返回，不进入下级
                        if(position != 0 && position != 1 && position != 2)
                        {
                            stopManagingCursor(cursor);
                            cursor.close();
                            // Any other row replaces the list with its children.
                            cursor = queryDetailData(itemId,itemType);
                            adapter.changeCursor(cursor);
                            startManagingCursor(cursor);
                            // When the row has no children, the tapped parent row itself is
                            // returned as the choice.
                            if(cursor.moveToFirst()){
                                listview.setTag(CHILD);
                                listview.setSelection(0);
                            }else{
                                Intent it = new Intent();
                                it.putExtra("Name",itemName);
                                it.putExtra("Value",itemId);
                                it.putExtra("levelType", levelType);
                                setResult(RESULT_OK,it);
                                finish();
                            }
                        }else{
                        	Intent it = new Intent();
                            it.putExtra("Name",itemName);
                            it.putExtra("Value",itemId);
                            it.putExtra("levelType", levelType);
                            setResult(RESULT_OK,it);
                            finish();
                        }
                    }
                        break;

                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 23:
                    case 24:
                    case 25:
                    {
                    	Cursor cursor=(Cursor)parent.getItemAtPosition(position);
                        itemId = cursor.getString(cursor.getColumnIndex("selfId"));
                        itemName = cursor.getString(cursor.getColumnIndex("selfName"));
                        cursor.close();

                        Intent it = new Intent();
                        it.putExtra("Name",itemName);
                        it.putExtra("Value",itemId);
                        setResult(RESULT_OK,it);
                        finish();
                    }
                        break;      
                    case 27:
                    case 26:
                    {
                    	Cursor cursor=(Cursor)parent.getItemAtPosition(position);
                        itemId = cursor.getString(cursor.getColumnIndex("selfId"));
                        itemName = cursor.getString(cursor.getColumnIndex("selfName"));
                        cursor.close();

                        Intent it = new Intent();
                        it.putExtra("Name",itemName);
                        it.putExtra("Value",itemId);
                        setResult(RESULT_OK,it);
                        finish();
                    }
                    break;                   
                }
                break;
            // Every result carries Name and Value. Level, Pid and PName are added only for types
            // 1, 2 and 22 respectively.
            case CHILD:{
                Cursor cursor=(Cursor)parent.getItemAtPosition(position);
                itemId = cursor.getString(cursor.getColumnIndex("selfId"));
                itemName = cursor.getString(cursor.getColumnIndex("selfName"));
                String superName = null;
                String level;
                Intent it = new Intent();
                switch (itemType)
                {
                    case 1:
                        // Level is "1" when isCommonLevel is true for the child id, and "2"
                        // otherwise.
                        boolean isCommonLevel = basicInfoDao.isCommonLevel(itemId,1);
                        level = isCommonLevel ? "1" : "2";
                        it.putExtra("Level",level);
                        break;
                    case 2:
                    	// Type 2 also returns the child's own level and its parentId.
                    	level = cursor.getString(cursor.getColumnIndex("level"));
                        String pid = cursor.getString(cursor.getColumnIndex("parentId"));
                        it.putExtra("Level",level);
                        it.putExtra("Pid",pid);
                        break;
                    case 22:
                    	// Type 22 also returns the parent row's name.
                    	superName = BasicInfoTableDao.id2name(cursor.getString(cursor.getColumnIndex("parentId")),22);
                        it.putExtra("PName",superName);
                        break;
                }
                cursor.close();//关闭
                it.putExtra("Name",itemName);
                it.putExtra("Value",itemId);

                setResult(RESULT_OK,it);
                finish();
            }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ivBack:
                finish();
                break;
           case R.id.location_allHy:
        	   // Only type 26 shows this row, so the click is acted on only for that type.
        	   if(26==itemType)
        	   {
        		   Intent it = new Intent();
                   it.putExtra("Name","全部类型");
                   it.putExtra("Value","");
                   setResult(RESULT_OK,it);
                   finish();
        	   }           	 
        	   break;             
        }
    }
}
