/*
 * Quadratic easing: the value moves from start to start+change along t² curves.
 */
package com.fenrenix.ld.library.util.imagezoom.easing;

public class Quad implements Easing {

    @Override
    public double easeOut(double time, double start, double change, double duration) {
        // Equals t(2-t); at half the duration this is 0.75 of change.
        return -change * (time /= duration) * (time - 2) + start;
    }

    @Override
    public double easeIn(double time, double start, double change, double duration) {
        return change * (time /= duration) * time + start;
    }

    @Override
    public double easeInOut(double time, double start, double change, double duration) {
        if ((time /= duration / 2D) < 1)
            return change / 2D * time * time + start;

        // --time maps the second half to [0,1], giving a decelerating curve from change/2 to
        // change.
        return -change / 2D * ((--time) * (time - 2) - 1D) + start;
    }

}
