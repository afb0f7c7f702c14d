package com.elririo.company.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.company.detail.model.CompanyResumSmsTplMdl;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.company.CompanyJobTest;
import com.elririo.server.StandInServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;

/**
 * 面试通知：发送通知，选通知模版
 */
public class InterviewNoticeJobTest extends CompanyJobTest {

    // 4. 面试通知：发送后求职者的面试邮箱里有这封通知
    @Test
    public void interviewNoticeReachesTheMailbox() throws Exception {
        signIn("10002");
        companySession();
        Intent it = new Intent(MyApplication.getInstance(), CompanyNoticeActivity.class);
        it.putExtra("getPersonid", "10004");
        it.putExtra("getpersonName", "陈晨");
        it.putExtra("getCmaxlid", "8101");
        it.putExtra("getPositionid", "46289001");
        it.putExtra("getJzzw", "Java开发工程师");
        it.putExtra("getTradeid", "yunqi");
        it.putExtra("sendType", 8744);
        final CompanyNoticeActivity a = start(CompanyNoticeActivity.class, it);
        ((TextView) a.findViewById(R.id.inter_tv_date)).setText("2026-12-20");
        ((TextView) a.findViewById(R.id.inter_tv_time)).setText("14:30");
        a.findViewById(R.id.btnRight).performClick();
        waitFor(held("pmailbox", "person_id", "10004", "uid", "5001", "interview_type", "sms"));
        JSONObject mail = StandInServer.store().find("pmailbox", "person_id", "10004").get(0);
        assertTrue(mail.optString("mailtext").contains("面试Java开发工程师一职"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    // 4. 面试通知：点选邮件方式后，邮件的勾选框显示为选中
    @Test
    public void tickingEmailShowsTheBoxTicked() throws Exception {
        signIn("10002");
        companySession();
        Intent it = new Intent(MyApplication.getInstance(), CompanyNoticeActivity.class);
        it.putExtra("getPersonid", "10004");
        it.putExtra("sendType", 8744);
        CompanyNoticeActivity a = start(CompanyNoticeActivity.class, it);
        View box = a.findViewById(R.id.inter_checkbox_email);
        box.performClick();
        assertEquals(R.drawable.login_jizhu, shadowOf(box.getBackground()).getCreatedFromResId());
    }

    // 4. 通知模版：只列出本企业的模版，选中的模版交回面试通知
    @Test
    public void templatePickerListsTheCompanysTemplates() throws Exception {
        signIn("10002");
        companySession();
        final CompanyNoticeSmsTplActivity a = start(CompanyNoticeSmsTplActivity.class, null);
        waitFor(showing(a, "技术岗面试模板"));
        assertTrue(shows(a.getWindow().getDecorView(), "移动开发面试模板"));
        assertTrue(!shows(a.getWindow().getDecorView(), "人事岗面试模板"));
        assertTrue(tapRow(a.getWindow().getDecorView(), "移动开发面试模板"));
        CompanyResumSmsTplMdl chosen = (CompanyResumSmsTplMdl) shadowOf(a).getResultIntent().getSerializableExtra("bean");
        assertEquals("林工", chosen.getPname());
    }
}
