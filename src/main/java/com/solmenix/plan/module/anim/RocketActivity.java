/*
 * Plays a rocket launch made of three tween animations with a sound, then closes. initData loads
 * the rocket sound, which plays when loading completes. initUi loads three animation resources and
 * starts one on each of the rocket, cloud and pathway images. Each animation gets its own
 * VisibilityAnimationListener, which shows its view on start and hides it on end, then releases
 * the SoundPool and finishes the activity with a fade.
 */
package com.solmenix.plan.module.anim;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmenix.plan.R;
import com.solmenix.plan.module.base.BaseActivity;

/**
 * 火箭动画
 */
public class RocketActivity extends BaseActivity {

    @BindView(R.id.rocket_rl_root)   RelativeLayout rlRoot;
    @BindView(R.id.rocket_imgv_cloud)   ImageView imgvCloud;
    @BindView(R.id.rocket_imgv_pathway) ImageView imgvPathway;
    @BindView(R.id.rocket_imgv_main)    ImageView imgvRocket;

    //语音id
    int soundId;
    //播放语音
    SoundPool soundPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rocket);
        ButterKnife.bind(this);

        initData();
        initUi();
    }

    /** 初始化数据 */
    private void initData(){
        soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 0);
        // The sample id returned by load is not kept; the listener plays whichever sample it
        // reports as loaded.
        soundPool.load(this, R.raw.rocket, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(sampleId, 1, 1, 1, 0, 1);
            }
        });


    }

    /** 初始化UI */
    private void initUi(){
        // Each Animation carries its own listener bound to its own view, so visibility changes
        // stay per image.
        Animation blink = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rocket);
        blink.setAnimationListener(new VisibilityAnimationListener(imgvRocket));
        imgvRocket.startAnimation(blink);

        Animation blink1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rocket_cloud);
        blink1.setAnimationListener(new VisibilityAnimationListener(imgvCloud));
        imgvCloud.startAnimation(blink1);

        Animation blink2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rocket_pathway);
        blink2.setAnimationListener(new VisibilityAnimationListener(imgvPathway));
        imgvPathway.startAnimation(blink2);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * An inner class, so onAnimationEnd can reach the enclosing activity's soundPool and finish
     * it; setVisibilityView can replace the view reference.
     */
    public class VisibilityAnimationListener implements Animation.AnimationListener {

        private View mVisibilityView;

        public VisibilityAnimationListener(View view) {
            mVisibilityView=view;
        }

        public void setVisibilityView(View view) {
            mVisibilityView=view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            Log.i("START","...");
            // A null view skips the visibility change; the release and finish steps at the end
            // still run.
            if(mVisibilityView!=null) {
                mVisibilityView.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void onAnimationRepeat(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
            Log.i("END","...");
            if(mVisibilityView!=null) {
                mVisibilityView.setVisibility(View.GONE);
            }

            // This runs at the end of each of the three animations, so the page closes when the
            // first of them ends.
            RocketActivity.this.soundPool.release();
            RocketActivity.this.finish();
            RocketActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
