/*
 * Cubic easing: the value moves from start to start+change along a t³ curve over the duration.
 */
package com.fenrenix.ld.library.util.imagezoom.easing;

public class Cubic implements Easing {

    @Override
    public double easeOut(double time, double start, double change, double duration) {
        // Uses (t-1)³+1; at half the duration this gives -0.125+1 = 0.875 of change.
        return change * ((time = time / duration - 1) * time * time + 1) + start;
    }

    @Override
    public double easeIn(double time, double start, double change, double duration) {
        return change * (time /= duration) * time * time + start;
    }

    @Override
    public double easeInOut(double time, double start, double change, double duration) {
        if ((time /= duration / 2D) < 1)
            return change / 2D * time * time * time + start;
        // Second half shifts t by 2 so the curve rises from change/2 to change.
        return change / 2D * ((time -= 2D) * time * time + 2) + start;
    }
}
