package collection;

import kotlin.collections.CollectionsKt;

/**
 * Kotlin's CollectionsKt.throwIndexOverflow under the name the list loops call.
 */
public final class CollectionsUtils {

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
