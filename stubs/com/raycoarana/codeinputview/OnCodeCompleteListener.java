// Stand-in for the CodeInputView library's completion listener, which no registry here serves.
package com.raycoarana.codeinputview;

public interface OnCodeCompleteListener {
    void onCompleted(String code);
}
