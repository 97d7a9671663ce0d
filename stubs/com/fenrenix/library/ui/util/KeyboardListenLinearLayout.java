// Replacement of the maker's library (served by no registry), written from the project's callers: layout that reports the soft keyboard.
package com.fenrenix.library.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Reports the soft keyboard from its own height changes: shrinking means shown, growing back
 * means hidden.
 */
public class KeyboardListenLinearLayout extends LinearLayout {

    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;

    public interface IOnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int state);
    }

    private IOnKeyboardStateChangedListener listener;

    public KeyboardListenLinearLayout(Context context) {
        super(context);
    }

    public KeyboardListenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null || oldh == 0 || w != oldw || h == oldh) {
            return;
        }
        final int state = h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE;
        // Reported after the layout pass, as the listener may change the layout.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onKeyboardStateChanged(state);
                }
            }
        });
    }
}
