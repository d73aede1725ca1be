/* Stand-in for the Banner 1.x library (not served by any registry): the listener told which image was clicked. */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
