/*
 * Runs the update flow for an IViewUpdate. doUpdateCheck asks the server for the published files,
 * uses UpdateMode to decide whether a newer package exists, and reports update, no update or
 * failure. doUpdateDown downloads the chosen package to its UpdateInfo path and verifies its MD5
 * before reporting success. Network callbacks are posted to a main-looper Handler, and most view
 * calls are guarded by isViewAttached. The view is held weakly, and detachView drops it so that
 * later results are not delivered. Download progress reaches the view through this class's own
 * ProgressResponseListener callback.
 */
package com.solmenix.plan.module.update.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RespTool;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.callback.DownLoadProgressCallback;
import com.solmenix.plan.component.http.callback.ProgressResponseListener;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.update.bean.FileInfo;
import com.solmenix.plan.module.update.bean.UpdateInfo;
import com.solmenix.plan.module.update.mode.UpdateMode;
import com.solmenix.plan.module.update.view.IViewUpdate;
import com.solmenix.plan.util.GLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PresenterUpdate implements ProgressResponseListener{
    /**
     * Weak so the presenter does not keep a finished screen alive; the referent can disappear at
     * any time, so callers check isViewAttached.
     */
    protected WeakReference<IViewUpdate> mView;
    private Handler handler;
    /**
     * These four fields are static, so every new presenter replaces the Retrofit instances and
     * services that all instances use.
     */
    public static Retrofit retrofit;
    public static RequestService requestSerive;
    public static Retrofit retrofitUpdateDown;
    public static RequestService requestSeriveUpdateDown;

    public PresenterUpdate(IViewUpdate view) {
        this.mView = new WeakReference<>(view);
        // Bound to the main looper so view updates from network callback threads run on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        retrofit =  RetrofitUtil.getRetrofit();
        requestSerive = retrofit.create(RequestService.class);
        // The download client is built with this presenter as its progress listener, which is how
        // onProgress below is reached.
        retrofitUpdateDown =  RetrofitUtil.getRetrofit(this);
        requestSeriveUpdateDown = retrofitUpdateDown.create(RequestService.class);
    }



    public boolean isViewAttached(){
        return mView!=null&&mView.get()!=null;
    }

    /**
     * Returns null without logging when the referent was collected; logs only after detachView has
     * cleared mView.
     */
    public IViewUpdate getView() {
        if (mView != null)
            return mView.get();
        else{
            GLog.log("自动更新页View被回收走了");
            return null;
        }
    }


    /**
     * 版本更新检查
     *
     * @param isBackgroundMode 为true时不显示加载框
     */
    public void doUpdateCheck(final boolean isBackgroundMode) {


        Call<MyResp<List<FileInfo>>> fileCheckCall = requestSerive.getUpdateCheckFile("300");

        // The loading indicator appears only in foreground mode, and each result path below
        // dismisses it under the same condition.
        if (!isBackgroundMode){
            getView().showLoading();
        }

        fileCheckCall.enqueue(new Callback<MyResp<List<FileInfo>>>() {
            @Override
            public void onResponse(Call<MyResp<List<FileInfo>>> call, final Response<MyResp<List<FileInfo>>> fileCheckReq) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!isBackgroundMode){
                                getView().dismissLoading();
                            }
                            MyResp<List<FileInfo>> result=fileCheckReq.body();
                            // A server response whose result code is not successful is passed to
                            // the view as a failure using the server's own message and no
                            // throwable.
                            if (RespTool.isMyRespCodeSuccess(result)){
                                GLog.logD("版本文件获取成功，准备比对版本");
                                List<FileInfo> getFile = result.getData();
                                FileInfo upFileInfo= UpdateMode.hasHigherVerFile(getFile);
                                if (upFileInfo!=null){
                                    UpdateInfo updateInfo = UpdateMode.getUpdateInfoByFileInfo(upFileInfo);

                                    if (isViewAttached()){
                                        GLog.logD("准备弹窗，版本更新");
                                        getView().onCheckToUpdate(updateInfo);
                                    }
                                }else{
                                    if (isViewAttached())getView().onCheckToNoUpdate();
                                }
                            }else{
                                if (isViewAttached())getView().onCheckFail(result.getResultMessage(),null);
                            }
                        } catch (Exception e) {
                            // Any exception while handling the response ends here: loading is
                            // dismissed in foreground mode and the view gets a generic check
                            // failure with the cause.
                            GLog.logE("版本更新检查出错");
                            GLog.log(e);
                            if (!isBackgroundMode && isViewAttached()){
                                getView().dismissLoading();
                            }
                            if (isViewAttached())getView().onCheckFail("版本更新检查出错",e);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyResp<List<FileInfo>>> call, final Throwable t) {
                // Transport failures are also posted to the main thread, and are dropped entirely
                // if the view is gone.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewAttached()) {
                            if (!isBackgroundMode){
                                getView().dismissLoading();
                            }
                            // Maps the cause to a message: unknown host and connect errors share
                            // the network text, both timeout types give the timeout text, and
                            // anything else is reported as unknown.
                            if (t instanceof UnknownHostException) {
                                //当请求的时候会抛出 UnknownHostException 的异常信息
                                getView().onCheckFail("网络异常,访问失败",t);
                            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                //当访问时间超时会抛出 TimeoutException 异常
                                getView().onCheckFail("访问超时",t);
                            } else if (t instanceof ConnectException) {
                                //当连接不上时会抛出 ConnectException 异常
                                getView().onCheckFail("网络异常,访问失败",t);
                            } else {
                                getView().onCheckFail("未知异常",t);
                            }
                        }
                    }
                });

            }

        });
    }

    /**
     * 计划版本更新下载
     */
    public void doUpdateDown(final UpdateInfo updateInfo) {
        try {
            GLog.logD("准备下载："+updateInfo.getDownLoadUrl());

            // Uses the download service, whose client reports progress to this presenter, rather
            // than the one used for the version check.
            Call<ResponseBody> call = requestSeriveUpdateDown.fileDownload(updateInfo.getDownLoadUrl());


            call.enqueue(new DownLoadProgressCallback() {

                // The callback writes the body to this path, the one UpdateMode derived from the
                // URL's last segment, which is also the file hashed after success.
                @Override
                public String getDownloadPath() {
                    GLog.logD("我是下载到本地的地址:"+updateInfo.getDownLoadPath());
                    return updateInfo.getDownLoadPath();
                }

                @Override
                public void onDownLoadSuccess(String filePath) {
                    // The hash is computed before posting, so the file is read on the thread
                    // delivering the callback and the main thread only sees the result.
                    final boolean md5Match = isFileMd5Match(updateInfo.getDownLoadPath(), updateInfo.getFileMd5());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()){
                                // A mismatch, including a missing expected MD5 or an unreadable
                                // file, is reported as a verification failure rather than success.
                                if (md5Match) {
                                    getView().onUpdateDownSuccess(updateInfo);
                                } else {
                                    getView().onUpdateFail("更新包校验失败", null);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<ResponseBody> call, final Throwable t) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            GLog.logE(t);
                            if (isViewAttached()){
                                getView().onUpdateFail("更新包下载失败",t);
                            }
                        }
                    });
                }

                @Override
                public void onProgress(long bytesRead, long contentLength) {

                }


                @Override
                public void onGetFileSize(long fileSize) {
                }
            });
        } catch (Exception e) {
            // Catches only synchronous errors while building or enqueuing the call; this report
            // runs on the calling thread, not through the handler.
            GLog.log(e);
            if (isViewAttached()){
                getView().onUpdateFail("更新包下载失败",e);
            }
        }
    }

    /**
     * Called for download progress without posting to the handler, so the view is called on
     * whatever thread reports progress.
     */
    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        if (isViewAttached()){
            // Both values are cast to int, so byte counts above 2,147,483,647 wrap around.
            getView().onUpdateDownProgress((int)bytesRead,(int)contentLength);
        }
    }

    /**
     * Returns false for a null path, a null or blank expected value, or any read or digest error.
     */
    private static boolean isFileMd5Match(String path, String expectedMd5) {
        if (path == null || expectedMd5 == null || expectedMd5.trim().isEmpty()) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            // Reads the file in 8 KB chunks so the whole package is never held in memory.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            // Each byte is masked to 0 to 255 and written as two lowercase hex digits, so -1
            // becomes "ff" and 10 becomes "0a", giving 32 characters in total.
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString().equalsIgnoreCase(expectedMd5.trim());
        } catch (Exception e) {
            GLog.log(e);
            return false;
        } finally {
            // Closing runs on every path, and a failure to close does not change the result
            // already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * After this, isViewAttached is false, guarded callbacks skip the view, and getView logs and
     * returns null.
     */
    public void detachView() {
        if(mView != null){
            mView.clear();
            mView = null;
        }
    }

}
