/*
 * Keeps the access-token bean in two places: the application object, and SharedPreferences under
 * "access_token". saveAccessToken writes both places for a valid token. initToken runs only when
 * the in-memory bean is not valid, and then loads the stored bean back into the application.
 */
package com.quaranor.util;

import com.elririo.main.MyApplication;
import com.quaranor.jobhttp.AccessTokenBean;

import org.belveto.framework.controller.util.imp.log.Logs;

public class AccessTokenUtils {
    public static final String ACCESS_TOKEN_KEY = "access_token" ;

    public static boolean isValid(AccessTokenBean token) {
        // Valid only when the bean exists and both the access token and the secret are non-empty.
        return token != null && !StringUtil.isEmpty(token.getAccess_token())
                && !StringUtil.isEmpty(token.getSecret()) ;
    }

    /**
     * 保存AccessToken
     */
    public static void saveAccessToken(AccessTokenBean token) {
        // Invalid tokens are dropped silently. Memory is set before storage, so if storage fails
        // the error is logged but the in-memory token still holds.
        if (isValid(token)) {
            try {
                MyApplication.getInstance().setTokenBean(token);
                SharedPreferencesHelper.putObject(MyApplication.getInstance().getApplicationContext(),
                        ACCESS_TOKEN_KEY,token) ;
            } catch (Exception e) {
                Logs.logE(e) ;
            }
        }
    }

    /**
     * 取出AccessToken
     */
    public static AccessTokenBean getTokenFromDisk() {
        try {
            Object object = SharedPreferencesHelper.getObject(MyApplication.getInstance().getApplicationContext(), ACCESS_TOKEN_KEY) ;
            // Never returns null: a missing entry or a failed read yields an empty bean, which
            // isValid rejects.
            return object != null ? (AccessTokenBean)object : new AccessTokenBean() ;
        } catch (Exception e) {
            Logs.logE(e) ;
        }
        return new AccessTokenBean() ;
    }

    /**
     * 初始化操作
     */
    public static void initToken() {

        // A valid token already in memory is kept, and the disk is not read.
        if(!isValid(MyApplication.getInstance().getTokenBean())){

            MyApplication.getInstance().setTokenBean(getTokenFromDisk());

            if(MyApplication.getInstance().getTokenBean() != null){
                Logs.logPint("+++ elanw ++","init token: "+MyApplication.getInstance().getTokenBean().toString());
            }
        }

    }
}
