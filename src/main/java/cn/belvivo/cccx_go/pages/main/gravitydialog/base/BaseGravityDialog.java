/*
 * Turns a LinearLayout-based view into a full-screen, centered overlay that shows a dialog layout
 * over a translucent backdrop and swallows touches. Setup runs in initOrientation. It first builds
 * and starts the presenter, then asks the subclass for its controller, so a subclass factory can
 * hand the ready presenter to that controller. Data and click listeners are passed on to the
 * controller. The dialog is shown by adding it to a parent ViewGroup and dismissed by removing it.
 */
package cn.belvivo.cccx_go.pages.main.gravitydialog.base;

import android.content.Context;
import android.os.Build;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseLineaLayout;
import cn.belvivo.cccx_go.base.GravityDialogView;
import cn.belvivo.cccx_go.dto.GravityDialogDTO;
import cn.belvivo.cccx_go.dto.ReceivePrizeListDTO;
import cn.belvivo.common.utils.ViewUtil;

import java.util.List;

public abstract class BaseGravityDialog<Controller extends GravityPresenter, Presenter extends BasePresenter> extends BaseLineaLayout
        implements GravityDialogView {
    protected Presenter presenter;
    protected Controller controller;
    protected GravityDialogDTO dialogData;
    public BaseGravityDialog(Context context) {
        super(context);
    }

    public BaseGravityDialog(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseGravityDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initOrientation() {
        super.initOrientation();
        // Inflated with no parent, so layout attributes on the layout's root are dropped and
        // addView gives it default LinearLayout params.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        addView(view);
        setupLayout();
        setGravity(Gravity.CENTER);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.translucent));
        bringToFront();
        applyElevation();
        // The presenter must exist before createController runs, because subclasses pass the
        // presenter field into their controller constructors; swapping these two lines would give
        // those controllers a null presenter.
        initPresenter();
        controller = createController();
    }
    private void setupLayout() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setPadding(0, 0, 0, 0);
    }
    private void applyElevation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(ViewUtil.dpToPx(2f));
        }
    }
    protected abstract Controller createController();
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.dialog_base_gravity;
    }


    // Consume every touch so it does not reach the views underneath the dialog.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }


    private void initPresenter() {
        presenter = createPresenter();
        if(presenter != null) {
            presenter.attachView(this);
            presenter.start();
        }
    }
    protected Presenter createPresenter(){
        return null;
    }
    @LayoutRes
    protected int getContentId() {
        return 0;
    }
    /**
     * The controller loads the data with initData before building views with initView; data set
     * while no controller exists is stored but not pushed anywhere.
     */
    public void setDialogData(GravityDialogDTO data) {
        dialogData = data;
        if(controller != null) {
            controller.initData(dialogData);
            controller.initView(dialogData);
        }
    }


    public void attachTo(View view) {
        ((ViewGroup)view).addView(this);
    }

    /**
     * Hides, then detaches; with no parent the cast yields null and removeView throws a
     * NullPointerException.
     */
    public void removeFromParent() {
        setVisibility(GONE);
        ((ViewGroup)getParent()).removeView(this);
    }

    public void setOnGravityDialogClickListener(GravityDialogClickListener l) {
        if(controller != null) {
            controller.setOnGravityDialogClickListener(l);
        }
    }

    @Override
    public void onFailure(String msg) {
    }

    public interface GravityDialogClickListener {
        void onDialogClick(BaseGravityDialog dialog, String url, List<ReceivePrizeListDTO.PrizesBean> rewards);
    }

}
