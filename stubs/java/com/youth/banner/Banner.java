/* Stand-in for the Banner 1.x library (not served by any registry): an image carousel without paging or autoplay.
   It holds its images and loader; start() makes one ImageView per image, has the loader fill it and shows the first;
   a click on an image reports its position to the OnBannerListener. */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner start() {
        removeAllViews();
        if (imageLoader == null) {
            return this;
        }
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            ImageView imageView = imageLoader.createImageView(getContext());
            if (imageView == null) {
                imageView = new ImageView(getContext());
            }
            imageView.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), images.get(i), imageView);
        }
        return this;
    }
}
