package com.elririo.job1001;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表项点击: 把被点击项的数据放入Bundle，启动指定的Activity
 */
public class EGItemClickListener implements AdapterView.OnItemClickListener {
	// 点击时启动的Activity类名
	private String itemClickActivity;
	// 列表来源，如 zw_shoucang 收藏职位、zw_shenqing 申请职位
	private String whereType = "";

	public EGItemClickListener(String itemClickActivity) {
		this.itemClickActivity = itemClickActivity;
	}

	public void setWhereType(String whereType) {
		this.whereType = whereType;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// 列表头部等不是数据项时不处理
		if (itemClickActivity == null || !(item instanceof Map)) {
			return;
		}
		Bundle bd = new Bundle();
		for (Map.Entry<String, String> entry : ((HashMap<String, String>) item).entrySet()) {
			bd.putString(entry.getKey(), entry.getValue());
		}
		bd.putString("whereType", whereType);
		try {
			Context context = parent.getContext();
			Intent intent = new Intent(context, Class.forName(itemClickActivity));
			intent.putExtras(bd);
			context.startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
