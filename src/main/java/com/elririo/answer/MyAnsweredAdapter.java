package com.elririo.answer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.interfaces.BasicBean;
import com.elririo.question.FirstPageBean;

import java.util.ArrayList;

/**
 * 等我回答的问题列表：每行显示问题标题和提问时间
 */
public class MyAnsweredAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private ArrayList<BasicBean> datas = null;

	public MyAnsweredAdapter(Context context, ArrayList<BasicBean> data) {
		this.inflater = LayoutInflater.from(context);
		if (data == null) {
			datas = new ArrayList<BasicBean>();
		} else {
			datas = data;
		}
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FirstPageBean item = (FirstPageBean) datas.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_answer_no_item, null);
			holder.tvDate = (TextView) convertView.findViewById(R.id.answerDate);
			holder.tvQuestion = (TextView) convertView.findViewById(R.id.question);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvQuestion.setVisibility(View.VISIBLE);
		holder.tvQuestion.setText(item.getName());
		holder.tvDate.setText(item.getCreateDate());
		return convertView;
	}

	private class ViewHolder {
		private TextView tvQuestion;
		private TextView tvDate;
	}

	/**
	 * 列表不持有默认图片，没有需要释放的位图
	 */
	public void destoryBitmap() {
	}
}
