/*
 * Interceptor that reports download progress by replacing each response body with a wrapper whose
 * source counts bytes as the caller reads them. Progress fires only while the body is consumed,
 * not when the response headers arrive. Content type and length come straight from the original
 * body.
 */
package com.solmenix.plan.component.http.interceptor;

import com.solmenix.plan.component.http.callback.ProgressResponseListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 下载进度：包装响应体，读取时回调进度
 */
public class ProgressResponseInterceptor implements Interceptor {

    private final ProgressResponseListener listener;

    public ProgressResponseInterceptor(ProgressResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        final ResponseBody body = response.body();
        ResponseBody progressBody = new ResponseBody() {
            // Created lazily and cached, so repeated source() calls share one counter and one
            // underlying stream.
            BufferedSource source;

            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public BufferedSource source() {
                if (source == null) {
                    source = Okio.buffer(new ForwardingSource(body.source()) {
                        long read = 0;

                        @Override
                        public long read(Buffer sink, long byteCount) throws IOException {
                            long count = super.read(sink, byteCount);
                            // A result of -1 marks end of stream and adds nothing; that same call
                            // reports done. Example: reads of 8192, then 1808, then -1 report
                            // 8192, 10000, and 10000 with done true.
                            read += count != -1 ? count : 0;
                            // The total is -1 when the server sends no length.
                            listener.onProgress(read, body.contentLength(), count == -1);
                            return count;
                        }
                    });
                }
                return source;
            }
        };
        return response.newBuilder().body(progressBody).build();
    }
}
