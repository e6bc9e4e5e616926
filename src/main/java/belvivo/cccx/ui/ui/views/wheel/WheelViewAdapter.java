package belvivo.cccx.ui.ui.views.wheel;

/** The items a {@link WheelView} shows. */
public interface WheelViewAdapter {

    int getItemsCount();

    CharSequence getItemText(int index);

    /** The items' text size in pixels, 0 for the wheel's own. */
    int getTextSize();
}
