/*
 * Filter parameter adjustment screen built on a shared base fragment. onCreateView sets this
 * component's layout before delegating. loadView resolves the wrappers, hides the config view,
 * tints the image background, rebuilds the action row and selects the first action; viewDidLoad
 * then loads the image on a thread. Each view getter looks its view up by id once and caches it,
 * attaching the shared click listener or the delegate on that first lookup. Clicks on tagged
 * action buttons flow through dispatcherViewClick into handleAction, which highlights the button
 * whose position matches the tag.
 */
package org.lasque.tusdk.geev2.impl.components.filter;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.seles.tusdk.FilterImageViewInterface;
import org.lasque.tusdk.core.view.widget.button.TuSdkImageButton;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdk.impl.view.widget.ParameterConfigViewInterface;
import org.lasque.tusdk.modules.components.filter.TuMutibleEditAdjustFragmentBase;

/**
 * 滤镜参数调节组件
 * 
 */
public class TuEditAdjustFragment extends TuMutibleEditAdjustFragmentBase
{
	private RelativeLayout mImageWrapView;
	private TuSdkImageButton mCancelButton;
	private TuSdkImageButton mCompleteButton;
	private ParameterConfigViewInterface mConfigView;
	private View mOptionsWrap;
	private LinearLayout mActionsWrap;
	
	/** 组件XML资源布局文件 */
	public static int getLayoutId()
	{
		return TuSdkContext.getLayoutResId("tusdk_geev2_impl_component_edit_adjust_fragment");
	}
	
	/**
	 * 设置组件提供的view布局id
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The layout id is set before the base onCreateView runs, so that call works with this
		// component's layout.
		this.setRootViewLayoutId(getLayoutId());
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/** 图片容器视图 */
	@Override
	public RelativeLayout getImageWrapView()
	{
		// The lookup result is cached once found; if the id is absent the field stays null and the
		// lookup is retried on the next call.
		if (mImageWrapView == null)
			mImageWrapView = (RelativeLayout)this.getViewById("lsq_imageWrapView");
		return mImageWrapView;
	}
	
	/** 取消按钮 */
	@Override
	public TuSdkImageButton getCancelButton()
	{
		if (mCancelButton == null)
		{
			mCancelButton = (TuSdkImageButton)this.getViewById("lsq_cancelButton");
			// The listener is attached only on the call that first finds the button, so repeated
			// getter calls never re-register it.
			if (mCancelButton != null)
				mCancelButton.setOnClickListener(mButtonClickListener);
		}
		return mCancelButton;
	}
	
	/** 完成按钮 */
	@Override
	public TuSdkImageButton getCompleteButton()
	{
		if (mCompleteButton == null)
		{
			mCompleteButton = (TuSdkImageButton)this.getViewById("lsq_completeButton");
			if (mCompleteButton != null) mCompleteButton.setOnClickListener(mButtonClickListener);
		}
		return mCompleteButton;
	}
	
	/** 参数调节视图 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends View & ParameterConfigViewInterface> T getConfigView()
	{
		if (mConfigView == null)
		{
			View view = this.getViewById("lsq_param_config_view");
			// A missing view or one not implementing the interface returns null without caching,
			// so a later call looks it up again.
			if (view == null || !(view instanceof ParameterConfigViewInterface)) return null;
			mConfigView = (ParameterConfigViewInterface)view;
			if (mConfigView != null)
			{
				// The fragment itself receives the config view's callbacks, and the view's own
				// background is cleared.
				mConfigView.setDelegate(this);
				((View)mConfigView).setBackground(null);
			}
		}
		// Unchecked cast: the caller's T must be a View that also implements
		// ParameterConfigViewInterface.
		return (T)mConfigView;
	}
	
	/**
	 * 选项容器视图
	 */
	public View getOptionsWrap()
	{
		if (mOptionsWrap == null) 
		{
			mOptionsWrap = this.getViewById("lsq_option_wrap");
		}
		return mOptionsWrap;
	}
	
