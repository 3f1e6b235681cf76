package app.net.callback;

/**
 * The callback every request is subscribed with. Subclasses override either onFailure or the
 * older name onError(String, int); both receive the same message and code.
 */
public abstract class ApiCallback<T> extends ResultObserver<T> {

    @Override
    public void onFailure(String errorMessage, int errorCode) {
        onError(errorMessage, errorCode);
    }

    public void onError(String errorMessage, int errorCode) {
    }
}
