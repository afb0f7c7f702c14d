/*
 * Static helpers that each send one POST request through the RxNoHttp request builder. Each helper
 * sets a JSON parameter map, a WEB_TYPE endpoint group, an API function name and an operation
 * function name, then attaches a response command that turns the raw Response into a HashMap. The
 * command's handleNetWorkResult override passes that map to the caller's IRxResultListener, so
 * callers read keys such as "success" and "status_desc" rather than the raw body. The command
 * class chosen decides which keys the map holds. No state is kept between calls, and the result
 * reaches the caller only through the listener.
 */
package com.easefun.polyv.livecommon.module.modules.elan.cmd;

import android.content.Context;

import com.easefun.polyv.livecommon.module.modules.elan.cmd.rx.RxApplyJobCmd;
import com.easefun.polyv.livecommon.module.modules.elan.cmd.rx.RxCommonStateCmd;
import com.easefun.polyv.livecommon.module.modules.elan.cmd.rx.RxLiveInfoCmd;
import com.easefun.polyv.livecommon.module.modules.elan.cmd.rx.RxMakeOrderCmd;
import com.easefun.polyv.livecommon.module.modules.elan.cmd.rx.RxReportsGoodsDetailsCmd;
import com.easefun.polyv.livecommon.module.modules.elan.cmd.rx.RxShareInfoCmd;
import com.easefun.polyv.livecommon.module.modules.elan.param.JsonPlvRequestParam;
import com.elririo.ask.componentservice.cmd.RxCommonInfoHashMapCmd;

import java.util.HashMap;

import org.belveto.framework.controller.control.interf.IRxResultListener;
import org.belveto.framework.controller.nohttp.rest.Response;
import org.belveto.framework.controller.rx_nohttp.RxNoHttpUtils;
import org.belveto.framework.controller.util.imp.WEB_TYPE;
import org.json.JSONObject;

public class RxPlvTools {

    //获取直播信息
    public static void liveInfo(final Context context, final String liveId, final IRxResultListener resultListener){
        // The parameter object is built here from liveId by JsonPlvRequestParam, so callers pass
        // only the id and not a prepared JSON object.
        JSONObject liveIdIdModuleType = JsonPlvRequestParam.getLiveIdModuleType(liveId);
        // RxLiveInfoCmd reads the reply into a LiveInfoResponse and puts it under "get_bean", next
        // to a "success" flag.
        RxNoHttpUtils.rxNoHttpRequest().post()
                .setParameterMap(liveIdIdModuleType)
                .setWebType(WEB_TYPE.NORMAL_JAVA_LIVE)
                .setApiFun("liveInfo")
                .setOptFun("openLive")
                .builder(Response.class, new RxLiveInfoCmd<Response>() {
                    @Override
                    protected void handleNetWorkResult(HashMap<String, Object> objectMap) {
                        // The null check lets a caller fire the request and ignore the outcome.
                        // The reply is still parsed; only the delivery is skipped. Every helper
                        // below follows the same pattern.
                        if (resultListener!=null){
                            resultListener.rxHttpResult(objectMap);
                        }
                    }
                })
                .requestRxHttpNoLifeSingleThread();
    }


    //直播开启报名接口
    public static void upperOrLowerActivity(Context context,
                                            JSONObject jsonObject, IRxResultListener resultListener) {
        // This call targets the NORMAL_JAVA group with operation "activityOpen", unlike the live
        // calls that use NORMAL_JAVA_LIVE and "openLive". RxCommonStateCmd gives the listener
        // "code", "success", "status" and "status_desc".
        RxNoHttpUtils.rxNoHttpRequest().post()
                .setWebType(WEB_TYPE.NORMAL_JAVA)
                .setParameterMap(jsonObject)
                .setApiFun("upperOrLowerActivity")
                .setOptFun("activityOpen")
                .builder(Response.class, new RxCommonStateCmd<Response>() {
                    @Override
                    protected void handleNetWorkResult(
                            HashMap<String, Object> objectMap) {
                        if (resultListener != null) {
                            resultListener.rxHttpResult(objectMap);
                        }
                    }
                })
                .requestRxHttpNoLifeSingleThread();
    }

