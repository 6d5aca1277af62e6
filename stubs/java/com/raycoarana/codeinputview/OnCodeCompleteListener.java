// Stand-in for CodeInputView's (com.raycoarana) completion listener: told the code once all its
// digits are typed.
package com.raycoarana.codeinputview;

public interface OnCodeCompleteListener {
    void onCompleted(String code);
}
