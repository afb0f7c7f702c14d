package com.elririo.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elririo.server.StandInServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 薪资比较：服务端按职位比较后，界面显示比较结果和填写的月薪
 */
public class SalaryCompareTest extends ScreensJobTest {

    @Test
    public void showsTheComparisonOfTheGivenPay() throws Exception {
        signIn("10001", "张伟");
        Intent intent = new Intent().putExtra("pay", "16000").putExtra("position", "Java开发工程师")
                .putExtra("jtzw", "Java开发工程师").putExtra("kw_flag", "1").putExtra("areaId", "440100")
                .putExtra("person_id", "10001");
        NewRankingResultNewActivity result = start(NewRankingResultNewActivity.class, intent);
        waitFor(showing(result, "16000"));
    }

    /** 自己的排名：按填写的月薪算出全国同职位里比自己低的比例 */
    @Test
    public void ownRankingIsComputedFromThePayEntered() throws Exception {
        signIn("10001", "张伟");
        Intent intent = new Intent().putExtra("pay", "16000").putExtra("position", "Java开发工程师")
                .putExtra("area", "全国").putExtra("areaId", "100000");
        RankingMeResultActivity_New result = start(RankingMeResultActivity_New.class, intent);
        waitFor(showing(result, "66.7"));
    }

    /** 没有对应用户的一条晒薪（匿名）也能打开比较结果 */
    @Test
    public void anAnonymousRowOpensItsComparison() throws Exception {
        signIn("10001", "张伟");
        Intent intent = new Intent().putExtra("pay", "18000").putExtra("position", "软件开发")
                .putExtra("jtzw", "Android开发工程师").putExtra("kw_flag", "1").putExtra("areaId", "440100")
                .putExtra("person_id", "");
        RankingResultNewActivity result = start(RankingResultNewActivity.class, intent);
        waitFor(showing(result, "陈**"));
    }

    /** 评论框在选中一条晒薪之后才出现，评论发给这条晒薪 */
    @Test
    public void aCommentGoesToThePostItWasOpenedFor() throws Exception {
        signIn("10001", "张伟");
        Intent intent = new Intent().putExtra("pay", "16000").putExtra("position", "Java开发工程师")
                .putExtra("jtzw", "Java开发工程师").putExtra("kw_flag", "1").putExtra("areaId", "2010")
                .putExtra("person_id", "10001");
        final RankingResultNewActivity result = start(RankingResultNewActivity.class, intent);
        waitFor(showing(result, "深圳，人力资源经理"));
        assertFalse(result.findViewById(R.id.comment_btn).isShown());

        ViewGroup list = (ViewGroup) result.findViewById(R.id.myListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvPostion)).getText().toString().startsWith("深圳")) {
                row.findViewById(R.id.tv_pingjia).performClick();
            }
        }
        // 软键盘弹出时界面收到的回调
        result.onSoftKeyBoardVisible(true, 400, RankingResultNewActivity.class.getName());
        ((EditText) result.findViewById(R.id.et_change)).setText("年终三个月不错");
        result.findViewById(R.id.comment_btn).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !StandInServer.store().find("th_comment", "article_id", "5001", "person_id", "10001",
                        "content", "年终三个月不错").isEmpty();
            }
        });
    }

    /** 点一条晒薪的评论数，打开这条晒薪的详情 */
    @Test
    public void aPostOpensOnItsOwnPage() throws Exception {
        signIn("10001", "张伟");
        Intent intent = new Intent().putExtra("pay", "16000").putExtra("position", "Java开发工程师")
                .putExtra("jtzw", "Java开发工程师").putExtra("kw_flag", "1").putExtra("areaId", "2010")
                .putExtra("person_id", "10001");
        RankingResultNewActivity result = start(RankingResultNewActivity.class, intent);
        waitFor(showing(result, "深圳，人力资源经理"));
        ViewGroup list = (ViewGroup) result.findViewById(R.id.myListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvPostion)).getText().toString().startsWith("深圳")) {
                row.findViewById(R.id.comm_count).performClick();
            }
        }
        GuanPaysDetailActivity detail = start(GuanPaysDetailActivity.class, shadowOf(result).getNextStartedActivity());
        waitFor(showing(detail, "深圳，人力资源经理，"));
    }

    /** 晒薪详情还没取到（打开时没有网络）就点赞：赞数从0加到1 */
    @Test
    public void aLikeBeforeThePostHasLoadedCountsFromZero() throws Exception {
        signIn("10001", "张伟");
        StandInServer.stop();
        GuanPaysDetailActivity detail;
        try {
            detail = start(GuanPaysDetailActivity.class, new Intent().putExtra("guan_id", "5001"));
        } finally {
            StandInServer.start();
        }
        detail.findViewById(R.id.applaud_btn).performClick();
        settle();
        assertEquals("1", ((TextView) detail.findViewById(R.id.applaud_btn)).getText().toString());
    }

    /** 在填好的月薪前面补一个0，只去掉这个0，月薪不变 */
    @Test
    public void aZeroTypedBeforeThePayIsDropped() throws Exception {
        signIn("10001", "张伟");
        BillboardActivity form = start(BillboardActivity.class, new Intent().putExtra("area", "广州"));
        EditText pay = (EditText) form.findViewById(R.id.etPay);
        pay.setText("16000");
        pay.getText().insert(0, "0");
        assertEquals("16000", pay.getText().toString());
    }

    /** 转屏重建后，晒薪详情页仍显示这条晒薪，可切到评论页再从评论页返回 */
    @Test
    public void aPostPageRecreatedKeepsItsPost() throws Exception {
        signIn("10001", "张伟");
        ActivityController<GuanPaysDetailActivity> controller = Robolectric.buildActivity(GuanPaysDetailActivity.class,
                new Intent().putExtra("guan_id", "5001")).setup();
        settle();
        controller.recreate();
        settle();
        GuanPaysDetailActivity detail = controller.get();
        waitFor(showing(detail, "深圳，人力资源经理，"));
        detail.vPager.setCurrentItem(1);
        settle();
        detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1")
                .getView().findViewById(R.id.ivBack).performClick();
        settle();
    }

    /** 薪水页：没填性别和年龄的一条晒薪也列出来 */
    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    public void aSalaryWithoutSexOrAgeIsListed() throws Exception {
        StandInServer.store().add("salary", new JSONObject().put("person_id", "").put("person_sex", "")
                .put("person_age", "").put("zw_typename", "质量管理").put("jtzw", "测试工程师").put("person_yuex", "9000")
                .put("zw_regionid", "440100").put("zw_regionid_show", "广州").put("person_iname", "赵敏"), null);
        signIn("10001", "张伟");
        FrameActivity frame = start(FrameActivity.class, new Intent());
        frame.findViewById(R.id.xinshui_layout).performClick();
        waitFor(showing(frame, "测试工程师"));
    }
}
