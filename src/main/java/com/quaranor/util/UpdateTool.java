/*
 * Checks a server for a newer client version and, if one exists, offers it in a dialog that opens
 * the download link in a browser. The constructor reads the installed versionName as a number and
 * copies it into the application object. canUpdate compares that number with the server's version,
 * stores the link and message, and records the result in shared preferences. checkVersionNew
 * should follow a true canUpdate, because the dialog and the browser use the link and message
 * stored there. getAccess obtains the access token that canUpdate requires.
 */
package com.quaranor.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;

import com.elririo.activity.R;
import com.elririo.connect.JsonParams;
import com.elririo.main.MyApplication;
import com.elririo.http.LibHttpApiUrlFactory;
import com.elririo.interfaces.UpdateListener;
import com.quaranor.jobhttp.AccessTokenBean;
import com.quaranor.jobhttp.HttpClientUtil;
import com.quaranor.jobhttp.HttpPostRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

public class UpdateTool {
    private Context context;

    private double versionName = 0.0;
    private String softURL = null;
    private HttpClientUtil httpClient;
    private UpdateListener updateListener = null;
    /**
     * Codes passed to the listener: 1 after the user picks update now, 0 after update later.
     */
    private static final int UPDATE_LATER = 0;
    private static final int UPDATE_NOW = 1;
    private String versionMsg = null;
    private MyApplication dlAppo = null;

    public UpdateTool(Context context) {
        this.context = context;
        httpClient = new HttpClientUtil(context);
        // The application context is cast to MyApplication, which holds the token and receives the
        // version string.
        this.dlAppo = (MyApplication) context.getApplicationContext();
        getCurrentVersion();
    }

    private void getCurrentVersion() {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // The version name must parse as a decimal such as "1.2"; a missing package sets -1,
            // which any server version above it exceeds.
            this.versionName = Double.parseDouble(info.versionName);
            dlAppo.version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            this.versionName = -1;
        }
    }

    public void setNextStepListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Returns false without sending a request when the stored token's secret or access token is
     * unusable, so call getAccess first.
     */
    public boolean canUpdate() {
        boolean update = false;
        AccessTokenBean tokenBean = dlAppo.getTokenBean();
        if (StringUtil.uselessStr(tokenBean.getSecret()) || StringUtil.uselessStr(tokenBean.getAccess_token())) {
            return update;
        }
        LibHttpApiUrlFactory factory = new LibHttpApiUrlFactory("api_call_log", "getClientVersionInfo", tokenBean.getSecret(), tokenBean.getAccess_token());
        String url = factory.newUrlInstance();
        // The POST returns its response directly, so this call waits on the network.
        String respondResult = httpClient.sendPostRequest(url, JsonParams.checkVersion("android_groups_client"));
        if (respondResult != null) {
            try {
                Log.i("info", respondResult);
                JSONObject jsonObj = new JSONObject(respondResult);
                // BigDecimal compares numerically: server "1.10" against a local 1.2 gives no
                // update because 1.10 is less than 1.2, while "1.3" gives an update.
                BigDecimal version = new BigDecimal(jsonObj.getString("version").trim());
                if (version.compareTo(BigDecimal.valueOf(versionName)) > 0) {
                    this.softURL = jsonObj.getString("url");
                    // The flag is rewritten on each parsed comparison; a JSON error thrown before
                    // this point leaves the old value in place.
                    SharedPreferencesHelper.putBoolean(this.context, "new_version", true);
                    this.versionMsg = jsonObj.getString("msg");
                    update = true;
                }else {
                	SharedPreferencesHelper.putBoolean(this.context, "new_version", false);
				}
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return update;
    }

    /**
     * Shows a dialog that cannot be cancelled, using the server message or a default string when
     * that message is unusable; each button dismisses the dialog and reports its code to the
     * listener if one is set.
     */
    public void checkVersionNew() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.new_version_tips)
                .setMessage(StringUtil.uselessStr(this.versionMsg) ? context.getString(R.string.new_version_contents) : versionMsg)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startBrowser();
                        if (updateListener != null) {
                            updateListener.updateAction(UPDATE_NOW);
                        }
                    }
                })
                .setNegativeButton(R.string.update_latter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (updateListener != null) {
                            updateListener.updateAction(UPDATE_LATER);
                        }
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Consuming the search key stops it from acting while the dialog is open;
                        // other keys pass through, and setCancelable(false) already blocks back.
                        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                            return true;
                        }
                        return false;
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Opens softURL with a VIEW intent; if no app can handle it, the exception is swallowed and
     * nothing is shown.
     */
    private void startBrowser() {
        Intent intent;
        try {
            intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(softURL);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Returns true when the network is up and the token is either still valid or fetched now;
     * returns false when offline or when the token request answers "access failed".
     */
    public boolean getAccess() {
        boolean hasAccess = false;
        if (HttpClientUtil.netIsOk(context)) {
            AccessTokenBean tokenBean = dlAppo.getTokenBean();
            if (HttpPostRequest.AccessFailed(tokenBean)) {
                String respondResult = HttpPostRequest.getAccessTokenRequest(httpClient, context);
                if(respondResult.equals("access failed")){
                	return hasAccess;
                }
                // The response is handed over together with the application's token bean, the same
                // object canUpdate reads.
                HttpPostRequest.getAccessToken(respondResult, tokenBean);
            }
            hasAccess = true;
        }
        return hasAccess;
    }
}
