/*
 * Binds each joined group to a list row that shows the group name and up to two of its topics, and
 * turns taps on a row into screens for the group or for a topic. getView reads the group from the
 * GroupInfoBean at each position and fills a new or recycled row through a ViewHolder. It stores
 * the beans it shows as view tags. The adapter itself is the click listener for the more button
 * and both topic panels, so onClick reads those tags to find the tapped bean instead of using the
 * item field, which only holds the group bound last.
 */
package com.elririo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.GroupInfoBean;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.entity.TopicBean;
import com.elririo.entity.TopicCommentBean;
import com.elririo.groups.GroupDetailsActivity;
import com.elririo.groups.TopicDetailsActivity;
import com.elririo.interfaces.BasicBean;

import java.util.ArrayList;

public class MyGroupListAdapter extends BaseAdapter implements
		View.OnClickListener{
	
	/**
	 * Used both to inflate rows and to start the group and topic activities in onClick.
	 */
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Set in onClick to the bean taken from the tapped view's tag, just before it is passed to the
	 * next activity.
	 */
	private TopicBean topicBean=null;
	private MyJoinGroupBean groupBean=null;
	/**
	 * Overwritten by every getView call, so it holds the group of the row bound most recently, not
	 * the group of any tapped row.
	 */
	private MyJoinGroupBean item=null;
	ArrayList<TopicBean> tempList;
	private ArrayList<BasicBean> datas=null;
	TextView tvTopicName = null;
	TextView tvTopicModel = null;
	
	/**
	 * A null list becomes an empty one, so getCount returns 0; a non-null list is kept by
	 * reference, so later changes to it show after notifyDataSetChanged.
	 */
	public MyGroupListAdapter(Context context,ArrayList<BasicBean> datas) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		if(datas == null) {
			this.datas = new ArrayList<BasicBean>();
		} else {
			this.datas = datas;
		}
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	/**
	 * The position doubles as the id, so ids change when items are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

 		// Every element must be a GroupInfoBean; any other BasicBean at this position makes the
 		// cast throw ClassCastException.
 		item=((GroupInfoBean)datas.get(position)).getMyJoinGroupBean();
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_item_mygroups, null);
			holder.tvGroupName=(TextView)convertView.findViewById(R.id.tvGroupName);
			holder.btnMore=(Button)convertView.findViewById(R.id.btnMore);
			// One listener, the adapter, serves every row; onClick tells the views apart by their
			// ids.
			holder.btnMore.setOnClickListener(this);
			
			
			// Index 0 and index 1 of each holder array always refer to the topic01 and topic02
			// panels. Each per-topic view below is searched inside its own panel because both
			// panels contain views with the same ids.
			holder.llTopic = new LinearLayout[2];
			holder.llTopic[0] = (LinearLayout)convertView.findViewById(R.id.topic01);
			holder.llTopic[1] = (LinearLayout)convertView.findViewById(R.id.topic02);
			
			holder.tvTopicView = new TextView[2];
			holder.tvTopicView[0] = (TextView)holder.llTopic[0].findViewById(R.id.tvTopicName);
			holder.tvTopicView[1] = (TextView)holder.llTopic[1].findViewById(R.id.tvTopicName);
			
			holder.tvTopicAbstract = new TextView[2];
			holder.tvTopicAbstract[0] = (TextView)holder.llTopic[0].findViewById(R.id.tvTopicAbstract);
			holder.tvTopicAbstract[1] = (TextView)holder.llTopic[1].findViewById(R.id.tvTopicAbstract);		
						
			holder.tvOnLookCount = new TextView[2];
			holder.tvOnLookCount[0] = (TextView)holder.llTopic[0].findViewById(R.id.tvOnlookersCount);
			holder.tvOnLookCount[1] = (TextView)holder.llTopic[1].findViewById(R.id.tvOnlookersCount);
			
			holder.tvCommentCount = new TextView[2];
			holder.tvCommentCount[0] = (TextView)holder.llTopic[0].findViewById(R.id.tvCommentCount);
			holder.tvCommentCount[1] = (TextView)holder.llTopic[1].findViewById(R.id.tvCommentCount);
			
			holder.tvNewComment = new TextView[2];
			holder.tvNewComment [0]= (TextView)holder.llTopic [0].findViewById(R.id.tvNewComment);
			holder.tvNewComment[1] = (TextView)holder.llTopic[1].findViewById(R.id.tvNewComment);

			holder.tvPubDate  = new TextView[2];
			holder.tvPubDate[0]=(TextView)holder.llTopic[0].findViewById(R.id.tvPubDate);
			holder.tvPubDate[1]=(TextView)holder.llTopic[1].findViewById(R.id.tvPubDate);
			
			holder.ivLine=new ImageView[2];
			holder.ivLine[0]=(ImageView)holder.llTopic[0].findViewById(R.id.ivLine);
			holder.ivLine[1]=(ImageView)holder.llTopic[1].findViewById(R.id.ivLine);			
			
			holder.llTopic[0].setOnClickListener(this);
			holder.llTopic[1].setOnClickListener(this);
			
			// The holder rides on the row view, so a recycled row skips all the lookups above.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
 	    
		
		holder.tvGroupName.setText(item.getGroup_name().toString());
		//打印集合当中每一条评论的内容
		
		System.out.println("保存评论的集合的大小为："+item.getcList().size());
		if(item.getcList().size()!=0)
		{
			for (int i = 0; i < item.getcList().size(); i++) {
				System.out.println("------------------------------------->>"+String.valueOf(item.getcList().get(i)));
 				TopicCommentBean bean=item.getcList().get(i) ; 
 				System.out.println("评论内容为："+bean.getContent_2());
 				System.out.println("-------->>"+bean.getArticle_id());
			}
		}
		
		// Exactly one branch below applies: one topic, two or more topics, or none, in which case
		// both panels are hidden and the row shows only the group name and the more button.
		if(item.gettList().size()>=0){
			System.out.println("当前的社群名称为："+item.getGroup_name()+"-----当前社群当中的话题数量为："+item.gettList().size());
			//如果社群中的话题数量为1
			if(item.gettList().size()==1)
			{
				// With exactly one topic only panel 0 is filled and panel 1 is hidden, so a
				// recycled row that showed two topics does not keep a stale second one.
				for(int i = 0;i < 1;i++)
				{
					holder.llTopic[i].setVisibility(View.VISIBLE);
					System.out.println("话题数量为1或者0----"+item.gettList().get(i).getTitle());
					//设置话题名称
					holder.tvTopicView[i].setText(item.gettList().get(i).getTitle().toString());
					//设置话题简介
					String text = "";
					// A summary longer than 60 characters after trimming is cut to 60 and given an
					// ellipsis, so a 75-character summary becomes 63 characters. The result is
					// parsed as HTML, so markup in the kept part is rendered.
					if(item.gettList().get(i).getSummary().trim().toString().length()>60)
					{
						 text = item.gettList().get(i).getSummary().trim().toString().substring(0, 60)+"...";
					}else
					{
						text = item.gettList().get(i).getSummary().trim().toString();
					}
					holder.tvTopicAbstract[i].setText(Html.fromHtml(text));
					//设置浏览数
					holder.tvOnLookCount[i].setText("浏览:"+item.gettList().get(i).getV_cnt());
					//设置评论数
					holder.tvCommentCount[i].setText("评论:"+item.gettList().get(i).getC_cnt());							
					//设置最新评论
					String newComment = "【张小明】：我爱你中国";
					// The fixed comment text gets the same blue colour on two single characters,
					// index 0 and index 4, each span covering exactly one character.
					SpannableString spanString_newComment=new SpannableString(newComment);
					ForegroundColorSpan span_newComment_1 = new ForegroundColorSpan(Color.argb(0xff, 0x2b, 0xA9, 0xd1));
					ForegroundColorSpan span_newComment_2 = new ForegroundColorSpan(Color.argb(0xff, 0x2b, 0xA9, 0xd1));
			        spanString_newComment.setSpan(span_newComment_1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			        spanString_newComment.setSpan(span_newComment_2, 4,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			        holder.tvNewComment[i].setText(spanString_newComment);
					// The topic is kept on its own panel so onClick opens the right one.
					holder.llTopic[i].setTag(item.gettList().get(i));
				}
				holder.llTopic[1].setVisibility(View.GONE);
			}
			//如果社群中的话题数量大于等于2
			if(item.gettList().size()>=2)
			{
				// With two or more topics only the first two are shown; further topics in the list
				// do not appear in the row.
				for(int i = 0;i < 2;i++){
					holder.llTopic[i].setVisibility(View.VISIBLE);
					System.out.println("话题数量小于3----"+item.gettList().get(i).getTitle());
					//设置话题名称
					holder.tvTopicView[i].setText(item.gettList().get(i).getTitle().toString());
					//设置话题简介
					String text = "";
					if(item.gettList().get(i).getSummary().trim().toString().length()>60)
					{
						 // Unlike the one-topic branch, no ellipsis is added here: a 75-character
						 // summary shows only its first 60 characters.
						 text = item.gettList().get(i).getSummary().trim().toString().substring(0, 60);
					}else{
						text = item.gettList().get(i).getSummary().trim().toString();
					}
					holder.tvTopicAbstract[i].setText(Html.fromHtml(text));
					//设置浏览数
					holder.tvOnLookCount[i].setText("浏览:"+item.gettList().get(i).getV_cnt());
					//设置评论数
					holder.tvCommentCount[i].setText("评论:"+item.gettList().get(i).getC_cnt());							
					//设置最新评论
					String newComment = "【张小明】：我爱你中国";
					SpannableString spanString_newComment=new SpannableString(newComment);
					ForegroundColorSpan span_newComment_1 = new ForegroundColorSpan(Color.argb(0xff, 0x2b, 0xA9, 0xd1));
					ForegroundColorSpan span_newComment_2 = new ForegroundColorSpan(Color.argb(0xff, 0x2b, 0xA9, 0xd1));
			        spanString_newComment.setSpan(span_newComment_1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			        spanString_newComment.setSpan(span_newComment_2, 4,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			        holder.tvNewComment[i].setText(spanString_newComment);
			        // Only the second panel gets the dashed divider background.
			        if(i==1){
			        	holder.ivLine[i].setBackgroundResource(R.drawable.blue_dashed_line);
			        }
			        
					holder.llTopic[i].setTag(item.gettList().get(i));
				}
			}
			//如果社群中的话题数量为空
			if(item.gettList().size()==0)
			{
				//如果社群中的话题数量为空，代表我还没有添加任何的话题
				
				holder.llTopic[0].setVisibility(View.GONE);
				holder.llTopic[1].setVisibility(View.GONE);
			}
		}
	  
		// The group is stored on this row's button so it opens its own group even after item has
		// moved on to other rows.
		holder.btnMore.setTag(item);
		return convertView;
	}

	 
	
	@Override
	public void onClick(View v) {
		// The tags read here were set in getView on the same views.
		if(v.getId() == R.id.btnMore)
		{
			groupBean=(MyJoinGroupBean)v.getTag();
			Intent moreIntent =new Intent(context, GroupDetailsActivity.class);
			// The group detail screen receives the group under the key groupBean and a type value
			// of 2.
			moreIntent.putExtra("groupBean", groupBean);
			moreIntent.putExtra("type", 2);
			context.startActivity(moreIntent);
			System.out.println("你点击了查看更多的按钮");
			
		}
		else if(v.getId() == R.id.topic01)
		{
			System.out.println("你点击了第一个话题");
			// topic01 and topic02 behave alike apart from the log line: each opens the topic
			// stored on its own panel.
			topicBean=(TopicBean)v.getTag();		
			Intent intent =new Intent(context,TopicDetailsActivity.class);
			intent.putExtra("topicBean", topicBean);
			context.startActivity(intent);
		}
		else if(v.getId() == R.id.topic02)
		{
			System.out.println("你点击了第二个话题");
			topicBean=(TopicBean)v.getTag();
			Intent intent =new Intent(context,TopicDetailsActivity.class);
			intent.putExtra("topicBean", topicBean);
			context.startActivity(intent);
		}
	}
	/**
	 * Caches a row's views; each array has two slots matching the two topic panels.
	 */
	class ViewHolder{
		TextView tvGroupName;
		Button btnMore;
		LinearLayout[] llTopic;
		TextView[] tvTopicView;
		TextView[] tvTopicAbstract;
		TextView[] tvOnLookCount;
		TextView[] tvCommentCount;
		TextView[] tvNewComment;
		TextView  []tvPubDate;
		ImageView[] ivLine;
	 
	}
}
