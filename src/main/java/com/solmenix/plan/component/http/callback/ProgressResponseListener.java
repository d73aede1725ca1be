/*
 * Receives download progress: bytes read so far, the total length, and whether the end of the body
 * was reached.
 */
package com.solmenix.plan.component.http.callback;

/**
 * 下载进度回调
 */
public interface ProgressResponseListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
