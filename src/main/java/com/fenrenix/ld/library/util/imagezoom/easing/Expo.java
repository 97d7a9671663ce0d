/*
 * Exponential easing: powers of 2 drive the value between start and start+change.
 */
package com.fenrenix.ld.library.util.imagezoom.easing;

public class Expo implements Easing {

    @Override
    public double easeOut(double time, double start, double change, double duration) {
        // Without this check the formula gives only 1-2^-10, about 0.999 of change, at the end.
        return (time == duration) ? start + change : change * (-Math.pow(2D, -10D * time / duration) + 1D) + start;
    }

    @Override
    public double easeIn(double time, double start, double change, double duration) {
        // At time 0 the formula would give change/1024, so start is returned directly.
        return (time == 0) ? start : change * Math.pow(2D, 10D * (time / duration - 1D)) + start;
    }

    @Override
    public double easeInOut(double time, double start, double change, double duration) {
        if (time == 0)
            return start;
        if (time == duration)
            return start + change;

        // Time is in half-durations; both halves meet at change/2 when time reaches 1.
        if ((time /= duration / 2.0D) < 1)
            return change / 2D * Math.pow(2D, 10D * (time - 1D)) + start;

        return change / 2D * (-Math.pow(2D, -10D * (time - 1D)) + 2D) + start;
    }
}
