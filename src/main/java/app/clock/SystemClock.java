/*
 * Clock reporting wall time in epoch milliseconds, shared through one instance.
 */
package app.clock;

public class SystemClock implements Clock {
    public static final SystemClock instance = new SystemClock();

    @Override
    public final long now() {
        return System.currentTimeMillis();
    }
}
