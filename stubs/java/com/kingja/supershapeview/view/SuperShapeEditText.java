package com.kingja.supershapeview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** Stand-in for the shaped text field of the supershapeview library, which no registry serves: a plain EditText. */
public class SuperShapeEditText extends EditText {
    public SuperShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
