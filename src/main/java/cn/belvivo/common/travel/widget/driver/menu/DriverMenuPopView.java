package cn.belvivo.common.travel.widget.driver.menu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The bubble over the driver menu that shows one entry's popTips; tapping it closes it.
 */
public class DriverMenuPopView extends AppCompatTextView {

    private int menuTag = -1;
    private OnCloseListener closeListener;

    public DriverMenuPopView(Context context) {
        this(context, null);
    }

    public DriverMenuPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setOnClickListener(v -> close());
    }

    /**
     * Shows the tips of the entry with this tag; empty tips hide the bubble.
     */
    public void show(int menuTag, String tips) {
        if (TextUtils.isEmpty(tips)) {
            setVisibility(GONE);
            return;
        }
        this.menuTag = menuTag;
        setText(tips);
        setVisibility(VISIBLE);
    }

    public void close() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        setVisibility(GONE);
        if (closeListener != null) {
            closeListener.onClose(menuTag);
        }
    }

    public int getMenuTag() {
        return menuTag;
    }

    void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    interface OnCloseListener {
        void onClose(int menuTag);
    }
}
