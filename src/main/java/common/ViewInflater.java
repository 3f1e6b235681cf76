package common;

/**
 * layout.ViewInflater under the name the generate lists use.
 */
public class ViewInflater extends layout.ViewInflater {
}
