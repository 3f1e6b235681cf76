package app.layout;

/**
 * layout.ViewInflater under the name the home adapters use.
 */
public class LayoutHelper extends layout.ViewInflater {
}
