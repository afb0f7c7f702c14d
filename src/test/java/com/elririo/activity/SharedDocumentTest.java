package com.elririo.activity;

import android.content.Intent;
import android.os.Environment;
import android.widget.PopupWindow;

import com.elririo.device.Browser;
import com.elririo.groups.ElanActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 旧版首页"查看专家"：专家分享的文档打开后取回第一页，页面显示出来（加载提示消失），页脚为"1/6"
 */
@Config(qualifiers = "w360dp-h1400dp", shadows = { Browser.Page.class })
public class SharedDocumentTest extends ScreensJobTest {

    @Test
    public void aSharedDocumentShowsItsFirstPage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn("10001", "张伟");
        ElanActivity hall = start(ElanActivity.class, new Intent());
        waitFor(showing(hall, "技术岗的HR面要注意什么"));
        hall.findViewById(R.id.title_name).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.look_expert).performClick();
        waitFor(showing(hall, "劳动合同范本"));
        tapInRow(hall, "劳动合同范本", R.id.hall_group_article_layout1);
        final ShowShareDocumentActivtiy document = start(ShowShareDocumentActivtiy.class, shadowOf(hall).getNextStartedActivity());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return document.findViewById(R.id.mylinear_webview) != null && document.findViewById(R.id.mylinear_webview).isShown();
            }
        });
        assertTrue(shows(document, "1/6"));
    }
}
