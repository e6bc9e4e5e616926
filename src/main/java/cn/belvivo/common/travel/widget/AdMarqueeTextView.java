/*
 * Single-line marquee text view; a repeat limit of -1 means the scroll never stops.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 广告条的跑马灯文字：单行，一直处于跑马灯状态（不需要获得焦点）
 */
public class AdMarqueeTextView extends AppCompatTextView {

    public AdMarqueeTextView(Context context) {
        this(context, null);
    }

    public AdMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * TextView runs the marquee only for a focused or selected view, so answering true keeps it
     * running without taking real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
