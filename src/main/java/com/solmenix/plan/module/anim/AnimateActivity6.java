/*
 * Shows one SVGA animation. onCreate binds the SVGAImageView, then initUi registers a playback
 * callback, sets one loop with forward fill and asks SVGAParser to parse rose.svga. When parsing
 * completes, the decoded entity is wrapped in a drawable and played, and a toast appears when
 * playback finishes.
 */
package com.solmenix.plan.module.anim;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.solmenix.plan.R;
import com.solmenix.plan.util.ToastUtil;

public class AnimateActivity6 extends AppCompatActivity {

    @BindView(R.id.animate6_svgaImgv)   SVGAImageView svgaImgv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animate6);

        ButterKnife.bind(this);

        initUi();
    }

    /** 初始化UI */
    private void initUi(){
        // Only onFinished does anything; with one loop it fires once, after the single pass.
        svgaImgv.setCallback(new SVGACallback(){
            @Override
            public void onFinished() {
                ToastUtil.show("结束了");
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });

        // Plays one pass, and Forward fill keeps the last frame on screen after it ends instead of
        // clearing the view.
        svgaImgv.setLoops(1);
        svgaImgv.setFillMode(SVGAImageView.FillMode.Forward);

        SVGAParser parser = new SVGAParser(this);
        // Parsing is asynchronous, so the view stays empty until onComplete sets the drawable; on
        // failure only a toast is shown.
        parser.parse("rose.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svgaImgv.setImageDrawable(drawable);
                svgaImgv.startAnimation();
            }

            @Override
            public void onError() {
                Toast.makeText(AnimateActivity6.this,"parse error!",Toast.LENGTH_SHORT).show();
            }
        });


    }
}
