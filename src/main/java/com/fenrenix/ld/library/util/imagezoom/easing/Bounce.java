/*
 * Bounce easing, as used for zoom animations: it maps elapsed time in [0,duration] to a value
 * moving from start to start+change. Four parabolic arcs settle at the end, each rebound smaller.
 */
package com.fenrenix.ld.library.util.imagezoom.easing;

public class Bounce implements Easing {

    @Override
    public double easeOut(double time, double start, double change, double duration) {
        double result = start;
        // time becomes a fraction of duration; arcs split at 1/2.75, 2/2.75 and 2.5/2.75. Example:
        // t=0.5 falls in the second arc, giving 7.5625*(0.5-0.5455)^2+0.75 = 0.765625 of change.
        if ((time /= duration) < (1 / 2.75)) {
            result += change * (7.5625 * time * time);
        }
        else if (time < (2 / 2.75)) {
            time -= 1.5 / 2.75;
            result += change * (7.5625 * time * time + .75);
        }
        else if (time < (2.5 / 2.75)) {
            time -= 2.25 / 2.75;
            result += change * (7.5625 * time * time + .9375);
        }
        else {
            time -= 2.625 / 2.75;
            result += change * (7.5625 * time * time + .984375);
        }
        return result;
    }

    @Override
    public double easeIn(double time, double start, double change, double duration) {
        // Mirrors easeOut in both time and value, so the bounces happen at the start.
        return change - easeOut(duration - time, 0, change, duration) + start;
    }

    @Override
    public double easeInOut(double time, double start, double change, double duration) {
        // First half runs easeIn at double speed over half of change; second half runs easeOut
        // over the other half.
        return (time < duration / 2D) ? easeIn(time * 2D, 0, change, duration) * .5 + start : easeOut(time * 2D - duration, 0, change, duration) * .5 + change * .5 + start;
    }

}
