package com.elririo.activity;

import android.content.Intent;
import android.widget.RadioButton;

import com.elririo.device.Children;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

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
}
