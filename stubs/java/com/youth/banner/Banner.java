/*
 * Stand-in for the youth banner library (1.4 API), which no registry here serves: a small working
 * replacement with the members the app calls. It shows the images its loader loads, one page at a
 * time, and turns to the next page after each delay.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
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
    private ImageView page;
    private int delayTime = 2000;
    private int current;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                show((current + 1) % images.size());
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener != null && !images.isEmpty()) listener.OnBannerClick(current);
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) images.addAll(imageUrls);
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Pages here change only on the timer, and no indicator is drawn, while the library's banner
     * shows its pages in a ViewPager that the user can also swipe, with an indicator over it.
     */
    public Banner start() {
        removeCallbacks(turn);
        removeAllViews();
        page = null;
        if (imageLoader != null && !images.isEmpty()) {
            page = imageLoader.createImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            show(0);
            postDelayed(turn, delayTime);
        }
        return this;
    }

    private void show(int position) {
        current = position;
        imageLoader.displayImage(getContext(), images.get(position), page);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
