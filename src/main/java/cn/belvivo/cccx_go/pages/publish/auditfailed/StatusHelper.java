package cn.belvivo.cccx_go.pages.publish.auditfailed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The status message of a page: a centred text on a white ground laid over the activity's content
 * (below its title bar, which stays usable), hidden while the content shows.
 */
public class StatusHelper implements StatusHelperContract.Helper {

    private TextView message;

    @Override
    public void attach(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        message = new TextView(activity);
        message.setGravity(Gravity.CENTER);
        message.setBackgroundColor(Color.WHITE);
        message.setTextColor(0xFF666666);
        message.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = (int) (48 * activity.getResources().getDisplayMetrics().density);
        content.addView(message, params);
    }

    @Override
    public void showMessage(CharSequence text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        message.setVisibility(View.GONE);
    }
}
