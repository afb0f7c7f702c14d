package com.elririo.company.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.elririo.activity.R;
import com.elririo.entity.AlbumModel;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.company.CompanyJobTest;
import com.elririo.server.StandInServer;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * 求职者看企业页，相片查看中删除相片
 */
public class CompanyPageJobTest extends CompanyJobTest {

    // 6. 求职者看企业页：加载服务端给出的企业页地址
    @Test
    public void companyPageLoadsItsAddress() throws Exception {
        final CompanyInfoActivity a = openCompanyPage();
        WebView web = (WebView) a.findViewById(R.id.more_page_content_text);
        assertEquals("http://m.jobsite.example/companydetail_cm5001.htm?p_id=10001&fromtype=app",
                shadowOf(web).getLastLoadedUrl());
    }

    // 6. 企业页：在页面里按下返回键以外的键（如在表单里打字），企业页不关闭
    @Test
    public void typingInTheCompanyPageKeepsItOpen() throws Exception {
        final CompanyInfoActivity a = openCompanyPage();
        WebView web = (WebView) a.findViewById(R.id.more_page_content_text);
        // 页面把按键交给它的按键监听，即企业页
        a.onKey(web, KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertFalse(a.isFinishing());
    }

    // 6. 企业页上打开的职位：申请与收藏后服务端记下申请和收藏
    @Test
    public void jobOnTheCompanyPageIsAppliedForAndSaved() throws Exception {
        final CompanyInfoActivity a = openCompanyPage();
        WebView web = (WebView) a.findViewById(R.id.more_page_content_text);
        // 在企业页里点开一个职位
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://m.jobsite.example/jobdetail_46289001.htm", null);
        assertTrue(shows(a.getWindow().getDecorView(), "申请"));
        a.findViewById(R.id.zwshengqing_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(held("cmailbox", "person_id", "10001", "jobid", "46289001"));
        a.findViewById(R.id.zwshoucan_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(held("pfavorite", "person_id", "10001", "job_id", "46289001"));
    }

    // 6. 企业页上链到其他网站的链接交给浏览器打开，不在企业页里加载；本站的职位照常在页里打开
    @Test
    public void otherSitesLinkOpensInTheBrowser() throws Exception {
        final CompanyInfoActivity a = openCompanyPage();
        WebView web = (WebView) a.findViewById(R.id.more_page_content_text);
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.jobsite.example/jobdetail_46289001.htm"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.yunqi.example/about.htm"));
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://www.yunqi.example/about.htm"), browser.getData());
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
        final GuZhuEnvirShowActivtiy a = start(GuZhuEnvirShowActivtiy.class, it);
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

    /** 登录后打开企业 5001 的企业页，等页面地址载入 */
    private CompanyInfoActivity openCompanyPage() throws Exception {
        signIn("10001");
        Intent it = new Intent(MyApplication.getInstance(), CompanyInfoActivity.class);
        it.putExtra("cid", "5001");
        it.putExtra("cname", "广州云启科技有限公司");
        CompanyInfoActivity a = start(CompanyInfoActivity.class, it);
        waitFor(loaded((WebView) a.findViewById(R.id.more_page_content_text)));
        return a;
    }
}
