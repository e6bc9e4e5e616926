/*
 * Full-screen popup that shows one styled title and body text, with loading and error states. The
 * constructor inflates the layout and wires dismissal to the mask, the close button and a downward
 * swipe on the text. Tapping the error view switches to the loading state and calls the retry
 * listener. showContent switches to the text state, formats title and body with spans, and routes
 * link taps by type.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.router.GoRouter;
import cn.belvivo.cccx_go.urlsupport.OnUrlClickListener;
import cn.belvivo.cccx_go.urlsupport.UrlSupportDTO;

/**
 * 攻略弹窗
 */
public class StrategyPopuWindow extends PopupWindow {
    private Context context;
    private View contentView;
    private UrlSupportTextView titleView;
    private View maskView;
    private ImageView cancelButton;
    private LinearLayout loadingTip;
    private LinearLayout loadErrorLayout;
    /**
     * Set by setOnRetryListener; without it a retry tap only changes which state is visible.
     */
    private OnRetryListener retryListener;

    public StrategyPopuWindow(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popuwindow_strategy, null);
        maskView = contentView.findViewById(R.id.view_mask);
        cancelButton = (ImageView) contentView.findViewById(R.id.iv_strategy_cancel);
        titleView = (UrlSupportTextView) contentView.findViewById(R.id.tv_strategy_title);
        loadingTip = (LinearLayout) contentView.findViewById(R.id.ll_loading_tip);
        loadErrorLayout = (LinearLayout) contentView.findViewById(R.id.ll_load_data_error);
        titleView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // dismissClickListener is declared below, but field initializers run before the
        // constructor body, so it is already set here.
        maskView.setOnClickListener(dismissClickListener);
        loadErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingTip.setVisibility(View.VISIBLE);
                loadErrorLayout.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        cancelButton.setOnClickListener(dismissClickListener);
        // Swipe to close: a press that starts while the text is scrolled to the top and ends more
        // than dismissDistance pixels lower closes the popup.
        titleView.setOnTouchListener(new View.OnTouchListener() {
            private float startY;
            private boolean pressedAtTop;
            // Measured in pixels, against the MotionEvent y values.
            private final int dismissDistance = 100;
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        // Records whether the text was at its top, so a downward drag while
                        // scrolled inside the text does not close the popup.
                        if (titleView.getScrollY() == 0){
                            pressedAtTop = true;
                        } else {
                            pressedAtTop = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (pressedAtTop && event.getY() - startY > dismissDistance) {
                            dismiss();
                            startY = -1;
                            pressedAtTop = false;
                        }
                        break;
                }
                // Returning false lets the text view still handle scrolling and link taps.
                return false;
            }
        });
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.recommendation_bottom_popuWindow_anim);
    }

    private final View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public void showContent(String title, String content, final int type) {
        titleView.setVisibility(View.VISIBLE);
        loadingTip.setVisibility(View.GONE);
        loadErrorLayout.setVisibility(View.GONE);
        // Blank lines wrap the title and body so that small spans can serve as vertical spacing;
        // with the title "Tips", 3 + 4 + 3 characters come before the body, which starts at index
        // 10.
        String mContent = "\n \n" + title + "\n \n" + content + "\n";
        SpannableString str = new SpannableString(mContent);
        //标题以上的空格
        int startIndex = 0;
        int endIndex = "\n \n".length();
        // The leading blank lines get a 3dp size, so they add only a small gap above the title.
        str.setSpan(new ForegroundColorSpan(0xFF000000),startIndex,endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.NORMAL),startIndex,endIndex,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new AbsoluteSizeSpan(3,true),startIndex,endIndex,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //标题
        startIndex = "\n \n".length();
        endIndex = "\n \n".length() + title.length();
        str.setSpan(new ForegroundColorSpan(0xFF28282D),startIndex,endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.BOLD),startIndex,endIndex,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new AbsoluteSizeSpan(20,true),startIndex,endIndex,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //标题和正文之间的空格
        startIndex = "\n \n".length() + title.length();
        endIndex = "\n \n".length() + title.length() + "\n \n".length();
        str.setSpan(new ForegroundColorSpan(0xFF000000),startIndex,endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.NORMAL),startIndex,endIndex,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new AbsoluteSizeSpan(3,true),startIndex,endIndex,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //正文
        startIndex = "\n \n".length() + title.length() + "\n \n".length();
        // The body runs to the end of the string, so it also styles the trailing newline.
        endIndex = str.length();
        str.setSpan(new ForegroundColorSpan(0xFF696970),startIndex,endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.NORMAL),startIndex,endIndex,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new AbsoluteSizeSpan(16,true),startIndex,endIndex,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        titleView.setUrlSupportString(str, new OnUrlClickListener() {
            @Override
            public void onUrlClick(UrlSupportDTO urlSupportDTO, ClickableSpan span) {
                // Only type 1 opens the link through the router; any other type shows an
                // access-failed toast.
                if (type == 1){
                    GoRouter.open(context,urlSupportDTO.getLink());
                } else{
                    ToastUtil.showMessage(context.getString(R.string.go_access_failed));
                }

            }
        });
    }
    //重试监听
    public interface OnRetryListener{
        /**
         * Called after the popup has switched to its loading state.
         */
        void onRetry();
    }
    public void setOnRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

}
