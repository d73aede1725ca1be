/*
 * OkHttp interceptor that rebuilds every outgoing request with a fixed User-Agent and a CommonHead
 * value from ParamHelper before passing it down the chain.
 */
package com.solmenix.plan.component.http.interceptor;

import com.solmenix.plan.component.http.ParamHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上公共请求头
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any earlier value with the same name, and the CommonHead value is
        // fetched fresh for each request.
        Request request = chain.request().newBuilder()
                .header("User-Agent", ParamHelper.User_Agent)
                .header("CommonHead", ParamHelper.getCommonHeadVal())
                .build();
        return chain.proceed(request);
    }
}
