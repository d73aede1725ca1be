/*
 * Runs a minute-based countdown: the "exTime" extra sets the length, and a Handler re-posts a
 * one-second tick message that decrements the remaining seconds and redraws a circular progress
 * with an mm:ss hint. Pause stops the chain from re-posting, continue restarts it, and stop
 * finishes the activity. When the count reaches zero while running, it adds a time-up dialog and
 * plays a sound once it has loaded. onDestroy drops pending ticks and frees the sound pool.
 */
package com.solmenix.plan.module.plan;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.littlejie.circleprogress.CircleProgress;
import com.solmenix.plan.R;
import com.solmenix.plan.module.base.BaseActivity;

public class ClockActivity extends BaseActivity {
    @BindView(R.id.clock_circle_progress)
    CircleProgress circleProgress;
    @BindView(R.id.clock_btn_pause)
    Button btnPause;
    @BindView(R.id.clock_btn_stop)
    Button btnStop;
    @BindView(R.id.clock_btn_continue)
    Button btnContinue;
    @BindView(R.id.clock_ll_bottom)
    LinearLayout llBottom;

    boolean isPause = false;

    Handler handler;
    int maxValue = 0;
    int currValue = 0;
    private int exTime = 0;
    boolean doStopFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);
        ButterKnife.bind(this);
        initParam();
        initData();
        initUi();
        initAction();
    }

    private void initParam() {
        Intent intent = getIntent();
        // Missing extra falls back to 1 minute; the count is kept in seconds, e.g. exTime 25 gives
        // max and current 1500.
        exTime = intent.getIntExtra("exTime", 1);
        maxValue = exTime * 60;
        currValue = exTime * 60;
    }

    private void initData() {

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case COUNT_SECOND:
                        // A tick pending when pause was pressed still takes off one second and
                        // redraws, then stops re-posting, so pausing ends the chain on the next
                        // tick rather than at once.
                        currValue--;
                        setValue(currValue);
                        if (!isPause) {
                            if (currValue > 0) {
                                sendEmptyMessageDelayed(COUNT_SECOND, 1000);
                            } else {
                                // Allowing state loss lets the add go through even if the tick
                                // lands after the activity has saved its state, where a plain
                                // commit would throw IllegalStateException.
                                getSupportFragmentManager().beginTransaction().add(TimeUpDialogFragment.getInstance(), "timeUpDialogFragment").commitAllowingStateLoss();

                                // The pool is created only at time-up; playing starts in the load
                                // listener because a sample cannot play before it finishes
                                // loading.
                                soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 0);
                                // 记载音频文件
                                soundId = soundPool.load(ClockActivity.this, R.raw.clock, 1);
                                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                                    @Override
                                    public void onLoadComplete(SoundPool soundPool,
                                                               int sampleId, int status) {
                                        // Full left and right volume, loop 0 so it plays once,
                                        // normal rate 1.
                                        streamId = soundPool.play(sampleId, 1, 1, 1, 0, 1);
                                    }
                                });
                            }
                        }
                        break;

                }

            }
        };
    }

    SoundPool soundPool = null;
    int soundId = 0;
    int streamId = 0;

    public static final int COUNT_SECOND = 100;
    public static final int COUNT_PAUSE = 200;
    public static final int COUNT_STOP = 300;
    public static final int COUNT_CONTINUE = 400;
    private void initUi() {
        circleProgress.setDrawValue(false);
        circleProgress.setHint(exTime + ":00");
        circleProgress.setMaxValue(maxValue);
        setBtnStatus();
    }

    private void initAction() {
        handler.sendEmptyMessageDelayed(COUNT_SECOND, 1000);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setBtnStatus() {
        // Paused shows the bottom bar and hides pause; running shows only the pause button.
        if (isPause) {
            btnPause.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
        } else {
            btnPause.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
        }

    }


    private void setValue(int value) {
        circleProgress.setValue(value);
        int minute = value / 60;
        // Splits seconds into two-digit fields, e.g. 125 gives minute 2 and second 5, shown as
        // "02:05"; minutes of 100 or more print in full.
        int second = value - 60 * minute;
        StringBuffer sb = new StringBuffer();
        if (minute < 10) {
            sb.append("0");
            sb.append(minute);
        } else {
            sb.append(minute);
        }
        sb.append(":");
        if (second < 10) {
            sb.append("0");
            sb.append(second);
        } else {
            sb.append(second);
        }
        circleProgress.setHint(sb.toString());
    }

    @OnClick({R.id.clock_btn_continue, R.id.clock_btn_stop, R.id.clock_btn_pause})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clock_btn_continue: {
                isPause = false;
                // Dropping any queued tick before posting a new one keeps a single tick chain, so
                // repeated continue presses cannot make the timer run faster.
                handler.removeMessages(COUNT_SECOND);
                handler.sendEmptyMessageDelayed(COUNT_SECOND, 1000);
                setBtnStatus();
                break;
            }
            case R.id.clock_btn_stop:
                // finish leads to onDestroy, which clears any tick still queued.
                isPause = true;
                finish();
                break;
            case R.id.clock_btn_pause: {
                isPause = true;
                setBtnStatus();
                break;
            }

            default:
                break;
        }
    }

    /**
     * 禁用返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every queued tick so none runs against the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        releaseSoundPool();
    }

    private void releaseSoundPool(){
        if(soundPool!=null){

            soundPool.autoPause();
            soundPool.unload(soundId);
            streamId=0;
            soundPool.release();
            // Nulling the pool makes any later call a no-op, and it also covers the case where
            // time-up never came.
            soundPool=null;

        }
    }
}
