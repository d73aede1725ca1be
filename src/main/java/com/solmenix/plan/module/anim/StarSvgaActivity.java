/*
 * Plays a one-time SVGA star animation with a sound, then closes with RESULT_OK. onCreate binds
 * the views, configures the player and starts parsing. When parsing completes the drawable starts
 * and a SoundPool loads the sound and plays it. The page finishes with the result when the
 * animation ends or when parsing fails, and onDestroy releases the pool.
 */
package com.solmenix.plan.module.anim;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.solmenix.plan.R;
import com.solmenix.plan.module.base.BaseActivity;
import com.solmenix.plan.util.UiUtil;

/**
 * 完成计划获得星星的SVGA动画页面，播放完毕后返回结果给启动它的页面（计划详情接着播放勋章）
 */
public class StarSvgaActivity extends BaseActivity {

    @BindView(R.id.statusBarView)
    View statusBarViewInXml;
    @BindView(R.id.star_svga_svgaImgv) SVGAImageView svgaImgv;

    //星星动画
    static final String SVGA_NAME = "star.svga";
    //语音id
    int soundId;
    //播放语音
    SoundPool soundPool;
    //语音标志
    int streamId;
    //解析svga动画
    SVGAParser parser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_svga);
        ButterKnife.bind(this);

        initUi();
    }

    /** 初始化UI */
    private void initUi(){
        // Sizes the placeholder view to the status bar height so the content below it is not
        // covered.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);

        svgaImgv.setCallback(new SVGACallback() {
            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onFinished() {
                // Reached once, because setLoops(1) below limits playback to a single pass.
                finishWithResult();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }
        });
        svgaImgv.setLoops(1);
        // Forward keeps the last frame on screen after playback ends instead of clearing it.
        svgaImgv.setFillMode(SVGAImageView.FillMode.Forward);

        parser = new SVGAParser(this);

        parseAnim();
    }

    /** 解析动画 */
    private void parseAnim(){
        // The parser looks SVGA_NAME up as an asset name, and completion or error is delivered
        // through the callback.
        parser.parse(SVGA_NAME, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svgaImgv.setImageDrawable(drawable);
                svgaImgv.startAnimation();

                // The pool is created only after a successful parse, so on the error path
                // soundPool stays null and releaseSoundPool skips it.
                soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 0);
                soundId = soundPool.load(StarSvgaActivity.this, R.raw.heart, 1);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        // Playing from the load-complete listener ensures the sample is loaded
                        // first; the arguments give full volume on both channels, priority 1, no
                        // loop and normal rate.
                        streamId = soundPool.play(sampleId, 1, 1, 1, 0, 1);
                    }
                });
            }

            @Override
            public void onError() {
                Toast.makeText(StarSvgaActivity.this, "parse error!", Toast.LENGTH_SHORT).show();
                // 动画解析失败也要返回，计划详情才能继续播放勋章
                finishWithResult();
            }
        });
    }

    /** 返回结果并关闭页面 */
    private void finishWithResult(){
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the parent's onDestroy; autoPause stops any playing stream before the sample
        // is unloaded and the pool is released.
        releaseSoundPool();
    }

    /** 释放soundPool,节省内存 */
    private void releaseSoundPool() {
        // Covers the parse-error path, where no pool exists, and any later call after the pool has
        // been released and nulled.
        if(soundPool != null) {
            soundPool.autoPause();
            soundPool.unload(soundId);
            streamId = 0;
            soundPool.release();
            soundPool = null;
        }
    }

}
