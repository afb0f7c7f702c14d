package com.elririo.cmd.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.company.detail.widget.HrAnswerActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.company.ActionActivity;
import com.elririo.main.activity.company.CompanyHomeActivity;
import com.elririo.main.activity.company.CompanyJobTest;
import com.elririo.server.StandInServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 服务信息与解除绑定，人才提问与回答，扫码登录电脑端
 */
public class CompanyServiceJobTest extends CompanyJobTest {

    // 5. 服务信息与解除绑定：服务页加载后解除，服务端不再保存绑定
    @Test
    public void serviceInfoThenUnbind() throws Exception {
        signIn("10002");
        companySession();
        Intent it = new Intent(MyApplication.getInstance(), ActionActivity.class);
        it.putExtra("pId", "");
        it.putExtra("title", "1");
        it.putExtra("isElanService", true);
        final ActionActivity a = start(ActionActivity.class, it);
        WebView web = (WebView) a.findViewById(R.id.more_page_content_text);
        waitFor(loaded(web));
        assertEquals("http://m.jobsite.example/company/service_5001.htm", shadowOf(web).getLastLoadedUrl());
        a.findViewById(R.id.btnRightText).performClick();
        confirmTip();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StandInServer.store().find("company_person", "person_id", "10002").isEmpty();
            }
        });
    }

    // 5. 人才提问：列出求职者向本企业提的问题，未回答的在前
    @Test
    public void candidatesQuestionsAreListed() throws Exception {
        signIn("10002");
        companySession();
        final PersonQuestionActivity a = start(PersonQuestionActivity.class, null);
        waitFor(showing(a, "请问贵公司的Java岗位是否支持远程办公？"));
        assertEquals(3, rowsOfListShowing(a.getWindow().getDecorView(), "请问贵公司的Java岗位是否支持远程办公？"));
    }

    // 5. 人才提问：HR 从列表点开问题回答后，服务端保存了回答，列表显示这条回答，主页的推荐简历数不变
    @Test
    public void hrAnswersAQuestion() throws Exception {
        signIn("10002");
        companySession();
        Intent home = new Intent(MyApplication.getInstance(), CompanyHomeActivity.class);
        home.putExtra("cid", "5001");
        final CompanyHomeActivity dashboard = start(CompanyHomeActivity.class, home);
        waitFor(showing(dashboard, "广州云启科技有限公司微雇主"));
        final PersonQuestionActivity list = start(PersonQuestionActivity.class, null);
        waitFor(showing(list, "请问贵公司的Java岗位是否支持远程办公？"));
        assertTrue(tapRow(list.getWindow().getDecorView(), "请问贵公司的Java岗位是否支持远程办公？"));
        final HrAnswerActivity a = start(HrAnswerActivity.class, shadowOf(list).getNextStartedActivity());
        assertTrue(shows(a.getWindow().getDecorView(), "张先生 问"));
        ((EditText) a.findViewById(R.id.et_user_feedback_content)).setText("支持每周两天远程办公。");
        a.findViewById(R.id.btnRight).performClick();
        waitFor(held("hr_qa", "chqa_id", "8601", "answered", "1"));
        assertEquals("支持每周两天远程办公。", StandInServer.store().get("hr_qa", "chqa_id", "8601").optString("answer"));
        waitFor(showing(list, "支持每周两天远程办公。"));
        assertEquals("1", ((TextView) dashboard.findViewById(R.id.askQuestionNum)).getText().toString());
    }

    // 5. 人才提问：回答发出时连不上服务端，提示网络不给力，“正在回复”的进度框随之关闭
    @Test
    public void anAnswerThatGetsNoReplyClosesItsProgress() throws Exception {
        signIn("10002");
        companySession();
        final PersonQuestionActivity list = start(PersonQuestionActivity.class, null);
        waitFor(showing(list, "请问贵公司的Java岗位是否支持远程办公？"));
        assertTrue(tapRow(list.getWindow().getDecorView(), "请问贵公司的Java岗位是否支持远程办公？"));
        final HrAnswerActivity a = start(HrAnswerActivity.class, shadowOf(list).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.et_user_feedback_content)).setText("支持每周两天远程办公。");
        StandInServer.stop();
        try {
            a.findViewById(R.id.btnRight).performClick();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return "哎呀！网络不给力，请稍后再试！".equals(ShadowToast.getTextOfLatestToast());
                }
            });
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StandInServer.start();
        }
    }

    // 5. 扫码登录电脑端：摄像头交出的二维码地址，授权后服务端记下登录
    @Test
    public void scanToSignInOnAPc() throws Exception {
        signIn("10002");
        companySession();
        System.setProperty("camera.code", "http://www.jobsite.example/qrlogin/QR20261216A");
        Intent it = new Intent(MyApplication.getInstance(), MipcaActivityCapture.class);
        it.putExtra("cid", "5001");
        MipcaActivityCapture scan = start(MipcaActivityCapture.class, it);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(LoginWebActivity.class.getName(), next.getComponent().getClassName());
        final LoginWebActivity a = start(LoginWebActivity.class, next);
        a.findViewById(R.id.btnLogin).performClick();
        waitFor(held("qrcode_login", "key", "QR20261216A", "status", "1"));
        assertEquals("5001", StandInServer.store().get("qrcode_login", "key", "QR20261216A").optString("company_id"));
    }
}
