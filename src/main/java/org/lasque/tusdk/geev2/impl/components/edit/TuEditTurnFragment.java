/*
 * Provides the default screen for the rotate-and-mirror edit step. It inflates its default layout
 * unless a root layout is already set, lazily binds the image wrap view and four transform
 * buttons, and sends every bound button tap through one shared click listener into
 * dispatcherViewClick. Each handler starts the matching image change animation, then marks only
 * that button as selected. notifyProcessing hands a finished result either to a preview or to the
 * delegate, and the same delegate also acts as the component error listener, for example when no
 * input image is present.
 */
package org.lasque.tusdk.geev2.impl.components.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.view.TuSdkTouchImageViewInterface;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdk.modules.components.ComponentErrorType;
import org.lasque.tusdk.modules.components.TuSdkComponentErrorListener;
import org.lasque.tusdk.modules.components.edit.TuEditTurnFragmentBase;

/**
 * 自定义编辑 - 旋转组件默认视图控制器
 *
 *  通常情况下 您无需关注本类的实现细节
 *
 */
public class TuEditTurnFragment extends TuEditTurnFragmentBase {

    /** 图片包裹视图 */
    private RelativeLayout mImageWrapView;
    /** 向左旋转按钮 */
    private TuSdkTextButton mTrunLeftButton;
    /** 向右旋转按钮 */
    private TuSdkTextButton mTrunRightButton;
    /** 水平镜像按钮 */
    private TuSdkTextButton mHorizontalMirrorButton;
    /** 垂直镜像按钮 */
    private TuSdkTextButton mVerticalMirrorButton;

    /** 编辑完成后事件委托对象 */
    private TuEditTurnAndCutFragmentDelegate mDelegate;
    public TuEditTurnAndCutFragmentDelegate getDelegate() {
        return mDelegate;
    }
    /**
     * The same object is passed to setErrorListener, so one delegate receives both the
     * edit-completion callbacks and component errors.
     */
    public void setDelegate(TuEditTurnAndCutFragmentDelegate delegate) {
        mDelegate = delegate;
        setErrorListener(mDelegate);
    }

    /** 获取默认布局视图ID */
    public static int getLayoutId()
    {
        // Resolves the layout resource by name at run time, so onCreateView and the option class
        // share one default layout.
        return TuSdkContext.getLayoutResId("tusdk_geev2_impl_component_edit_turn_fragment");
    }

    public TuEditTurnFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root layout id of 0 means none was configured, so the default is applied; a layout set
        // beforehand is kept.
        if (0 == getRootViewLayoutId()) setRootViewLayoutId(getLayoutId());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** 处理图片 */
    @Override
    public void processingImage() {
        // Processing for this screen reuses the completion path in handleCompleteButton.
        handleCompleteButton();
    }

    @Override
    public void hubError(String msg) {

    }

    /**
     * 通知编辑完成事件
     *
     * @param result
     *            图片处理结果信息
     */
    protected void notifyProcessing(TuSdkResult result) {
        // When showResultPreview returns true, the delegate is not called at this point.
        if (showResultPreview(result)) return;

        if (mDelegate != null) mDelegate.onTuEditTurnAndCutFragmentEdited(this, result);
    }

    /**
     * 异步通知编辑完成事件
     *
     * @param result
     *            图片处理结果信息
     * @return 是否接受异步调用
     */
    protected boolean asyncNotifyProcessing(TuSdkResult result)
    {
        // Without a delegate, false reports that asynchronous notification was not taken;
        // otherwise the delegate's return value decides.
        if (mDelegate == null) return false;
        return mDelegate.onTuEditTurnAndCutFragmentEditedAsync(this, result);
    }

    /**
     * 旋转视图容器
     */
    @Override
    public RelativeLayout getImageWrapView()
    {
        // Looked up once and cached; if the id is missing from the layout, null is returned and
        // the lookup is tried again on the next call.
        if (mImageWrapView == null)
        {
            mImageWrapView = (RelativeLayout) getViewById("lsq_imageWrapView");

            if (mImageWrapView != null)
            {
                // 设置不能点击，不能裁剪子元素
                mImageWrapView.setClickable(false);
                // With clipping off, the child image may draw outside the wrapper's bounds.
                mImageWrapView.setClipChildren(false);
            }
        }
        return mImageWrapView;
    }

