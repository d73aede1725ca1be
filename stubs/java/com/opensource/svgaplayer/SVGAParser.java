/* Stand-in for the SVGAPlayer library (not served by any registry): opens the named asset and hands an entity to the
   completion if it exists, otherwise reports an error. Nothing is decoded. */
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void parse(String assetName, ParseCompletion callback) {
        boolean opened;
        try {
            InputStream in = context.getAssets().open(assetName);
            in.close();
            opened = true;
        } catch (IOException e) {
            opened = false;
        }
        if (opened) {
            callback.onComplete(new SVGAVideoEntity());
        } else {
            callback.onError();
        }
    }
}
