/*
 * Quartic easing: the value moves from start to start+change along t⁴ curves.
 */
package com.fenrenix.ld.library.util.imagezoom.easing;

public class Quart implements Easing {

    @Override
    public double easeOut(double time, double start, double change, double duration) {
        // Equals 1-(t-1)⁴; at half the duration this is 0.9375 of change.
        return -change * ((time = time / duration - 1) * time * time * time - 1) + start;
    }

    @Override
    public double easeIn(double time, double start, double change, double duration) {
        return change * (time /= duration) * time * time * time + start;
    }

    @Override
    public double easeInOut(double time, double start, double change, double duration) {
        if ((time /= duration / 2D) < 1)
            return change / 2D * time * time * time * time + start;

        // Subtracting 2 maps the second half to [-1,0], rising from change/2 to change.
        return -change / 2D * ((time -= 2) * time * time * time - 2) + start;
    }
}
