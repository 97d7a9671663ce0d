/*
 * Circular easing: the value follows a quarter circle between start and start+change over the
 * duration.
 */
package com.fenrenix.ld.library.util.imagezoom.easing;

public class Circ implements Easing {

    @Override
    public double easeOut(double time, double start, double change, double duration) {
        // Shifts the fraction to [-1,0], so sqrt(1-t²) rises from 0 to 1, fast at first.
        time = time / duration - 1;
        return change * Math.sqrt(1 - time * time) + start;
    }

    @Override
    public double easeIn(double time, double start, double change, double duration) {
        time /= duration;
        return -change * (Math.sqrt(1 - time * time) - 1) + start;
    }

    @Override
    public double easeInOut(double time, double start, double change, double duration) {
        // Time is measured in half-durations, so below 1 is the first half.
        if ((time /= duration / 2D) < 1)
            return -change / 2D * (Math.sqrt(1 - time * time) - 1) + start;

        // Subtracting 2 maps the second half to [-1,0] for the mirrored arc.
        return change / 2D * (Math.sqrt(1 - (time -= 2D) * time) + 1) + start;
    }
}
