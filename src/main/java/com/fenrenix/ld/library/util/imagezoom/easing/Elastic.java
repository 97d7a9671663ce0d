/*
 * Elastic easing: an exponentially scaled sine oscillates around start or start+change, with
 * optional amplitude and period overloads. The four-argument forms pass change+start as amplitude
 * and duration as period, so the default period formulas apply only when the longer forms get a
 * period of zero or less.
 */
package com.fenrenix.ld.library.util.imagezoom.easing;

public class Elastic implements Easing {

    @Override
    public double easeIn(double time, double start, double change, double duration) {
        // With start 1 and change 2, amplitude 3 exceeds change, so a phase offset is computed;
        // with start -5 the amplitude is negative and falls back to change.
        return easeIn(time, start, change, duration, change + start, duration);
    }

    public double easeIn(double time, double start, double change, double duration,
            double amplitude, double period) {
        // Exact endpoints are returned directly so the curve lands precisely on start and
        // start+change.
        if (time == 0) {
            return start;
        }
        else if ((time /= duration) == 1) {
            return start + change;
        }
        // A non-positive period falls back to 0.3 of duration.
        double p = (period > 0) ? period : duration * .3;
        double s;
        double a = (amplitude > 0) ? amplitude : 0;
        // An amplitude at or below |change| is replaced by change, with a quarter-period phase.
        if (a <= 0 || a < Math.abs(change)) {
            a = change;
            s = p / 4D;
        }
        else {
            // Otherwise the phase is chosen so the sine starts from the ratio change/a.
            s = p / (2D * Math.PI) * Math.asin(change / a);
        }

        // time-1 runs from -1 to 0, so 2^(10(t-1)) grows from 1/1024 to 1; at half the duration
        // the envelope is 1/32.
        return start - (a * Math.pow(2D, 10D * (time -= 1D)) * Math.sin((time * duration - s) * (2D * Math.PI) / p));
    }

    @Override
    public double easeOut(double time, double start, double change, double duration) {
        return easeOut(time, start, change, duration, change + start, duration);
    }

    public double easeOut(double time, double start, double change, double duration,
            double amplitude, double period) {
        if (time == 0) {
            return start;
        }
        else if ((time /= duration) == 1) {
            return start + change;
        }
        double p = (period > 0) ? period : duration * .3;
        double s;
        double a = (amplitude > 0) ? amplitude : 0;
        if (a <= 0 || a < Math.abs(change)) {
            a = change;
            s = p / 4D;
        }
        else {
            s = p / (2D * Math.PI) * Math.asin(change / a);
        }

        // 2^(-10t) shrinks the oscillation around start+change as time advances; at half the
        // duration the envelope is 1/32.
        return (a * Math.pow(2D, -10D * time) * Math.sin((time * duration - s) * (2D * Math.PI) / p) + change + start);
    }

    @Override
    public double easeInOut(double time, double start, double change, double duration) {
        return easeInOut(time, start, change, duration, change + start, duration);
    }

    public double easeInOut(double time, double start, double change, double duration,
            double amplitude, double period) {
        double result = 0;
        // time is then measured in half-durations, so 2 marks the end.
        if (time == 0)
            return start;
        else if ((time /= duration / 2D) == 2)
            return start + change;
        // The default period for the combined curve is 0.45 of duration.
        double p = (period > 0) ? period : duration * (.3D * 1.5D);
        double s;
        double a = (amplitude > 0) ? amplitude : 0;
        if (a <= 0 || a < Math.abs(change)) {
            a = change;
            s = p / 4D;
        }
        else {
            s = p / (2D * Math.PI) * Math.asin(change / a);
        }

        // First half: growing oscillation around start at half weight. Second half: decaying
        // oscillation around start+change.
        if (time < 1)
            result = -.5 * (a * Math.pow(2D, 10D * (time -= 1D)) * Math.sin((time * duration - s) * (2D * Math.PI) / p)) + start;
        else
            result = a * Math.pow(2D, -10D * (time -= 1D)) * Math.sin((time * duration - s) * (2D * Math.PI) / p) * .5 + change + start;

        return result;
    }

}
