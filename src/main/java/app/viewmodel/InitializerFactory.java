/*
 * A view-model factory that picks a creator by exact class match from the initializers given at
 * construction. createWithExtras scans every initializer, throws when none yields a BaseViewModel,
 * and create hands off to FactoryDefaults.
 */
package app.viewmodel;

import java.util.Objects;

import lifecycle.BaseViewModel;
import lifecycle.FactoryDefaults;
import lifecycle.ModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class InitializerFactory implements ModelProvider.Factory {
    public final Initializer[] initializers;

    public InitializerFactory(Initializer... initializers) {
        // A null array is rejected at construction.
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public <T extends BaseViewModel> T createWithExtras(Class<T> modelClass, Extras extras) {
        T viewModel = null;
        // The last initializer registered for the class wins.
        for (Initializer initializer : initializers) {
            // The match is exact, so an initializer registered for a superclass does not serve a
            // subclass.
            if (Objects.equals(initializer.clazz, modelClass)) {
                Object created = initializer.creator.invoke(extras);
                if (created instanceof BaseViewModel) {
                    viewModel = (T) created;
                } else {
                    // A later match whose creator returns a non-BaseViewModel resets the result,
                    // so the call then throws even though an earlier initializer succeeded.
                    viewModel = null;
                }
            }
        }
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        }
        return viewModel;
    }

    @Override
    public BaseViewModel create(Class modelClass) {
        return FactoryDefaults.create(this, modelClass);
    }
}
