/*
 * Source of the current time as a long, in the implementation's units.
 */
package app.clock;

public interface Clock {
    long now();
}
