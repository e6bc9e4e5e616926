package d.a.a.a.a;

/**
 * Own ad setup code under its obfuscated name (the class itself is not in the source): the app
 * hands it the screen width that ad views are laid out for. The nested type is named a_3 because
 * Java forbids a nested class named like its enclosing class.
 */
public class a_2 {

    private static a_3 widthProvider;

    public static void b(a_3 provider) {
        widthProvider = provider;
    }

    /**
     * Gives the current screen width in pixels.
     */
    public interface a_3 {
        int getWidth();
    }
}
