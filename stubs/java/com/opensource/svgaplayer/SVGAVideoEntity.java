/* Stand-in for the SVGAPlayer library (not served by any registry): a parsed animation; the stand-in keeps no frames. */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    SVGAVideoEntity() {
    }
}
