/*
 * Interceptor that reports upload progress. A request with a body is rebuilt around a wrapper body
 * whose writes pass through a counting sink before reaching the real one. One listener serves
 * every request that goes through this interceptor.
 */
package com.solmenix.plan.component.http.interceptor;

import com.solmenix.plan.component.http.callback.ProgressRequestListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 上传进度：包装请求体，写出时回调进度
 */
public class ProgressRequestInterceptor implements Interceptor {

    private final ProgressRequestListener listener;

    public ProgressRequestInterceptor(ProgressRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Bodyless requests such as GET pass through unchanged and report no progress.
        if (request.body() == null) {
            return chain.proceed(request);
        }
        final RequestBody body = request.body();
        RequestBody progressBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The total is read once per write, and done is true only when the running count
                // equals this value.
                final long total = contentLength();
                BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
                    long written = 0;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        // Forwarding before counting means progress covers only bytes already
                        // handed to the real sink. Example: a 1000-byte body written as 600 and
                        // then 400 reports (600, 1000, false), then (1000, 1000, true).
                        super.write(source, byteCount);
                        written += byteCount;
                        listener.onRequestProgress(written, total, written == total);
                    }
                });
                body.writeTo(progressSink);
                // Flushing pushes whatever is still buffered in progressSink through the counting
                // sink; without it those bytes would be neither sent nor reported.
                progressSink.flush();
            }
        };
        // Keeps the original method and swaps in the counting body.
        return chain.proceed(request.newBuilder().method(request.method(), progressBody).build());
    }
}
