package belvivo.cccx.ui.ui.views.wheel;

/** Told when the wheel's current item changes. */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
