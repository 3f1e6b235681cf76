package base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the subscriptions of one screen so that they end together.
 */
public abstract class Disposable {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void add(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    public void dispose() {
        disposables.clear();
    }
}
