package com.elririo.main.activity.company;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.elririo.activity.R;
import com.elririo.company.detail.model.CompanyResumeMdl;
import com.elririo.company.detail.widget.DialogEditTextCheckBox;
import com.elririo.main.MyApplication;
import com.elririo.server.StandInServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 简历：标为已阅并暂存，下载联系方式，经邮件转发
 */
public class CompanyResumeJobTest extends CompanyJobTest {

    // 3. 简历：打开未阅简历即标为已阅并加载简历页；暂存后服务端保存了它
    @Test
    public void resumeIsMarkedReadAndSaved() throws Exception {
        signIn("10002");
        companySession();
        Intent it = new Intent(MyApplication.getInstance(), CompanyNewResumeShowActivity.class);
        it.putExtra("bean", receivedResume());
        it.putExtra("bean_isnew", "0");
        it.putExtra("type", 8740);
        final CompanyNewResumeShowActivity a = start(CompanyNewResumeShowActivity.class, it);
        waitFor(held("cmailbox", "viewId", "8101", "newmail", "1"));
        WebView web = (WebView) a.findViewById(R.id.download_webview);
        waitFor(loaded(web));
        assertEquals("http://m.recruit.example/resume/preview_10004.htm", shadowOf(web).getLastLoadedUrl());
        // 更多 -> 暂存简历，确认
        a.findViewById(R.id.ll_trans).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.collectionResume).performClick();
        confirmTip();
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
        final CompanyNewResumeShowActivity a = start(CompanyNewResumeShowActivity.class, it);
        waitFor(showing(a, "下载简历"));
        assertEquals("0", StandInServer.store().get("tj_resume", "recomid", "8401").optString("newmail"));
        a.findViewById(R.id.ll_no_right).performClick();
        confirmTip();
        waitFor(held("resume_down", "company_id", "5001", "person_id", "10001"));
        waitFor(showing(a, "面试通知"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "剩余普通简历下载数：9");
            }
        });
        assertEquals("9", StandInServer.store().get("company", "id", "5001").optString("down_pt"));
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
        final CompanyNewResumeShowActivity a = start(CompanyNewResumeShowActivity.class, it);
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
}
