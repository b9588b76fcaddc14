// Stand-in for xUtils 2 (com.lidroid.xutils), written from this app's calls: the handle that
// HttpUtils.send returns; cancel() aborts the request and its callback gets onCancelled.
package com.lidroid.xutils.http;

import org.apache.http.client.methods.HttpUriRequest;

public class HttpHandler<T> {
    private final HttpUriRequest request;
    private volatile boolean cancelled;

    public HttpHandler(HttpUriRequest request) {
        this.request = request;
    }

    public void cancel() {
        cancelled = true;
        request.abort();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
