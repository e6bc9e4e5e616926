package cn.belvivo.oil.charg;

/**
 * The fuel pages' layouts (the values of R.layout).
 */
public final class OilLayouts {

    private OilLayouts() {
    }

    public static final int oil_fragment_main = R.layout.oil_fragment_main;
}
