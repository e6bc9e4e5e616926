/*
 * Builds a vertical card in code for one passenger: three text rows, then a toolbar of four
 * equally weighted icon buttons with an unread-count label right after the first. setTravelInfo
 * fills the text rows and remembers the trip. Each button click maps its position to one of the
 * listener's four callbacks and passes that trip. Clicks do nothing until both setTravelInfo and
 * setOnCardToolbarClickListener have been called. hideTag and hideButtons only hide their rows and
 * offer no way back.
 */
package cn.belvivo.rideshare.order.detail.driver.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;

/**
 * One passenger of the driver's group order: the order's status tag, the passenger and their
 * addresses, and the toolbar (chat with its unread count, call, cancel, complaint) that
 * {@link DriverCardMultipleLayout.OnCardToolbarClickListener} answers in that order.
 */
public class DriverCardPassengerView extends LinearLayout {

    private final TextView tagView;
    private final TextView nameView;
    private final TextView addressView;
    private final TextView unreadView;
    private final LinearLayout toolbar;
    /**
     * A button's position matches both the icons array and the case numbers in onToolbarClick;
     * reordering one without the others sends taps to the wrong callback.
     */
    private final ImageView[] buttons = new ImageView[4];
    private OrderTravelInfo travelInfo;
    private DriverCardMultipleLayout.OnCardToolbarClickListener listener;

    public DriverCardPassengerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        tagView = new TextView(context);
        nameView = new TextView(context);
        addressView = new TextView(context);
        addView(tagView);
        addView(nameView);
        addView(addressView);
        unreadView = new TextView(context);
        unreadView.setVisibility(GONE);
        toolbar = new LinearLayout(context);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        int[] icons = {R.drawable.sfc_kp_xiaoxi, R.drawable.sfc_kp_dianhua, R.drawable.sfc_kp_quxiaodingdan, R.drawable.sfc_kp_tousu};
        for (int i = 0; i < buttons.length; i++) {
            // The index is copied into a final local so each anonymous listener keeps its own
            // position; the changing loop variable can't be captured.
            final int index = i;
            buttons[i] = new ImageView(context);
            buttons[i].setImageResource(icons[i]);
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onToolbarClick(index);
                }
            });
            // Zero width with weight 1 splits the toolbar evenly among the four buttons, while the
            // unread label keeps the default wrap-content size.
            toolbar.addView(buttons[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (i == 0) {
                // Adding the label right after button 0 puts the count beside the chat icon, so
                // the toolbar's children run button 0, label, buttons 1 to 3.
                toolbar.addView(unreadView);
            }
        }
        addView(toolbar);
    }

    private void onToolbarClick(int index) {
        // Taps that come before a trip or a listener is set are dropped silently.
        if (listener == null || travelInfo == null) {
            return;
        }
        switch (index) {
            case 0:
                listener.onFirstClick(travelInfo);
                break;
            case 1:
                listener.onSecondClick(travelInfo);
                break;
            case 2:
                listener.onThirdClick(travelInfo);
                break;
            // Only index 3 reaches the default branch, since the loop creates buttons 0 to 3
            // alone.
            default:
                listener.onFourthClick(travelInfo);
                break;
        }
    }

    public void setTravelInfo(OrderTravelInfo travelInfo) {
        this.travelInfo = travelInfo;
        // travelInfo must be non-null because its fields are read at once; for example, start "A"
        // and end "B" give the address row "A → B".
        tagView.setText(travelInfo.getRouteStatusAlias());
        nameView.setText(travelInfo.getUserName());
        addressView.setText(travelInfo.getPassengerStartAddress() + " → " + travelInfo.getPassengerEndAddress());
    }

    /** The chat button's unread messages; none hides the count. */
    public void setUnreadCount(int count) {
        // A negative count also hides the label; the text is still set, so a count of 0 leaves "0"
        // in the hidden label.
        unreadView.setVisibility(count > 0 ? VISIBLE : GONE);
        unreadView.setText(String.valueOf(count));
    }

    public void setOnCardToolbarClickListener(DriverCardMultipleLayout.OnCardToolbarClickListener listener) {
        this.listener = listener;
    }

    /** A group of one passenger needs no tag telling its orders apart. */
    public void hideTag() {
        tagView.setVisibility(GONE);
    }

    /** A single order's actions are on the page's own menu. */
    public void hideButtons() {
        toolbar.setVisibility(GONE);
    }
}
