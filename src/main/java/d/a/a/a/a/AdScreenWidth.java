package d.a.a.a.a;

/**
 * Own ad setup code (the class itself is not in the source): the app hands it the screen width
 * that ad views are laid out for.
 */
public class AdScreenWidth {

    private static WidthProvider widthProvider;

    public static void setWidthProvider(WidthProvider provider) {
        widthProvider = provider;
    }

    /**
     * Gives the current screen width in pixels.
     */
    public interface WidthProvider {
        int getWidth();
    }
}
