/*
 * Quintic easing: the value moves from start to start+change along t⁵ curves, the steepest of the
 * polynomial easings here.
 */
package com.fenrenix.ld.library.util.imagezoom.easing;

public class Quint implements Easing {

    @Override
    public double easeOut(double time, double start, double change, double duration) {

        // Equals (t-1)⁵+1; at half the duration this is 0.96875 of change.
        return change * ((time = time / duration - 1) * time * time * time * time + 1) + start;
    }

    @Override
    public double easeIn(double time, double start, double change, double duration) {

        return change * (time /= duration) * time * time * time * time + start;
    }

    @Override
    public double easeInOut(double time, double start, double change, double duration) {

        if ((time /= duration / 2D) < 1)
            return change / 2D * time * time * time * time * time + start;

        // Subtracting 2 maps the second half to [-1,0], so the curve rises from change/2 to
        // change.
        return change / 2D * ((time -= 2D) * time * time * time * time + 2) + start;
    }
}
