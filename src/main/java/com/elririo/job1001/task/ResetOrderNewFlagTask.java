/*
 * Sends a request on a new thread to reset a subscription's new-item flag for one key, and reports
 * the outcome through a TaskCallBack. doTask stores the callback and starts an HttpPostRequest
 * that is given mHandler and the code RESET_FLAG. mHandler turns a RESET_FLAG message into true
 * only when the JSON body in msg.obj has a "status" of "OK", ignoring case. The Context comes from
 * the constructor, so create the object before calling doTask.
 */
package com.elririo.job1001.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elririo.connect.JsonParams;
import com.elririo.interfaces.TaskCallBack;
import com.quaranor.jobhttp.HttpPostRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除对大的订阅新符
 */
public class ResetOrderNewFlagTask
{
    private final static int RESET_FLAG=0;
    private Context context;
    private TaskCallBack taskCallback;
    
    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread that
     * creates this object, so handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            boolean delStatus=false;
            
            switch (msg.what)
            {
                case RESET_FLAG:
                     try
                     {
                        // A body that is not JSON, or one with no "status" key, throws
                        // JSONException, which is caught below and counts as failure.
                        JSONObject json=new JSONObject(msg.obj.toString());
                        if("OK".equalsIgnoreCase(json.getString("status")))
                        {
                             delStatus=true;
                        }
                        else
                        {
                             delStatus=false;
                        }
                     }catch(JSONException ex)
                     {
                         ex.printStackTrace();
                         delStatus=false;
                     }
                     if(taskCallback!=null)
                     {
                         // The second argument passed to the callback is null in this class.
                         taskCallback.taskCallBack(delStatus, null);
                     }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
        
    };

    public void doTask(String keyId,TaskCallBack callBack)
    {
        // The callback is kept in one field, so calling doTask again before a response arrives
        // replaces the callback that mHandler will use.
        taskCallback=callBack;
        new Thread(new HttpPostRequest(mHandler, RESET_FLAG, 
                JsonParams.delOrder(keyId),
                context,
                "cps_xjh",
                "setSubscribeReadFlag"))
                .start();
    }
    
    public ResetOrderNewFlagTask(Context context)
    {
        this.context=context;
    }
}
