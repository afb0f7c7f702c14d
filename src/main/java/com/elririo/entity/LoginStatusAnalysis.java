/*
 * Turns a personal-user login reply into session state and screen changes, and drives third-party
 * logins through the Umeng social service. parseLoginStatus reads the JSON reply. On errorno "100"
 * it fills the application's person session from errorinfo, and saveUserInfo persists the session
 * and selected fields to shared preferences. It then either opens the supplement screen or ends
 * login through parseUserInfo and startNext. onClickLogin starts Sina, QQ or WeChat authorization,
 * and getUserInfo fetches the platform profile afterwards; both report to the SocialCallBack given
 * to setCallBack, so it should be set before either runs.
 */
package com.elririo.entity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.elririo.activity.FrameActivity;
import com.elririo.activity.LoginActivity;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.register.SupplementInfoActivity;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.json.JSONObject;

/**
 * 效验个人用户登陆
 */
public class LoginStatusAnalysis {

    /**
     * Receives the reply of the job-URL request started by initUrl. Only the two-argument
     * constructor sets it; when it is null, parseLoginStatus skips that request.
     */
    private Handler mHandler = null;
    private Activity activity = null;
    /**
     * Receiver of OAuth and profile results; when it is null, the authorization listeners in
     * onClickLogin report nothing.
     */
    private SocialCallBack callBack = null;
    /**
     * Umeng social service, created anew on each onClickLogin call and reused by getUserInfo to
     * fetch profile data after authorization.
     */
    private UMSocialService mController = null;

    /**
     * With this constructor no handler is kept, so a successful login does not request the job
     * URL.
     */
    public LoginStatusAnalysis(Activity activity){
        this.activity = activity;
    }

    public LoginStatusAnalysis(Activity activity,Handler mHandler){
        this.activity = activity;
        this.mHandler = mHandler;
    }

