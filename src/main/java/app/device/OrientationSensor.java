/*
 * Wraps the platform OrientationEventListener. start installs a callback and enables the listener,
 * and stop disables it and drops the callback. Each raw angle is rounded to the nearest quarter
 * turn, and the callback fires only when that rounded value changes.
 */
package app.device;

import android.content.Context;
import android.view.OrientationEventListener;

import kotlin.jvm.functions.Function1;

/** Reports the device's rotation, rounded to a quarter turn, each time it changes. */
public class OrientationSensor {
    private final OrientationEventListener listener;
    private Function1<? super OrientationState, ?> callback;
    /**
     * Starts at -1, which no rounded angle can equal, so the first reading is always reported. The
     * value is kept across stop and start, so after a restart only a rotation that differs from
     * the last one reported is sent.
     */
    private int lastRotation = -1;

    public OrientationSensor(Context context) {
        listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Unknown readings, such as when the device lies flat, are dropped, as are
                // readings that arrive with no callback set.
                if (orientation == ORIENTATION_UNKNOWN || callback == null) {
                    return;
                }
                // Rounds to the nearest multiple of 90. For example, 44 gives 89/90 = 0, so 0; 46
                // gives 91/90 = 1, so 90; and 350 gives 395/90 = 4, so 360, which % 360 wraps to
                // 0.
                int rotation = (orientation + 45) / 90 * 90 % 360;
                if (rotation != lastRotation) {
                    lastRotation = rotation;
                    callback.invoke(new OrientationState(rotation));
                }
            }
        };
    }

    public void start(Function1<? super OrientationState, ?> callback) {
        this.callback = callback;
        listener.enable();
    }

    public void stop() {
        listener.disable();
        callback = null;
    }
}
