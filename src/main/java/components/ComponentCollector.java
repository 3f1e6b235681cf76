/*
 * Declares one method that collects components from a Firebase ComponentRegistrar into an untyped
 * list.
 */
package components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface ComponentCollector {
    List collectComponents(ComponentRegistrar registrar);
}