    /**
     * Only errorno "100" counts as success. Any exception (unparseable JSON, a missing errorinfo
     * object, or a failure while storing the session) shows the network toast and dismisses the
     * dialog. A reply that parses but carries another code falls through to the wrong-credentials
     * toast. cDialog must not be null, because every path dismisses it.
     */
    public  void parseLoginStatus(String response,CustomProgressDialog cDialog){

        try {

            JSONObject jsonObject = new JSONObject(response);

            String code = jsonObject.optString("errorno");

            if(code.equals("100")){

                JSONObject json = jsonObject.getJSONObject("errorinfo");

                String id = json.optString("id");

                // The job-URL request is asynchronous: its reply arrives on mHandler tagged
                // LOGIN_GET_URL, apart from the navigation below.
                if(mHandler != null) {
                    String zwId = "45299252";
                    initUrl(zwId, id, mHandler);
                }
                String person_iname = json.optString("iname");
                String person_nickname = json.optString("nickname");
                String uname =json.optString("uname");
                String Prnd = json.optString("Prnd");
                String tradeid = json.optString("tradeid");
                String tradeName = json.optString("tradeName");
                String totalid = json.optString("totalid");
                String pic = json.optString("pic");
                String is_expert = json.optString("is_expert");
                String school = json.optString("school");
                String province = json.optString("place_province");
                String city = json.optString("place_city");
                String job = json.optString("job");
                String job_now = json.optString("job_now");
                String sex = json.optString("sex");

                int follow_cnt = json.optInt("follow_cnt");
                int groups_join_cnt = json.optInt("groups_join_cnt");
                int groups_create_cnt = json.optInt("groups_create_cnt");

                String intention_job = json.optString("intention_job");
                // rctypeId defaults to 1 when absent, so setYjs below receives true only when the
                // server sends 0. isOld defaults to 0, so setOld receives true only for 1.
                int yjs = json.optInt("rctypeId",1);
                int isOld = json.optInt("isOld",0);
                MyApplication.getInstance().getPersonSession().setPrnd(Prnd);
                MyApplication.getInstance().getPersonSession().setUname(uname);
                MyApplication.getInstance().getPersonSession().setPerson_nickname(person_nickname);
                MyApplication.getInstance().getPersonSession().setTradeid(tradeid);
                MyApplication.getInstance().getPersonSession().setTotalid(totalid);
                MyApplication.getInstance().getPersonSession().setOld(isOld==1);
                MyApplication.getInstance().getPersonSession().setPersonId(id);
                MyApplication.getInstance().getPersonSession().setSafeKey();
                MyApplication.getInstance().getPersonSession().setLoginState(true);
                MyApplication.getInstance().getPersonSession().setPic(pic);
                MyApplication.getInstance().getPersonSession().setIs_expert(is_expert);
                MyApplication.getInstance().getPersonSession().setSchool(school);
                // A trade name of "一览" is not stored as the trade/job description, which leaves
                // the session's earlier value in place.
                if(!"一览".equals(tradeName)){
                    MyApplication.getInstance().getPersonSession().setTrade_job_desc(tradeName);
                }
                MyApplication.getInstance().getPersonSession().setProvince(province);
                MyApplication.getInstance().getPersonSession().setCity(city);
                MyApplication.getInstance().getPersonSession().setYjs(yjs==0);
                MyApplication.getInstance().getPersonSession().setJoinGroup(groups_join_cnt);
                MyApplication.getInstance().getPersonSession().setAttenExpert(follow_cnt);
                MyApplication.getInstance().getPersonSession().setIntention_job(intention_job);
                MyApplication.getInstance().getPersonSession().setPerson_sex(sex);
                MyApplication.getInstance().getPersonSession().setPerson_zw(job);
                MyApplication.getInstance().getPersonSession().setPerson_job_now(job_now);
                // The show type is the sum of followed experts and joined groups; for example, 3
                // follows and 2 groups give 5. It reads these back from the session, so it must
                // come after setAttenExpert and setJoinGroup.
                MyApplication.getInstance().setIsShowType(MyApplication.getInstance().getPersonSession().getAttenExpert() + MyApplication.getInstance().getPersonSession().getJoinGroup());
                // Total count adds created and joined groups; for example, 1 created and 2 joined
                // give 3.
                MyApplication.getInstance().getPersonSession().setTotleCount(groups_create_cnt + groups_join_cnt);

                SharedPreferencesHelper.putString(activity, "person_nickname", person_nickname);
                SharedPreferencesHelper.putString(activity,"school",school);
                // The stored picture is written as an empty string, not pic; the picture value is
                // kept only in the session.
                SharedPreferencesHelper.putString(activity, "person_pic", "");
                // The preference key person_zw receives job_now, while the session's person_zw
                // above holds job.
                SharedPreferencesHelper.putString(activity, "person_zw", job_now);
                SharedPreferencesHelper.putString(activity, "province", province);
                SharedPreferencesHelper.putString(activity, "city", city);
                // Runs after every session setter, because saveUserInfo serializes the whole
                // session object.
                saveUserInfo(id,person_iname);
                cDialog.dismiss();
                // For a login flagged is_login_other, the user goes on only when
                // StringUtil.formatString(tradeName) is false and the name is not "一览"; otherwise
                // the supplement screen opens. All other logins go on directly.
                if(SharedPreferencesHelper.getBoolean(activity,"is_login_other",false)){
                    if(!StringUtil.formatString(tradeName)  && !"一览".equals(tradeName)){

                        parseUserInfo();
                    } else {

                        supplementInfo();
                    }
                } else {

                    parseUserInfo();
                }

                // Returning here keeps the wrong-credentials toast below for replies whose code is
                // not "100".
                return;
            }
        } catch (Exception e) {

            AndroidUtils.showCustomBottomToast("哎呀，网络不给力请稍后再试！");
            cDialog.dismiss();

            return;
        }

        // Reached only when the reply parsed but errorno was not "100".
        AndroidUtils.showCustomBottomToast("登录失败,用户名或密码错误");

        if(cDialog.isShowing()){
            cDialog.dismiss();
        }
    }

