package com.elririo.ask.componentservice.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.belveto.framework.controller.control.interf.UploadResponseListener;
import org.belveto.framework.controller.nohttp.rest.Response;
import org.belveto.framework.controller.util.interf.IUpload;
import org.belveto.framework.model.baseModel.UploadModel;
import org.belveto.framework.model.baseModel.UploadStatus;

/**
 * 通用的文件上传：把 UploadModel 指定的文件以 multipart/form-data（字段 file）连同附加的表单字段
 * 提交到给定地址，在后台线程上传，结果在主线程交给监听者（回包文本）。
 */
public class UploadCommonTool {

    private static UploadCommonTool instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UploadCommonTool sharedInstance() {
        if (instance == null) {
            instance = new UploadCommonTool();
        }
        return instance;
    }

    /**
     * 上传一个文件
     *
     * @param url      上传地址
     * @param model    上传的文件
     * @param what     上传的标识，随结果回传
     * @param params   附加的表单字段，可为 null
     * @param listener 上传结果
     */
    public void setDataSource(Context context, String url, UploadModel model, int what,
                              HashMap<String, String> params,
                              UploadResponseListener.ElanUploadListener<String> listener) {
        executor.execute(new UploadTask(url, model, what, params, listener));
    }

    private class UploadTask implements IUpload, Runnable {
        private final String url;
        private final UploadModel model;
        private final int what;
        private final HashMap<String, String> params;
        private final UploadResponseListener.ElanUploadListener<String> listener;

        UploadTask(String url, UploadModel model, int what, HashMap<String, String> params,
                   UploadResponseListener.ElanUploadListener<String> listener) {
            this.url = url;
            this.model = model;
            this.what = what;
            this.params = params;
            this.listener = listener;
        }

        @Override
        public void run() {
            model.setStatus(UploadStatus.Uploading.ordinal());
            int code = -1;
            String body = null;
            HttpURLConnection conn = null;
            try {
                String boundary = "----ElanUpload" + System.currentTimeMillis();
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(60000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        out.write(("--" + boundary + "\r\n"
                                + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                                + entry.getValue() + "\r\n").getBytes("UTF-8"));
                    }
                }
                File file = new File(model.getFilePath());
                out.write(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                try {
                    if (model.getStart() > 0) {
                        in.skip(model.getStart());
                    }
                    byte[] buffer = new byte[8192];
                    int left = model.getLength() > 0 ? model.getLength() : Integer.MAX_VALUE;
                    int n;
                    while (left > 0 && (n = in.read(buffer, 0, Math.min(buffer.length, left))) != -1) {
                        out.write(buffer, 0, n);
                        left -= n;
                    }
                } finally {
                    in.close();
                }
                out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
                out.flush();
                out.close();
                code = conn.getResponseCode();
                InputStream respIn = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                if (respIn != null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = respIn.read(buffer)) != -1) {
                        bytes.write(buffer, 0, n);
                    }
                    respIn.close();
                    body = bytes.toString("UTF-8");
                }
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            final boolean succeed = code == 200;
            final Response<String> response = new Response<String>(code, body);
            model.setStatus(succeed ? UploadStatus.Upload_Success.ordinal() : UploadStatus.Upload_Failed.ordinal());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    if (succeed) {
                        listener.onSucceed(what, UploadTask.this, response.get());
                    } else {
                        listener.onFailed(what, response, UploadTask.this);
                    }
                }
            });
        }
    }
}