	/**
	 * 操作选项容器视图
	 */
	public LinearLayout getActionsWrap()
	{
		if (mActionsWrap == null)
			mActionsWrap = (LinearLayout) this.getViewById("lsq_actions_wrapview");
		return mActionsWrap;
	}
	
	/**
	 * 分发视图点击事件
	 */
	@Override
	protected void dispatcherViewClick(View v)
	{
		super.dispatcherViewClick(v);
		// Only views carrying an Integer tag, as action buttons do, reach handleAction; other
		// clicks are handled by the base alone.
		if (v.getTag() != null && (v.getTag() instanceof Integer))
			handleAction((Integer) v.getTag());
	}
	
	/**
	 * 处理操作
	 * 
	 * @param aTag 操作类型
	 */
	@Override
	protected void handleAction(Integer aTag)
	{
		super.handleAction(aTag);

		// With three buttons and aTag 1, child 1 becomes selected and green while children 0 and 2
		// take the bottom bar colour; every child is cast to TuSdkTextButton.
		int sum = getActionsWrap().getChildCount();

        for (int i = 0; i < sum; i++)
        {
            TuSdkTextButton button = (TuSdkTextButton) getActionsWrap().getChildAt(i);
            // The tag is compared with the child's position, so tags must equal insertion order.
            button.setSelected(i == aTag);
            button.setTextColor(TuSdkContext.getColor(button.isSelected() ? "lsq_color_green" : "lsq_text_bottombar_color"));
        }
	}
	
	/**
	 * 展示主视图
	 */
	@Override
	protected void loadView(ViewGroup mRootView)
	{
		super.loadView(mRootView);
		
		this.getOptionsWrap();
		this.getActionsWrap();
		
		// The config view starts hidden.
		this.showViewIn(this.getConfigView(), false);
		
		((FilterImageViewInterface)this.getImageView()).setImageBackgroundColor(TuSdkContext.getColor("lsq_geev2_background_editor"));
		// Existing buttons are removed first so reloading the view does not duplicate the row.
		getActionsWrap().removeAllViews();
		buildActionButtons();
		// The first action starts selected.
		this.handleAction(0);
	}
	
	/**
	 * 展示主视图完成
	 */
	@Override
	protected void viewDidLoad(ViewGroup rootView)
	{
		this.loadImageWithThread();
	}
	
	@Override
	protected View buildActionButton(String actionName, int index)
	{
		if (actionName == null) return null;
		
		// Resource names are built from the action name, so action name x maps to title
		// lsq_filter_set_x and icon lsq_geev2_style_default_edit_icon_x.
		String title = String.format("lsq_filter_set_%s", actionName);
		String icon = String.format("lsq_geev2_style_default_edit_icon_%s", actionName);
		TuSdkTextButton actionButton = new TuSdkTextButton(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Index 0 gets no left margin; every later button is spaced 45dp from its neighbour.
		params.leftMargin = index > 0 ? TuSdkContext.dip2px(45) : 0;
		actionButton.setLayoutParams(params);
		actionButton.setGravity(Gravity.CENTER);
		actionButton.setTextColor(TuSdkContext.getColor("lsq_text_bottombar_color"));
		actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		actionButton.setText(TuSdkContext.getString(title));
		actionButton.setCompoundDrawablesWithIntrinsicBounds(null, TuSdkContext.getDrawable(icon), null, null);
		actionButton.setCompoundDrawablePadding(TuSdkContext.dip2px(8));
		actionButton.setSelectedColor(TuSdkContext.getColor("lsq_color_green"));
		// The index tag is what dispatcherViewClick passes to handleAction.
		actionButton.setTag(index);
		actionButton.setOnClickListener(mButtonClickListener);
		// The button is added to the row here as well as returned.
		if (getActionsWrap() != null) getActionsWrap().addView(actionButton);

		return actionButton;
	}
	
	/** 状态切换 */
	@Override
	protected void setConfigViewShowState(boolean toShow)
	{
		// Shows or hides the config view according to toShow.
		this.showView(this.getConfigView(), toShow);
	}
}
