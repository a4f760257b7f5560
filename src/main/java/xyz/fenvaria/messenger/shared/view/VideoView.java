/*
 * Forwards every MediaPlayer callback of the platform VideoView to a single replaceable listener,
 * and chooses its measured size by scale type. The constructor installs the platform listeners
 * once, and they read playListener and looping when each event fires, so a listener set later
 * still receives the events that follow. CENTER keeps the platform's aspect-preserving measure;
 * CENTER_CROP takes whatever size the parent's measure spec offers.
 */
package xyz.fenvaria.messenger.shared.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A video view for looping wallpapers and the welcome video. It reports playback to one
 * VideoPlayListener, and with ScaleType.CENTER_CROP it fills the space its parent gives it.
 */
public class VideoView extends android.widget.VideoView {

    public enum ScaleType {
        CENTER,
        CENTER_CROP
    }

    /** Playback events; each method has an empty default, so a listener overrides only what it needs. */
    public interface VideoPlayListener {
        default void onPrepared() {}

        default void onInfo(int what, int extra) {}

        default void onVideoSizeChanged(int width, int height) {}

        default void onError(int what, int extra) {}

        default void onCompletion() {}
    }

    /**
     * CENTER is the default, so the platform measure applies until setScaleType is called.
     */
    private ScaleType scaleType = ScaleType.CENTER;
    private boolean looping;
    private VideoPlayListener playListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(player -> {
            // Looping is copied from the field on each prepare, so a setLooping call made after
            // preparing applies only when the video is prepared again.
            player.setLooping(looping);
            player.setOnVideoSizeChangedListener((mp, width, height) -> {
                if (playListener != null) {
                    playListener.onVideoSizeChanged(width, height);
                }
            });
            if (playListener != null) {
                playListener.onPrepared();
            }
        });
        setOnInfoListener((player, what, extra) -> {
            if (playListener != null) {
                playListener.onInfo(what, extra);
            }
            // False reports the info event as not handled by this listener.
            return false;
        });
        setOnErrorListener((player, what, extra) -> {
            if (playListener != null) {
                playListener.onError(what, extra);
            }
            // Handled: the platform shows no error dialog over a wallpaper.
            return true;
        });
        setOnCompletionListener(player -> {
            if (playListener != null) {
                playListener.onCompletion();
            }
        });
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        // requestLayout makes onMeasure run again, so a new scale type takes effect without
        // waiting for another layout pass.
        requestLayout();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setPlayListener(VideoPlayListener listener) {
        this.playListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A suggested size of zero makes getDefaultSize return the spec size for EXACTLY and
        // AT_MOST and zero for UNSPECIFIED, with no regard to the video's aspect; e.g. an exact
        // 1080x1920 spec measures 1080x1920 whatever the video's size.
        if (scaleType == ScaleType.CENTER_CROP) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
