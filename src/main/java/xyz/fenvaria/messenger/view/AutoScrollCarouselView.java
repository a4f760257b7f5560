/*
 * Horizontal image carousel that drifts by itself. setThemePreviewImages installs an adapter of
 * drawable resource ids. startAutoScroll queues a message with what 1 on a main-looper handler,
 * and each delivered message runs scrollTick, which moves the list one step and queues the next
 * message. The chain ends when stopAutoScroll clears the scrolling flag and removes pending
 * messages. That happens on an explicit call, on detach from the window, or when a tick finds the
 * view detached or its activity finishing or destroyed. Touches do not scroll it.
 */
package xyz.fenvaria.messenger.view;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;


import java.lang.ref.WeakReference;

public final class AutoScrollCarouselView extends RecyclerView {

    public static final class Companion {
        /**
         * Holds the view only through a weak reference, so a queued message does not keep a
         * detached view alive; once the view is collected, messages are dropped.
         */
        private static final class ScrollHandler extends Handler {
            private final WeakReference viewRef;

            public ScrollHandler(AutoScrollCarouselView autoScrollCarouselView) {
                // Bound to the main looper so each tick runs on the UI thread, where scrollBy and
                // scrollToPosition may be called.
                super(Looper.getMainLooper());
                this.viewRef = new WeakReference(autoScrollCarouselView);
            }

            @Override
            public void handleMessage(Message message) {
                AutoScrollCarouselView autoScrollCarouselView = (AutoScrollCarouselView) this.viewRef.get();
                if (autoScrollCarouselView == null) {
                    return;
                }
                // Only what 1 is a tick; start, step and stop all use that same code, so any other
                // what is ignored.
                if (message.what == 1) {
                    AutoScrollCarouselView.scrollTick(autoScrollCarouselView);
                }
            }
        }

        private Companion() {
        }
    }

    /**
     * One ImageView item per drawable resource id, in array order; the item count is the array
     * length.
     */
    private static final class ThemePreviewAdapter extends RecyclerView.Adapter {
        private final Context context;
        private final int[] images;

        public static final class ItemViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;

            public ItemViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(ViewIds.carouselImage);
            }

            public final ImageView getImageView() {
                return this.imageView;
            }
        }

        public ThemePreviewAdapter(Context context, int[] images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getItemCount() {
            return this.images.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindImage((ItemViewHolder) holder, position);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated with the parent for layout params but not attached, since RecyclerView
            // attaches item views itself.
            return new ItemViewHolder(LayoutInflater.from(this.context).inflate(LayoutIds.carouselItem, viewGroup, false));
        }

        /**
         * Loads images[position] into the holder, but only when the context is an
         * AppCompatActivity that is neither finishing nor destroyed.
         */
        public void bindImage(ItemViewHolder itemViewHolder, int position) {
            int imageRes = this.images[position];
            Context context = this.context;
            Activity activity = null;
            if (context instanceof AppCompatActivity) {
                activity = (AppCompatActivity) context;
            }
            // Glide must not be started for an activity that is going away
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            try {
                // Boxing to Integer selects Glide's resource-id load; the request is tied to the
                // item view and centre-cropped.
                Glide.with(itemViewHolder.itemView).load(Integer.valueOf(imageRes)).centerCrop().into(itemViewHolder.getImageView());
            } catch (IllegalArgumentException unused) {
                // If Glide rejects the load, the resource is set directly, without centre-crop.
                itemViewHolder.getImageView().setImageResource(imageRes);
            }
        }
    }

    public static final Companion Companion = new Companion();
    private final Companion.ScrollHandler handler;
    /**
     * Milliseconds between ticks after the first; set to 16 in the constructor.
     */
    private final long scrollDelay;
    /**
     * Pixels moved per tick; at 1 px every 16 ms the drift is about 62 px per second.
     */
    private final int scrollStep;
    /**
     * True while a tick chain should run; autoScrollStep checks it before acting and again before
     * rescheduling.
     */
    private boolean scrolling;

    public AutoScrollCarouselView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Static bridge the handler uses to reach the private step method.
     */
    public static final void scrollTick(AutoScrollCarouselView autoScrollCarouselView) {
        autoScrollCarouselView.autoScrollStep();
    }

    private final void autoScrollStep() {
        if (this.scrolling) {
            // Ends as isFinishing() || isDestroyed(); the check is skipped when the context is not
            // an AppCompatActivity.
            boolean finishing = true;
            int itemCount = 0;
            if (!isAttachedToWindow()) {
                stopAutoScroll();
                return;
            }
            Context context = getContext();
            Activity activity = null;
            if (context instanceof AppCompatActivity) {
                activity = (AppCompatActivity) context;
            }
            if (activity != null) {
                if (!activity.isFinishing()) {
                    finishing = activity.isDestroyed();
                }
                if (finishing) {
                    stopAutoScroll();
                    return;
                }
            }
            // Without a LinearLayoutManager nothing moves, but the next tick is still queued.
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
            if (linearLayoutManager != null) {
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                RecyclerView.Adapter adapter = getAdapter();
                if (adapter != null) {
                    itemCount = adapter.getItemCount();
                }
                // Jump back to the start once the last item is on screen
                if (lastVisiblePosition < itemCount - 1 || itemCount <= 0) {
                    // With 5 items and last visible 3, 3 < 4 holds, so the list shifts by
                    // scrollStep pixels; an empty or absent adapter (itemCount 0) also lands here.
                    scrollBy(this.scrollStep, 0);
                } else {
                    // With 5 items and last visible 4, 4 < 4 fails, so the list jumps back to the
                    // first item without animation.
                    scrollToPosition(0);
                }
            }
            // Checked again so that a stop made during this tick queues nothing further.
            if (this.scrolling) {
                this.handler.sendEmptyMessageDelayed(1, this.scrollDelay);
            }
        }
    }

    /**
     * The guard keeps a second call from starting a parallel chain, which would double the speed;
     * the first tick waits 500 ms.
     */
    public final void startAutoScroll() {
        if (!this.scrolling) {
            this.scrolling = true;
            this.handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    /**
     * Can be called repeatedly; removing pending messages keeps a later start from overlapping an
     * old chain.
     */
    public final void stopAutoScroll() {
        this.scrolling = false;
        this.handler.removeMessages(1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    /**
     * Replaces any previous adapter; it does not start scrolling.
     */
    public final void setThemePreviewImages(int[] images) {
        setAdapter(new ThemePreviewAdapter(getContext(), images));
    }

    // Touches are swallowed so the carousel only moves by itself
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Consumes every touch without passing it to RecyclerView, so the list can't be dragged or
        // flung.
        return true;
    }

    public AutoScrollCarouselView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.handler = new Companion.ScrollHandler(this);
        this.scrollStep = 1;
        this.scrollDelay = 16;
        // Horizontal and not reversed, so scrollBy with a positive step moves toward later items.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Removes the edge glow that reaching either end would otherwise show.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
