/*
 * Shows a popup with up to two list columns, a key column and a value column, for picking one
 * condition from the table named by TABLE_NAME, with rows loaded through
 * NewChosenConditionControl. The constructor calls initView, which binds both ListViews to shared
 * ArrayLists through ConditionAdapter and fills them by table kind: TABLE_HY and TABLE_SHAIXUAN
 * show two columns and TABLE_XINSHUI shows one. Row clicks and locationSection mark rows through
 * setChoosen, which also stores the marked bean in dataAfterBean. The confirm button dismisses the
 * popup and passes dataAfterBean and the table name to the registered listener, or shows a toast
 * when nothing has been marked.
 */
package com.elririo.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.main.bean.db.NewDataBean;
import com.elririo.main.control.NewChosenConditionControl;
import com.elririo.main.control.NewChosenConditionControl.TABLE_NAME;
import com.quaranor.util.StringUtil;
import com.quaranor.util.ToastHelper;

import java.util.ArrayList;

public class ChosenConditionPopuWindow extends PopupWindow implements
		OnClickListener {

	private ListView parentListView;
	private ListView childListView;
	private Button btnSure;

	private ConditionAdapter keyAdapter;
	private ConditionAdapter valueAdapter;
	/**
	 * These lists are the same objects the adapters hold, so code must change them in place and
	 * then call notifyDataSetChanged; assigning new lists would detach the adapters.
	 */
	private ArrayList<NewDataBean> keyArrayList;
	private ArrayList<NewDataBean> valueArrayList;
	private chosenConditionListener listener;
	private Context context;
	/**
	 * Only assigned inside setChoosen, so it keeps the last bean marked in either column; the
	 * value-column mark overrides the key-column mark when both are set.
	 */
	private NewDataBean dataAfterBean;
	private NewChosenConditionControl conditionControl;
	/**
	 * Read by ConditionAdapter.getView as well, to decide whether the arrow is shown.
	 */
	private TABLE_NAME tableName;

	public ChosenConditionPopuWindow(Context context, View view, int windowWith, int windowHeight,TABLE_NAME name) {
		// The given view becomes the popup content; initView looks up every list and button inside
		// it.
		super(view);
		this.setWidth(windowWith);
		this.setHeight(windowHeight);
		this.context = context;
		conditionControl = new NewChosenConditionControl(context);
		this.tableName = name;
		initView(context, view, name);
	}

	public void initView(Context context, View view, final TABLE_NAME tableName) {

		parentListView = (ListView) view.findViewById(R.id.leftListView);
		childListView = (ListView) view.findViewById(R.id.middleListView);
		ListView rightListView = (ListView) view.findViewById(R.id.rightListView);
		// The third column is always hidden, so this popup uses at most two levels.
		rightListView.setVisibility(View.GONE);
		btnSure = (Button) view.findViewById(R.id.dialogSure);

		btnSure.setOnClickListener(this);
		keyArrayList = new ArrayList<NewDataBean>();
		valueArrayList = new ArrayList<NewDataBean>();
		keyAdapter = new ConditionAdapter(context, keyArrayList);
		valueAdapter = new ConditionAdapter(context, valueArrayList);
		parentListView.setAdapter(keyAdapter);
		childListView.setAdapter(valueAdapter);
		parentListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// For TABLE_HY, the value column is refilled with the clicked key's children
				// before the key is marked, so the two columns stay matched.
				NewDataBean bean = keyArrayList.get(position);
				valueArrayList.clear();
				if(tableName.equals(TABLE_NAME.TABLE_HY)){
					
					ArrayList<NewDataBean> list = conditionControl.getParentAndChildDataList(tableName, bean.getSelfId(), 2, false);
					if(list != null){
						valueArrayList.addAll(list);
					}
					valueAdapter.notifyDataSetChanged();
					setChoosen(position, keyArrayList);
			}	else if(tableName.equals(TABLE_NAME.TABLE_XINSHUI)){
				setChoosen(position, keyArrayList);
			}
			keyAdapter.notifyDataSetChanged();
			}
		});
		childListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Child clicks only mark a row for TABLE_HY; for other tables the value column is
				// just redrawn.
				if(tableName.equals(TABLE_NAME.TABLE_HY)){
					setChoosen(position, valueArrayList);
				}
				valueAdapter.notifyDataSetChanged();
			}
		});
		// Both lists are emptied before the handle method for the table appends to them.
		keyArrayList.clear();
		valueArrayList.clear();

		if (TABLE_NAME.TABLE_HY.equals(tableName)) {
			parentListView.setVisibility(View.VISIBLE);
			childListView.setVisibility(View.VISIBLE);
			handleHy(tableName);
		} else if (TABLE_NAME.TABLE_XINSHUI.equals(tableName)) {
			parentListView.setVisibility(View.VISIBLE);
			childListView.setVisibility(View.GONE);
			handleXinShui(tableName);
		} else if (TABLE_NAME.TABLE_SHAIXUAN.equals(tableName)) {
			parentListView.setVisibility(View.VISIBLE);
			childListView.setVisibility(View.VISIBLE);
			handleShaiXuan(tableName);
		}
	}

	/**
	 * 定位
	 * 
	 * @param tableName
	 * @param id
	 */
	public void locationSection(TABLE_NAME tableName, String id) {
			// Restores a selection from an id: a missing bean, an empty id or level "-1" falls
			// back to noHySection. Level "0" means a key row. Any other level is treated as a
			// child, whose parent is found by getParentId and marked first.
			if (tableName.equals(TABLE_NAME.TABLE_HY)) {
				if (StringUtil.formatString(id)) {
					noHySection();
					return;
				}
				NewDataBean dataBean = conditionControl.getNewDataBean(id);
				if (dataBean == null ||dataBean.getLevel().equals("-1")) {
					noHySection();
					return;
				}
				if (dataBean.getLevel().equals("0")) {
					final int parentPosition = setChoosen(dataBean.getSelfName(),keyArrayList);
					// setSelection is posted so it runs after the adapters redraw with the new
					// rows; Looper.myLooper() means the caller's thread must have a Looper, such
					// as the main thread.
					Handler handler = new Handler(Looper.myLooper());
					handler.post(new Runnable() {
						public void run() { 
							parentListView.setSelection(parentPosition);
						}
					});
					valueArrayList.clear();
					ArrayList<NewDataBean> valueTempList = conditionControl
							.getParentAndChildDataList(tableName,dataBean.getSelfId(), 2, false);
					valueArrayList.addAll(valueTempList);
					keyAdapter.notifyDataSetChanged();
					valueAdapter.notifyDataSetChanged();

				} else {
					NewDataBean parentBean = conditionControl
							.getNewDataBean(dataBean.getParentId());
					if (parentBean != null) {
						int parentPosition = setChoosen(
								parentBean.getSelfName(), keyArrayList);
						valueArrayList.clear();
						ArrayList<NewDataBean> valueTempList = conditionControl.getParentAndChildDataList(
										tableName, parentBean.getSelfId(), 2,
										false);
						valueArrayList.addAll(valueTempList);
						// The child is marked after the parent, so dataAfterBean ends up as the
						// child bean.
						int childPosition = setChoosen(dataBean.getSelfName(),valueArrayList);
						final int parentPosition_finnal = parentPosition;
						final int childPosition_finnal = childPosition;
						Handler handler = new Handler(Looper.myLooper());
						handler.post(new Runnable() {
									public void run() {

										parentListView
												.setSelection(parentPosition_finnal);
										childListView
												.setSelection(childPosition_finnal);
									}
								});
						keyAdapter.notifyDataSetChanged();
						valueAdapter.notifyDataSetChanged();
					}
				}
			} else if (tableName.equals(TABLE_NAME.TABLE_XINSHUI)) {
				// For TABLE_XINSHUI the id is compared against row names, not ids; an empty id
				// only scrolls back to the top and leaves the marks as they are.
				if (StringUtil.formatString(id)) {
					Handler handler = new Handler(Looper.myLooper());
					handler.post(new Runnable() {
						public void run() {
							parentListView.setSelection(0);
						}
					});
					keyAdapter.notifyDataSetChanged();
					return;
				} else if (keyArrayList.size() > 0) {
					// With names ["A","B","C"] and id "B", index is 1; with no match, every row is
					// unmarked and index is 0.
					final int index = setChoosen(id, keyArrayList);
					Handler handler = new Handler(Looper.myLooper());
					handler.post(new Runnable() {
						public void run() {

							parentListView.setSelection(index);
						}
					});
					keyAdapter.notifyDataSetChanged();
				}
			}
	}
	/**
	 * 行业取值不限操作
	 */
	public void noHySection() {
		// Only scrolls both columns to the top when both hold rows; the marks are left unchanged.
		if (keyArrayList.size() > 0 && valueArrayList.size() > 0) {
			Handler handler = new Handler(Looper.myLooper());
			handler.post(new Runnable() {
				public void run() {
					parentListView.setSelection(0);
					childListView.setSelection(0);
				}
			});
			keyAdapter.notifyDataSetChanged();
			valueAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 筛选
	 * @param tableName
	 */
	public void handleShaiXuan(TABLE_NAME tableName) {
		// Loads top-level rows under parent "0", marks the first one and loads its children, so
		// the screen opens with a key already chosen.
		ArrayList<NewDataBean> keyTempList = conditionControl
				.getParentAndChildDataList(tableName, "0",
						-1, true);
		if (keyTempList != null) {
			keyArrayList.addAll(keyTempList);

			if (keyArrayList.size() > 0) {
				NewDataBean bean = keyArrayList.get(0);
				int index = setChoosen(bean.getSelfName(), keyArrayList);

				ArrayList<NewDataBean> valueTempList = conditionControl.getParentAndChildDataList(tableName,
								bean.getSelfId(), 2, false);
				if (valueTempList != null) {
					valueArrayList.addAll(valueTempList);
				}
				final int index_finnal = index;
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					public void run() {

						parentListView.setSelection(index_finnal);
					}
				});
				keyAdapter.notifyDataSetChanged();
				valueAdapter.notifyDataSetChanged();
			}

		}
		
	}

	/**
	 * 薪水
	 * @param tableName
	 */
	public void handleXinShui(TABLE_NAME tableName) {
		// Same as handleShaiXuan but with only the key column; the first row is marked and so
		// becomes dataAfterBean.
		ArrayList<NewDataBean> datas = conditionControl.getParentAndChildDataList(tableName, "0", -1, true);
		if (datas != null) {
			keyArrayList.addAll(datas);
			if (keyArrayList.size() > 0) {
				NewDataBean bean = keyArrayList.get(0);
				int index = setChoosen(bean.getSelfName(), keyArrayList);
				final int index_finnal = index;
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					public void run() {
						parentListView.setSelection(index_finnal);
					}
				});
				keyAdapter.notifyDataSetChanged();
			}

		}

	}

	/**
	 * 处理行业
	 * 
	 * @param tableName
	 */
	public void handleHy(TABLE_NAME tableName) {
		ArrayList<NewDataBean> keyTempList = conditionControl
				.getParentAndChildDataList(tableName, "0", 2, true);
		// A synthetic "不限" row with level "0" is put first and marked, but setChoosen is not
		// called, so dataAfterBean stays null until the user clicks a row.
		NewDataBean buXiandNewDataBean = new NewDataBean();
		buXiandNewDataBean.setSelfName("不限");
		buXiandNewDataBean.setChoosen(true);
		buXiandNewDataBean.setLevel("0");
		keyTempList.add(0,buXiandNewDataBean);
		if (keyTempList != null) {
			keyArrayList.addAll(keyTempList);
			if (keyArrayList.size() > 0) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					public void run() {

						parentListView.setSelection(0);
					}
				});
				keyAdapter.notifyDataSetChanged();
				// The value column stays empty at start; children load only when a key is clicked
				// or located.
				valueAdapter.notifyDataSetChanged();

			}

		}

	}

	/**
	 * Marks every row whose name equals key and unmarks the rest; with duplicates, the last match
	 * wins for both the returned index and dataAfterBean. With no match, or a null list, it
	 * returns 0, the same as a match at index 0.
	 */
	private int setChoosen(String key, ArrayList<NewDataBean> tempListData) {
		int childPositon = 0;
		for (int i = 0; tempListData != null && i < tempListData.size(); i++) {
			NewDataBean bean = tempListData.get(i);
			if (bean.getSelfName().equals(key)) {
				bean.setChoosen(true);
				childPositon = i;
				dataAfterBean = bean;
			} else {
				bean.setChoosen(false);
			}
			tempListData.set(i, bean);
		}
		return childPositon;
	}

	/**
	 * Marks only the row at position; a position outside the list unmarks every row and returns 0
	 * without touching dataAfterBean.
	 */
	private int setChoosen(int position, ArrayList<NewDataBean> tempListData) {
		int childPositon = 0;
		for (int i = 0; tempListData != null && i < tempListData.size(); i++) {
			NewDataBean bean = tempListData.get(i);
			if (position == i) {
				bean.setChoosen(true);
				childPositon = i;
				dataAfterBean = bean;
			} else {
				bean.setChoosen(false);
			}
			tempListData.set(i, bean);
		}
		return childPositon;
	}

	public class ConditionAdapter extends BaseAdapter {

		private ArrayList<NewDataBean> list;
		private Context context;

		public ConditionAdapter(Context context, ArrayList<NewDataBean> list) {
			this.context = context;
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through the ViewHolder stored as the tag, so each branch below sets
		 * the icon, the background and the arrow again to clear state left from an earlier row.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.layout_city_choose_item, null);
				holder.tvTextValue = (TextView) convertView
						.findViewById(R.id.tvCityValue);
				holder.tvRightShow = (TextView) convertView
						.findViewById(R.id.tvRightShow);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			NewDataBean bean = list.get(position);
			holder.tvTextValue.setText(bean.getSelfName());
			// A marked level-"0" row gets the check icon and the pressed background, and shows the
			// arrow only under TABLE_HY and only when it is not the "不限" row.
			if (bean.isChoosen() && bean.getLevel().equals("0")) {
				// 行业中的"不限"项不显示箭头
				
				if(tableName.equals(TABLE_NAME.TABLE_HY)&&!bean.getSelfName().equals("不限")){
					holder.tvRightShow.setVisibility(View.VISIBLE);
				} else {
					holder.tvRightShow.setVisibility(View.GONE);
				}
				
				holder.tvTextValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gou, 0, 0, 0);
				convertView.setBackgroundColor(context.getResources().getColor(R.color.choose_eara_item_press_color));
			} else if (!bean.isChoosen() && bean.getLevel().equals("0")) {
				convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
				if(tableName.equals(TABLE_NAME.TABLE_HY)){
					holder.tvRightShow.setVisibility(View.VISIBLE);
				} else {
					holder.tvRightShow.setVisibility(View.GONE);
				}
				holder.tvTextValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else if (bean.isChoosen()) {
				holder.tvTextValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gou, 0, 0, 0);
				convertView.setBackgroundColor(context.getResources().getColor(R.color.choose_eara_item_press_color));
				holder.tvRightShow.setVisibility(View.GONE);
			} else {
				holder.tvTextValue.setCompoundDrawablesWithIntrinsicBounds(
						0, 0, 0, 0);
				convertView.setBackgroundColor(context.getResources().getColor(R.color.choose_eara_item_press_color));
				holder.tvRightShow.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			TextView tvTextValue;
			TextView tvRightShow;
		}

	}

	/**
	 * 条件选择监听
	 */
	public interface chosenConditionListener {
		/**
		 * Called once per confirm with the bean last marked by setChoosen and the table this popup
		 * was built for.
		 */
		public void choseCondition(NewDataBean dataBean, TABLE_NAME tableName);
	}

	public void setConditionPopuWindowListener(chosenConditionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialogSure:
			// The popup closes before the null check, so it also closes when the toast is shown.
			if (isShowing()) {
				dismiss();
			}
			if (dataAfterBean == null) {
				ToastHelper.showMsgShort(context, "请先选择一个条件");
				return;
			}

			// Without a registered listener, confirming only closes the popup.
			if (listener != null) {
				listener.choseCondition(dataAfterBean, tableName);
			}
			break;
		default:
			break;
		}
	}

}
