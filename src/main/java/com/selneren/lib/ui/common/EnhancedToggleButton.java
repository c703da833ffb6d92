/*
 * Keeps its own copy of the checked-change listener. setCheckedProgrammatically can then detach
 * it, change the state and attach it again, so only user taps reach the listener.
 */
package com.selneren.lib.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * A ToggleButton whose state can be set from code without telling its OnCheckedChangeListener.
 */
public class EnhancedToggleButton extends ToggleButton {

    private OnCheckedChangeListener mListener;

    public EnhancedToggleButton(Context context) {
        super(context);
    }

    public EnhancedToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * The listener is attached again even when checked already matches the state, in which case
     * setChecked changes nothing.
     */
    public void setCheckedProgrammatically(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(mListener);
    }
}
