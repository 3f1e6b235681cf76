/*
 * Holds the Factory contract: create a view model with Extras, or by class alone.
 */
package lifecycle;

import app.viewmodel.Extras;

public final class ModelProvider {

    public interface Factory {
        <T extends BaseViewModel> T createWithExtras(Class<T> modelClass, Extras extras);

        BaseViewModel create(Class modelClass);
    }
}
