/*
 * Takes typed text as a Uri. It colors its input area from color resources and, on an editor
 * action, parses the trimmed text with Uri.parse. The result goes to the PickerCallback as a
 * picked item of the default attachment type.
 */
package app.attach;

import app.callbacks.UriListener;
import app.data.AttachmentTypes;
import app.listeners.PickerCallback;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class UriInputView extends FrameLayout {

    private final PickerCallback listener;

    public UriInputView(Context context, PickerCallback listener, boolean flag) {
        super(context);
        this.listener = listener;

        LayoutInflater.from(context).inflate(LayoutIds.view_uri_input, this, true);

        View background = findViewById(ViewIds.input_background);
        TextView input = (EditText) findViewById(ViewIds.input);

        background.setBackgroundColor(context.getResources().getColor(ColorIds.input_background_color));
        input.setTextColor(context.getResources().getColor(ColorIds.input_text_color));
        input.setHintTextColor(context.getResources().getColor(ColorIds.input_hint_color));

        UriListener uriListener = uri -> sendUri(this, uri);
        // Done on the keyboard hands the entered text to the listener as a Uri.
        input.setOnEditorActionListener((v, actionId, event) -> {
            // Any action id, not only Done, reaches here. An empty field still parses to a
            // non-null Uri and is sent, and returning true marks the action as handled.
            uriListener.onUriEntered(Uri.parse(v.getText().toString().trim()));
            return true;
        });
    }

    private static void sendUri(UriInputView view, Uri uri) {
        PickerCallback callback = view.listener;
        // A null uri throws here, before the callback is reached.
        Intrinsics.checkNotNull(uri);
        callback.onMediaPicked(uri, AttachmentTypes.INSTANCE.getDefaultType());
    }
}
