/*
 * A FrameLayout that inflates a shared empty-state layout and wraps it in an ExceptionController.
 * Its setters pass the image, text, text size, text colour and click listener on to that
 * controller. The constructor inflates before reading XML attributes, because the attribute
 * setters work through the controller. Callers that need more than these setters can use
 * getController.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.controller.ExceptionController;

/**
 * 空页面控制
 */
public class ExceptionLayout extends FrameLayout {

    ExceptionController controller;

    public ExceptionLayout(@NonNull Context context) {
        this(context, null);
    }

    public ExceptionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ExceptionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // Order matters: the setters that initAttributes calls do nothing while controller is
        // still null.
        initAttributes(context, attrs, defStyleAttr);
    }

    protected void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Views built in code have no attributes and keep the controller's defaults.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExceptionLayout);
            Drawable emptyImg = typedArray.getDrawable(R.styleable.ExceptionLayout_emptyImage);
            // -1 means the attribute is not set, so the controller's default is kept. The colour
            // is applied only when the attribute is present.
            float emptyTextSize = typedArray.getDimension(R.styleable.ExceptionLayout_emptyTextSize, -1);
            int emptyTextColor = typedArray.getColor(R.styleable.ExceptionLayout_emptyTextColor, -1);
            String emptyText = typedArray.getString(R.styleable.ExceptionLayout_emptyText);

            if (emptyImg != null) {
                setEmptyImage(emptyImg);
            }
            if (emptyTextSize != -1) {
                setEmptyTextSize(emptyTextSize);
            }
            // hasValue is used instead of a sentinel because -1 is also a real colour, opaque
            // white.
            if (typedArray.hasValue(R.styleable.ExceptionLayout_emptyTextColor)) {
                setEmptyTextColor(emptyTextColor);
            }
            // Missing or empty text keeps the controller's default string.
            if (!TextUtils.isEmpty(emptyText)) {
                setEmptyText(emptyText);
            }
            typedArray.recycle();
        }
    }

    protected void initView() {
        // Inflated with a null parent, so the root's XML layout params are not applied; addView
        // then gives it default FrameLayout params.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.common_exception_layout, null);
        addView(contentView);
        controller = new ExceptionController(contentView, null);
    }

    public void setOnExceptionEventClickListener(ExceptionController.ExceptionClickListener listener) {
        // initView is protected, so a subclass may leave controller null; each setter then does
        // nothing.
        if(controller != null){
            controller.setOnExceptionEventClickListener(listener);
        }
    }

    public void setEmptyImage(Drawable drawable) {
        if(controller != null){
            controller.setEmptyImage(drawable);
        }
    }

    public void setEmptyText(String text) {
        if(controller != null){
            controller.setEmptyText(text);
        }
    }

    public void setEmptyTextSize(float size) {
        if(controller != null){
            controller.setEmptyTextSize(size);
        }
    }

    public void setEmptyTextColor(int color) {
        if(controller != null){
            controller.setEmptyTextColor(color);
        }
    }

    public ExceptionController getController() {
        return controller;
    }
}
