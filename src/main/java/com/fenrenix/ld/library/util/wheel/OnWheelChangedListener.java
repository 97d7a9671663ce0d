/*
 * Callback that WheelView invokes after its current item has changed.
 */
package com.fenrenix.ld.library.util.wheel;

public interface OnWheelChangedListener {

    /**
     * 当前项改变时回调
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
