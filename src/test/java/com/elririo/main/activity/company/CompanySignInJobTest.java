package com.elririo.main.activity.company;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elririo.activity.R;
import com.elririo.main.layout.FindLayout;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * 企业登录：发现页的企业入口，企业登录与绑定
 */
public class CompanySignInJobTest extends CompanyJobTest {

    // 1. 发现页的企业入口：已绑定企业的人直接进企业主页，未绑定的人进企业登录
    @Test
    public void companyEntryOfTheFindTab() throws Exception {
        signIn("10002");
        final Activity host = start(Activity.class, null);
        FindLayout find = new FindLayout(host);
        host.setContentView(find);
        find.findViewById(R.id.rlCompany).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(host).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CompanyHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("cid"));

        signIn("10001");
        find.findViewById(R.id.rlCompany).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(host).peekNextStartedActivity() != null;
            }
        });
        assertEquals(CompanyLoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    // 1. 企业登录：错误的安全码被拒；正确后进入企业主页，服务端保存了人与企业的绑定
    @Test
    public void companySignInRefusesThenBinds() throws Exception {
        signIn("10001");
        final CompanyLoginActivity a = start(CompanyLoginActivity.class, null);
        ((EditText) a.findViewById(R.id.etUsername)).setText("yunqi_hr");
        ((EditText) a.findViewById(R.id.etpassword)).setText("yq123456");
        ((EditText) a.findViewById(R.id.etSaftcode)).setText("123456");
        a.findViewById(R.id.btnLogin).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null
                        && ShadowToast.getTextOfLatestToast().contains("安全码不正确");
            }
        });
        ((EditText) a.findViewById(R.id.etSaftcode)).setText("880088");
        a.findViewById(R.id.btnLogin).performClick();
        waitFor(held("company_person", "company_id", "5001", "person_id", "10001"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CompanyHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("cid"));
    }
}
