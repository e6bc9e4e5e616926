package belvivo.cccx.ui.ui.views.toast;

/**
 * Text only, in the large font.
 */
public class BigSizeSingleTextToastStyle extends SingleTextToastStyle {

    @Override
    protected float getTextSize() {
        return 18;
    }
}
