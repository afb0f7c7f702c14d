package com.elririo.main.activity.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.company.detail.CompanyNoticePositioActivity;
import com.elririo.company.detail.model.CompanyPositionMdl;
import com.elririo.main.MyApplication;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * 企业主页：计数与收到的简历，推荐简历的推送，暂存与面试记录，职位过滤，分配简历页
 */
public class CompanyDashboardJobTest extends CompanyJobTest {

    // 2. 企业主页：公司名与四项计数，收到的简历列表
    @Test
    public void dashboardShowsCountsAndReceivedResumes() throws Exception {
        signIn("10002");
        Intent it = new Intent(MyApplication.getInstance(), CompanyHomeActivity.class);
        it.putExtra("cid", "5001");
        final CompanyHomeActivity a = start(CompanyHomeActivity.class, it);
        waitFor(showing(a, "广州云启科技有限公司微雇主"));
        assertEquals("2", ((TextView) a.findViewById(R.id.resumeNum)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.askQuestionNum)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.collectionNum)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.mianshiNum)).getText().toString());
        // 收到的简历最新的在前，共三份
        waitFor(showing(a, "赵敏"));
        assertEquals(3, rowsOfListShowing(a.getWindow().getDecorView(), "赵敏"));
    }

    // 2. 推荐简历的推送（type 305）打开主页的推荐简历页
    @Test
    public void recommendedPushOpensTheRecommendedPage() throws Exception {
        signIn("10002");
        Intent it = new Intent(MyApplication.getInstance(), CompanyHomeActivity.class);
        it.putExtra("cid", "5001");
        it.putExtra("type", 305);
        final CompanyHomeActivity a = start(CompanyHomeActivity.class, it);
        waitFor(showing(a, "广州云启科技有限公司微雇主"));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        waitFor(showing(a, "张伟"));
        assertEquals(2, rowsOfListShowing(a.getWindow().getDecorView(), "张伟"));
        // 行里的学历是简历的学历
        assertTrue(shows(a.getWindow().getDecorView(), "3年经验|本科"));
    }

    // 2. 暂存与面试记录两页：点页签后各自列出服务端保存的简历
    @Test
    public void savedAndInterviewPagesListTheirResumes() throws Exception {
        signIn("10002");
        Intent it = new Intent(MyApplication.getInstance(), CompanyHomeActivity.class);
        it.putExtra("cid", "5001");
        final CompanyHomeActivity a = start(CompanyHomeActivity.class, it);
        waitFor(showing(a, "广州云启科技有限公司微雇主"));
        final FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter();
        a.findViewById(R.id.collectionLayout).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(pages.getItem(2).getView(), "刘洋");
            }
        });
        assertEquals(1, rowsOfListShowing(pages.getItem(2).getView(), "刘洋"));
        a.findViewById(R.id.mianshiLayout).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(pages.getItem(3).getView(), "刘洋");
            }
        });
        assertEquals(1, rowsOfListShowing(pages.getItem(3).getView(), "刘洋"));
    }

    // 2. 职位过滤：列出企业的职位（首位为全部简历），选中的职位交回主页
    @Test
    public void positionFilterHandsBackThePosition() throws Exception {
        signIn("10002");
        companySession();
        Intent it = new Intent(MyApplication.getInstance(), CompanyNoticePositioActivity.class);
        it.putExtra("formType", "2");
        final CompanyNoticePositioActivity a = start(CompanyNoticePositioActivity.class, it);
        waitFor(showing(a, "Java开发工程师"));
        assertTrue(shows(a.getWindow().getDecorView(), "全部简历"));
        assertTrue(shows(a.getWindow().getDecorView(), "Android开发工程师"));
        assertTrue(tapRow(a.getWindow().getDecorView(), "Java开发工程师"));
        assertEquals(1002, shadowOf(a).getResultCode());
        CompanyPositionMdl chosen = (CompanyPositionMdl) shadowOf(a).getResultIntent().getSerializableExtra("PositionBean");
        assertEquals("46289001", chosen.getPositionId());
    }

    // 7. 分配简历页：列出收到的简历
    @Test
    public void assignPageListsReceivedResumes() throws Exception {
        signIn("10002");
        companySession();
        final CompanyAssignActivity a = start(CompanyAssignActivity.class, null);
        waitFor(showing(a, "陈晨"));
        ListView list = (ListView) a.findViewById(R.id.homepage_myListView);
        assertNotNull(list.getAdapter());
    }
}
