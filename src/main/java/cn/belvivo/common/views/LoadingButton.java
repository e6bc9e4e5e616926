package cn.belvivo.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.belvivo.common.R;

/**
 * Wraps the common_btn layout: a button plus a dotted loading indicator drawn over it, toggled by
 * showLoading and hideLoading.
 */
public class LoadingButton extends FrameLayout{
    private Button button;
    private PointsLoadingChildView loadingView;
    private String buttonText;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton);
        buttonText = typedArray.getString(R.styleable.LoadingButton_text);
        boolean customHeight = typedArray.getBoolean(R.styleable.LoadingButton_customHeight, false);
        typedArray.recycle();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false so the layout params chosen below decide how the child
        // is added.
        View view = layoutInflater.inflate(R.layout.common_btn, this,false );
        if(customHeight){
            // With customHeight the child fills the width and wraps its height; otherwise the
            // layout's own params are kept.
            addView(view,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }else{
            addView(view);
        }
        button = view.findViewById(R.id.common_btn);
        loadingView = view.findViewById(R.id.common_loading);
        button.setText(buttonText);
    }

    public void showLoading(){
        // The current text is captured here, so text set through getButton() before loading is
        // what hideLoading restores.
        if (loadingView.getVisibility() != VISIBLE) {
            buttonText = button.getText().toString();
        }
        button.setText("");
        loadingView.startAnimation();
        loadingView.setVisibility(VISIBLE);
        setClickable(false);
        button.setClickable(false);
    }

    public void hideLoading(){
        button.setText(buttonText);
        loadingView.stopAnimation();
        loadingView.setVisibility(GONE);
        setClickable(true);
        button.setClickable(true);
    }

    public Button getButton() {
        return button;
    }

    /**
     * Recurses into nested groups and enables only leaf views; the groups themselves keep their
     * own enabled state.
     */
    private void setChildrenEnabled(ViewGroup viewGroup, boolean enable){
        int childCount = viewGroup.getChildCount();
        for(int i = 0 ; i < childCount ; i++){
            View view = viewGroup.getChildAt(i);
            if(view instanceof ViewGroup){
                setChildrenEnabled((ViewGroup) view,enable);
            }else{
                view.setEnabled(enable);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Children are updated too, because disabling only this frame would leave the inner button
        // clickable.
        setChildrenEnabled(this,enabled);
    }
}
