/*
 * Base for resume-section tasks that run network requests off the calling thread and report back
 * through one Handler. Subclasses submit each request to the single-thread executor, together with
 * mHandler and one of the four message codes. Messages that reach mHandler are routed by code to
 * the matching result hook, which the subclass implements. After cancleTask, the executor accepts
 * no new work and any message that still arrives is ignored.
 */
package com.elririo.job1001.resume.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elririo.interfaces.TaskCallBack;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ClassName: AbsResumeCommonTask</br> Description: 具有普遍性的简历请求数据异步操作类 </br>
 */
public abstract class AbsResumeCommonTask extends AbsResumeTask {

    /**
     * Each code is matched by exactly one case in mHandler, so the four values must stay distinct.
     */
    protected static final int GET_INFO_MSG = 0;// 获取整个分项数据
    protected static final int UPT_INFO_MSG = 1;// 更新整个分项数据
    protected static final int IST_INFO_MSG = 2;// 插入整个分项数据
    protected static final int DEL_INFO_MSG = 3;// 删除整个分项数据

    protected Context context = null;
    /**
     * There is one worker thread, so requests submitted through one task instance run one at a
     * time in submission order.
     */
    protected ExecutorService absResumeCommonTask = null;

    /**
     * Set only by cancleTask and never cleared, so a cancelled instance stays silent for good.
     */
    private boolean isCancle = false;

    public AbsResumeCommonTask(Context context) {
        this.context = context;
        absResumeCommonTask = Executors.newSingleThreadExecutor();
    }

    public void cancleTask() {
        isCancle = true;
        if (absResumeCommonTask != null) {
            // shutdown lets requests already queued run but rejects later ones, so calling getInfo
            // or the other request methods after cancel throws RejectedExecutionException.
            absResumeCommonTask.shutdown();
        }
    }

    /**
     * getInfo:获取整个部分的信息 </br>
     * @param resumeid
     * @param taskcallback
     */
    public abstract void getInfo(final String resumeid, TaskCallBack taskcallback);

    /**
     * uptInfo:更新整个 </br>
     * @param contentMap
     * @param taskcallback
     */
    public abstract void uptInfo(HashMap<String, String> contentMap, final TaskCallBack taskcallback);

    /**
     * istInfo:插入数据 </br>
     * @param contentMap
     * @param taskcallback
     */
    public abstract void istInfo(HashMap<String, String> contentMap, final TaskCallBack taskcallback);

    /**
     * delInfo:删除数据 </br>
     * @param delId
     * @param taskcallback
     */
    public abstract void delInfo(final String delId, final String resumeid, final TaskCallBack taskcallback);

    /**
     * getInfoResult:获取个人信息简历 </br>
     * @param message
     */
    protected abstract void getInfoResult(Object message);

    /**
     * istInfoResult:插入简历信息 </br>
     * @param message
     */
    protected abstract void istInfoResult(Object message);

    /**
     * uptInfoResult(更新简历数据返回的结果) </br>
     * @param message
     */
    protected abstract void uptInfoResult(Object message);

    /**
     * delInfoResult(返回删除方法结果) </br>
     * @param message
     */
    protected abstract void delInfoResult(Object message);

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the task, so result
     * hooks run on that thread, and that thread must have a Looper.
     */
    protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (!isCancle) {
                switch (msg.what) {
                    case GET_INFO_MSG: {
                        getInfoResult(msg.obj);
                    }
                        break;
                    case UPT_INFO_MSG: {
                        uptInfoResult(msg.obj);
                    }
                        break;
                    case IST_INFO_MSG: {
                        istInfoResult(msg.obj);
                    }
                        break;
                    case DEL_INFO_MSG: {
                        delInfoResult(msg.obj);
                    }
                        break;
                }
                super.handleMessage(msg);
            }
        }
    };

}
