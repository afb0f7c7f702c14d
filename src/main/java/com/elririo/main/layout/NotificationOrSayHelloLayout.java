/*
 * Builds a pull-down list from an inflated child layout and picks its adapter by the order value
 * passed to the constructor: 57 gets an inline adapter that draws each SystemNotificationBean as a
 * person row, and 56 gets a NewCompanyAndSchoolAdapter. Either adapter is built on the same
 * dataList instance, so refreshData and setDataList change the rows by replacing that list's
 * contents rather than the reference. A tap on a row first checks login, then opens the tapped
 * person's centre page unless that person is the current user.
 */
package com.elririo.main.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.customview.PullDownView;
import com.elririo.entity.message.SystemNotificationBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.CommonBaseAdapter;
import com.elririo.main.CommonViewHolder;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.main.adapter.company.NewCompanyAndSchoolAdapter;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;
import com.quaranor.util.ToastHelper;

import java.util.ArrayList;

public class NotificationOrSayHelloLayout extends BaseLinearLayout implements AdapterView.OnItemClickListener
{
	private PullDownView pullDownView;
	private ListView listView;
	private Context context;
	private BaseAdapter adapter;
	private ArrayList<BasicBean> dataList;
	/**
	 * Decoded once in the constructor and passed to every row's image load as the placeholder for
	 * the avatar URL.
	 */
	private Bitmap defaultBitmap;
	@SuppressWarnings("unchecked")
	public NotificationOrSayHelloLayout(Context context, int order)
	{
		super(context);
		this.context = context;
		dataList = new ArrayList<BasicBean>();
		// Inflated with a null root, then attached below with MATCH_PARENT params so the child
		// fills this layout in both directions.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_company_school_child, null);
		pullDownView = (PullDownView) view.findViewById(R.id.homepage_pulldownView);
		defaultBitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), 
				R.drawable.avatar_default);
		listView = (ListView) view.findViewById(R.id.homepage_myListView);
		this.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		// For an order value other than 57 or 56 the adapter field stays null and the list is
		// given a null adapter.
		if (order == 57) 
		{
			adapter = new CommonBaseAdapter<BasicBean>(dataList, R.layout.layout_new_friends_item, null)
			{
				@SuppressWarnings("deprecation")
				@Override
				public void convert(CommonViewHolder helper, BasicBean item, Object extraData)
				{
					// The cast assumes every item in dataList is a SystemNotificationBean, as
					// filled in by refreshData or setDataList.
					SystemNotificationBean bean = (SystemNotificationBean) item;
					helper.setImageBitmapFromUrl(R.id.headerViewImage, bean.getPerson_pic(), defaultBitmap);
					helper.setText(R.id.userNameText, bean.getPerson_iname());
					
					TextView tvName = (TextView) helper.getViewById(R.id.userNameText);
					// The expert, same-school and same-city flags are each compared to 1, and both
					// branches set the icon or visibility, so a row always shows its own item's
					// state.
					if (StringUtil.formatNum(bean.getIs_expert(), 0) == 1) {
						tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_hall_group_expert, 0, 0, 0);
					}else {
						tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}
					
					TextView textViewSex = (TextView) helper.getViewById(R.id.textViewSex);
					// Sex text "男" gets the boy icon on light blue, "女" the girl icon on the
					// fense3 colour, and any other value gets no icon on light blue.
					if (StringUtil.formatString(bean.getPerson_sex(), "").equals("男")) {
						textViewSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_boy, 0, 0, 0);
						textViewSex.setBackgroundColor(getResources().getColor(R.color.light_blue));
					}else if (StringUtil.formatString(bean.getPerson_sex(), "").equals("女")) {
						textViewSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_girl, 0, 0, 0);
						textViewSex.setBackgroundColor(getResources().getColor(R.color.fense3));
					}else {
						textViewSex.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						textViewSex.setBackgroundColor(getResources().getColor(R.color.light_blue));
					}
					// The age is written into the same badge view that carries the sex icon, so
					// both appear together.
					textViewSex.setText(StringUtil.formatString(bean.getPerson_age(), "保密"));
					
					TextView textView2 = (TextView) helper.getViewById(R.id.textView2);
					if (StringUtil.formatNum(bean.getSame_school(), 0) == 1) {
						textView2.setVisibility(View.VISIBLE);
					}else {
						textView2.setVisibility(View.GONE);
					}
					
					TextView textView3 = (TextView) helper.getViewById(R.id.textView3);
					if (StringUtil.formatNum(bean.getSame_city(), 0) == 1) {
						textView3.setVisibility(View.VISIBLE);
					}else {
						textView3.setVisibility(View.GONE);
					}
					
					TextView textViewYear = (TextView) helper.getViewById(R.id.textViewYear);
					if (StringUtil.isEmpty(bean.getPerson_gznum())) {
						textViewYear.setVisibility(View.GONE);
					}else {
						textViewYear.setVisibility(View.VISIBLE);
					}
					// The text is set even when the view is hidden; for example, a gznum of "3"
					// gives "3年工作经验".
					textViewYear.setText(StringUtil.formatString(bean.getPerson_gznum(), "0")+"年工作经验");
					
					
					TextView textViewJobType = (TextView) helper.getViewById(R.id.textViewJobType);
					if (StringUtil.isEmpty(bean.getPerson_zw())) {
						textViewJobType.setVisibility(View.GONE);
					}else {
						textViewJobType.setVisibility(View.VISIBLE);
					}
					textViewJobType.setText(bean.getPerson_zw());
					
					TextView line = (TextView) helper.getViewById(R.id.line);
					// The separator shows only when both work years and position are present; if
					// either is empty it is hidden.
					if (StringUtil.isEmpty(bean.getPerson_gznum()) || StringUtil.isEmpty(bean.getPerson_zw())) {
						line.setVisibility(View.GONE);
					}else {
						line.setVisibility(View.VISIBLE);
					}
					
					TextView tvTime = (TextView) helper.getViewById(R.id.time);
					tvTime.setVisibility(View.VISIBLE);
					tvTime.setText(TimeUtil.difference(bean.getIdatetime()));
					
					// The follow button and the new marker use INVISIBLE rather than GONE, so they
					// still keep their space in the row.
					Button btn = (Button) helper.getViewById(R.id.guanzhu);
					btn.setVisibility(View.INVISIBLE);
					
					ImageView imageView = (ImageView) helper.getViewById(R.id.icon_new);
					imageView.setVisibility(View.INVISIBLE);
				}
			};
		}else if (order == 56) 
		{
			adapter = new NewCompanyAndSchoolAdapter(dataList,22);
		}
		
		
		listView.setAdapter(adapter);
		listView.setDivider(getResources().getDrawable(android.R.color.transparent));
		listView.setDividerHeight(2);
		listView.setSelector(android.R.color.transparent);
		// This null divider call comes after the transparent one and is the divider setting left
		// in effect.
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
	}
	
	public PullDownView getPullDownView()
	{
		return pullDownView;
	}
	
	public void setPullDownView(PullDownView pullDownView)
	{
		this.pullDownView = pullDownView;
	}
	
	
	public BaseAdapter getAdapter()
	{
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter)
	{
		this.adapter = adapter;
	}

	public ArrayList<BasicBean> getDataList()
	{
		return dataList;
	}

	/**
	 * The identity check matters: passing the held list itself would clear it before copying and
	 * leave it empty. No notifyDataSetChanged is issued here, unlike refreshData.
	 */
	public void setDataList(ArrayList<BasicBean> dataList)
	{
		if (this.dataList != dataList)
		{
			this.dataList.clear();
			this.dataList.addAll(dataList);
		}
	}

	@Override
	public void refreshData(ArrayList<BasicBean> tempList, int order)
	{
		if (dataList.size() > 0) 
		{
			dataList.clear();
		}
		dataList.addAll(tempList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		String personId = MyApplication.getInstance().getPersonSession().getPersonId();
		// NetUtils.isLogin decides whether the tap goes on; when it returns false nothing more
		// happens here.
		if (NetUtils.isLogin(personId, context, 0)) {
			// The adapter index is the tapped position minus one; for example, position 3 reads
			// item 2, and that shifted value is also sent as the "position" extra.
			SystemNotificationBean bean = (SystemNotificationBean) adapter.getItem(position-1);
			if (bean.getPerson_id().equals(personId)) {
				ToastHelper.showMsgShort(getContext(), "这是你自己哦!");
				return;
			}
			Intent intent = new Intent();
			// Sends per_MeOrTa as 1, the shifted position, and the person id as pid to
			// NewPersonCenterActivity.
			intent.putExtra("per_MeOrTa", 1);
			intent.putExtra("position", position-1);
			intent.putExtra("pid", bean.getPerson_id());
			intent.setClass(context, NewPersonCenterActivity.class);
			context.startActivity(intent);
		}
	}
}
