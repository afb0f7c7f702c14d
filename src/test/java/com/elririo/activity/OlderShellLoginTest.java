package com.elririo.activity;

import android.content.Intent;
import android.widget.EditText;

import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/**
 * 旧版登录：用户名和密码由服务端核对，登录后记下用户的id，进入主界面
 */
public class OlderShellLoginTest extends ScreensJobTest {

    @Test
    public void signInKeepsThePersonsId() throws Exception {
        SharedPreferencesHelper.removeKey(MyApplication.getInstance(), "id");
        LoginFirstActivity login = start(LoginFirstActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_username)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "10001".equals(SharedPreferencesHelper.getString(MyApplication.getInstance(), "id", null));
            }
        });
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** “我的”页从服务端取回用户的名片 */
    @Test
    public void theMineTabShowsThePersonsCard() throws Exception {
        signIn("10001", "张伟");
        MineActivity mine = start(MineActivity.class, new Intent());
        waitFor(showing(mine, "互联网/电子商务"));
    }
}
