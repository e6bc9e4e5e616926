/*
 * Wraps an inflated view in a PopupWindow sized to fit the text of its retry TextView plus that
 * view's padding, then shows it below an anchor. The constructor does all measuring and window
 * setup, and show only positions the window.
 */
package com.belvivo.im.imui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvivo.im.R;

public class RetrySendDialog {

    private PopupWindow mWindow;
    private View         mView;
    /**
     * The 200 defaults are overwritten in the constructor before the window is built.
     */
    private int mWith = 200;
    private int mHeight = 200;

    public RetrySendDialog(View view) {
        mView = view;
        TextView view1 = view.findViewById(R.id.im_tv_retry);
        TextPaint paint = view1.getPaint();
        // measureText gives the advance width and getLineHeight the line height; with 40 px of
        // text and 10 px padding each side, the window is 60 px wide.
        int with = (int) Math.ceil(paint.measureText(view1.getText().toString()));
        int height = view1.getLineHeight();
        mWith=with+view1.getPaddingRight()+view1.getPaddingLeft();
        mHeight=height+view1.getPaddingTop()+view1.getPaddingBottom();
        // The last argument makes the window focusable. Outside-touchable is set together with a
        // background drawable, so a touch outside the window can dismiss it.
        mWindow = new PopupWindow(mView, mWith, mHeight, true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        mWindow.setOutsideTouchable(true);
        mWindow.setTouchable(true);
    }

    public void show(View anchor){
        // Zero offsets place the window's top-left corner at the anchor's bottom-left corner.
        mWindow.showAsDropDown(anchor,0,0);
    }


}
