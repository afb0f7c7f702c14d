package com.elririo.groups;

import android.app.Activity;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.elririo.activity.FriendsDetailActivity;
import com.elririo.activity.R;
import com.elririo.activity.ShowShareDocumentActivtiy;
import com.elririo.device.Browser;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.job1001.findwork.InfoListActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * 旧版社群详情：显示社群的帖子；旧版首页：显示所加入社群的动态，点帖子进入帖子详情；
 * 推送打开的旧版帖子详情：推荐职位的"更多"列出搜索结果，从中申请、收藏两个职位
 */
public class OlderGroupScreensTest extends GroupsJobTest {

    @Test
    public void olderGroupDetailsShowTopics() throws Exception {
        signIn("10001", "张伟");
        MyJoinGroupBean group = new MyJoinGroupBean();
        group.setGroup_id("502");
        group.setGroup_name("Java开发者社群");
        // 社群列表传来的是完整的社群：社长和公开状态（种子数据：社长10001，公开100）
        group.setGroup_person_id("10001");
        group.setGroup_open_status("100");
        // 首页的社群行这样打开社群详情（不带 isJoined，帖子可点）
        Intent intent = new Intent().putExtra("groupBean", group).putExtra("type", 2);
        GroupDetailsActivity details = start(GroupDetailsActivity.class, intent);
        waitFor(showing(details, "Spring Boot 常见面试题整理"));
        // 点帖子进入帖子详情（帖子的发表时间是秒数）
        android.widget.ListView list = (android.widget.ListView) details.findViewById(R.id.homepage_myListView);
        list.performItemClick(null, 1, 0);
        TopicDetailsActivity topic = start(TopicDetailsActivity.class, Shadows.shadowOf(details).getNextStartedActivity());
        waitFor(showing(topic, "Spring Boot 常见面试题整理"));
    }

    /** 旧版首页：所加入社群的动态，帖子最新的社群在前，每个社群显示其最新的帖子 */
    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void olderFirstTabShowsTheNewsOfMyGroups() throws Exception {
        signIn("10001", "张伟");
        ElanActivity hall = start(ElanActivity.class, new Intent());
        waitFor(showing(hall, "技术岗的HR面要注意什么"));
        // 点帖子进入帖子详情
        tapInRow(hall, "技术岗的HR面要注意什么", R.id.hall_group_article_layout1);
        Intent next = Shadows.shadowOf(hall).getNextStartedActivity();
        TopicDetailsActivity topic = start(TopicDetailsActivity.class, next);
        waitFor(showing(topic, "技术岗的HR面要注意什么"));
        // 写评论：本页的输入框显示，写的评论存到服务端
        topic.findViewById(R.id.comment_content_btn).performClick();
        org.junit.Assert.assertTrue(topic.findViewById(R.id.et_change).isShown());
        ((android.widget.EditText) topic.findViewById(R.id.et_change)).setText("旧版帖子页的评论");
        topic.findViewById(R.id.comment_btn).performClick();
        waitFor(serverHolds("th_comment", "content", "旧版帖子页的评论"));
    }

    /** 旧版首页：标题菜单的"查看专家"列出所关注的专家和其分享，点专家进入其主页 */
    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void olderFirstTabListsTheExpertsIFollow() throws Exception {
        ElanActivity hall = expertsHall();
        org.junit.Assert.assertTrue(shows(hall, "劳动合同范本") && shows(hall, "跳槽前先想清楚三件事"));
        ((android.widget.ListView) hall.findViewById(R.id.hall_group_list)).performItemClick(null, 1, 0);
        FriendsDetailActivity expert = start(FriendsDetailActivity.class, Shadows.shadowOf(hall).getNextStartedActivity());
        waitFor(showing(expert, "李娜"));
    }

    /** 专家分享的文档（pro_id 29）从其行打开文档页，取回并显示第一页（加载提示消失），页脚为 1/6 */
    @Test
    @Config(qualifiers = "w360dp-h1400dp", shadows = { Browser.Page.class })
    public void anExpertsSharedDocumentOpensOnItsFirstPage() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ElanActivity hall = expertsHall();
        hall.findViewById(R.id.hall_group_article_layout1).performClick();
        final ShowShareDocumentActivtiy document = start(ShowShareDocumentActivtiy.class, Shadows.shadowOf(hall).getNextStartedActivity());
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.widget.TextView footer = (android.widget.TextView) document.findViewById(R.id.list_item_yejiao1);
                return footer != null && "1/6".contentEquals(footer.getText())
                        && document.findViewById(R.id.mylinear_webview).isShown();
            }
        });
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void pushedTopicsMoreListsJobsToApplyForAndSave() throws Exception {
        signIn("10001", "张伟");
        Intent push = new Intent().putExtra("isPush", "isPush").putExtra(JPushInterface.EXTRA_EXTRA, "{\"aid\":\"7003\"}");
        TopicDetailActivity topic = start(TopicDetailActivity.class, push);
        // 推荐职位：帖子所在社群行业的公司的职位
        waitFor(showing(topic, "高级软件工程师"));
        topic.findViewById(R.id.rlMore).performClick();
        InfoListActivity list = start(InfoListActivity.class, Shadows.shadowOf(topic).getNextStartedActivity());
        waitFor(showing(list, "共找到2个职位"));
        for (int command : new int[] {R.id.tv_apply_command, R.id.tv_collect_command}) {
            tapInRow(list, "软件工程师", R.id.flag_extras);
            tapInRow(list, "高级软件工程师", R.id.flag_extras);
            confirm(list, command);
        }
        for (String job : new String[] {"46289006", "46289007"}) {
            waitFor(serverHolds("cmailbox", "person_id", "10001", "jobid", job));
            waitFor(serverHolds("pfavorite", "person_id", "10001", "job_id", job));
        }
    }

    /** 旧版首页经标题菜单的"查看专家"列出所关注的专家 */
    private ElanActivity expertsHall() throws Exception {
        signIn("10001", "张伟");
        ElanActivity hall = start(ElanActivity.class, new Intent());
        waitFor(showing(hall, "技术岗的HR面要注意什么"));
        hall.findViewById(R.id.title_name).performClick();
        android.widget.PopupWindow menu = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.look_expert).performClick();
        waitFor(showing(hall, "行家标签：金融/银行"));
        return hall;
    }

    private void confirm(Activity list, int command) throws Exception {
        list.findViewById(command).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_quit_sure).performClick();
        settle();
    }
}
