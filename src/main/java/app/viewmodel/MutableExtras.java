/*
 * Copies the initial extras' entries into the inherited map and reads values back by key, cast to
 * the key's type.
 */
package app.viewmodel;

public final class MutableExtras extends Extras {
    public MutableExtras(
            Extras initialExtras
    ) {
        super();
        map.putAll(initialExtras.map);
    }

    @Override
    public <T> T get(Extras.Key<T> key) {
        return (T) map.get(key);
    }
}
