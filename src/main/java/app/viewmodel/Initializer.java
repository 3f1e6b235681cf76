package app.viewmodel;

import kotlin.jvm.functions.Function1;

/**
 * One view model class and the function that creates it from Extras.
 */
public final class Initializer {
    public final Class<?> clazz;
    public final Function1<Extras, ?> creator;

    public Initializer(Class<?> clazz, Function1<Extras, ?> creator) {
        this.clazz = clazz;
        this.creator = creator;
    }
}
