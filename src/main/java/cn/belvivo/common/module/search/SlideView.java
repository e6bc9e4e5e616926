/*
 * Keeps a row's content view on top of an end-aligned strip of buttons and slides the content left
 * to uncover them. The strip is added in the constructor and the content later, so the content is
 * drawn over it. onInterceptTouchEvent takes each gesture that starts on the visible content, and
 * onTouchEvent turns it into a drag, a snap or a tap, using the state saved on ACTION_DOWN.
 * setContentView must come first: without a content view no touch is taken and closeMenu does
 * nothing.
 */
package cn.belvivo.common.module.search;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row that slides left to show action buttons (for example "清除地址") behind its content. A tap
 * on the content while no menu is shown goes to the {@link OutsideClickListener}.
 */
public class SlideView extends FrameLayout {

    /** One action button behind the row. */
    public static class ActionItem {
        final String text;
        final int color;
        final View.OnClickListener listener;

        ActionItem(String text, int color, View.OnClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }
    }

    public interface OutsideClickListener {
        void onClick();
    }

    /**
     * Horizontal strip pinned to the end edge; its width, the sum of its buttons, is read on each
     * touch event as the furthest the content may slide.
     */
    private final LinearLayout menuContainer;
    private View contentView;
    private OutsideClickListener outsideClickListener;
    private final int touchSlop;
    /**
     * Together with startTranslation, taken on ACTION_DOWN; each move is measured from these, not
     * from the previous move.
     */
    private float downX;
    private float startTranslation;
    /**
     * Set once a move passes touchSlop and kept until the next ACTION_DOWN; on release it decides
     * between snapping and tap handling.
     */
    private boolean dragging;

    public SlideView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        menuContainer = new LinearLayout(context);
        menuContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(menuContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public static ActionItem createActionItem(String text, int color, View.OnClickListener listener) {
        return new ActionItem(text, color, listener);
    }

    public void setContentView(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        // A replacement is removed and then added again as the last child, so it still draws above
        // the menu strip.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addActionItem(ActionItem item) {
        TextView button = new TextView(getContext());
        button.setText(item.text);
        button.setBackgroundColor(item.color);
        button.setTextColor(0xFFFFFFFF);
        button.setGravity(Gravity.CENTER);
        // 16 dp on each side: at density 3 this is 48 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, 0, padding, 0);
        button.setOnClickListener(item.listener);
        menuContainer.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void clearActionItems() {
        menuContainer.removeAllViews();
        // Closing here stops the content from staying slid over an empty strip once no buttons are
        // left.
        closeMenu();
    }

    /** The search list's name for {@link #createActionItem}. */
    public static ActionItem createMenuItem(String text, int color, View.OnClickListener listener) {
        return createActionItem(text, color, listener);
    }

    /** The search list's name for {@link #addActionItem}. */
    public void addMenuItem(ActionItem item) {
        addActionItem(item);
    }

    /** The search list's name for {@link #clearActionItems}. */
    public void clearMenuItems() {
        clearActionItems();
    }

    public boolean hasMenuItems() {
        return menuContainer.getChildCount() > 0;
    }

    /** The search list's name for {@link #closeMenu}: a recycled row shows no menu. */
    public void reset() {
        closeMenu();
    }

    public void closeMenu() {
        if (contentView != null) {
            contentView.setTranslationX(0);
        }
    }

    public void setOutSideItemClickListener(OutsideClickListener listener) {
        this.outsideClickListener = listener;
    }

    private boolean isMenuOpen() {
        return contentView != null && contentView.getTranslationX() != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches on the content are handled here (slide or tap); the menu buttons keep theirs.
        if (contentView == null) {
            return false;
        }
        // Compares with the content's visible right edge: right 1080 and translation -300 give
        // 780, so a touch at 700 goes to the row and one at 900 to a button. Because the row takes
        // the gesture from ACTION_DOWN on, the content's own children get no touch, and a tap
        // reaches only the OutsideClickListener.
        return ev.getX() < contentView.getRight() + contentView.getTranslationX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentView == null) {
            return super.onTouchEvent(event);
        }
        int menuWidth = menuContainer.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startTranslation = contentView.getTranslationX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                // Clamped to [-menuWidth, 0]: with width 300 and start 0, dx -120 gives -120 and
                // dx -400 gives -300; from -300, dx +50 gives -250. A width of 0 leaves the
                // content still.
                if (dragging && menuWidth > 0) {
                    contentView.setTranslationX(Math.max(-menuWidth, Math.min(0, startTranslation + dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // With width 300, a release at -160 (past -150) opens to -300, and one at -140
                // closes to 0.
                if (dragging) {
                    // Snaps open when slid past half the menu, otherwise closed.
                    contentView.setTranslationX(contentView.getTranslationX() < -menuWidth / 2f ? -menuWidth : 0);
                } else if (isMenuOpen()) {
                    // A tap while the menu is open only closes it; the listener is not called.
                    closeMenu();
                } else if (outsideClickListener != null) {
                    outsideClickListener.onClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps the menu only while it is open at least half way
                // (translation at most -menuWidth/2); any other position closes it.
                if (!isMenuOpen() || contentView.getTranslationX() > -menuWidth / 2f) {
                    closeMenu();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
