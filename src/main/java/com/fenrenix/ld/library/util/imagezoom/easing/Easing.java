/*
 * Common contract for the easing curves: each maps elapsed time within duration to a value from
 * start to start+change, accelerating, decelerating, or both.
 */
package com.fenrenix.ld.library.util.imagezoom.easing;

public interface Easing {

    public double easeOut(double time, double start, double change, double duration);

    public double easeIn(double time, double start, double change, double duration);

    public double easeInOut(double time, double start, double change, double duration);
}
