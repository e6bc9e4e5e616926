/*
 * A LinearLayout base that inflates its own content layout, builds a controller for it, and lets
 * that controller follow an Android Lifecycle. During construction, initOrientation inflates
 * getContentLayout into this view, stores what createController returns, and then applies the
 * orientation. Callers afterwards pair attachLifecycle with detachLifecycle, may set a
 * ControllerHost, and call onDetach to release the controller. The lifecycle and release calls do
 * nothing when no controller was created.
 */
package cn.belvivo.rideshare.base.controller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import cn.belvivo.rideshare.contract.ControllerHost;
import cn.belvivo.rideshare.presenter.BasePresenter;
import cn.belvivo.rideshare.base.controller.BaseController;
import cn.belvivo.rideshare.base.module.ModuleHost;

/**
 * @Description mvc全整合。使用线性布局
 */

public abstract class BaseModuleLineaLayout<Controller extends BaseModuleLineaLayout
    .BaseModuleController> extends BaseLineaLayout {

  protected Controller controller;
  protected ControllerHost host;

  public BaseModuleLineaLayout(Context context) {
    super(context);
  }

  public BaseModuleLineaLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseModuleLineaLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @CallSuper
  @Override
  protected void initOrientation() {
    // Runs during the superclass constructor, so a subclass's getContentLayout and
    // createController must not rely on that subclass's own fields, which are not yet initialized.
    LayoutInflater.from(getContext()).inflate(getContentLayout(), this);

    // The children are already inflated at this point, so createController can look them up. A
    // null result makes attachLifecycle, detachLifecycle and onDetach skip their work.
    controller = createController();

    super.initOrientation();
  }

  public void attachLifecycle(Lifecycle lifecycle) {
    if (controller != null) {
      controller.observeLifecycle(lifecycle);
    }
  }

  public void detachLifecycle(Lifecycle lifecycle) {
    if (controller != null) {
      controller.unobserveLifecycle(lifecycle);
    }
  }

  protected abstract @LayoutRes
  int getContentLayout();

  public Controller getController() {
    return controller;
  }

  protected abstract Controller createController();

  public ControllerHost getHost() {
    hasHost();
    return host;
  }

  public void setHost(ControllerHost host) {
    this.host = host;
  }

  /**
   * Hands the layout the page it sits on; layouts whose views open pages take it.
   */
  public void bindContext(ModuleHost host) {
  }

  public boolean hasHost() {
    return host != null;
  }

  public void onDetach() {
    if (controller != null) {
      controller.onRelease();
    }
  }

  /**
   * @Description 继承{@link BaseController}，使用lifecycle来驱动的Controller
   */

  public static abstract class BaseModuleController<T extends BaseModuleLineaLayout, P extends
      BasePresenter> extends BaseController<T, P> {

    public BaseModuleController(T launcher, P presenter) {
      super(launcher, presenter);
    }

    public void observeLifecycle(Lifecycle lifecycle) {
      // Registers the controller itself as the observer, so BaseController must be a
      // LifecycleObserver for this call to compile.
      lifecycle.addObserver(this);
    }

    public void unobserveLifecycle(Lifecycle lifecycle) {
      lifecycle.removeObserver(this);
    }

    /**
     * 初始化 View
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void initState() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Empty hook that onDetach calls; subclasses override it to free what the controller holds.
     */
    public void onRelease() {

    }
  }
}
