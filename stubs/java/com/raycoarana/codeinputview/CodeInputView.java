// Stand-in for CodeInputView (com.raycoarana): a number field for a 4-digit code; once all digits
// are typed it stops taking input and tells its listeners the code. setError is the field's own.
package com.raycoarana.codeinputview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class CodeInputView extends EditText {
    private static final int CODE_LENGTH = 4;
    private final List<OnCodeCompleteListener> listeners = new ArrayList<>();

    public CodeInputView(Context context) {
        this(context, null);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(CODE_LENGTH)});
        setGravity(Gravity.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == CODE_LENGTH) {
                    setEditable(false);
                    for (OnCodeCompleteListener listener : listeners) {
                        listener.onCompleted(s.toString());
                    }
                }
            }
        });
    }

    public void setEditable(boolean editable) {
        setEnabled(editable);
    }

    /** Adds a listener told the code once it is complete. */
    public void addOnCompleteListener(OnCodeCompleteListener listener) {
        listeners.add(listener);
    }

    public String getCode() {
        return getText().toString();
    }
}
