/*
 * Plays an SVGA animation named by the caller, with a sound, and closes itself when the animation
 * ends. initParam reads the animation name and a raw sound resource id from the Intent. initUi
 * sizes the status bar spacer, sets one forward-fill loop and creates the parser, and parseAnim
 * parses the animation. Only after parsing succeeds does it start playback and create the
 * SoundPool, whose load listener starts the sound; onDestroy releases the pool.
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
 * 通用的SVGA动画页面
 */
public class CommonSvgaActivity extends BaseActivity {

    @BindView(R.id.statusBarView)
    View statusBarViewInXml;
    @BindView(R.id.common_svga_svgaImgv) SVGAImageView svgaImgv;

    //动画名称
    String svgaName;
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
        setContentView(R.layout.activity_common_svga);
        ButterKnife.bind(this);

        initParam();
        initUi();
    }

    /** 初始化参数 */
    private void initParam(){
        svgaName = this.getIntent().getStringExtra("svgaName");
        // Defaults to 0 when the extra is absent.
        soundId = this.getIntent().getIntExtra("soundId",0);
    }

    /** 初始化UI */
    private void initUi(){
        // Sets the spacer view's height to the value UiUtil.getStatusBarHeight2 returns for this
        // activity.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);

        svgaImgv.setCallback(new SVGACallback() {
            @Override
            public void onStep(int i, double v) {

            }

            // Closing here means that, with one loop, the page lives for a single pass of the
            // animation.
            @Override
            public void onFinished() {
                finish();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }
        });
        svgaImgv.setLoops(1);
        svgaImgv.setFillMode(SVGAImageView.FillMode.Forward);

        parser = new SVGAParser(this);

        parseAnim();
    }

    /** 解析动画 */
    private void parseAnim(){
        // Copies the resource id because soundId is overwritten below with the pool's sample id,
        // which releaseSoundPool later unloads.
        final int sId = soundId;
        parser.parse(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svgaImgv.setImageDrawable(drawable);
                svgaImgv.startAnimation();

                // The pool is created only after a successful parse, so after a parse error
                // soundPool stays null and releaseSoundPool does nothing.
                soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 0);
                soundId = soundPool.load(CommonSvgaActivity.this, sId, 1);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        // Loading is asynchronous, so play waits for this callback. The arguments
                        // are full left and right volume, priority 1, loop 0 (play once) and rate
                        // 1.
                        streamId = soundPool.play(sampleId, 1, 1, 1, 0, 1);
                    }
                });
            }

            @Override
            public void onError() {
                Toast.makeText(CommonSvgaActivity.this,"parse error!",Toast.LENGTH_SHORT).show();
            }
        });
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
        // The null check makes the call a no-op when parsing failed or the pool was already
        // released; autoPause stops active streams before unload and release.
        if(soundPool != null) {
            soundPool.autoPause();
            soundPool.unload(soundId);
            streamId = 0;
            soundPool.release();
            soundPool = null;
        }
    }

}
