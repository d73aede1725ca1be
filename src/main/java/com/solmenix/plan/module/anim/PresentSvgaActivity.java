/*
 * Plays one of several gift-exchange SVGA animations, picked at random, with a heart sound, and
 * closes when it ends. initUi sizes the status bar spacer, sets one loop with forward fill and
 * creates the parser. parseAnim picks an index and parses the matching file; on success it starts
 * playback and creates the SoundPool, whose load listener plays the sound. onDestroy releases the
 * pool.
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
import com.solmenix.plan.util.RandomUtil;
import com.solmenix.plan.util.UiUtil;

public class PresentSvgaActivity extends BaseActivity {

    @BindView(R.id.statusBarView)
    View statusBarViewInXml;
    @BindView(R.id.present_svga_svgaImgv)
    SVGAImageView svgaImgv;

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
        setContentView(R.layout.activity_present_svga);
        ButterKnife.bind(this);

        initUi();
    }

    /** 初始化UI */
    private void initUi(){
        // Spacer height comes from UiUtil.getStatusBarHeight2 for this activity.
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);

        svgaImgv.setCallback(new SVGACallback() {
            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onFinished() {
                // Since loops is 1, finishing here ties the page's lifetime to one pass of the
                // animation.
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

    /** 随机选一个动画并解析 */
    private void parseAnim(){
        // The index is spliced into the file name, so 2 gives present_exchange_2.svga; the range
        // depends on RandomUtil.getRandomInt.
        int svgaIndex = RandomUtil.getRandomInt(1,3);
        parser.parse("present_exchange_" + svgaIndex + ".svga" , new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svgaImgv.setImageDrawable(drawable);
                svgaImgv.startAnimation();

                // Sound setup waits for a successful parse, so a parse error leaves soundPool null
                // and no sound plays.
                soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 0);
                soundId = soundPool.load(PresentSvgaActivity.this, R.raw.heart, 1);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        // Plays once at full volume, priority 1 and normal rate, as soon as the
                        // asynchronous load completes.
                        streamId = soundPool.play(sampleId, 1, 1, 1, 0, 1);
                    }
                });
            }

            @Override
            public void onError() {
                Toast.makeText(PresentSvgaActivity.this, "parse error!", Toast.LENGTH_SHORT).show();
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
        // Skips everything when the pool was never created. Otherwise it stops streams, unloads
        // the sample, releases the pool and nulls the field.
        if (soundPool != null) {
            soundPool.autoPause();
            soundPool.unload(soundId);
            streamId = 0;
            soundPool.release();
            soundPool = null;
        }
    }

}
