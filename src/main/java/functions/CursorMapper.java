/*
 * A function from one untyped input to one untyped result.
 */
package functions;

public interface CursorMapper {
    Object apply(Object input);
}
