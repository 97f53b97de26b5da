package com.nortetia.insta.square.text.editor3.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * A switch that can be made active (usable) or inactive.
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActive(boolean active) {
        setEnabled(active);
    }
}
