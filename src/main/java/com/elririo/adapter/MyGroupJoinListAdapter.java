/*
 * Binds groups, each cast to MyJoinGroupBean, into rows of the layout_item_mygroups layout,
 * showing the name, leader, status icon and up to two topic panels, and opens group or topic
 * details on tap. getView inflates a row once, keeps its views in a ViewHolder stored as the row's
 * tag, and on every call overwrites the fields from the current group. Topic panels carry their
 * TopicBean and the more button its group as view tags, which onClick reads to build the intent.
 * Unlike the owner's list, every row here uses the join icons, and dates go through
 * TimeUtil.formatMill.
 */
package com.elririo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.entity.TopicBean;
import com.elririo.groups.GroupDetailsActivity;
import com.elririo.groups.TopicDetailsActivity;
import com.elririo.interfaces.BasicBean;
import com.google.android.imageloader.ImageLoader;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;

/**
 *
 * 加入社群 信息管理 类
 */
public class MyGroupJoinListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context                     context;
    private LayoutInflater              inflater;
    /**
     * Holds the caller's list rather than a copy, so changes to it show up on the next getCount or
     * getView.
     */
    private ArrayList<BasicBean>        datas              = null;
    /**
     * Row currently being bound, replaced at the start of each getView call.
     */
    private MyJoinGroupBean             item               = null;
    private TopicBean                   topicBean          = null;
    /**
     * Set in onClick from the more button's tag before being sent to the group detail screen.
     */
    private MyJoinGroupBean             groupBean          = null;

    private ImageLoader                 imageLoader        = null;

    /**
     * Not assigned anywhere in this class.
     */
    View[]                              view               = null;

    /**
     * A null list is swapped for an empty one, so the adapter shows zero rows instead of failing.
     */
    public MyGroupJoinListAdapter( Context context , ArrayList<BasicBean> datas ) {

        this.context    = context;
        this.inflater   = LayoutInflater.from( context );

        if (datas == null )
            this.datas = new ArrayList<BasicBean>();
        else
            this.datas = datas;

        // The loader is fetched from the context once, when the adapter is built.
        imageLoader = ImageLoader.get(context);

    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get( position );
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change if items move.
        return position;
    }


    /**
     * Two-slot arrays map index 0 to the topic01 panel and index 1 to topic02.
     */
    class ViewHolder
    {
        TextView    tvGroupName             ;//社群名字
        TextView    tvCreater               ;//社群创建者
        ImageView   ivIsOpen                ;//社群开放状态

        TextView[]  tvPubDate               ;//话题发表时间
        TextView[]  tvTopicView             ;//话题标题
        TextView[]  tvTopicAbstract         ;//话题摘要
        TextView[]  tvTopicPubDate          ; //话题发表时间
        TextView[]  tvOnLookCount           ;//浏览
        TextView[]  tvCommentCount          ;//评论
        TextView[]  tvNewComment            ;//新回复


        ImageView[] ivLine                  ;//话题分割线
        LinearLayout[] llTopic              ;// 话题区域
        Button      btnMore                 ;//更多

    }

    @Override
    public View getView(int position, View parentView, ViewGroup parent) {

        // Each entry must be a MyJoinGroupBean, or this cast throws ClassCastException.
        item = (MyJoinGroupBean)datas.get(position);
        ViewHolder viewHolder;
        if ( null == parentView) {

            viewHolder = new ViewHolder();
            // A fresh row is inflated and its views looked up only when no recycled view is
            // offered.
            parentView = inflater.inflate(R.layout.layout_item_mygroups,null);

          viewHolder.tvGroupName = (TextView) parentView.findViewById(R.id.tvGroupName);
          viewHolder.tvCreater  = (TextView)parentView.findViewById(R.id.tvCreater);
          viewHolder.ivIsOpen =  (ImageView)parentView.findViewById(R.id.ivIsOpen);
          viewHolder.btnMore  =  (Button)  parentView.findViewById(R.id.btnMore);
          viewHolder.btnMore.setOnClickListener(this);


          viewHolder.llTopic =  new LinearLayout[2];
          viewHolder.llTopic[0] = (LinearLayout)parentView.findViewById(R.id.topic01);//话题一
          viewHolder.llTopic[1] = (LinearLayout)parentView.findViewById(R.id.topic02);//话题二


          viewHolder.tvTopicView = new TextView[2];
          // Both panels use the same child ids, so each lookup is done inside its own panel to get
          // that panel's copy.
          viewHolder.tvTopicView[0] = (TextView)viewHolder.llTopic[0].findViewById(R.id.tvTopicName);
          viewHolder.tvTopicView[1] = (TextView)viewHolder.llTopic[1].findViewById(R.id.tvTopicName);


          viewHolder.tvTopicAbstract = new TextView[2];
          viewHolder.tvTopicAbstract[0] =(TextView)viewHolder.llTopic[0].findViewById(R.id.tvTopicAbstract);
          viewHolder.tvTopicAbstract[1] =(TextView)viewHolder.llTopic[1].findViewById(R.id.tvTopicAbstract);


          viewHolder.tvOnLookCount = new TextView[2];
          viewHolder.tvOnLookCount[0] =(TextView)viewHolder.llTopic[0].findViewById(R.id.tvOnlookersCount);
          viewHolder.tvOnLookCount[1] =(TextView)viewHolder.llTopic[1].findViewById(R.id.tvOnlookersCount);



          viewHolder.tvCommentCount = new TextView[2];
          viewHolder.tvCommentCount[0] =(TextView)viewHolder.llTopic[0].findViewById(R.id.tvCommentCount);
          viewHolder.tvCommentCount[1] =(TextView)viewHolder.llTopic[1].findViewById(R.id.tvCommentCount);



          viewHolder.tvPubDate = new TextView[2];
          viewHolder.tvPubDate[0] =(TextView)viewHolder.llTopic[0].findViewById(R.id.tvTopicPubDate);
          viewHolder.tvPubDate[1] =(TextView)viewHolder.llTopic[1].findViewById(R.id.tvTopicPubDate);


          viewHolder.ivLine = new ImageView[2];
          viewHolder.ivLine[0] =(ImageView)viewHolder.llTopic[0].findViewById(R.id.ivLine);
          viewHolder.ivLine[1] =(ImageView)viewHolder.llTopic[1].findViewById(R.id.ivLine);

          // Panel and button clicks all come back to this adapter's onClick, which tells them
          // apart by id.
          viewHolder.llTopic[0].setOnClickListener(this);
          viewHolder.llTopic[1].setOnClickListener(this);



          parentView.setTag(viewHolder);

        }else
        {

            // A recycled row keeps the previous group's state, so the code below must set every
            // field again.
            viewHolder = (ViewHolder)parentView.getTag();

        }


       // Only names longer than 12 characters are cut, to exactly 12 with no suffix, e.g. 20
       // characters become 12. A name of 12 stays whole.
       String  groupName = item.getGroup_name().toString();
       if (groupName.length() > 12) {

            groupName =groupName.substring(0,12);

       }else{

           groupName = item.getGroup_name().toString();
       }

       viewHolder.tvGroupName.setText(groupName);
       viewHolder.tvCreater.setText("社长:"+ item.getPerson_iname());
       // Every row uses the join icons. Status "1" maps to open and "3" to secret; any other
       // status leaves the icon cleared.
       viewHolder.ivIsOpen.setBackgroundResource(0);
       // The icon is cleared first, so a status other than "1" or "3" leaves no icon.
       if ("1".equals(item.getGroup_open_status())) {

           viewHolder.ivIsOpen.setBackgroundResource(R.drawable.ico_join_open);

       }

       if ("3".equals(item.getGroup_open_status())) {
           viewHolder.ivIsOpen.setBackgroundResource(R.drawable.ico_join_secret);
       }

        // With no topics, the button gets placeholder text, which the check further down uses to
        // hide both panels.
        if ( item.gettList().size() == 0 ) {
            viewHolder.btnMore.setText("该社群暂为发表话题");

        }



        // The list size is never negative, so this block runs for every row, and the size checks
        // inside pick the case.
        if ( item.gettList().size() >= 0){


            System.out.println("当前的社群名称为：" + item.getGroup_name() + "-----当前社群当中的话题数量为：" + item.gettList().size());


            // One topic fills panel 0, and panel 1 is hidden afterwards.
            if( item.gettList().size() == 1){


                for ( int i =  0 ; i < 1 ; i ++) {

                    viewHolder.btnMore.setVisibility(View.VISIBLE);
                    viewHolder.llTopic[i].setVisibility(View.VISIBLE);
                    System.out.println("话题数量小于3----" + item.gettList().get(i).getTitle());
                   viewHolder.tvTopicView[i].setText(item.gettList().get(i).getTitle().toString());
                   String time = item.gettList().get(i).getItime().toString();
                   // The time string is read as seconds and turned into milliseconds by appending
                   // "000", e.g. "1400000000" becomes 1400000000000. A non-numeric value throws
                   // NumberFormatException.
                   long newTime = Long.parseLong( time + "000");
                   viewHolder.tvPubDate[i].setText(TimeUtil.formatMill(newTime));
                   String intro = "";
                   // Trimmed summaries over 60 characters keep 60 and get "...", e.g. 80
                   // characters become 63, before being rendered as HTML.
                   if (item.gettList().get(i).getSummary().trim().toString().length() > 60) {
                       intro = item.gettList().get(i).getSummary().trim().toString().substring(0,60) + "...";
                   }else{
                       intro = item.gettList().get(i).getSummary().trim().toString();
                   }
                   viewHolder.tvTopicAbstract[i].setText(Html.fromHtml(intro));
                   viewHolder.tvOnLookCount[i].setText("浏览:"+item.gettList().get(i).getV_cnt());
                   viewHolder.tvCommentCount[i].setText("评论:"+item.gettList().get(i).getC_cnt());
                   // The bound topic is stored on its panel for onClick.
                   viewHolder.llTopic[i].setTag(item.gettList().get(i));
                }

                viewHolder.llTopic[1].setVisibility(View.GONE);

            }

            // Two or more topics show only the first two, e.g. for four topics, indices 0 and 1.
            if( item.gettList().size() >= 2){
                for(int i = 0; i < 2; i ++){

                    viewHolder.btnMore.setVisibility(View.VISIBLE);
                    viewHolder.llTopic[i].setVisibility(View.VISIBLE);
                    System.out.println("话题数量小于3----" + item.gettList().get(i).getTitle());
                    viewHolder.tvTopicView[i].setText(item.gettList().get(i).getTitle().toString());
                    String time = item.gettList().get(i).getItime().toString();
                    long newTime = Long.parseLong(time + "000");
                    viewHolder.tvPubDate[i].setText(TimeUtil.formatMill(newTime));

                    String intro = "";
                    if (item.gettList().get(i).getSummary().trim().toString().length() > 60) {
                        // A long summary is cut to 60 characters here with no "..." suffix.
                        intro = item.gettList().get(i).getSummary().trim().toString().substring(0,60);
                    }else{
                        intro = item.gettList().get(i).getSummary().trim().toString();
                    }
                    viewHolder.tvTopicAbstract[i].setText(Html.fromHtml(intro));


                    viewHolder.tvOnLookCount[i].setText("浏览:"+item.gettList().get(i).getV_cnt());
                    viewHolder.tvCommentCount[i].setText("评论:"+item.gettList().get(i).getC_cnt());

                    // The dashed divider is applied only under the second panel.
                    if ( i == 1 )
                        viewHolder.ivLine[i].setBackgroundResource(R.drawable.blue_dashed_line);

                    viewHolder.llTopic[i].setTag(item.gettList().get(i));

                }
            }

        }

        // The button's old text survives recycling, so this matches until a row with topics
        // replaces it with "更多" below.
        if (viewHolder.btnMore.getText().equals("该社群暂为发表话题")) {

            viewHolder.llTopic[0].setVisibility(View.GONE);
            viewHolder.llTopic[1].setVisibility(View.GONE);

        }

        // These final checks set the button text and panel visibility for one topic or for
        // several, overriding the earlier steps.
        if (item.gettList().size() == 1){
            viewHolder.btnMore.setText("更多");
            viewHolder.llTopic[0].setVisibility(View.VISIBLE);
            viewHolder.llTopic[1].setVisibility(View.GONE);
        }


        if (item.gettList().size() > 1) {

            viewHolder.btnMore.setText("更多");
            viewHolder.llTopic[0].setVisibility(View.VISIBLE);
            viewHolder.llTopic[1].setVisibility(View.VISIBLE);

        }



        // The button carries its group so a tap opens that group's details.
        viewHolder.btnMore.setTag(item);

        return parentView;
    }


    @Override
    public void onClick(View v) {


        // Dispatch is by view id. Each branch casts the tapped view's tag to the bean type its
        // binding stored.
        if( v.getId() == R.id.btnMore){

            groupBean  = (MyJoinGroupBean)v.getTag();

            System.out.println("当前的社群id为：" + groupBean.getGroup_id());
            Intent intent =  new Intent(context,GroupDetailsActivity.class);
            intent.putExtra("groupBean", groupBean);
            context.startActivity(intent);

            System.out.println("你点击了查看更多的按钮");

        }else if(v.getId() == R.id.topic01){

            System.out.println("你点击了第一个话题");
            // The first panel's tag holds topic index 0 of the row it was last bound to.
            topicBean = (TopicBean)v.getTag();

            Intent intent = new Intent(context,TopicDetailsActivity.class);
            intent.putExtra("topicBean",topicBean);
            context.startActivity(intent);


        }else if(v.getId() == R.id.topic02){

            System.out.println("你点击了第二个话题");
            // The second panel's tag holds topic index 1, set only when the group has at least two
            // topics.
            topicBean = (TopicBean)v.getTag();

            Intent intent = new Intent(context,TopicDetailsActivity.class);
            intent.putExtra("topicBean",topicBean);
            context.startActivity(intent);

        }



    }

}
