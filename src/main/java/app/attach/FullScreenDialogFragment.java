/*
 * Shows a dialog fragment with no title in a full-screen style. Once the host activity is created,
 * it makes the dialog's window draw behind transparent status and navigation bars, with its layout
 * extended under them.
 */
package app.attach;

import app.resources.Styles;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;


public class FullScreenDialogFragment extends SafeDialogFragment {
    public static final WindowStyler Companion = new WindowStyler();

    @Override // androidx.fragment.app.DialogFragment
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog and its window are built by this point, so the window is styled here rather
        // than in onCreate.
        Companion.applyImmersiveStyle(getDialog().getWindow());
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if called before the dialog is created, which is why it runs
        // in onCreate.
        setStyle(STYLE_NO_TITLE, Styles.full_screen_dialog);
    }

    public static final class WindowStyler {
        public final void applyImmersiveStyle(Window window) {
            // A null window throws NullPointerException here, before any flag is changed.
            window.getClass();
            // The translucent flags must be cleared, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added,
            // for the transparent bar colors below to apply.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            // The new bits are ORed into the current flags, so bits set earlier are kept.
            int visibility = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(visibility);

        }
    }
}
