/*
 * Sends form-encoded POST requests on a cached thread pool and delivers each result on the main
 * thread. request builds the body, sets 15 s connect and read timeouts, treats any status other
 * than 200 as a failure and reads the reply as UTF-8. One instance is shared through a lazy
 * holder. init must run before a request finishes, because both callbacks are posted through the
 * Handler that init creates.
 */
package com.cy.yyjia.sdk.http;

import android.content.Context;
import android.os.Handler;

import com.cy.yyjia.sdk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description: HTTP请求(子线程请求，主线程回调)
 */
public class HttpClient {
    /**
     * Value in milliseconds, applied separately to connecting and to each read.
     */
    private static final int TIMEOUT = 15000;
    /**
     * In a cached pool each post gets an idle or new thread, so concurrent requests do not queue
     * behind one another.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Set by init; post delivers both onResponse and onFailure through this main-looper Handler.
     */
    private Handler mHandler;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that thread-safe.
     */
    private static final class SingletonHolder {
        private static final HttpClient INSTANCE = new HttpClient();
    }

    public static HttpClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        // getMainLooper puts the callbacks on the main thread whichever Context is passed in.
        mHandler = new Handler(context.getMainLooper());
    }

    public void post(final String url, final Map<String, String> params, final HttpResultListener listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = request(url, params);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception, including the non-200 status thrown by request, is logged and
                    // then passed to onFailure on the main thread.
                    LogUtils.E("post " + url + " " + e);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    private String request(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // '&' goes only between pairs, so {a=1, b=x y} becomes "a=1&b=x+y"; an empty map sends
            // an empty body.
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream os = connection.getOutputStream();
            os.write(body.toString().getBytes("UTF-8"));
            os.close();
            // Other 2xx codes also throw here, so post reports them through onFailure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            is.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