    /**
     * 获取向左旋转按钮并设置事件
     */
    public TuSdkTextButton getTrunLeftButton() {
        // All four button getters follow this pattern: the view is found by id once, given the
        // shared click listener and a green selected colour, then cached. dispatcherViewClick and
        // the state update call these getters, so a button also binds on first use.
        if (mTrunLeftButton == null) {
            mTrunLeftButton = (TuSdkTextButton) getViewById("lsq_trunLeftButton");

            if (mTrunLeftButton != null) {
                mTrunLeftButton.setOnClickListener(mButtonClickListener);
                mTrunLeftButton.setSelectedColor(TuSdkContext.getColor("lsq_color_green"));
            }
        }
        return mTrunLeftButton;
    }

    /**
     * 获取向右旋转按钮并设置事件
     */
    public TuSdkTextButton getTrunRightButton() {
        if (mTrunRightButton == null) {
            mTrunRightButton = (TuSdkTextButton) getViewById("lsq_trunRightButton");

            if (mTrunRightButton != null) {
                mTrunRightButton.setOnClickListener(mButtonClickListener);
                mTrunRightButton.setSelectedColor(TuSdkContext.getColor("lsq_color_green"));
            }
        }
        return mTrunRightButton;
    }

    /**
     * 获取水平镜像按钮
     */
    public TuSdkTextButton getHorizontalMirrorButton() {
        if (mHorizontalMirrorButton == null) {
            mHorizontalMirrorButton = (TuSdkTextButton) getViewById("lsq_horizontalMirrorButton");

            if (mHorizontalMirrorButton != null) {
                mHorizontalMirrorButton.setOnClickListener(mButtonClickListener);
                mHorizontalMirrorButton.setSelectedColor(TuSdkContext.getColor("lsq_color_green"));
            }
        }
        return mHorizontalMirrorButton;
    }

    /**
     * 获取垂直镜像按钮
     */
    public TuSdkTextButton getVerticalMirrorButton() {
        if (mVerticalMirrorButton == null) {
            mVerticalMirrorButton = (TuSdkTextButton) getViewById("lsq_verticalMirrorButton");

            if (mVerticalMirrorButton != null) {
                mVerticalMirrorButton.setOnClickListener(mButtonClickListener);
                mVerticalMirrorButton.setSelectedColor(TuSdkContext.getColor("lsq_color_green"));
            }
        }
        return mVerticalMirrorButton;
    }

