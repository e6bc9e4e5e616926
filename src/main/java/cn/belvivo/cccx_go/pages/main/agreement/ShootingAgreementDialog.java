/*
 * Builds a full-screen translucent overlay that shows the shooting agreement layout near the
 * middle of the screen and swallows the touches that reach it. The constructor runs init, which
 * inflates and styles the overlay and creates a ShootingAgreementController bound to this view.
 * Callers place it with attachTo and remove it with dismiss, which needs it to still have a
 * parent.
 */
package cn.belvivo.cccx_go.pages.main.agreement;

import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.controller.BaseController;
import cn.belvivo.common.utils.ViewUtil;

public class ShootingAgreementDialog extends LinearLayout{

    public ShootingAgreementDialog(@NonNull Context context) {
        super(context);

        init();
    }

    protected void init() {
        // Inflating with a null root drops the layout params declared on the layout's root
        // element, so the child gets default LinearLayout params from addView.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_shooting_agreement, null));
        setupLayout();
        setGravity(Gravity.CENTER);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.translucent));
        bringToFront();
        setupElevation();
        // 初始化受控控制器
        createController();
    }

    private void setupLayout() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The 45dp bottom padding shifts the centered content upward.
        setPadding(0, 0, 0, ViewUtil.dpToPx(45.0F));
    }
    private void setupElevation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setElevation exists only from API 21, hence the version check.
            setElevation(ViewUtil.dpToPx(2.0F));
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes each touch the children leave unhandled, so views beneath the
        // overlay never receive it.
        return true;
    }


    protected BaseController createController() {
        return new ShootingAgreementController(this, null);
    }

    /**
     * The argument must be a ViewGroup; the cast throws ClassCastException otherwise.
     */
    public void attachTo(View view) {
        ViewGroup parent = (ViewGroup) view;
        parent.addView(this);
    }

    public void dismiss() {
        setVisibility(GONE);
        ((ViewGroup) getParent()).removeView(this);
    }

}
