/*
 * A RelativeLayout that inflates a loading layout as its own child and starts with it invisible.
 * It switches between two states: showing only the loading view, or hiding every child. Any
 * children added later are hidden along with it.
 */
package belvivo.sdk.popplayer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.popplayer.R;

public class PopPlayerLoadingPage extends RelativeLayout {

    private View loadingView;

    public PopPlayerLoadingPage(Context context) {
        this(context, null);
    }

    public PopPlayerLoadingPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopPlayerLoadingPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing false for attachToRoot returns the inflated root itself, so it can be kept in
        // loadingView and added explicitly. INVISIBLE, unlike GONE, keeps its space in the layout.
        loadingView = LayoutInflater.from(context).inflate(R.layout.sdk_pop_player_loading_page, this, false);
        addView(loadingView);
        loadingView.setVisibility(View.INVISIBLE);
    }

    public void showLoading() {
        // Every child is hidden first, including any added by callers, so the loading view ends up
        // the only visible one.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.INVISIBLE);
        }

        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载中的提示文案，为空时保留布局中的默认文案
     */
    public void setLoadingText(String text) {
        TextView textView = loadingView.findViewById(R.id.sdk_pop_player_loading_text);
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * The loading view is hidden as well, and within this class only showLoading makes it visible
     * again.
     */
    public void hideAll() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.INVISIBLE);
        }
    }
}