    //更新商品开启与关闭直播
    public static void updateIsOpenBuy(Context context,
                                       JSONObject jsonObject, IRxResultListener resultListener) {
        // The reply is read by RxCommonStateCmd, where success means code "200" or status "OK" or
        // "TRUE".
        RxNoHttpUtils.rxNoHttpRequest().post()
                .setParameterMap(jsonObject)
                .setWebType(WEB_TYPE.NORMAL_JAVA_LIVE)
                .setApiFun("updateIsOpenBuy")
                .setOptFun("openLive")
                .builder(Response.class, new RxCommonStateCmd<Response>() {
                    @Override
                    protected void handleNetWorkResult(
                            HashMap<String, Object> objectMap) {
                        if (resultListener != null) {
                            resultListener.rxHttpResult(objectMap);
                        }
                    }
                })
                .requestRxHttpNoLifeSingleThread();
    }

    //同步直播状态
    public static void sysnLiveStatus(JSONObject jsonObject, IRxResultListener resultListener) {
        // This helper takes no Context. Its reply map has the same four keys as the other
        // RxCommonStateCmd calls.
        RxNoHttpUtils.rxNoHttpRequest().post()
                .setParameterMap(jsonObject)
                .setWebType(WEB_TYPE.NORMAL_JAVA_LIVE)
                .setApiFun("sysnLiveStatus")
                .setOptFun("openLive")
                .builder(Response.class, new RxCommonStateCmd<Response>() {
                    @Override
                    protected void handleNetWorkResult(
                            HashMap<String, Object> objectMap) {
                        if (resultListener != null) {
                            resultListener.rxHttpResult(objectMap);
                        }
                    }
                })
                .requestRxHttpNoLifeSingleThread();
    }


    //更新聊天与文档状态
    public static void clearDocuAndChat(JSONObject jsonObject, final IRxResultListener resultListener) {
        // The caller's jsonObject is sent unchanged as the parameter map. This file adds no fields
        // to it.
        RxNoHttpUtils.rxNoHttpRequest().post()
                .setParameterMap(jsonObject)
                .setWebType(WEB_TYPE.NORMAL_JAVA_LIVE)
                .setApiFun("clearDocuAndChat")
                .setOptFun("openLive")
                .builder(Response.class, new RxCommonStateCmd<Response>() {
                    @Override
                    protected void handleNetWorkResult(
                            HashMap<String, Object> objectMap) {
                        if (resultListener != null) {
                            resultListener.rxHttpResult(objectMap);
                        }
                    }
                })
                .requestRxHttpNoLifeSingleThread();
    }

    //记录观看数据
    public static void recordView(JSONObject jsonObject, IRxResultListener resultListener) {
        // The reply uses the same RxCommonStateCmd map, so a caller that only records data can
        // check "success" alone.
        RxNoHttpUtils.rxNoHttpRequest().post()
                .setParameterMap(jsonObject)
                .setWebType(WEB_TYPE.NORMAL_JAVA_LIVE)
                .setApiFun("recordView")
                .setOptFun("openLive")
                .builder(Response.class, new RxCommonStateCmd<Response>() {
                    @Override
                    protected void handleNetWorkResult(HashMap<String, Object> objectMap) {
                        if (resultListener != null) {
                            resultListener.rxHttpResult(objectMap);
                        }
                    }
                })
                .requestRxHttpNoLifeSingleThread();
    }

    //获取分享信息接口
    public static void shareInfo(JSONObject jsonObject, final IRxResultListener resultListener) {
        // RxShareInfoCmd puts the parsed ShareInfoResponse under "get_bean", and also "success"
        // and the server's "status_desc".
        RxNoHttpUtils.rxNoHttpRequest().post()
                .setParameterMap(jsonObject)
                .setWebType(WEB_TYPE.NORMAL_JAVA_LIVE)
                .setApiFun("shareInfo")
                .setOptFun("openLive")
                .builder(Response.class, new RxShareInfoCmd<Response>() {
                    @Override
                    protected void handleNetWorkResult(
                            HashMap<String, Object> objectMap) {
                        if (resultListener != null) {
                            resultListener.rxHttpResult(objectMap);
                        }
                    }
                })
                .requestRxHttpNoLifeSingleThread();
    }

