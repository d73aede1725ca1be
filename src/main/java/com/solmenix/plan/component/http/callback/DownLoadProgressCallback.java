/*
 * Retrofit callback that streams a successful download body to the file path a subclass supplies
 * and reports progress while writing. It then hands that path to onDownLoadSuccess. A non-2xx
 * response, a null body or a failed write goes to onFailure instead, which subclasses implement
 * from Callback.
 */
package com.solmenix.plan.component.http.callback;

import com.solmenix.plan.component.http.RetrofitUtil;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文件下载回调：把响应写入 getDownloadPath()，写完回调 onDownLoadSuccess
 */
public abstract class DownLoadProgressCallback implements Callback<ResponseBody> {

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        // The status is checked before anything else, so the hooks below run only for a 2xx
        // response that has a body.
        if (!response.isSuccessful() || body == null) {
            onFailure(call, new Exception("下载失败：" + response.code()));
            return;
        }
        // OkHttp's contentLength is -1 when the server sends no length, so subclasses may get -1
        // here. It runs before getDownloadPath is asked for.
        onGetFileSize(body.contentLength());
        String path = getDownloadPath();
        boolean written = RetrofitUtil.writeToFile(body, path, new ProgressResponseListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                DownLoadProgressCallback.this.onProgress(bytesRead, contentLength);
            }
        });
        // writeToFile reports failure through its return value, so a failed write never reaches
        // onDownLoadSuccess.
        if (!written) {
            onFailure(call, new Exception("下载失败：写入文件出错"));
            return;
        }
        onDownLoadSuccess(path);
    }

    public abstract String getDownloadPath();

    public abstract void onDownLoadSuccess(String filePath);

    public abstract void onProgress(long bytesRead, long contentLength);

    public abstract void onGetFileSize(long fileSize);
}