    /**
     * Writes the id and iname to both the session and preferences, then stores the whole person
     * session under "personSession". Callers should finish updating the session before calling it.
     */
    public void saveUserInfo(String id ,String person_iname){

        MyApplication.getInstance().getPersonSession().setPersonId(id);
        SharedPreferencesHelper.putString(activity,"id",id);

        MyApplication.getInstance().getPersonSession().setPerson_iname(person_iname);
        SharedPreferencesHelper.putString(activity,"person_iname",person_iname);

        SharedPreferencesHelper.putObject(activity,"personSession",MyApplication.getInstance().getPersonSession());
    }

    /**
     * Posts a request to zp_info/getzw3gurl. The reply goes to mHandler tagged LOGIN_GET_URL.
     */
    public void initUrl(String zwId, String user_id, Handler mHandler){

        // JsonParams.getJobUrl builds the request body from the job id and user id; the activity
        // serves as the connection's context.
        HttpConnect httpConnect = new HttpConnect();
        JSONObject params = JsonParams.getJobUrl(zwId, user_id);
        httpConnect.sendPostHttp(params, activity, "zp_info", "getzw3gurl", mHandler, ParamKey.LOGIN_GET_URL);
    }

    /**
     * Casts activity to LoginActivity and reads its flag. A non-zero flag sends CMD_PROJECT_PUBLIC
     * through Facede, with the flag in both numeric slots, and closes the login screen. Flag 0
     * opens the main frame through startNext. The success toast shows in both cases.
     */
    public void parseUserInfo() {

        if (activity == null || ((LoginActivity) activity).getFlag() != 0) {
            Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", ((LoginActivity) activity).getFlag(),
                    ((LoginActivity) activity).getFlag()));
            ((LoginActivity) activity).finish();
        } else {

            startNext();
        }

        AndroidUtils.showCustomBottomToast("登录成功！");
    }

    /**
     * Opens the supplementary-info screen without finishing the current activity, so the login
     * screen stays on the back stack.
     */
    private void supplementInfo(){

        Intent intent = new Intent(activity, SupplementInfoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens FrameActivity with the extra "first" set to true and finishes the current activity so
     * it leaves the back stack.
     */
    public void startNext(){

        Intent intent = new Intent(activity, FrameActivity.class);
        intent.putExtra("first", true);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Handles strType "sina", "qq" or "wechat"; any other value only creates mController. Results
     * arrive asynchronously through callBack. Errors and cancellations from any platform reach no
     * callback.
     */
    public void onClickLogin(final String strType){

        mController = UMServiceFactory.getUMSocialService("com.umeng.login");
        // 授权监听器
        if("sina".equals(strType)){

            mController.getConfig().setSsoHandler(new SinaSsoHandler());
            mController.doOauthVerify(activity, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {

                @Override
                public void onStart(SHARE_MEDIA platform){

                    Toast.makeText(activity, "授权开始", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(SocializeException e, SHARE_MEDIA platform) {
                }

                @Override
                public void onComplete(Bundle value, SHARE_MEDIA platform) {

                    if (callBack != null){

                        // Success needs a non-empty uid in the returned bundle, and that uid is
                        // the value passed on.
                        if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {

                            // Sina reports authorization under LOGIN_SINA_OAUTH. Fetching profile info is
                            // left to the caller through getUserInfo.
                            callBack.taskCallBack(ParamKey.LOGIN_SINA_OAUTH, true, value.getString("uid"));
                        } else {

                            callBack.taskCallBack(ParamKey.LOGIN_SINA_OAUTH, false, null);
                        }
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                }
            });
        } else if("qq".equals(strType)){

            String appId="YOUR_QQ_APP_ID";
            String appKey="YOUR_QQ_APP_KEY";
            // The QQ SSO handler is added to the SDK before the session check and authorization
            // below.
            UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, appId, appKey);
            qqSsoHandler.addToSocialSDK();
            QQAuth mQQAuth = QQAuth.createInstance(appId, activity);

            // A QQ session that is still valid skips the authorization screen and reports its
            // openid under LOGIN_QQ_OAUTH at once.
            if (mQQAuth != null && mQQAuth.isSessionValid()) {

                if (callBack != null){

                    callBack.taskCallBack(ParamKey.LOGIN_QQ_OAUTH, true, mQQAuth.getQQToken().getOpenId());
                }
            } else {

                mController.doOauthVerify(activity, SHARE_MEDIA.QQ, new SocializeListeners.UMAuthListener() {

                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                        Toast.makeText(activity, "授权开始", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SocializeException e, SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {

                        if (callBack != null){

                            // Success is judged by a non-empty uid, but the value reported is the
                            // bundle's openid.
                            if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {

                                callBack.taskCallBack(ParamKey.LOGIN_QQ_OAUTH, true, value.getString("openid"));
                            } else {

                                callBack.taskCallBack(ParamKey.LOGIN_QQ_OAUTH, false, null);
                            }
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                    }

                });
            }
        } else if("wechat".equals(strType)){

            String appId = "YOUR_WECHAT_APP_ID";
            String appSecret = "YOUR_WECHAT_APP_SECRET";
            UMWXHandler wxHandler = new UMWXHandler(activity, appId, appSecret);
            wxHandler.addToSocialSDK();
            // 设置refreshToken不可用,true表示可用
            wxHandler.setRefreshTokenAvailable(false);
            // The WeChat API object is used only to check that the client is installed. If it is
            // missing, a toast is shown and neither authorization nor a callback follows.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);

            if(!api.isWXAppInstalled()){

                Toast.makeText(activity, "检查您还未安装微信,请您先安装!", Toast.LENGTH_SHORT).show();
            } else {

                mController.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {

                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                        Toast.makeText(activity, "授权开始", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SocializeException e, SHARE_MEDIA platform) {

                        Toast.makeText(activity, "授权错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {

                        if (callBack != null){

                            // For WeChat, a successful authorization goes straight to the profile
                            // request and finishes under LOGIN_WX_GET_PLAT. LOGIN_WX_OAUTH is only used
                            // for failure.
                            if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {

                                getUserInfo(strType);
                            } else {

                                callBack.taskCallBack(ParamKey.LOGIN_WX_OAUTH, false, null);
                            }
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                    }
                });
            }
        }
    }

    /**
     * Uses mController, which must already exist from onClickLogin or setmController. Only status
     * 200 with a non-null map counts as success, and the map is passed on unchanged. Any strType
     * other than the three handled ones does nothing.
     */
    public void getUserInfo(String strType){

        if("sina".equals(strType)){

            mController.getPlatformInfo(activity, SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(int status, Map<String, Object> info) {

                    if (status == 200 && info != null) {

                        // Results are reported as Sina LOGIN_SINA_GET_PLAT, QQ LOGIN_QQ_GET_PLAT and WeChat
                        // LOGIN_WX_GET_PLAT. Failures pass null.
                        callBack.taskCallBack(ParamKey.LOGIN_SINA_GET_PLAT, true, info);
                    } else {

                        callBack.taskCallBack(ParamKey.LOGIN_SINA_GET_PLAT, false, null);
                    }
                }
            });
        } else if("qq".equals(strType)){

            mController.getPlatformInfo(activity, SHARE_MEDIA.QQ, new SocializeListeners.UMDataListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(int status, Map<String, Object> info) {

                    if (status == 200 && info != null) {

                        callBack.taskCallBack(ParamKey.LOGIN_QQ_GET_PLAT, true, info);
                    } else {

                        callBack.taskCallBack(ParamKey.LOGIN_QQ_GET_PLAT, false, null);
                    }
                }
            });
        } else if("wechat".equals(strType)){

            mController.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(int status, Map<String, Object> info) {

                    if (status == 200 && info != null) {

                        callBack.taskCallBack(ParamKey.LOGIN_WX_GET_PLAT, true, info);
                    } else {

                        callBack.taskCallBack(ParamKey.LOGIN_WX_GET_PLAT, false, null);
                    }
                }
            });
        }
    }

    public SocialCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(SocialCallBack callBack) {
        this.callBack = callBack;
    }

    public UMSocialService getmController() {
        return mController;
    }

    /**
     * Lets a caller supply the social service so that getUserInfo can run without onClickLogin;
     * the next onClickLogin call replaces it.
     */
    public void setmController(UMSocialService mController) {
        this.mController = mController;
    }
}
