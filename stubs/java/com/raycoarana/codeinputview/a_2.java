// Stand-in for CodeInputView's (com.raycoarana) completion listener: told the code once all its
// digits are typed.
package com.raycoarana.codeinputview;

public interface a_2 {
    void a(String code);
}
