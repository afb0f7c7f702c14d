package com.elririo.cmd.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.main.zxing.camera.CameraManager;

/**
 * 扫描二维码登录PC端：扫描得到的地址交给 LoginWebActivity 确认
 */
public class MipcaActivityCapture extends Activity {

    private String cid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setGravity(Gravity.CENTER);
        tip.setText("将二维码放入框内，即可自动扫描");
        setContentView(tip);
        cid = getIntent().getStringExtra("cid");
        handleDecode(CameraManager.scan());
    }

    /**
     * 处理扫描结果
     */
    public void handleDecode(String result) {
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(this, "扫描失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, LoginWebActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("url", result);
        startActivity(intent);
        finish();
    }
}
