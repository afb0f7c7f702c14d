/*
 * Shared base whose one helper turns a raw reply into a success flag and shows at most one short
 * toast for it.
 */
package com.elririo.job1001.resume.task;

import android.content.Context;

import com.quaranor.util.ToastHelper;

/**
 * ClassName: AbsResumeTask</br> Description: 简历后台请求数据异步类 </br>
 */
public abstract class AbsResumeTask {
    /**
     * showTipMsg:返回结果显示消息内容 </br>
     * 结果为空或网络失败时返回false，其余（包括"null"）返回true
     * @param context
     * @param strResOne
     * @param strResTwo
     * @param strResTre
     * @param ob
     * @return
     */
    protected boolean showTipMsg(Context context, int strResOne, int strResTwo, int strResTre, Object ob) {
        // Passing -1 for an id skips that toast. For example, a reply of "net failed" returns
        // false and shows strResTwo, while any other non-null text, such as a JSON body, returns
        // true and shows strResOne. The failure-string branch shows strResTwo without checking for
        // -1, and every caller shown passes a real id there.
        boolean isSuccess = false;
        if (ob != null) {
            if (ob.toString().equals("access failed") || ob.toString().equals("net failed")) {
                ToastHelper.showMsgShort(context, strResTwo);
            } else {
                if (ob.toString().equals("null")) {
                    isSuccess = true;
                    if (strResTre != -1) {
                        ToastHelper.showMsgShort(context, strResTre);
                    }
                } else {
                    isSuccess = true;
                    if (strResOne != -1) {
                        ToastHelper.showMsgShort(context, strResOne);
                    }
                }
            }
        } else {
            isSuccess = false;
            if (strResTwo != -1) {
                ToastHelper.showMsgShort(context, strResTwo);
            } else {
                isSuccess = false;
            }
        }
        return isSuccess;
    }
}
