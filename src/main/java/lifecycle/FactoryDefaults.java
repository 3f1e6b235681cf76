package lifecycle;

/**
 * What a Factory does for create(Class) when it only knows how to create with Extras.
 */
public final class FactoryDefaults {

    public static BaseViewModel create(ModelProvider.Factory factory, Class modelClass) {
        throw new UnsupportedOperationException(factory.getClass().getName()
                + " creates " + modelClass.getName() + " only with Extras");
    }
}
