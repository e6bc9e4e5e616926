/*
 * An input row that inflates a layout holding a title label, a second reference label, an EditText
 * and a clear icon, and adds it at full width and DensityUtil.dpToPx(56) height. The constructor
 * reads the hint and maxLength attributes before initView builds the row, so both values are ready
 * when the labels and the length filter are set up. Once per construction, after a 300 ms delay,
 * the title label animates over 300 ms onto the reference label's position and text size, then
 * notifies the optional AnimationEndListener. The row is its own text watcher and click listener:
 * typing toggles the clear icon, and tapping the icon empties the field.
 */
package cn.belvivo.common.views;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.common.R;
import cn.belvivo.common.utils.DensityUtil;

public class AnimationEditText extends RelativeLayout implements TextWatcher, View.OnClickListener {

    private String          hint;
    /**
     * Zero, the attribute default, means no length filter is installed.
     */
    private int             maxLength;

    private TextView        titleView;
    private TextView        titleScaleView;
    private EditText        editText;
    private ImageView       clearButton;
    /**
     * May stay null, in which case the end of the title animation is ignored.
     */
    private AnimationEndListener animationEndListener;

    public AnimationEditText(Context context) {
        this(context, null);
    }

    public AnimationEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimationEditText);
        hint = typedArray.getString(R.styleable.AnimationEditText_hint);
        maxLength = typedArray.getInt(R.styleable.AnimationEditText_maxLength, 0);
        typedArray.recycle();
        // Must run after the attributes are read, because initView copies hint into both labels
        // and builds the length filter from maxLength.
        initView(context);

    }

    /**
     * Moves titleView onto titleScaleView and scales it by the ratio of their text sizes on both
     * axes, e.g. 12 sp over 16 sp gives 0.75; the translation is the negative of titleScaleView's
     * left and top offsets.
     */
    private void animateTitle() {
        // Sizes and offsets are read inside the delayed runnable, not at call time; getLeft and
        // getTop only hold values after layout, which has not run while the constructor is
        // executing.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                float scaleX = titleScaleView.getTextSize() / titleView.getTextSize();
                titleView.animate()
                        .translationX(-titleScaleView.getLeft())
                        .translationY(-titleScaleView.getTop())
                        .scaleX(scaleX)
                        .scaleY(scaleX)
                        .setDuration(300)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The listener field is read when the animation ends, so a
                                // listener set after construction but before then is still called.
                                if (animationEndListener != null){
                                    animationEndListener.onAnimationEnd();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .start();
            }
        }, 300);
    }



    private void initView(Context context){
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(56));
        // Inflated with no parent, so the root's layout params come from lp in addView below.
        View view = LayoutInflater.from(context).inflate(R.layout.common_layout_anim_ettext, null);
        titleView = view.findViewById(R.id.common_tv_anim_title);
        titleScaleView = view.findViewById(R.id.common_tv_anim_title_scale);
        editText = view.findViewById(R.id.common_et_key);
        clearButton = view.findViewById(R.id.common_iv_clear);
        titleView.setText(hint);
        titleScaleView.setText(hint);
        // setFilters replaces the EditText's whole filter array with this one length filter.
        if (maxLength != 0){
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        clearButton.setOnClickListener(this);
        editText.addTextChangedListener(this);
        addView(view, lp);
        // Starts the one-time title animation; setHint later changes only the text and does not
        // run it again.
        animateTitle();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Hides the clear icon whenever the field is empty, including after a clear tap, since
        // setText("") also reaches this watcher.
        if (TextUtils.isEmpty(s.toString())){
            clearButton.setVisibility(GONE);
        } else {
            clearButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Text set through the returned field still updates the clear icon while this row's watcher is
     * registered.
     */
    public EditText getEditText(){
        return editText;
    }

    @Override
    public void onClick(View v) {
        // Only the clear icon is given this listener in initView; the id check limits clearing to
        // that view.
        if (v.getId() == R.id.common_iv_clear){
            editText.setText("");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removed first so the watcher added in initView is not registered twice.
        if (editText != null){
            editText.removeTextChangedListener(this);
            editText.addTextChangedListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The watcher is removed on detach and added again in onAttachedToWindow.
        if (editText != null){
            editText.removeTextChangedListener(this);
        }
    }

    /**
     * Both labels get the new text so their sizes stay comparable; the stored field is only read
     * during construction.
     */
    public void setHint(String hint) {
        this.hint = hint;
        titleView.setText(hint);
        titleScaleView.setText(hint);
    }

    public void setOnAnimationEndListener(AnimationEndListener listener){
        animationEndListener = listener;
    }

    public interface AnimationEndListener{
        void onAnimationEnd();
    }
}