    /**
     * 视图点击事件
     */
    private View.OnClickListener mButtonClickListener = new TuSdkViewHelper.OnSafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            // Each tap delivered through onSafeClick goes to dispatcherViewClick for routing by
            // view id.
            dispatcherViewClick(v);
        }
    };

    /**
     * 根据用户选择,分发点击事件
     */
    protected void dispatcherViewClick(View v) {
        // Compares the clicked view's id against each button in turn; a view that matches none of
        // them is ignored.
        if (equalViewIds(v, getTrunLeftButton())) {
            handlerunLeftButton();
        } else if (equalViewIds(v, getTrunRightButton())) {
            handlerunRightButton();
        } else if (equalViewIds(v, getHorizontalMirrorButton())) {
            handleHorizontalMirrorButton();
        } else if (equalViewIds(v, getVerticalMirrorButton())) {
            handleVerticalMirrorButton();
        }
    }

    /**
     * 加载组件视图
     */
    @Override
    protected void loadView(ViewGroup view) {
        super.loadView(view);

        // Calling the getters here binds all four buttons as soon as the view loads, instead of on
        // a first click or state change.
        getTrunLeftButton();
        getTrunRightButton();

        getHorizontalMirrorButton();
        getVerticalMirrorButton();
    }

    /**
     * 视图加载完成
     */
    @Override
    protected void viewDidLoad(ViewGroup view) {

        // Without an input image the component reports TypeInputImageEmpty and skips the base
        // viewDidLoad, so base setup never runs on a null image.
        if (getImage() == null) {
            notifyError(null, ComponentErrorType.TypeInputImageEmpty);

            TLog.e("Can not find input image.");
        } else {
            super.viewDidLoad(view);
        }
    }

    /**
     * 改变状态按钮
     *
     * @param selectedAction 当前选中的变换类型
     */
    private void changeActionButtonStateBySelectedImageChangeType(TuSdkTouchImageViewInterface.LsqImageChangeType selectedAction) {
        // Each button is selected only if its change type equals selectedAction. Every caller
        // passes one of the four types, so exactly one button ends up selected; after a right
        // turn, for example, only the right-turn button is highlighted.
        getTrunLeftButton().setSelected(selectedAction == TuSdkTouchImageViewInterface.LsqImageChangeType.TypeImageChangeTurnLeft);

        getTrunRightButton().setSelected(selectedAction == TuSdkTouchImageViewInterface.LsqImageChangeType.TypeImageChangeTurnRight);

        getHorizontalMirrorButton().setSelected(selectedAction == TuSdkTouchImageViewInterface.LsqImageChangeType.TypeImageChangeMirrorHorizontal);

        getVerticalMirrorButton().setSelected(selectedAction == TuSdkTouchImageViewInterface.LsqImageChangeType.TypeImageChangeMirrorVertical);

    }

    /**
     * 选中左旋转Button - 点击事件
     */
    protected void handlerunLeftButton() {
        // The animation runs first and the button states are updated after it; the other three
        // handlers keep the same order.
        changeImageAnimation(TuSdkTouchImageViewInterface.LsqImageChangeType.TypeImageChangeTurnLeft);

        changeActionButtonStateBySelectedImageChangeType(TuSdkTouchImageViewInterface.LsqImageChangeType.TypeImageChangeTurnLeft);
    }

    /**
     * 选中右旋转Button - 点击事件
     */
    protected void handlerunRightButton() {
        changeImageAnimation(TuSdkTouchImageViewInterface.LsqImageChangeType.TypeImageChangeTurnRight);

        changeActionButtonStateBySelectedImageChangeType(TuSdkTouchImageViewInterface.LsqImageChangeType.TypeImageChangeTurnRight);
    }

    /**
     * 水平镜像Button - 点击事件
     */
    protected void handleHorizontalMirrorButton() {
        changeImageAnimation(TuSdkTouchImageViewInterface.LsqImageChangeType.TypeImageChangeMirrorHorizontal);

        changeActionButtonStateBySelectedImageChangeType(TuSdkTouchImageViewInterface.LsqImageChangeType.TypeImageChangeMirrorHorizontal);
    }

    /**
     * 垂直镜像Button - 点击事件
     */
    protected void handleVerticalMirrorButton() {
        changeImageAnimation(TuSdkTouchImageViewInterface.LsqImageChangeType.TypeImageChangeMirrorVertical);

        changeActionButtonStateBySelectedImageChangeType(TuSdkTouchImageViewInterface.LsqImageChangeType.TypeImageChangeMirrorVertical);
    }

    /**
     * 旋转组件 Delegate
     */
    public interface TuEditTurnAndCutFragmentDelegate extends TuSdkComponentErrorListener {
        /**
         * 编辑完成后事件
         *
         * @param fragment
         *            当前视图控制器
         * @param result
         *            图片处理结果信息
         */
        void onTuEditTurnAndCutFragmentEdited(TuEditTurnFragment fragment, TuSdkResult result);

        /**
         * 异步编辑完成后事件
         *
         * @param fragment
         *            当前视图控制器
         * @param result
         *            图片处理结果信息
         * @return 是否允许异步处理
         */
        boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnFragment fragment,
                                                          TuSdkResult result);
    }
}
