/*
 * Runs a burst of heart animations with a sound and then closes. initData starts loading the heart
 * sound into a SoundPool, which plays it once loaded, and builds a Handler that drives the
 * animation through two message codes; initAction posts the first message. Code 100 adds one heart
 * to the PeriscopeLayout and reschedules itself until the counter reaches 40, then code 200
 * releases the sound and finishes the page with a fade.
 */
package com.solmenix.plan.module.anim;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmenix.plan.R;
import com.solmenix.plan.module.anim.ui.PeriscopeLayout;
import com.solmenix.plan.module.base.BaseActivity;

/**
 * 水波纹直播点赞动画
 */
public class PeriscopeActivity extends BaseActivity {

    @BindView(R.id.periscope_pl)    PeriscopeLayout periscopeLayout;
    //动画执行次数
    int time = 0;
    //每50毫秒添加一颗心，添加完后延迟2秒关闭页面
    Handler handler;
    //音乐
    SoundPool soundPool;
    //语音id
    int soundId;
    //语音标志
    int streamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_periscope);
        ButterKnife.bind(this);

        initData();
        initAction();
    }

    /** 初始化数据 */
    private void initData(){
        soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(this, R.raw.heart, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                streamId = soundPool.play(sampleId, 1, 1, 1, 0, 1);
            }
        });

        // Created in onCreate without an explicit Looper, so messages run on the main thread,
        // where periscopeLayout may be touched.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what){
                    case 100:
                        periscopeLayout.addHeart();
                        // time runs from 0 to 40, so 41 hearts are added: the first at 100 ms,
                        // then one every 50 ms, the last at about 2100 ms. The page closes about 2
                        // s after that.
                        if(time < 40){
                            sendEmptyMessageDelayed(100,50);
                            time++;
                        } else {
                            sendEmptyMessageDelayed(200,2000);
                        }
                        break;
                    case 200:
                        // The pool is released here and again in onDestroy; the null check in
                        // releaseSoundPool makes the second call do nothing.
                        releaseSoundPool();
                        PeriscopeActivity.this.finish();
                        PeriscopeActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        break;
                }

            }
        };
    }

    /** 执行动画 */
    private void initAction(){
        handler.sendEmptyMessageDelayed(100,100);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseSoundPool();
    }

    /** 释放soundPool,节省内存 */
    private void releaseSoundPool() {
        if(soundPool != null) {
            soundPool.autoPause();
            soundPool.unload(soundId);
            streamId = 0;
            soundPool.release();
            soundPool = null;
        }
    }
}
