package com.elririo.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elririo.entity.PersonSession;
import com.elririo.main.MyApplication;
import com.elririo.server.StandInServer;
import com.quaranor.util.SharedPreferencesHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/**
 * 旧版界面各项功能测试的公共部分：启动服务端替身，以种子数据中的用户登录，启动界面并等待数据返回
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ScreensJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** 测试结束前让还在路上的答复落地：下一个测试启动时会先处理主线程上的消息，那时应用环境还没建好 */
    @After
    public void letAnswersLand() throws Exception {
        settle();
    }

    /** 以种子数据中的用户登录：旧版界面从偏好 "id" 读用户，新版从会话读 */
    protected void signIn(String personId, String name) {
        PersonSession ps = MyApplication.getInstance().getPersonSession();
        ps.setPersonId(personId);
        ps.setPerson_iname(name);
        SharedPreferencesHelper.putString(MyApplication.getInstance(), "id", personId);
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** 等后台线程和主线程的消息处理完（界面时钟随之走，动画得以结束） */
    protected void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** 等到条件成立，最多10秒 */
    protected void waitFor(Callable<Boolean> what) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (what.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("等待超时", what.call());
    }

    /** 界面上是否显示了这段文字 */
    protected boolean shows(Activity activity, String text) {
        return times(activity, text) > 0;
    }

    /** 界面上有几处显示了这段文字 */
    protected int times(Activity activity, String text) {
        return times(activity.getWindow().getDecorView(), text);
    }

    private int times(View view, String text) {
        int n = view instanceof TextView && view.isShown() && String.valueOf(((TextView) view).getText()).contains(text) ? 1 : 0;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                n += times(group.getChildAt(i), text);
            }
        }
        return n;
    }

    /** 服务端是否存有这样的记录（字段名、值成对给出） */
    protected Callable<Boolean> serverHolds(final String kind, final Object... fieldValues) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !StandInServer.store().find(kind, fieldValues).isEmpty();
            }
        };
    }

    /** 点列表里显示这段文字的那一行中的控件 */
    protected void tapInRow(Activity activity, String text, int id) {
        View row = rowOf(activity.getWindow().getDecorView(), text, null);
        assertTrue("没有这一行：" + text, row != null);
        row.findViewById(id).performClick();
    }

    protected View rowOf(View view, String text, View row) {
        if (view.getParent() instanceof android.widget.AdapterView) {
            row = view;
        }
        if (row != null && view instanceof TextView && view.isShown() && String.valueOf(((TextView) view).getText()).equals(text)) {
            return row;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = rowOf(group.getChildAt(i), text, row);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
