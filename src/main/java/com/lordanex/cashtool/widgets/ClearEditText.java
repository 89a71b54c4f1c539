/*
 * A plain EditText subclass with only the attribute constructor, which is the one layout inflation
 * uses.
 */
package com.lordanex.cashtool.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 登录页的输入框
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
