package lifecycle;

/**
 * A screen's state holder, created through a ModelProvider.Factory.
 */
public abstract class BaseViewModel {
}
