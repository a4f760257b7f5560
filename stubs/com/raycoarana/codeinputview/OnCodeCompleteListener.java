package com.raycoarana.codeinputview;

/** Stand-in for the CodeInputView library's completion listener (see CodeInputView). */
public interface OnCodeCompleteListener {
    void onCompleted(String code);
}
