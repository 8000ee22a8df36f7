/*
 * Shows ShippingBean images in a looping ViewPager with one dot per image, optional auto-play and
 * an optional ratio-based height. Callers set the list and options and then call refresh, which
 * attaches the adapter, rebuilds pages and dots and moves to the first real page. startAutoPlay
 * and stopSlide drive a main-thread task that advances one page per delay. Each selected page maps
 * back to an image index, which updates the dots and can scroll a list in a tagged fragment, and
 * settling on an edge copy jumps without animation to the page it repeats.
 */
package com.veldeza.game.kkk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.kkk.tools.bitmap.BitmapCacheManager;

import com.veldeza.game.common.sdk.util.ResourceUtils;
import com.veldeza.game.kkk.entity.ShippingBean;

import java.util.ArrayList;

/**
 * Auto-playing image slide with dot indicators. The pager loops: page 0 repeats the last image and
 * the last page repeats the first, so image i is page i + 1.
 */
public class ImageSlideFrameLayout extends FrameLayout {

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    /**
     * setBeanList swaps in the caller's list; pages and dots follow it only after refresh.
     */
    private ArrayList<ShippingBean> beanList = new ArrayList<>();
    /**
     * 0, the default, turns ratio sizing off in onMeasure.
     */
    private float scaleRatio;
    private OnItemClickListener itemClickListener;
    // tag of the fragment whose list scrolls along with the slide
    private String slideTag;
    /**
     * In pixels. It becomes the dot row's bottom margin only at construction, so a later
     * setDotSpace changes only the gap between dots, at the next refresh.
     */
    private int dotSpace = 20;
    private int dotSize = 12;
    /**
     * Milliseconds between auto-play steps, and also the wait after a touch ends.
     */
    private int delay = 3000;
    private boolean playing;
    /**
     * Bound to the main looper so playTask moves the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SlideAdapter slideAdapter = new SlideAdapter();

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // With one image or none the task leaves the pager alone but still reschedules itself
            // while playing.
            if (playing && beanList.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            if (playing) {
                handler.postDelayed(this, delay);
            }
        }
    };

    public ImageSlideFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = dotSpace;
        addView(dotLayout, dotParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // toRealPosition takes a modulus by the list size, so without this guard an empty
                // list would throw ArithmeticException.
                if (beanList.size() > 0) {
                    int pos = toRealPosition(position);
                    selectDot(pos);
                    scrollSlideList(pos);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // jump from a repeated edge page to the page it repeats
                int count = slideAdapter.getCount();
                // With 3 images there are 5 pages: settling on page 4, the copy of image 0, jumps
                // to page 1, and settling on page 0, the copy of image 2, jumps to page 3.
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 2) {
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        viewPager.setCurrentItem(count - 2, false);
                    } else if (current == count - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public void setBeanList(ArrayList<ShippingBean> beanList) {
        this.beanList = beanList;
    }

    /**
     * Width to height ratio, used when the layout does not fix the height.
     */
    public void setScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
        // requestLayout makes onMeasure run again with the new ratio.
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSlideTag(String slideTag) {
        this.slideTag = slideTag;
    }

    public void setDotSpace(int dotSpace) {
        this.dotSpace = dotSpace;
    }

    public void setDotSize(int dotSize) {
        this.dotSize = dotSize;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Rebuilds the pages and dots from the bean list.
     */
    public void refresh() {
        // The adapter is set once and later calls only notify it; getItemPosition returning
        // POSITION_NONE then makes every page be rebuilt.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(slideAdapter);
        }
        slideAdapter.notifyDataSetChanged();
        dotLayout.removeAllViews();
        // One dot per image, dotSize pixels square with dotSpace before every dot but the first;
        // the dots have no colour until selectDot runs.
        for (int i = 0; i < beanList.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            if (i > 0) {
                params.leftMargin = dotSpace;
            }
            dotLayout.addView(dot, params);
        }
        // Lands on page 1, which is image 0, when the pager sits on page 0 (a new pager or the
        // left copy) or past the last real page, for example on page 5 after the list shrank from
        // 5 images to 3.
        if (beanList.size() > 0 && (viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() > beanList.size())) {
            viewPager.setCurrentItem(1, false);
        }
        selectDot(beanList.size() > 0 ? toRealPosition(viewPager.getCurrentItem()) : -1);
    }

    public void startAutoPlay() {
        playing = true;
        // Removing first keeps repeated calls from queuing two tasks, which would advance twice
        // per delay.
        handler.removeCallbacks(playTask);
        handler.postDelayed(playTask, delay);
    }

    public void stopSlide() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    public void setCurrentItem(int item) {
        // Takes a pager page, not an image index, and animates the move.
        viewPager.setCurrentItem(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // hold the timer while the user drags
        if (playing) {
            // Touches only matter while playing: a press drops the queued step and a release or
            // cancel starts a fresh full delay, so the slide does not advance under the finger.
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(playTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(playTask);
                handler.postDelayed(playTask, delay);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Applies only when the height is not fixed and the width is known: width 1080 with ratio
        // 2.0 forces an exact height of 540.
        if (scaleRatio > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / scaleRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int toRealPosition(int position) {
        // Page p maps to image (p - 1 + size) % size; with 3 images page 0 gives 2, page 1 gives 0
        // and page 4 gives 0. Adding size keeps page 0 from going negative.
        int size = beanList.size();
        return (position - 1 + size) % size;
    }

    private void selectDot(int position) {
        // Gives each dot a fresh oval drawable, in one colour for the selected index and another
        // for the rest.
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(Color.parseColor(i == position ? "#FF912A" : "#B8B8B8"));
            dotLayout.getChildAt(i).setBackgroundDrawable(drawable);
        }
    }

    private void scrollSlideList(int position) {
        // Returns quietly when no tag is set, the context is not a FragmentActivity, the fragment
        // or its view is missing, or the list is hidden or has no adapter; otherwise the list
        // scrolls smoothly to the same index as the image.
        if (slideTag == null || !(getContext() instanceof FragmentActivity)) {
            return;
        }
        Fragment fragment = ((FragmentActivity) getContext()).getSupportFragmentManager().findFragmentByTag(slideTag);
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        View list = fragment.getView().findViewById(ResourceUtils.getResourceId(getContext(), "id", "recyclerview"));
        if (list instanceof RecyclerView && list.getVisibility() == VISIBLE && ((RecyclerView) list).getAdapter() != null) {
            ((RecyclerView) list).smoothScrollToPosition(position);
        }
    }

    private class SlideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Two extra pages hold the edge copies; an empty list gives no pages at all.
            return beanList.size() > 0 ? beanList.size() + 2 : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // pos is fixed when the page is built, so a click reports the image index rather than
            // the pager page.
            final int pos = toRealPosition(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            new BitmapCacheManager(getContext()).loadImage(imageView, beanList.get(pos).getImage());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, pos);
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

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as stale, so notifyDataSetChanged destroys
            // and re-creates all of them.
            return POSITION_NONE;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
