package cn.belvivo.common.views.guide;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A piece of a guide overlay (written from its one caller, the zy UrgeDriverGuide): its view and
 * where it stands against the highlighted target. Offsets are in dp.
 */
public interface GuideComponent {
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    int FIT_CENTER = 16;
    int FIT_START = 32;
    int FIT_END = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