    //职位投递接口
    public static void jobApply(final int type,Context context,
                                JSONObject jsonObject, IRxResultListener resultListener) {
        // The request goes to the NORMAL_WEB group. The type argument is passed to RxApplyJobCmd.
        // Type 1001 with more than one result gives a batch summary map with "flag". Any other
        // case gives the single-result keys "get_url", "code", "success" and "status_desc". A
        // rejected or unparsable reply delivers a null map.
        RxNoHttpUtils.rxNoHttpRequest().post()
                .setParameterMap(jsonObject)
                .setWebType(WEB_TYPE.NORMAL_WEB)
                .setApiFun("send_person")
                .setOptFun("person_info_api")
                .builder(Response.class, new RxApplyJobCmd<Response>(type) {
                    @Override
                    protected void handleNetWorkResult(
                            HashMap<String, Object> objectMap) {
                        if (resultListener != null) {
                            resultListener.rxHttpResult(objectMap);
                        }
                    }
                })
                .requestRxHttpNoLifeSingleThread();
    }

    //验证简历是否完善
    public static void checkResumeComplete(Context context, String liveId,
                                           IRxResultListener resultListener) {
        // As in liveInfo, the parameters are built from liveId, here by
        // JsonPlvRequestParam.checkResumeComplete.
        JSONObject checkResumeComplete = JsonPlvRequestParam.checkResumeComplete(liveId);
        // The reply is parsed by RxCommonInfoHashMapCmd from the component service package, so the
        // keys the listener receives are set in that class.
        RxNoHttpUtils.rxNoHttpRequest().post()
                .setParameterMap(checkResumeComplete)
                .setWebType(WEB_TYPE.NORMAL_WEB)
                .setApiFun("checkResumeComplete")
                .setOptFun("person_info_busi")
                .builder(Response.class,
                        new RxCommonInfoHashMapCmd<Response>() {
                            @Override
                            protected void handleNetWorkResult(
                                    HashMap<String, Object> objectMap) {
                                if (resultListener != null) {
                                    resultListener.rxHttpResult(objectMap);
                                }
                            }
                        })
                .requestRxHttpNoLifeSingleThread();
    }

    //生成订单
    public static void makeOrder(Context context, JSONObject jsonObject,
                                 IRxResultListener resultListener) {
        // The API function "addgwc" is answered through RxMakeOrderCmd. That class reports the
        // returned gwc_id under the "code" key, along with "body", "subject", "payfree",
        // "add_status" and "status_desc".
        RxNoHttpUtils.rxNoHttpRequest().post()
                .setParameterMap(jsonObject)
                .setWebType(WEB_TYPE.NORMAL_WEB)
                .setApiFun("addgwc")
                .setOptFun("person_sub_busi")
                .builder(Response.class, new RxMakeOrderCmd<Response>() {
                    @Override
                    protected void handleNetWorkResult(HashMap<String, Object> objectMap) {
                        if (resultListener != null) {
                            resultListener.rxHttpResult(objectMap);
                        }
                    }
                })
                .requestRxHttpNoLifeSingleThread();
    }

    /**
     * 活动报名数据明细
     */
    public static void appOneActivity(Context context, JSONObject json, IRxResultListener resultListener) {
        // RxReportsGoodsDetailsCmd calls back only when the HTTP response code is 200. For any
        // other code this listener is never called.
        RxNoHttpUtils.rxNoHttpRequest().post().setParameterMap(json).
                setWebType(WEB_TYPE.NORMAL_JAVA)
                .setApiFun("appOneActivity")
                .setOptFun("activityOpen")
                .builder(Response.class,new RxReportsGoodsDetailsCmd<Response>() {
                    @Override
                    protected void handleNetWorkResult(HashMap<String, Object> objectMap) {
                        if (resultListener!=null){
                            resultListener.rxHttpResult(objectMap);
                        }
                    }
                }).requestRxHttpNoLifeSingleThread();
    }

}
