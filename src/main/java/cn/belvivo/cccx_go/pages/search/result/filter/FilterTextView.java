/*
 * Text view for one filter tag that can be toggled checked. When checked, it draws a delete icon
 * in its top-right corner on top of the normal text. Checked state only changes the drawing, so
 * callers must call invalidate after setChecked to show the change.
 */
package cn.belvivo.cccx_go.pages.search.result.filter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.belvivo.cccx_go.R;

public class FilterTextView extends AppCompatTextView {
    protected int viewWidth;
    protected int iconWidth;
    protected int iconHeight;
    protected boolean checked;
    protected Drawable deleteIcon;

    public FilterTextView(Context context) {
        this(context, null);
    }

    public FilterTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FilterTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIcon();
    }

    /**
     * 初始化角标
     */
    protected void initIcon() {
        // The icon's intrinsic size fixes the badge size, so the badge does not scale with the
        // view.
        deleteIcon = ContextCompat.getDrawable(getContext(), R.drawable.go_206_icon_deletepicture);
        iconWidth = deleteIcon.getIntrinsicWidth();
        iconHeight = deleteIcon.getIntrinsicHeight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            //绘制删除按钮
            deleteIcon.setBounds(getMeasuredWidth() - iconWidth, 0, getMeasuredWidth(), iconHeight);
            deleteIcon.draw(canvas);
        }
    }

    /**
     * 设置宽度
     */
    public void setTextViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }


    public void setChecked(boolean checked) {
        // Does not redraw or restyle; the caller must invalidate.
        this.checked = checked;

    }

    /**
     * Toggles the current state; used for a tap on a tag.
     */
    public void setChecked() {
        setChecked(!this.checked);

    }

    public boolean isChecked() {
        return checked;
    }
}
