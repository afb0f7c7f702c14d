/*
 * A background task that waits one second, then puts index into the Message what field and the
 * result of httpClient.sendGetRequesting(param) into obj. It hands that Message to the handler
 * when it completes.
 */
package com.elririo.multiplemessages.factory.impl;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.elririo.multiplemessages.factory.Product;
import com.quaranor.jobhttp.HttpClientUtil;

public class LibDataTask extends AsyncTask<Object, Void, Message> implements Product {

    private HttpClientUtil httpClient;

    private Handler handler;

    private String param;

    private int index;

    public LibDataTask(Context context, Handler handler, String param, int index) {
        httpClient = new HttpClientUtil(context);
        this.handler = handler;
        this.param = param;
        this.index = index;
    }

    @Override
    protected Message doInBackground(Object... params) {
        Message msg = new Message();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // If the wait is interrupted, the returned Message keeps what 0 and a null obj, and
            // onPostExecute still sends it.
            return msg;
        }
        msg.what = index;
        msg.obj = httpClient.sendGetRequesting(param);
        return msg;
    }

    @Override
    protected void onPostExecute(Message result) {
        super.onPostExecute(result);
        // Runs on the main thread after doInBackground returns.
        handler.sendMessage(result);
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

}
