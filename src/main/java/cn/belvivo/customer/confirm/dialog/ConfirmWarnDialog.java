/*
 * Shows a top-anchored warning dialog in two steps: tapping the first icon hides it and shows the
 * second icon, and tapping the second icon closes the dialog. onCreate sets the window animation,
 * stops an outside touch from closing the dialog, binds both icons to the shared click handler and
 * records the showing. onStart then plays an entry animation on the content view.
 */
package cn.belvivo.customer.confirm.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.animation.PathInterpolatorCompat;

import belvivo.cccx.ui.ui.views.dialog.base.UXBaseDialog;

import cn.belvivo.vip.util.DialogRecorder;
import cn.belvivo.vip.R2;

public class ConfirmWarnDialog extends UXBaseDialog implements View.OnClickListener {

    private ImageView iconOne;
    private ImageView iconTwo;

    public ConfirmWarnDialog(@NonNull Context context) {
        super(context, R2.style.cccx_ui_dialog, Gravity.TOP);
    }

    /**
     * themeResId is passed on to the base dialog, but the gravity argument is not: Gravity.TOP is
     * always used.
     */
    public ConfirmWarnDialog(@NonNull Context context, int themeResId, int gravity) {
        super(context, themeResId, Gravity.TOP);
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R2.layout.customer_warn_container,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R2.style.animstyle_cccx_ui_middle_dialog);
        setCanceledOnTouchOutside(false);

        initView();
    }

    private void initView() {
        iconOne = findViewById(R2.id.iv_icon_one);
        iconTwo = findViewById(R2.id.iv_icon_two);
        iconTwo.setOnClickListener(this);
        iconOne.setOnClickListener(this);
        // Runs once per onCreate with code 1, so showing the same instance again without
        // recreating it records nothing new.
        DialogRecorder.recordShown(1, getContext());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R2.id.iv_icon_one) {
            iconOne.setVisibility(View.GONE);
            iconTwo.setVisibility(View.VISIBLE);
        } else if (v.getId() == R2.id.iv_icon_two) {
            dismiss();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R2.anim.cccx_ui_middle_dialog_anim_in);
        // Cubic Bézier with control points (0.25, 0.1) and (0.25, 1) for a quick start and a
        // gentle settle. onStart runs on every show, so the animation replays each time.
        animation.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1.f));
        mContentView.startAnimation(animation);
    }
}
