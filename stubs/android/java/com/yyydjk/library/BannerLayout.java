// Replacement for the BannerLayout view of the com.yyydjk.library banner library, written for this
// app from its callers: shows the images of setViewRes one at a time in a ViewPager (swipe, or a
// timed change every 3 s while attached and holding more than one image) and reports a tapped
// image's position to OnBannerItemClickListener.
package com.yyydjk.library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class BannerLayout extends RelativeLayout {

    private static final long CHANGE_DELAY = 3000;

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private final ViewPager pager;
    private List<Integer> viewRes = new ArrayList<>();
    private OnBannerItemClickListener onBannerItemClickListener;
    private boolean attached;

    private final Runnable nextImage = new Runnable() {
        @Override
        public void run() {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % viewRes.size());
            postDelayed(this, CHANGE_DELAY);
        }
    };

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewRes(List<Integer> viewRes) {
        this.viewRes = new ArrayList<>(viewRes);
        pager.setAdapter(new BannerAdapter());
        startChanging();
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        startChanging();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(nextImage);
        super.onDetachedFromWindow();
    }

    // One pending change at most, and none while detached or with nothing to change to.
    private void startChanging() {
        removeCallbacks(nextImage);
        if (attached && viewRes.size() > 1) {
            postDelayed(nextImage, CHANGE_DELAY);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewRes.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(viewRes.get(position));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
