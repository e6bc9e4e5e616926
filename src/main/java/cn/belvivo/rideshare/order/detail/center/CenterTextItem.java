/*
 * Base center row that inflates a layout with an icon, title, optional title icon, action label
 * and description, and exposes setters for callers and subclasses. The constructors inflate the
 * layout and look up the views, setItemStyle fills them from resource ids, and later calls can
 * change the action text and its color. Subclasses such as CenterInsuranceItem read data and
 * status when handling clicks.
 */
package cn.belvivo.rideshare.order.detail.center;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.rideshare.R;

public class CenterTextItem<T> extends RelativeLayout {
    protected ImageView iconView;
    protected TextView titleView;
    protected ImageView titleIconView;
    protected TextView actionView;
    protected TextView contentTextView;
    private View rootView;
    protected String itemId;
    protected T data;
    protected int status;

    public CenterTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CenterTextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.rs_item_center_base_text, this);
        iconView = rootView.findViewById(R.id.rs_center_icon);
        titleView = rootView.findViewById(R.id.rs_center_title);
        titleIconView = rootView.findViewById(R.id.rs_center_title_icon);
        actionView = rootView.findViewById(R.id.rs_center_action);
        contentTextView = rootView.findViewById(R.id.rs_center_content);
    }

    /**
     * drawbalRes, titleRes and descRes are always applied. trailRes 0 keeps the current title
     * icon, and actionRes 0 hides the action label; this class never makes it visible again, so a
     * later setActionText stays hidden.
     */
    public void setItemStyle( int titleRes, int descRes, int drawbalRes, int actionRes, int trailRes) {
        iconView.setImageResource(drawbalRes);
        titleView.setText(titleRes);
        if (trailRes != 0) {
            titleIconView.setImageResource(trailRes);
        }
        if (actionRes != 0) {
            actionView.setText(actionRes);
        } else {
            actionView.setVisibility(View.GONE);
        }
        contentTextView.setText(descRes);
    }

    public void setActionText(String desc) {
        actionView.setText(desc);
    }

    /**
     * Switches the action text between two fixed colors, while setActionTextColor accepts any
     * other color.
     */
    public void setActionLight(boolean isLight) {
        if (isLight) {
            actionView.setTextColor(Color.parseColor("#00BB2C"));
        } else {
            actionView.setTextColor(Color.parseColor("#88888E"));
        }
    }

    public View getView() {
        return rootView;
    }

    public void setId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setActionTextColor(int color) {
        actionView.setTextColor(color);
    }
}
