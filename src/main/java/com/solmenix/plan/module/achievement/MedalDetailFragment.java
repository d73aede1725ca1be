package com.solmenix.plan.module.achievement;

import android.animation.Animator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.solmenix.plan.R;
import com.solmenix.plan.module.achievement.bean.MedalVo;
import com.solmenix.plan.util.AnimUtil;
import com.solmenix.plan.util.ImageUtil;
import com.solmenix.plan.util.ResUtil;

public class MedalDetailFragment extends Fragment {

    private LinearLayout llRoot;
    private FrameLayout flPic;
    private SVGAImageView svgaImgv;
    private ImageView imgvPic;
    private ImageView imgvPicFrame;
    private TextView tvName,tvIntro,tvDate;

    MedalVo medalVo;

    SoundPool soundPool;
    int soundId,streamId;


    public static MedalDetailFragment newInstance(String param1, String param2) {
        MedalDetailFragment fragment = new MedalDetailFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medal_detail, container, false);
        initUi(view);
        return view;
    }

    private void initUi(View view) {
        llRoot = view.findViewById(R.id.medal_detail_ll_bg);

        Resources res = this.getResources();
        Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.bg_medal_big);

        Bitmap roundBmp = ImageUtil.SetRoundCornerBitmap(bmp, 45f);

        llRoot.setBackground(new BitmapDrawable(roundBmp));

        flPic = view.findViewById(R.id.medal_detail_fl_pic);
        svgaImgv  = view.findViewById(R.id.medal_detail_svgaImgv);
        imgvPic = view.findViewById(R.id.medal_detail_imgv_pic);
        imgvPicFrame = view.findViewById(R.id.medal_detail_imgv_pic_frame);
        tvName = view.findViewById(R.id.medal_detail_tv_name);
        tvIntro = view.findViewById(R.id.medal_detail_tv_intro);
        tvDate = view.findViewById(R.id.medal_detail_tv_date);

        flPic.setVisibility(View.INVISIBLE);

        if (medalVo != null) {
            imgvPic.setBackgroundResource(ResUtil.getDrawableId(getContext(), medalVo.getMedalPic()));
            imgvPicFrame.setBackgroundResource(ResUtil.getDrawableId(getContext(), medalVo.getMedalPicBigBg()));

            tvName.setText(medalVo.getMedalName());
            tvIntro.setText(medalVo.getMedalIntro());
            tvDate.setText(medalVo.getMedalAddDateStr());
        }

        svgaImgv.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }
            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onFinished() {

            }
        });

        svgaImgv.setLoops(1);
        svgaImgv.setFillMode(SVGAImageView.FillMode.Forward);
    }

    public void startAnim() {
        flPic.setVisibility(View.VISIBLE);

        AnimUtil.scaleAnim(flPic, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                SVGAParser parser = new SVGAParser(getContext());
                parser.parse("fireworks.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity SVGAVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(SVGAVideoEntity);
                        svgaImgv.setImageDrawable(drawable);
                        svgaImgv.startAnimation();
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(getContext(), "parse error!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        soundPool = new SoundPool(100,AudioManager.STREAM_MUSIC,0);
        soundId = soundPool.load(getContext(),R.raw.medal,1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                streamId = soundPool.play(sampleId,
                        1,
                        1,
                        1,
                        0,
                        1);
            }
        });


    }

    public MedalVo getMedalVo() {
        return medalVo;
    }

    public void setMedalVo(MedalVo medalVo) {
        this.medalVo = medalVo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        releaseSoundPool();
    }
    private void releaseSoundPool() {
        if (soundPool!=null) {
            soundPool.autoPause();
            soundPool.unload(soundId);
            streamId = 0;
            soundPool.release();
            soundPool = null;
        }
    }


}
