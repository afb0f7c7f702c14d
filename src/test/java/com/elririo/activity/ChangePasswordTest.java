package com.elririo.activity;

import android.content.Intent;
import android.widget.EditText;

import com.elririo.main.MyApplication;
import com.elririo.server.StandInServer;
import com.quaranor.util.SharedPreferencesHelper;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * 修改密码：新密码由服务端保存
 */
public class ChangePasswordTest extends ScreensJobTest {

    @Test
    public void newPasswordIsKeptByTheServer() throws Exception {
        signIn("10003", "王芳");
        SharedPreferencesHelper.putString(MyApplication.getInstance(), "upass", "888888");
        UpdatePwordActivity update = start(UpdatePwordActivity.class, new Intent());
        ((EditText) update.findViewById(R.id.et_oldpw)).setText("888888");
        ((EditText) update.findViewById(R.id.et_newpw)).setText("666888");
        ((EditText) update.findViewById(R.id.et_surepw)).setText("666888");
        update.findViewById(R.id.btnRight).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "666888".equals(StandInServer.store().get("person", "id", "10003").optString("password"));
            }
        });
    }

    /** 登录时没记住密码: 原密码交给服务端核对, 不因本机没存而被拒 */
    @Test
    public void passwordChangesWhenNoneWasRemembered() throws Exception {
        signIn("10002", "李娜");
        SharedPreferencesHelper.removeKey(MyApplication.getInstance(), "upass");
        UpdatePwordActivity update = start(UpdatePwordActivity.class, new Intent());
        ((EditText) update.findViewById(R.id.et_oldpw)).setText("abc123");
        ((EditText) update.findViewById(R.id.et_newpw)).setText("654321");
        ((EditText) update.findViewById(R.id.et_surepw)).setText("654321");
        update.findViewById(R.id.btnRight).performClick();
        waitFor(serverHolds("person", "id", "10002", "password", "654321"));
    }
}
