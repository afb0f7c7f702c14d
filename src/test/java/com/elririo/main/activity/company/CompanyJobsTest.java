package com.elririo.main.activity.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.company.LoginWebActivity;
import com.elririo.cmd.company.MipcaActivityCapture;
import com.elririo.cmd.company.PersonQuestionActivity;
import com.elririo.company.detail.CompanyInfoActivity;
import com.elririo.company.detail.CompanyNoticeActivity;
import com.elririo.company.detail.CompanyNoticePositioActivity;
import com.elririo.company.detail.CompanyNoticeSmsTplActivity;
import com.elririo.company.detail.GuZhuEnvirShowActivtiy;
import com.elririo.company.detail.model.CompanyHrAnswerMdl;
import com.elririo.company.detail.model.CompanyPositionMdl;
import com.elririo.company.detail.model.CompanyResumSmsTplMdl;
import com.elririo.company.detail.model.CompanyResumeMdl;
import com.elririo.company.detail.model.CompanySessionMdl;
import com.elririo.company.detail.widget.DialogEditTextCheckBox;
import com.elririo.company.detail.widget.HrAnswerActivity;
import com.elririo.dialog.TipDialog;
import com.elririo.entity.AlbumModel;
import com.elririo.main.MyApplication;
import com.elririo.main.layout.FindLayout;
import com.elririo.server.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 企业端各项功能（issue 10）：真实界面对服务端替身，检查界面显示或服务端随后保存的数据
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanyJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    private TickingClock clock;

    @Before
    public void freshData() throws Exception {
        // 每项都从种子数据开始
        StandInServer.start();
        clock = new TickingClock();
        clock.start();
    }

    @After
    public void stopClock() {
        clock.halt();
    }

    /** 以种子数据中的用户登录，企业会话为广州云启科技（5001）的 HR */
    private static void signIn(String personId) {
        MyApplication.getInstance().getPersonSession().setPersonId(personId);
        MyApplication.getInstance().getPersonSession().setLoginState(true);
        MyApplication.getInstance().getPersonSession().setSafeKey();
    }

    private static void companySession() {
        CompanySessionMdl s = MyApplication.getInstance().getSession();
        s.setCompanyId("5001");
        s.setCompanyName("广州云启科技有限公司");
        s.setCompany_Crnd("c5001x");
        s.setUser_perple("陈经理");
        s.setUser_phone("020-88886666");
        s.setAddress("广州市天河区科韵路16号");
    }

    /** 等到条件成立（应用的后台线程完成请求），最多10秒 */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // 主线程的时钟前进一帧：界面布局、列表行与动画随之进行
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("等待超时", done.call());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 显示这段文字的列表共有几行，没有这样的列表为 -1 */
    private static int rowsOfListShowing(View view, String text) {
        if (view instanceof TextView && view.isShown() && String.valueOf(((TextView) view).getText()).contains(text)) {
            for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
                if (p instanceof ListView) {
                    return ((ListView) p).getAdapter().getCount() - ((ListView) p).getHeaderViewsCount()
                            - ((ListView) p).getFooterViewsCount();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int n = rowsOfListShowing(((ViewGroup) view).getChildAt(i), text);
                if (n >= 0) {
                    return n;
                }
            }
        }
        return -1;
    }

    /** 点列表中显示这段文字的那一行 */
    private static boolean tapRow(View view, String text) {
        if (view instanceof TextView && view.isShown() && String.valueOf(((TextView) view).getText()).contains(text)) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof ListView)) {
                row = (View) row.getParent();
            }
            if (row.getParent() instanceof ListView) {
                ListView list = (ListView) row.getParent();
                int pos = list.getPositionForView(row);
                return list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapRow(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Callable<Boolean> showing(final Activity a, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return shows(a.getWindow().getDecorView(), text);
            }
        };
    }

    private static Callable<Boolean> loaded(final WebView web) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(web).getLastLoadedUrl() != null;
            }
        };
    }

    private static Callable<Boolean> held(final String kind, final Object... fieldValues) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return !StandInServer.store().find(kind, fieldValues).isEmpty();
            }
        };
    }

    /** 确认弹出的 TipDialog */
    private static void confirmTip() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof TipDialog);
        ((TipDialog) d).getSure().performClick();
    }

    private static CompanyResumeMdl receivedResume() {
        CompanyResumeMdl bean = new CompanyResumeMdl();
        bean.setId("8101");
        bean.setPersonId("10004");
        bean.setPerson_id("10004");
        bean.setSenduid("10004");
        bean.setIname("陈晨");
        bean.setSendname("陈晨");
        bean.setJob("Java开发工程师");
        bean.setJobid("46289001");
        bean.setNewmail("0");
        return bean;
    }

    // 1. 发现页的企业入口：已绑定企业的人直接进企业主页，未绑定的人进企业登录
    @Test
    public void companyEntryOfTheFindTab() throws Exception {
        signIn("10002");
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FindLayout find = new FindLayout(host);
        host.setContentView(find);
        find.findViewById(R.id.rlCompany).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(host).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CompanyHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("cid"));

        signIn("10001");
        find.findViewById(R.id.rlCompany).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(host).peekNextStartedActivity() != null;
            }
        });
        assertEquals(CompanyLoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    // 1. 企业登录：错误的安全码被拒；正确后进入企业主页，服务端保存了人与企业的绑定
    @Test
    public void companySignInRefusesThenBinds() throws Exception {
        signIn("10001");
        final CompanyLoginActivity a = Robolectric.buildActivity(CompanyLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etUsername)).setText("yunqi_hr");
        ((EditText) a.findViewById(R.id.etpassword)).setText("yq123456");
        ((EditText) a.findViewById(R.id.etSaftcode)).setText("123456");
        a.findViewById(R.id.btnLogin).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null
                        && ShadowToast.getTextOfLatestToast().contains("安全码不正确");
            }
        });
        ((EditText) a.findViewById(R.id.etSaftcode)).setText("880088");
        a.findViewById(R.id.btnLogin).performClick();
        waitFor(held("company_person", "company_id", "5001", "person_id", "10001"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CompanyHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("cid"));
    }

    // 2. 企业主页：公司名与四项计数，收到的简历列表
    @Test
    public void dashboardShowsCountsAndReceivedResumes() throws Exception {
        signIn("10002");
        Intent it = new Intent(MyApplication.getInstance(), CompanyHomeActivity.class);
        it.putExtra("cid", "5001");
        final CompanyHomeActivity a = Robolectric.buildActivity(CompanyHomeActivity.class, it).setup().get();
        waitFor(showing(a, "广州云启科技有限公司微雇主"));
        assertEquals("2", ((TextView) a.findViewById(R.id.resumeNum)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.askQuestionNum)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.collectionNum)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.mianshiNum)).getText().toString());
        // 收到的简历最新的在前，共三份
        waitFor(showing(a, "赵敏"));
        assertEquals(3, rowsOfListShowing(a.getWindow().getDecorView(), "赵敏"));
    }

    // 3. 简历：打开未阅简历即标为已阅并加载简历页；暂存后服务端保存了它
    @Test
    public void resumeIsMarkedReadAndSaved() throws Exception {
        signIn("10002");
        companySession();
        Intent it = new Intent(MyApplication.getInstance(), CompanyNewResumeShowActivity.class);
        it.putExtra("bean", receivedResume());
        it.putExtra("bean_isnew", "0");
        it.putExtra("type", 8740);
        final CompanyNewResumeShowActivity a = Robolectric.buildActivity(CompanyNewResumeShowActivity.class, it).setup().get();
        waitFor(held("cmailbox", "viewId", "8101", "newmail", "1"));
        WebView web = (WebView) a.findViewById(R.id.download_webview);
        waitFor(loaded(web));
        assertEquals("http://m.recruit.example/resume/preview_10004.htm", shadowOf(web).getLastLoadedUrl());
        a.collectionResume(receivedResume());
        waitFor(held("resume_temp", "company_id", "5001", "person_id", "10004"));
    }

    // 3. 简历：推荐简历下载联系方式，显示剩余下载数，服务端扣除一次普通下载
    @Test
    public void recommendedResumeContactIsDownloaded() throws Exception {
        signIn("10002");
        companySession();
        CompanyResumeMdl bean = receivedResume();
        bean.setId("8401");
        bean.setRecomid("8401");
        bean.setPersonId("10001");
        bean.setPerson_id("10001");
        bean.setSenduid("10001");
        bean.setIname("张伟");
        Intent it = new Intent(MyApplication.getInstance(), CompanyNewResumeShowActivity.class);
        it.putExtra("bean", bean);
        it.putExtra("bean_isnew", "1");
        it.putExtra("type", 8753);
        final CompanyNewResumeShowActivity a = Robolectric.buildActivity(CompanyNewResumeShowActivity.class, it).setup().get();
        waitFor(showing(a, "下载简历"));
        assertEquals("0", StandInServer.store().get("tj_resume", "recomid", "8401").optString("newmail"));
        a.findViewById(R.id.ll_no_right).performClick();
        confirmTip();
        waitFor(held("resume_down", "company_id", "5001", "person_id", "10001"));
        waitFor(showing(a, "面试通知"));
        assertEquals("9", StandInServer.store().get("company", "id", "5001").optString("down_pt"));
    }

    // 2. 推荐简历的推送（type 305）打开主页的推荐简历页
    @Test
    public void recommendedPushOpensTheRecommendedPage() throws Exception {
        signIn("10002");
        Intent it = new Intent(MyApplication.getInstance(), CompanyHomeActivity.class);
        it.putExtra("cid", "5001");
        it.putExtra("type", 305);
        final CompanyHomeActivity a = Robolectric.buildActivity(CompanyHomeActivity.class, it).setup().get();
        waitFor(showing(a, "广州云启科技有限公司微雇主"));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        waitFor(showing(a, "张伟"));
        assertEquals(2, rowsOfListShowing(a.getWindow().getDecorView(), "张伟"));
    }

    // 2. 职位过滤：列出企业的职位（首位为全部简历），选中的职位交回主页
    @Test
    public void positionFilterHandsBackThePosition() throws Exception {
        signIn("10002");
        companySession();
        Intent it = new Intent(MyApplication.getInstance(), CompanyNoticePositioActivity.class);
        it.putExtra("formType", "2");
        final CompanyNoticePositioActivity a = Robolectric.buildActivity(CompanyNoticePositioActivity.class, it).setup().get();
        waitFor(showing(a, "Java开发工程师"));
        assertTrue(shows(a.getWindow().getDecorView(), "全部简历"));
        assertTrue(shows(a.getWindow().getDecorView(), "Android开发工程师"));
        assertTrue(tapRow(a.getWindow().getDecorView(), "Java开发工程师"));
        assertEquals(1002, shadowOf(a).getResultCode());
        CompanyPositionMdl chosen = (CompanyPositionMdl) shadowOf(a).getResultIntent().getSerializableExtra("PositionBean");
        assertEquals("46289001", chosen.getPositionId());
    }

    // 4. 通知模版：只列出本企业的模版，选中的模版交回面试通知
    @Test
    public void templatePickerListsTheCompanysTemplates() throws Exception {
        signIn("10002");
        companySession();
        final CompanyNoticeSmsTplActivity a = Robolectric.buildActivity(CompanyNoticeSmsTplActivity.class).setup().get();
        waitFor(showing(a, "技术岗面试模板"));
        assertTrue(shows(a.getWindow().getDecorView(), "移动开发面试模板"));
        assertTrue(!shows(a.getWindow().getDecorView(), "人事岗面试模板"));
        assertTrue(tapRow(a.getWindow().getDecorView(), "移动开发面试模板"));
        CompanyResumSmsTplMdl chosen = (CompanyResumSmsTplMdl) shadowOf(a).getResultIntent().getSerializableExtra("bean");
        assertEquals("林工", chosen.getPname());
    }

    // 5. 人才提问：列出求职者向本企业提的问题，未回答的在前
    @Test
    public void candidatesQuestionsAreListed() throws Exception {
        signIn("10002");
        companySession();
        final PersonQuestionActivity a = Robolectric.buildActivity(PersonQuestionActivity.class).setup().get();
        waitFor(showing(a, "请问贵公司的Java岗位是否支持远程办公？"));
        assertEquals(2, rowsOfListShowing(a.getWindow().getDecorView(), "请问贵公司的Java岗位是否支持远程办公？"));
    }

    // 3. 转发简历：经转发框选邮件，在联系人框里填邮箱发送，服务端记下这次转发
    @Test
    public void resumeIsForwardedByEmail() throws Exception {
        signIn("10002");
        companySession();
        CompanyResumeMdl bean = receivedResume();
        bean.setId("8402");
        bean.setRecomid("8402");
        bean.setPersonId("10006");
        bean.setPerson_id("10006");
        bean.setSenduid("10006");
        bean.setIname("赵敏");
        Intent it = new Intent(MyApplication.getInstance(), CompanyNewResumeShowActivity.class);
        it.putExtra("bean", bean);
        it.putExtra("bean_isnew", "0");
        it.putExtra("type", 8753);
        final CompanyNewResumeShowActivity a = Robolectric.buildActivity(CompanyNewResumeShowActivity.class, it).setup().get();
        waitFor(loaded((WebView) a.findViewById(R.id.download_webview)));
        a.findViewById(R.id.ll_notif).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.email).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof DialogEditTextCheckBox;
            }
        });
        final Dialog mail = ShadowDialog.getLatestDialog();
        // 企业联系人逐个列出
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(mail.getWindow().getDecorView(), "hr@yunqi.example");
            }
        });
        ((EditText) mail.findViewById(R.id.dialog_ZF_email)).setText("boss@yunqi.example");
        mail.findViewById(R.id.dialog_ZF_ok).performClick();
        waitFor(held("resume_transfer", "company_id", "5001", "person_id", "10006", "email", "boss@yunqi.example"));
        assertEquals("tjresume", StandInServer.store().get("resume_transfer", "email", "boss@yunqi.example")
                .optString("person_source"));
    }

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
        final CompanyNoticeActivity a = Robolectric.buildActivity(CompanyNoticeActivity.class, it).setup().get();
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

    // 5. 服务信息与解除绑定：服务页加载后解除，服务端不再保存绑定
    @Test
    public void serviceInfoThenUnbind() throws Exception {
        signIn("10002");
        companySession();
        Intent it = new Intent(MyApplication.getInstance(), ActionActivity.class);
        it.putExtra("pId", "");
        it.putExtra("title", "1");
        it.putExtra("isElanService", true);
        final ActionActivity a = Robolectric.buildActivity(ActionActivity.class, it).setup().get();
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

    // 5. 人才提问：HR 回答后服务端保存了回答
    @Test
    public void hrAnswersAQuestion() throws Exception {
        signIn("10002");
        companySession();
        CompanyHrAnswerMdl q = new CompanyHrAnswerMdl();
        q.setChqa_id("8601");
        q.setChqa_person_iname("张伟");
        q.setSex("男");
        q.setChqa_q_title("请问贵公司的Java岗位是否支持远程办公？");
        q.setChqa_q_idate("2026-12-14 20:10:00");
        q.setChqa_a_ishuida("0");
        Intent it = new Intent(MyApplication.getInstance(), HrAnswerActivity.class);
        it.putExtra("bean", q);
        it.putExtra("index", 0);
        final HrAnswerActivity a = Robolectric.buildActivity(HrAnswerActivity.class, it).setup().get();
        assertTrue(shows(a.getWindow().getDecorView(), "张先生 问"));
        ((EditText) a.findViewById(R.id.et_user_feedback_content)).setText("支持每周两天远程办公。");
        a.findViewById(R.id.btnRight).performClick();
        waitFor(held("hr_qa", "chqa_id", "8601", "answered", "1"));
        assertEquals("支持每周两天远程办公。", StandInServer.store().get("hr_qa", "chqa_id", "8601").optString("answer"));
    }

    // 5. 扫码登录电脑端：摄像头交出的二维码地址，授权后服务端记下登录
    @Test
    public void scanToSignInOnAPc() throws Exception {
        signIn("10002");
        companySession();
        System.setProperty("camera.code", "http://www.jobsite.example/qrlogin/QR20261216A");
        Intent it = new Intent(MyApplication.getInstance(), MipcaActivityCapture.class);
        it.putExtra("cid", "5001");
        MipcaActivityCapture scan = Robolectric.buildActivity(MipcaActivityCapture.class, it).setup().get();
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(LoginWebActivity.class.getName(), next.getComponent().getClassName());
        final LoginWebActivity a = Robolectric.buildActivity(LoginWebActivity.class, next).setup().get();
        a.findViewById(R.id.btnLogin).performClick();
        waitFor(held("qrcode_login", "key", "QR20261216A", "status", "1"));
        assertEquals("5001", StandInServer.store().get("qrcode_login", "key", "QR20261216A").optString("company_id"));
    }

    // 6. 求职者看企业页：加载服务端给出的企业页地址
    @Test
    public void companyPageLoadsItsAddress() throws Exception {
        signIn("10001");
        Intent it = new Intent(MyApplication.getInstance(), CompanyInfoActivity.class);
        it.putExtra("cid", "5001");
        it.putExtra("cname", "广州云启科技有限公司");
        final CompanyInfoActivity a = Robolectric.buildActivity(CompanyInfoActivity.class, it).setup().get();
        WebView web = (WebView) a.findViewById(R.id.more_page_content_text);
        waitFor(loaded(web));
        assertEquals("http://m.jobsite.example/companydetail_cm5001.htm?p_id=10001&fromtype=app",
                shadowOf(web).getLastLoadedUrl());
    }

    // 6. 相片查看：删除一张相片后服务端不再保存它
    @Test
    public void photoViewerDeletesAPhoto() throws Exception {
        signIn("10001");
        StandInServer.store().add("person_photo", new JSONObject().put("personId", "10001").put("pp_id", "9901")
                .put("pp_path_960_600", "http://img.example/p/9901.jpg").put("pp_path_140_140", "http://img.example/p/9901.jpg"),
                null);
        ArrayList<String> images = new ArrayList<String>();
        images.add("http://img.example/p/9901.jpg");
        ArrayList<AlbumModel> albums = new ArrayList<AlbumModel>();
        albums.add(new AlbumModel("9901", "http://img.example/p/9901.jpg", "http://img.example/p/9901.jpg"));
        Intent it = new Intent(MyApplication.getInstance(), GuZhuEnvirShowActivtiy.class);
        it.putStringArrayListExtra("showImage_guzhu", images);
        it.putExtra("beanList", albums);
        it.putExtra("type", 296);
        final GuZhuEnvirShowActivtiy a = Robolectric.buildActivity(GuZhuEnvirShowActivtiy.class, it).setup().get();
        assertTrue(shows(a.getWindow().getDecorView(), "1/1"));
        a.findViewById(R.id.delete_photo).performClick();
        // 这个对话框的“确定”是否定按钮
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StandInServer.store().find("person_photo", "pp_id", "9901").isEmpty();
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    // 7. 分配简历页：列出收到的简历
    @Test
    public void assignPageListsReceivedResumes() throws Exception {
        signIn("10002");
        companySession();
        final CompanyAssignActivity a = Robolectric.buildActivity(CompanyAssignActivity.class).setup().get();
        waitFor(showing(a, "陈晨"));
        ListView list = (ListView) a.findViewById(R.id.homepage_myListView);
        assertNotNull(list.getAdapter());
    }
}
