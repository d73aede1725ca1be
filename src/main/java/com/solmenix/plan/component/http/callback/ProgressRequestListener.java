/*
 * Receives upload progress: bytes written so far, the total length, and whether the upload is
 * complete.
 */
package com.solmenix.plan.component.http.callback;

/**
 * 上传进度回调
 */
public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
