/*
 * A kpswitch panel layout that, inside RecommendDetailActivity, sizes itself to the keyboard
 * height from KeyboardHeightHelper instead of the height the library passes in. In any other
 * context it defers to the library's own refreshHeight.
 */
package cn.belvivo.cccx_go.emoji.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.belvivo.cccx_go.emoji.helper.KeyboardHeightHelper;
import cn.belvivo.cccx_go.pages.main.recommend.detail.RecommendDetailActivity;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

import com.belvivo.rxretrofit.util.AppLog;

public class EmojiPanelLinearLayout extends KPSwitchFSPanelLinearLayout {
    public EmojiPanelLinearLayout(Context context) {
        this(context, null);
    }

    public EmojiPanelLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiPanelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshHeight(int contentHeight) {
        AppLog.log("EmojiPanelLinearLayout", "refreshHeight :  panelHeight = " + contentHeight);
        // The view's own context is checked, so a wrapped context fails this test and takes the
        // library path.
        if (getContext() instanceof RecommendDetailActivity) {
            int kbHeight = KeyboardHeightHelper.getKeyboardHeight(ActivityUtil2.getActivity(getContext()));

            // The cast requires the parent to supply LinearLayout params.
            LayoutParams lp = (LayoutParams) getLayoutParams();
            if (lp == null) {
                // Without params yet, the panel gets screen width and the keyboard height.
                lp = new LayoutParams(getResources().getDisplayMetrics().widthPixels, kbHeight);
                setLayoutParams(lp);
            } else {
                lp.height = kbHeight;
                // A layout pass is needed for the changed height to take effect.
                requestLayout();
            }
        } else {
            super.refreshHeight(contentHeight);
        }
    }


}
