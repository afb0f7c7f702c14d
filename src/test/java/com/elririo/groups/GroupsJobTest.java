package com.elririo.groups;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elririo.entity.PersonSession;
import com.elririo.main.MyApplication;
import com.elririo.server.StandInServer;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/**
 * 社群部分各项功能测试的公共部分：启动服务端替身，以种子数据中的用户登录，启动界面并等待数据返回
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GroupsJobTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    /** 以种子数据中的用户登录 */
    protected void signIn(String personId, String name) {
        PersonSession ps = MyApplication.getInstance().getPersonSession();
        ps.setPersonId(personId);
        ps.setPerson_iname(name);
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** 等后台线程和主线程的消息处理完 */
    protected void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** 等到条件成立，最多10秒 */
    protected void waitFor(Callable<Boolean> what) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (what.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("等待超时", what.call());
    }

    /** 界面上是否显示了这段文字 */
    protected boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected Callable<Boolean> showing(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(activity, text);
            }
        };
    }
}
