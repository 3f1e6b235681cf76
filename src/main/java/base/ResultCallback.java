package base;

/**
 * One answer of a dialog or a check: Boolean.TRUE when confirmed.
 */
public interface ResultCallback {
    void onResult(Object result);
}
