/*
 * Builds its content in code as a white vertical list with one centred text row per entry of
 * HOURS, each row 52 dp tall. The row whose hours equal the rentDuring passed in is drawn in the
 * accent colour, and the others in the dark text colour. Tapping a row dismisses the dialog first
 * and then reports that row's hours.
 */
package cn.belvivo.luxury.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.common.utils.DensityUtil;

/**
 * The charter length picker of the luxury confirm page: 4 or 8 hours, the current one marked.
 */
public class RentDialog extends Dialog {

    /** The charter lengths offered, in hours. */
    private static final int[] HOURS = {4, 8};

    public interface OnRentSelectedListener {
        void onRentSelected(int rentDuring);
    }

    /**
     * Read at click time, so a listener set after construction still gets the pick. With none set,
     * a tap only closes the dialog.
     */
    private OnRentSelectedListener listener;

    public RentDialog(Activity activity, int rentDuring) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        for (final int hours : HOURS) {
            TextView item = new TextView(activity);
            item.setText(hours + "小时");
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            // A rentDuring matching no offered length, such as 6, leaves every row unmarked.
            item.setTextColor(hours == rentDuring ? Color.parseColor("#B8926A") : Color.parseColor("#28282D"));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onRentSelected(hours);
                    }
                }
            });
            content.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(52)));
        }
        setContentView(content);
    }

    public void setOnRentSelectedListener(OnRentSelectedListener listener) {
        this.listener = listener;
    }
}
