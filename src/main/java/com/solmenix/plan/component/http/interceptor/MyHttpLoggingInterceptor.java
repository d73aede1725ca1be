/*
 * Wraps OkHttp's HttpLoggingInterceptor so its lines go to GLog under the "http" tag, and exposes
 * its own Level enum in place of OkHttp's.
 */
package com.solmenix.plan.component.http.interceptor;

import com.solmenix.plan.util.GLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络请求日志，输出到 GLog
 */
public class MyHttpLoggingInterceptor implements Interceptor {

    /**
     * The names must match HttpLoggingInterceptor.Level exactly, since setLevel maps them through
     * valueOf by name.
     */
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    /**
     * Until setLevel is called, the delegate keeps HttpLoggingInterceptor's default level NONE and
     * logs nothing.
     */
    private final HttpLoggingInterceptor delegate = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            GLog.logD("http", message);
        }
    });

    public void setLevel(Level level) {
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
