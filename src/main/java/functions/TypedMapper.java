/*
 * Maps one untyped input to one untyped result, like CursorMapper.
 */
package functions;

public interface TypedMapper {
    Object apply(Object input);
}
