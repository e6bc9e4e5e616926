package cn.belvivo.rideshare.verify.home.usualrouteaddress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The audit status page's commute-route block, shown while the audit passes or is pending; a tap
 * on it is reported to the page (OnStatusClickListener), which tracks it by the audit status.
 */
public class UsualRouteAddressStatusLayout extends LinearLayout {

    private Fragment host;
    private OnStatusClickListener listener;

    public UsualRouteAddressStatusLayout(Context context) {
        this(context, null);
    }

    public UsualRouteAddressStatusLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public void setHost(Fragment host) {
        this.host = host;
    }

    public void setListener(OnStatusClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Called by the owner once the block is laid out for the status: the block keeps no page
     * reference past it (the tap listener stays).
     */
    public void onDetach() {
        host = null;
    }

    public interface OnStatusClickListener {
        void onClick();
    }
}
