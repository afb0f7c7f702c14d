/*
 * Binds question-and-answer message rows in one of two modes fixed at construction. Type 52 shows
 * a question with its reply count, its first reply and a link to all replies. Type 53 shows a
 * question put to the user, with either the user's answer or an answer button. getView reuses rows
 * through ViewHolder and stores the row's AskAnswerBean as the tag of the answer button and the
 * more link. onClick reads that tag to start AnswerActivity or QuestionDeatilActivity.
 */
package com.elririo.main.adapter.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.answer.AnswerActivity;
import com.elririo.entity.AskAnswerBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.group.QuestionDeatilActivity;
import com.elririo.question.FirstPageBean;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

/**
 * @ClassName: NewAskAnswerAdapter
 * 
 * @Description:(问吧、问财的消息)
 * 
 */
public class NewAskAnswerAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Held by reference as passed in; getView casts every element to AskAnswerBean, so any other
	 * BasicBean here throws a ClassCastException when its row is drawn.
	 */
	private ArrayList<BasicBean> dataList;
	/**
	 * Only 52 and 53 bind anything; for any other value a row gets just its two tags and keeps
	 * whatever text and visibility it was inflated or recycled with.
	 */
	private int type = 0;
	private Context context;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;

	public NewAskAnswerAdapter(Context context, ArrayList<BasicBean> dataList,
			int type) {
		super();
		this.dataList = dataList;
		this.type = type;
		this.context = context;
		// The image loader and the placeholder both come from the application object; the passed
		// context is used only to start activities in onClick.
		this.finalBitmap = FinalBitmap.create(MyApplication.getInstance());
		this.defaultBitmap = BitmapFactory.decodeResource(MyApplication
				.getInstance().getResources(), R.drawable.avatar_default);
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(MyApplication.getInstance())
					.inflate(R.layout.layout_new_ask_answer, null);
			vh.title = (TextView) convertView.findViewById(R.id.title);
			vh.titleTime = (TextView) convertView.findViewById(R.id.titleTime);
			vh.answerLayout = (RelativeLayout) convertView
					.findViewById(R.id.answerLayout);
			vh.imageViewHeader = (ImageView) convertView
					.findViewById(R.id.imageViewHeader);
			vh.nameText = (TextView) convertView.findViewById(R.id.nameText);
			vh.answerContentText = (TextView) convertView
					.findViewById(R.id.answerContentText);
			vh.answerTimeText = (TextView) convertView
					.findViewById(R.id.answerTimeText);
			vh.moreText = (TextView) convertView.findViewById(R.id.moreText);

			vh.answerSecondText = (TextView) convertView
					.findViewById(R.id.answerSecondText);
			vh.answerText = (TextView) convertView
					.findViewById(R.id.answerText);
			vh.meAnswerLayout = (RelativeLayout) convertView
					.findViewById(R.id.meAnswerLayout);
			vh.meAnswerContentText = (TextView) convertView
					.findViewById(R.id.meAnswerContentText);
			vh.askLayout = (RelativeLayout) convertView
					.findViewById(R.id.askLayout);
			// 回答
			vh.answerSecondText.setOnClickListener(this);
			vh.line = (TextView) convertView.findViewById(R.id.line);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		AskAnswerBean bean = (AskAnswerBean) dataList.get(position);
		// The answer button's listener is attached once at inflation, so the tag must be refreshed
		// on every bind; otherwise a recycled row would open the question it last showed.
		vh.answerSecondText.setTag(bean);
		vh.moreText.setTag(bean);
		// Worked example for type 52, with the reply count read by formatNum with 0 as its
		// default. With "3", the time label hides, the reply block shows and the more link reads
		// 查看全部3个回答 with the divider. With "1", the reply block shows but the link and divider
		// hide. With "0", the question time shows, the reply block hides and the link reads
		// 还没有人想出答案哦.
		if (type == 52) {
			vh.askLayout.setVisibility(View.VISIBLE);
			// 设置标题
			vh.title.setText(StringUtil.formatString(
					bean.getQuestion_title(), ""));
			// 时间
			if (StringUtil.formatNum(bean.getQuestion_replys_count(), 0) > 0) {
				// The question time shows only while nobody has replied; once a reply exists, that
				// reply's own time in answerTimeText takes its place.
				vh.titleTime.setVisibility(View.GONE);
			} else {
				vh.titleTime.setVisibility(View.VISIBLE);
				vh.titleTime.setText(TimeUtil.difference(bean
						.getQuestion_idate()));
			}
			vh.answerSecondText.setVisibility(View.GONE);
			vh.answerText.setText("回答");
			vh.answerText.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.blue_font2));
			if (StringUtil.formatNum(bean.getQuestion_replys_count(), 0) > 0) {
				vh.answerLayout.setVisibility(View.VISIBLE);
				if (bean.getPerson_info() != null) {
					finalBitmap.display(vh.imageViewHeader, bean
							.getPerson_info().getPerson_pic(), defaultBitmap,
							defaultBitmap);
					vh.nameText.setText(StringUtil.formatString(bean
							.getPerson_info().getPerson_iname(), "匿名"));
					if(bean.getAnswer_info() != null){
						vh.answerContentText.setText(Html.fromHtml(StringUtil
								.formatString(bean.getAnswer_info()
										.getAnswer_content(), "")));	
						vh.answerTimeText.setText(StringUtil
								.formatString(TimeUtil.difference(bean
										.getAnswer_info().getAnswer_idate()), ""));
					} else {
						vh.answerContentText.setText("");
						vh.answerTimeText.setText("");
					}
				} else {
					// Without person info the row still gets the placeholder avatar, the name 匿名
					// and empty reply text, so a recycled row does not keep the previous reply's
					// content.
					finalBitmap.display(vh.imageViewHeader, "", defaultBitmap, defaultBitmap);
					vh.nameText.setText("匿名");
					vh.answerContentText.setText("");
					vh.answerTimeText.setText("");
				}
			} else {
				vh.answerLayout.setVisibility(View.GONE);
			}
			if (StringUtil.formatNum(bean.getQuestion_replys_count(), 0) > 1) {
				vh.moreText.setVisibility(View.VISIBLE);
				// The more link gets its click listener only in this branch; the tag set earlier
				// tells onClick which question to open.
				vh.moreText.setOnClickListener(this);
				vh.line.setVisibility(View.VISIBLE);
				vh.moreText.setText("查看全部"
						+ StringUtil.formatNum(
								bean.getQuestion_replys_count(), 0) + "个回答");
			} else if (StringUtil.formatNum(bean.getQuestion_replys_count(), 0) == 1) {
				vh.moreText.setVisibility(View.GONE);
				vh.line.setVisibility(View.GONE);
			} else {
				vh.line.setVisibility(View.VISIBLE);
				vh.moreText.setVisibility(View.VISIBLE);
				vh.moreText.setText("还没有人想出答案哦");
			}
		} else if (type == 53) {
			// Type 53 hides the question header, more link and divider, and reuses the reply block
			// to show who asked, when, and the question title after the 问: label.
			vh.askLayout.setVisibility(View.GONE);
			vh.moreText.setVisibility(View.GONE);
			vh.line.setVisibility(View.GONE);
			if (bean.getPerson_info() != null) {
				finalBitmap.display(vh.imageViewHeader, bean.getPerson_info()
						.getPerson_pic(), defaultBitmap, defaultBitmap);
				vh.nameText.setText(bean.getPerson_info().getPerson_iname());
			} else {
				finalBitmap.display(vh.imageViewHeader, "", defaultBitmap, defaultBitmap);
				vh.nameText.setText("匿名");
			}
			vh.answerText.setText("问:");
			vh.answerText.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.transparent));
			vh.answerText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.gray_32));
			vh.answerTimeText.setText(TimeUtil.difference(bean
					.getQuestion_idate()));
			vh.answerContentText.setText(Html.fromHtml(StringUtil
					.formatString(bean.getQuestion_title(), "")));

			// 问我的 显示回答
			if (bean.getAnswer_info() != null) {
				// 我回答
				if (StringUtil.formatString(bean.getAnswer_info().getAnswer_id())) {
					// When the single-argument formatString check on the answer id passes, the row
					// shows the answer button; otherwise it shows the stored answer content,
					// parsed as HTML, in meAnswerLayout.
					vh.meAnswerLayout.setVisibility(View.GONE);
					vh.answerSecondText.setVisibility(View.VISIBLE);
				} else {
					vh.meAnswerLayout.setVisibility(View.VISIBLE);
					vh.answerSecondText.setVisibility(View.GONE);
					vh.meAnswerContentText.setText(Html.fromHtml(StringUtil
							.formatString(bean.getAnswer_info()
									.getAnswer_content(), "")));
				}
			} else {
				// 我没回答
				vh.meAnswerLayout.setVisibility(View.GONE);
				vh.answerSecondText.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// 回答
		case R.id.answerSecondText:
			// The tag holds the AskAnswerBean last bound to this row, so the question id and title
			// sent on belong to the row now on screen.
			AskAnswerBean bean = (AskAnswerBean) v.getTag();
			if (bean != null) {
				Intent askAnswerIntent = new Intent(context,
						AnswerActivity.class);
				// AnswerActivity receives a FirstPageBean under "bean" carrying only the question
				// id and title, plus a fixed "position" extra of 10000.
				FirstPageBean pageBean = new FirstPageBean();
				pageBean.setId(bean.getQuestion_id());
				pageBean.setName(bean.getQuestion_title());
				askAnswerIntent.putExtra("bean", pageBean);
				askAnswerIntent.putExtra("position", 10000);
				context.startActivity(askAnswerIntent);
			}
			break;
		// 查看所有回复
		case R.id.moreText:
			Intent moreIntent = new Intent(context,
					QuestionDeatilActivity.class);
			// The whole AskAnswerBean travels as the "askAnswerBean" extra, taken from the tag set
			// in getView.
			moreIntent.putExtra("askAnswerBean", (AskAnswerBean)v.getTag());
			context.startActivity(moreIntent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Recycles the shared placeholder once, guarded by isRecycled. getView still hands it to
	 * FinalBitmap afterwards, so call this only after the list stops binding rows.
	 */
	public void destoryBitmap(){
		if(defaultBitmap != null && !defaultBitmap.isRecycled()){
			defaultBitmap.recycle();
		}
	}

	/**
	 * Caches a row's views so recycled rows skip findViewById; answerSecondText and moreText also
	 * carry the row's bean as their tag.
	 */
	class ViewHolder {
		TextView title;
		TextView titleTime;

		RelativeLayout answerLayout;
		ImageView imageViewHeader;
		TextView nameText;
		TextView answerContentText;
		TextView answerTimeText;
		TextView moreText;

		RelativeLayout askLayout;
		TextView answerSecondText;
		TextView answerText;
		RelativeLayout meAnswerLayout;
		TextView meAnswerContentText;

		TextView line;
	}

}
