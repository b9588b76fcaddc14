// Stand-in for xUtils 2 (com.lidroid.xutils), written from this app's calls: requests run on a
// daemon pool through Apache HttpClient, callbacks come on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("deprecation")
public class HttpUtils {
    static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "xutils");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final DefaultHttpClient client;

    /**
     * The xUtils 2 constructor also sets HttpClient defaults such as connection and socket
     * timeouts, a user agent and a retry handler; this stub sets only the limit of 10 connections
     * per route and leaves everything else at DefaultHttpClient's own defaults.
     */
    public HttpUtils() {
        PoolingClientConnectionManager cm = new PoolingClientConnectionManager();
        cm.setDefaultMaxPerRoute(10);
        client = new DefaultHttpClient(cm);
    }

    public HttpClient getHttpClient() {
        return client;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    @SuppressWarnings("unchecked")
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, final RequestParams params,
                                   final RequestCallBack<T> callBack) {
        final HttpRequestBase request = method == HttpRequest.HttpMethod.POST ? new HttpPost(url) : new HttpGet(url);
        final HttpHandler<T> handle = new HttpHandler<>(request);
        callBack.onStart();
        POOL.execute(() -> {
            Runnable done;
            try {
                // Only the body entity of a POST is sent here, whereas xUtils 2 also appends a
                // RequestParams' query-string parameters to the URL and copies its headers onto
                // the request. A GET's params, and the headers of any request, are dropped.
                if (request instanceof HttpPost && params != null) {
                    HttpEntity body = params.getEntity();
                    final long total = body.getContentLength();
                    ((HttpPost) request).setEntity(new HttpEntityWrapper(body) {
                        @Override
                        public void writeTo(OutputStream out) throws IOException {
                            super.writeTo(new FilterOutputStream(out) {
                                long current;

                                @Override
                                public void write(byte[] b, int off, int len) throws IOException {
                                    for (int n; len > 0; off += n, len -= n) { // 4 KB steps, each reported
                                        n = Math.min(len, 4096);
                                        out.write(b, off, n);
                                        progress(handle, callBack, total, current += n);
                                    }
                                }

                                @Override
                                public void write(int b) throws IOException {
                                    out.write(b);
                                    progress(handle, callBack, total, ++current);
                                }
                            });
                        }
                    });
                }
                HttpResponse response = client.execute(request);
                int code = response.getStatusLine().getStatusCode();
                final String text = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
                if (code / 100 == 2) {
                    done = () -> callBack.onSuccess(new ResponseInfo<>((T) text));
                } else {
                    final HttpException e = new HttpException(code + " " + response.getStatusLine().getReasonPhrase());
                    done = () -> callBack.onFailure(e, text);
                }
            } catch (Exception ex) {
                final HttpException e = new HttpException(ex);
                done = () -> callBack.onFailure(e, e.getMessage());
            }
            final Runnable result = done;
            MAIN.post(() -> {
                if (handle.isCancelled()) callBack.onCancelled();
                else result.run();
            });
        });
        return handle;
    }

    private static void progress(final HttpHandler<?> handle, final RequestCallBack<?> callBack, final long total, final long current) {
        MAIN.post(() -> {
            if (!handle.isCancelled()) callBack.onLoading(total, current, true);
        });
    }
}
