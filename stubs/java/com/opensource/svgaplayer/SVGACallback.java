/* Stand-in for the SVGAPlayer library (not served by any registry): the playback callback the app sets on SVGAImageView. */
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
