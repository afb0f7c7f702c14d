package com.elririo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.elririo.device.Children;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 旧版主界面：每个标签页在标签栏上方显示它的界面，切换标签显示另一页
 */
@Config(shadows = { Children.Screen.class, Children.Group.class, Children.Tabs.class, Children.Host.class,
        Children.Spec.class, Children.NoSandbox.class })
public class OlderShellTabsTest extends ScreensJobTest {

    @Test
    public void eachTabShowsItsScreen() throws Exception {
        signIn("10001", "张伟");
        MainActivity main = start(MainActivity.class, new Intent());
        // 首页：所加入社群的动态
        waitFor(showing(main, "HR交流圈"));
        // 搜索：薪资分享页
        ((RadioButton) main.findViewById(R.id.rb_search)).setChecked(true);
        waitFor(showing(main, "应届生第一份工资怎么谈"));
        assertFalse(shows(main, "HR交流圈"));
        // 我的：用户的名片
        ((RadioButton) main.findViewById(R.id.rb_me)).setChecked(true);
        waitFor(showing(main, "互联网/电子商务"));
    }

    /** 搜索的第二页文库：热门里的面试评估表打开后显示服务端给的第一页扫描图 */
    @Test
    public void aLibraryDocumentShowsItsFirstPageScan() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn("10001", "张伟");
        MainActivity main = start(MainActivity.class, new Intent());
        ((RadioButton) main.findViewById(R.id.rb_search)).setChecked(true);
        waitFor(showing(main, "面试评估表"));
        View row = rowOf(main.getWindow().getDecorView(), "面试评估表", null);
        ListView library = (ListView) row.getParent();
        library.performItemClick(row, library.getPositionForView(row), 0);
        ShowDocumentActivtiy document = start(ShowDocumentActivtiy.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        final ImageView page = (ImageView) ((LinearLayout) document.findViewById(R.id.layout_library)).getChildAt(0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the page picture is portrait; the loader's default picture is a square icon
                Bitmap shown = page.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) page.getDrawable()).getBitmap() : null;
                return shown != null && shown.getHeight() > shown.getWidth();
            }
        });
    }
}
