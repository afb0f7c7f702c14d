package com.elririo.main.activity.company;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.company.detail.model.CompanyResumeMdl;
import com.elririo.company.detail.model.CompanySessionMdl;
import com.elririo.dialog.TipDialog;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.TickingClock;
import com.elririo.server.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * 企业端各项功能测试的公共部分：真实界面对服务端替身，检查界面显示或服务端随后保存的数据
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class CompanyJobTest {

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

    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @After
    public void stopClock() {
        clock.halt();
        // 结束时关闭本项打开的界面，它们不再接收下一项的通知
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    /** 启动界面，本项结束时关闭它 */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        started.add(c);
        return c.setup().get();
    }

    /** 以种子数据中的用户登录，企业会话为广州云启科技（5001）的 HR */
    protected static void signIn(String personId) {
        MyApplication.getInstance().getPersonSession().setPersonId(personId);
        MyApplication.getInstance().getPersonSession().setLoginState(true);
        MyApplication.getInstance().getPersonSession().setSafeKey();
    }

    protected static void companySession() {
        CompanySessionMdl s = MyApplication.getInstance().getSession();
        s.setCompanyId("5001");
        s.setCompanyName("广州云启科技有限公司");
        s.setCompany_Crnd("c5001x");
        s.setUser_perple("陈经理");
        s.setUser_phone("020-88886666");
        s.setAddress("广州市天河区科韵路16号");
    }

    /** 等到条件成立（应用的后台线程完成请求），最多10秒 */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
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

    protected static boolean shows(View view, String text) {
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
    protected static int rowsOfListShowing(View view, String text) {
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
    protected static boolean tapRow(View view, String text) {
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

    protected static Callable<Boolean> showing(final Activity a, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return shows(a.getWindow().getDecorView(), text);
            }
        };
    }

    protected static Callable<Boolean> loaded(final WebView web) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(web).getLastLoadedUrl() != null;
            }
        };
    }

    protected static Callable<Boolean> held(final String kind, final Object... fieldValues) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return !StandInServer.store().find(kind, fieldValues).isEmpty();
            }
        };
    }

    /** 确认弹出的 TipDialog */
    protected static void confirmTip() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof TipDialog);
        ((TipDialog) d).getSure().performClick();
    }

    protected static CompanyResumeMdl receivedResume() {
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
}
