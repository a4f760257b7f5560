// Stand-in for the CodeInputView library, which no registry here serves.
package com.raycoarana.codeinputview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * A numeric field for a four-digit code. When the code is complete the field stops being editable and tells its
 * completion listeners.
 */
public class CodeInputView extends EditText {
    private static final int CODE_LENGTH = 4;

    private final List<OnCodeCompleteListener> listeners = new ArrayList<>();
    private boolean showKeyboard;
    private boolean passwordMode = true;

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(CODE_LENGTH)});
        updateInputType();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == CODE_LENGTH && isEditable()) {
                    setEditable(false);
                    for (OnCodeCompleteListener listener : new ArrayList<>(listeners)) {
                        listener.onCompleted(s.toString());
                    }
                }
            }
        });
    }

    public String getCode() {
        return getText().toString();
    }

    private boolean isEditable() {
        return isFocusable();
    }

    public void setEditable(boolean editable) {
        setFocusable(editable);
        setFocusableInTouchMode(editable);
        setCursorVisible(editable);
    }

    public void setShowKeyboard(boolean show) {
        showKeyboard = show;
        if (show && hasFocus()) {
            showSoftInput();
        }
    }

    public void setInPasswordMode(boolean passwordMode) {
        this.passwordMode = passwordMode;
        updateInputType();
    }

    public void setError(String error) {
        super.setError(error);
    }

    public void clearError() {
        super.setError(null);
    }

    public void addOnCompleteListener(OnCodeCompleteListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previous) {
        super.onFocusChanged(focused, direction, previous);
        if (focused && showKeyboard) {
            showSoftInput();
        }
    }

    private void showSoftInput() {
        InputMethodManager manager = getContext().getSystemService(InputMethodManager.class);
        if (manager != null) {
            manager.showSoftInput(this, 0);
        }
    }

    private void updateInputType() {
        setInputType(InputType.TYPE_CLASS_NUMBER
                | (passwordMode ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : 0));
    }
}
