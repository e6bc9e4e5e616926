package cn.belvivo.common.module.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The notice bubble of the address search list: the server's notice text in a bubble just under
 * the row it concerns, until it is hidden (the list's first scroll, or leaving the page).
 */
public class SearchBubbleLayout extends FrameLayout {

    private PopupWindow window;

    public SearchBubbleLayout(Context context) {
        super(context);
    }

    /** Shows the text under the target; nothing shows once the activity is finishing. */
    public void show(Activity activity, View target, String text) {
        if (activity == null || activity.isFinishing() || target == null) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xCC222222);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        hide();
        removeAllViews();
        addView(textView);
        window = new PopupWindow(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(false);
        window.showAsDropDown(target);
    }

    public void hide() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        window = null;
    }
}
