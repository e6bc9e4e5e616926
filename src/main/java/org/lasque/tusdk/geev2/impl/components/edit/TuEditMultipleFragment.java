/*
 * Runs a multi-image photo editing screen with a swipeable pager of draft images, a strip of
 * thumbnails with an optional add button, a row of edit-module buttons, and undo, redo and
 * auto-adjust controls. A pager swipe or a thumbnail tap goes through changeDraftImageByIndex,
 * which highlights the thumbnail, stores the processing draft index and wrap in the base class,
 * refreshes the undo and redo state and can move the pager. Every control shares one safe click
 * listener that passes to dispatcherViewClick, which picks the handler by view id or tag. Edit
 * results, module actions and add-image requests go to a delegate. loadView must call the lazy
 * view getters first, because changeDraftImageByIndex reads several cached view fields directly.
 */
package org.lasque.tusdk.geev2.impl.components.edit;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.core.util.Pair;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lasque.tusdk.R;
import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.secret.SdkValid;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.ContextUtils;
import org.lasque.tusdk.core.utils.ThreadHelper;
import org.lasque.tusdk.core.utils.image.RatioType;
import org.lasque.tusdk.core.view.TuSdkImageView;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.core.view.widget.button.TuSdkImageButton;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdk.geev2.impl.components.factory.DialogFactory;
import org.lasque.tusdk.geev2.impl.components.widget.custom.CircleRoundTuSdkImageButton;
import org.lasque.tusdk.geev2.impl.components.widget.view.TuViewPager;
import org.lasque.tusdk.modules.components.TuSdkComponentErrorListener;
import org.lasque.tusdk.modules.components.edit.TuDraftImageWrap;
import org.lasque.tusdk.modules.components.edit.TuEditActionType;
import org.lasque.tusdk.modules.components.edit.TuEditMultiplePlaygroundFragmentBase;

/**
 * 照片编辑组件 可视化调用
 */
public class TuEditMultipleFragment extends TuEditMultiplePlaygroundFragmentBase {
	/**
	 * When false, buildAppendDraftImageButton returns early and the thumbnail strip gets no add
	 * button.
	 */
	private boolean mEnableAppendImage = true;
	/**
	 * Read by prepareSave and prepareSaveDraftImage: when true, images with no edits are still
	 * saved.
	 */
	private boolean mEnableSaveWhenNoChange = true;
	/**
	 * Draft indices for GIF images. When the selected index is in this list,
	 * changeDraftImageByIndex shows the GIF tip and hides auto-adjust and the action row. A null
	 * list leaves those views as they are.
	 */
	private List<Integer> gifIndexs; //记录gif下标
	/** 撤销/前进按钮是否可见 */
	private boolean isStepVisible;
	public static int getLayoutId() {
		return TuSdkContext.getLayoutResId("tusdk_geev2_impl_component_edit_multiple_fragment");
	}

	public TuEditMultipleFragment() {
		// Caps the base-class edit history at 5 entries before any view exists.
		this.setLimitHistoryCount(5);
	}

	public Boolean isEnableAppendImage() {
		return mEnableAppendImage;
	}

	public void setEnableAppendImage(Boolean enableAppendImage) {
		mEnableAppendImage = enableAppendImage;
	}

	public Boolean isEnableSaveWhenNoChange() {
		return mEnableSaveWhenNoChange;
	}

	public void setEnableSaveWhenNoChange(Boolean enableSaveWhenNoChange) {
		mEnableSaveWhenNoChange = enableSaveWhenNoChange;
	}

	public List<Integer> getGifIndexs() {
		return gifIndexs;
	}

	public TuEditMultipleFragment setGifIndexs(List<Integer> gifIndexs) {
		this.gifIndexs = gifIndexs;
		return this;
	}


	/**
	 * Index selected by viewDidLoad when permission is already granted. It must be set before the
	 * view loads to take effect. After a permission grant, index 0 is used instead.
	 */
	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
	}

	private int currentItem;

	public int getCurrentItem() {
		return currentItem;
	}

	/** 编辑最大图像数量 */
	private int mMaxEditImageCount = 9;

	public int getMaxEditImageCount() {
		return mMaxEditImageCount;
	}

	public void setMaxEditImageCount(int mMaxEditImageCount) {
		// Clamps to the range 1..10. For example, 0 becomes 1, 15 becomes 10 and 9 stays 9.
		this.mMaxEditImageCount = Math.max(1, Math.min(10, mMaxEditImageCount));
	}

	/** 照片编辑委托 */
	private TuEditMultipleFragmentDelegate mDelegate;

	public TuEditMultipleFragmentDelegate getDelegate() {
		return mDelegate;
	}

	public void setDelegate(TuEditMultipleFragmentDelegate delegate) {
		mDelegate = delegate;
		// The delegate interface extends TuSdkComponentErrorListener, so the same object also
		// receives component errors.
		setErrorListener(mDelegate);
	}

	private int mPageCellLayoutId;

	public int getPageCellLayoutId() {
		// Falls back to the default preview-item layout while no positive id has been set.
		if (mPageCellLayoutId <= 0)
			mPageCellLayoutId = TuSdkContext.getLayoutResId("tusdk_geev2_impl_component_album_multiple_preview_item_view");
		return mPageCellLayoutId;
	}

	/** 设置界面ID */
	public void setCellLayoutId(int cellLayoutId) {
		mPageCellLayoutId = cellLayoutId;
	}

	/** 是否滑动预览图片(默认: 是) */
	private boolean mEnableSlidePage = true;

	public boolean isEnableSlidePage() {
		return mEnableSlidePage;
	}

	public void setEnableSlidePage(boolean enableSlidePage) {
		mEnableSlidePage = enableSlidePage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The default root layout applies only when the caller has not set one. The base class
		// then inflates it.
		if (getRootViewLayoutId() == 0) setRootViewLayoutId(getLayoutId());
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismisses any showing hub immediately, after the base class has torn the view down.
		hubDismissRightNow();
	}

	/**
	 * 发送编辑数据至委托者
	 *
	 * @param result 编辑结果
	 */
	@Override
	protected void notifyProcessing(TuSdkResult result) {
		if (mDelegate != null) {
			mDelegate.onTuEditMultipleFragmentEdited(this, result);
			// The result is destroyed as soon as the delegate returns, so the delegate must not
			// hold on to its contents. With no delegate, the result is not destroyed here.
			result.destroy();
		}
	}

	/**
	 * 异步传送编辑数据至委托者
	 *
	 * @param result 编辑结果
	 */
	@Override
	protected boolean asyncNotifyProcessing(TuSdkResult result) {
		// Returns false when there is no delegate. Otherwise the delegate's return value tells the
		// base class whether asynchronous handling was taken.
		return mDelegate != null && mDelegate.onTuEditMultipleFragmentEditedAsync(this, result);
	}

	/** 默认比例裁剪类型 */
	private int mRatioType;

	/** 有效裁剪比例列表 */
	private int[] mRatioTypeList;

	/** 默认比例裁剪类型 */
	public int getRatioType() {
		return mRatioType;
	}

	/** 默认比例裁剪类型 */
	public final void setRatioType(int ratioType) {
		mRatioType = ratioType;
	}

	/** 有效裁剪比例列表 */
	public final int[] getRatioTypeList() {
		return mRatioTypeList;
	}

	/** 有效裁剪比例列表 */
	public final void setRatioTypeList(int[] ratioTypeList) {
		this.mRatioTypeList = ratioTypeList;
	}

	/** 裁剪比例类型 */
	@Override
	public final int[] getRatioTypes() {
		// An explicit ratio list, filtered by validRatioTypes, takes precedence. Otherwise the
		// list is derived from mRatioType. If both give nothing, the full RatioType.ratioTypes
		// list is used. For example, a null list plus a type whose lookup is empty ends with
		// ratioTypes.
		int[] ratioList = getRatioTypeList();

		int[] ratios = null;
		if (ratioList != null && ratioList.length > 0) {
			ratios = RatioType.validRatioTypes(ratioList);
		} else {
			ratios = RatioType.getRatioTypesByValue(getRatioType());
		}
		if (ratios == null || ratios.length <= 0) {
			ratios = RatioType.ratioTypes;
		}

		return ratios;
	}

	private TuSdkImageView mStepPrevButton;
	private TuSdkTextButton mDoneButton;
	private TextView mTvGifTip;

	public TextView getGifTip() {
		if (mTvGifTip == null) {
			// Lazy lookup. It stays null if the layout lacks this id, and changeDraftImageByIndex
			// reads the field directly.
			mTvGifTip = getViewById("lsq_bar_gif_bottom");
		}
		return mTvGifTip;
	}

	private TuViewPager mViewPager;

	public TuViewPager getViewPager() {
		if (mViewPager == null) {
			// One-time setup. Scroll enabling is read from isEnableSlidePage only now, so a later
			// setEnableSlidePage does not affect a pager that already exists.
			mViewPager = getViewById("lsq_viewPager");
			mViewPager.setEnableScroll(isEnableSlidePage());
			mViewPager.setAdapter(getDraftViewPagerAdapter());
			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float v, int pixels) {

				}

				@Override
				public void onPageSelected(int position) {
					// Passes smooth=false so changeDraftImageByIndex does not call setCurrentItem
					// back on the pager that raised this event.
					changeDraftImageByIndex(position, false);
				}

				@Override
				public void onPageScrollStateChanged(int position) {

				}
			});

		}
		return mViewPager;
	}

	private DraftViewPagerAdapter mDraftViewPagerAdapter;

	public DraftViewPagerAdapter getDraftViewPagerAdapter() {
		if (mDraftViewPagerAdapter == null) {
			// One adapter instance serves the pager for the fragment's lifetime.
			mDraftViewPagerAdapter = new DraftViewPagerAdapter();
		}
		return mDraftViewPagerAdapter;
	}


	public LinearLayout getStepwrap() {
		if (mStepwrap == null) {
			// Container for the undo and redo buttons. loadView shows it only when step saving is
			// enabled.
			mStepwrap = getViewById("lsq_stepwrap");
		}
		return mStepwrap;
	}

	private LinearLayout mStepwrap;

	/** 获取返回按钮 */
	public TuSdkImageView getStepPrevButton() {
		if (mStepPrevButton == null) {
			mStepPrevButton = getViewById("lsq_step_prev");
			if (mStepPrevButton != null) {
				// All buttons share mButtonClickListener. dispatcherViewClick then tells them
				// apart by comparing view ids.
				mStepPrevButton.setOnClickListener(mButtonClickListener);
			}
		}
		return mStepPrevButton;
	}

	private TuSdkImageButton mCancelButton;


	/** 获取返回确认按钮 */
	public TuSdkImageButton getCancelButton() {
		if (mCancelButton == null) {
			mCancelButton = getViewById("lsq_cancelButton");
			if (mCancelButton != null) {
				mCancelButton.setOnClickListener(mButtonClickListener);
			}
		}
		return mCancelButton;
	}

	/** 获取完成编辑按钮 */
	public TuSdkTextButton getDoneButton() {
		if (mDoneButton == null) {
			mDoneButton = getViewById("lsq_doneButton");
			if (mDoneButton != null) {
				mDoneButton.setOnClickListener(mButtonClickListener);
			}
		}
		return mDoneButton;
	}

	private TuSdkImageView mStepNextButton;

	/** 获取前进按钮 */
	public TuSdkImageView getStepNextButton() {
		if (mStepNextButton == null) {
			mStepNextButton = getViewById("lsq_step_next");
			if (mStepNextButton != null) {
				mStepNextButton.setOnClickListener(mButtonClickListener);
			}
		}
		return mStepNextButton;
	}

	private TuSdkImageView mAutoAdjustButton;


	/** 获取一键补光按钮 */
	public TuSdkImageView getAutoAdjustButton() {
		if (mAutoAdjustButton == null) {
			mAutoAdjustButton = getViewById("lsq_auto_adjust");
			if (mAutoAdjustButton != null) {
				mAutoAdjustButton.setOnClickListener(mButtonClickListener);
			}
		}
		return mAutoAdjustButton;
	}

	private LinearLayout mActionsWrap;

	/** 获取滤镜菜单区域 */
	public LinearLayout getActionsWrap() {
		if (mActionsWrap == null) {
			mActionsWrap = getViewById("lsq_actions_wrapview");
		}
		return mActionsWrap;
	}

	private LinearLayout mImagesWrap;

	/** 获取批量图片选择区域 */
	public LinearLayout getImagesWrap() {
		if (mImagesWrap == null) {
			mImagesWrap = getViewById("lsq_images_wrapView");
		}
		return mImagesWrap;
	}

	/**
	 * 视图点击事件分发
	 *
	 * @param v
	 *            视图
	 */
	protected void dispatcherViewClick(View v) {
		// Each comparison calls a lazy getter, which may perform the view lookup on first use. The
		// tag check for TuEditActionType comes before cancel and done, so action buttons tagged by
		// buildActionButtons are routed to handleAction.
		if (equalViewIds(v, getStepPrevButton())) {
			// Uses the image view of the pager's current primary page. This is null until the
			// adapter has reported a primary item.
			this.handleStepPrevButton(currentPrimaryItemImageView(), null);
		} else if (equalViewIds(v, getStepNextButton())) {
			this.handleStepNextButton(currentPrimaryItemImageView(), null);
		} else if (equalViewIds(v, getAutoAdjustButton())) {
			this.handleAutoAdjust();
		} else if (v.getTag() != null && v.getTag() instanceof TuEditActionType) {
			this.handleAction((TuEditActionType) v.getTag());
		} else if (equalViewIds(v, getCancelButton())) {
			boolean ret = false;
			TuDraftImageWrap imageWrap;
			// 任一草稿有编辑历史时需确认退出
			for (Iterator<TuDraftImageWrap> it = getDraftImageList().iterator(); it.hasNext(); ) {
				imageWrap = it.next();
				// A history size of 1 counts as unedited. Only a draft with more than one entry
				// triggers the confirmation dialog.
				if (imageWrap.getHistoriesSize() > 1) {
					ret = true;
					break;
				}
			}
			// Without an activity the dialog cannot be built, so the screen exits directly even
			// when there are edits.
			if (getActivity() != null) {
				if (ret) {
					showCancelDialog();
				} else {
					navigatorBarCancelAction(null);
				}
			} else {
				navigatorBarCancelAction(null);
			}
		} else if (equalViewIds(v, getDoneButton())) {
			// The external done listener runs before the base class handles completion.
			if (mDoneButtonClickListener != null) {
				mDoneButtonClickListener.onDoneButtonClick();
			}
			this.handleCompleteButton();
		}
	}

	private void showCancelDialog() {
		// Inflates the confirm layout, hides the content line and relabels the two buttons as
		// cancel and quit.
		View dialogView = View.inflate(getContext(), R.layout.tusdk_cccx_ui_dialog_middle_confirm, null);

		TextView title = dialogView.findViewById(R.id.sdk_cccx_ui_middle_dialog_title);
		TextView content = dialogView.findViewById(R.id.sdk_cccx_ui_middle_dialog_content);
		TextView cancel = dialogView.findViewById(R.id.sdk_cccx_ui_middle_dialog_tv_left);
		TextView ok = dialogView.findViewById(R.id.sdk_cccx_ui_middle_dialog_tv_right);
		title.setText(getResString(R.string.tusdk_cccx_multi_cancel_tip));
		content.setVisibility(View.GONE);
		cancel.setText(getResString(R.string.lsq_avatar_actionsheet_cancel));
		ok.setText(getResString(R.string.tusdk_cccx_multi_quit_confirm));

		// The dialog is not cancelable, so the user must press one of its two buttons. Quit
		// dismisses the dialog and then leaves through navigatorBarCancelAction.
		final Dialog dialog = DialogFactory.build(getActivity())
				.animation(DialogFactory.ANIMATION_NONE)
				.statusBar(true)
				.wrapContent(true)
				.cancelable(false)
				.createDialog(dialogView);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				navigatorBarCancelAction(null);
			}
		});
		dialog.show();
	}

	@Override
	public boolean onBackPressed() {
		// 任一草稿有编辑历史时需确认退出
		boolean ret = false;
		TuDraftImageWrap imageWrap;
		// Same edited-draft scan as the cancel button, but without the activity check.
		for (Iterator<TuDraftImageWrap> it = getDraftImageList().iterator(); it.hasNext(); ) {
			imageWrap = it.next();
			if (imageWrap.getHistoriesSize() > 1) {
				ret = true;
				break;
			}
		}
		if (ret) {
			showCancelDialog();
		} else {
			navigatorBarCancelAction(null);
		}
		// Always returns false after handling the exit itself, either by showing the dialog or by
		// cancelling.
		return false;
	}

	/**
	 * 是否准备保存图片
	 *
	 * @param index          图片索引
	 * @param historyCount   历史操作数量
	 * @return true, 开始异步处理并保存 false, 将忽略本次
	 */
	@Override
	protected boolean prepareSave(int index, int historyCount) {
		// Saves when there is at least one history operation or when unchanged saves are enabled.
		// For example, historyCount 0 with the flag false skips that image.
		return historyCount > 0 || isEnableSaveWhenNoChange();
	}

	/**
	 * 是否准备保存图片
	 *
	 * @param imageWrap      草稿图片
	 * @return true, 开始异步处理并保存 false, 将忽略本次
	 */
	@Override
	protected boolean prepareSaveDraftImage(TuDraftImageWrap imageWrap) {
		boolean needSave = false;

		// Decision order: a null wrap is never saved; a changed wrap always is; a wrap without
		// image SQL info always is; any other wrap is saved only if unchanged saves are enabled.
		if (imageWrap == null) {
			needSave = false;
		} else if (imageWrap.isChanged()) {
			needSave = true;
		} else if (imageWrap.getImageSqlInfo() == null) {
			needSave = true;
		} else {
			needSave = isEnableSaveWhenNoChange();
		}

		return needSave;
	}

	@Override
	protected void asyncEditWithResult(TuSdkResult result) {
		// Routes every edit result through the base class's save-if-needed processing.
		asyncProcessingIfNeedSave(result);
	}

	/**
	 * 添加编辑历史, 为外部组件提供API
	 *
	 * @param file
	 */
	@Override
	public void appendHistory(File file) {
		super.appendHistory(file);
		// After the base class records the file, reloads the pager's current image from the
		// processing draft so the preview shows the new step.
		asyncLoadImage(currentPrimaryItemImageView(), getProcessingDraftImageWrap(), false, null);
		// 延迟刷新图片
		refreshEditingThumbnail();
	}

	/**
	 * 异步刷新底部图集缩略图 (异步不能使用View)
	 */
	private void refreshEditingThumbnail() {
		// Thumbnail children are in draft order, so the processing draft index selects the
		// matching thumbnail. The button is looked up before posting. The posted runnable then
		// loads the last step into it.
		TuSdkImageButton button = (TuSdkImageButton) getImagesWrap().getChildAt(getProcessingDraftIndex());
		ThreadHelper.post(new Runnable() {
			@Override
			public void run() {
				asyncLoadImage(button, getLastSteps(), false, null);
			}
		});
	}

	@Override
	protected void loadView(ViewGroup view) {
		super.loadView(view);

		// 预加载控件组件
		showView(getStepwrap(), !isDisableStepsSave());
		// Calling these getters now binds their click listeners and caches the fields, such as the
		// auto-adjust button and GIF tip, that changeDraftImageByIndex reads directly.
		this.getStepPrevButton();
		this.getStepNextButton();
		this.getAutoAdjustButton();
		// 导航栏按钮
		this.getCancelButton();
		this.getDoneButton();
		//ViewPager
		this.getViewPager();
		this.getGifTip();

		// 加载底部功能按钮
		this.buildActionButtons();

		// 刷新步骤状态
		this.refreshStepStates();
	}

	@Override
	protected void viewDidLoad(ViewGroup view) {
		super.viewDidLoad(view);
		// 构建草稿图片按钮
		buildDraftImageButtons();
		//如果允许添加则增加新增按钮
		buildAppendDraftImageButton();

		// With permission, selects currentItem. Otherwise a permission request starts, and
		// onPermissionGrantedResult handles the outcome.
		if (hasRequiredPermission()) {
			changeDraftImageByIndex(currentItem, true);
		} else {
			requestRequiredPermissions();
		}
	}

	private List<TuEditActionType> defaultSupportModules() {
		List<TuEditActionType> modules = new ArrayList<>();
		modules.add(TuEditActionType.TypeEdit);
		modules.add(TuEditActionType.TypeFilter);
		modules.add(TuEditActionType.TypeSticker);
		modules.add(TuEditActionType.TypeSkin);
		modules.add(TuEditActionType.TypeAdjust);
		// Smudge is offered only when SdkValid reports it enabled.
		if (SdkValid.shared.smudgeEnabled())
			modules.add(TuEditActionType.TypeSmudge);
		return modules;
	}

	/**
	 * 获取支持处理模块
	 *
	 * @return
	 */
	@Override
	public List<TuEditActionType> getModules() {
		List<TuEditActionType> results = super.getModules();
		List<TuEditActionType> validModules = defaultSupportModules();
		// 校验模块合法性
		validModules.retainAll(results);
		return validModules;
	}

	/**
	 * 底部功能按钮宽度
	 *
	 * @return
	 */
	protected int actionButtonWidth() {
		// The width is the larger of 80dp and the screen width split evenly across modules. For
		// example, density 3 and a 1080px screen with 6 modules gives max(180, 240) = 240px; with
		// 3 modules it gives 360px.
		float density = TuSdkContext.context().getResources().getDisplayMetrics().density;
		int minWidth = (int) (80.0f * density);
		int maxWidth = TuSdkContext.getDisplaySize().width / getModules().size();
		return Math.max(maxWidth, minWidth);
	}

	/**
	 * 构建底部功能按钮
	 */
	private void buildActionButtons() {
		LinearLayout wrap = getActionsWrap();
		if (wrap == null)
			return;
		wrap.removeAllViews();

		View button;
		// Counts only buttons actually built, so skipped types leave no gap in positions.
		int position = 0;
		for (TuEditActionType type : getModules()) {
			button = buildActionButton(type, position);
			if (button == null)
				continue;

			position++;

			// The type tag is what dispatcherViewClick checks to route a tap to handleAction.
			button.setTag(type);
			button.setOnClickListener(mButtonClickListener);
			wrap.addView(button);
		}
	}

	/**
	 * 构建底部功能按钮
	 *
	 * @param type
	 * @param position
	 * @return
	 */
	protected View buildActionButton(TuEditActionType type, int position) {
		if (type == null)
			return null;

		View button = null;
		// These defaults serve TypeEdit, whose case leaves them unchanged.
		String title = "lsq_edit_multiple_title";
		String image = "lsq_geev2_style_default_edit_icon_edit";

		switch (type) {
			case TypeEdit:
				break;
			case TypeFilter:
				title = "lsq_edit_entry_filter";
				image = "lsq_geev2_style_default_edit_icon_filter";
				break;
			case TypeSticker:
				title = "lsq_edit_entry_sticker";
				image = "lsq_geev2_style_default_edit_icon_sticker";
				break;
			case TypeSkin:
				title = "lsq_edit_skin_title";
				image = "lsq_geev2_style_default_edit_icon_skin";
				break;
			case TypeAdjust:
				title = "lsq_filter_set_adjustment";
				image = "lsq_geev2_style_default_edit_icon_adjustment";
				break;
			case TypeSmudge:
				title = "lsq_edit_entry_smudge";
				image = "lsq_geev2_style_default_edit_icon_smudge";
				break;
			default:
				// Any type without a case returns null, and buildActionButtons skips it.
				return null;
		}
		button = buildActionButton(title, image, position);
		return button;
	}

	/**
	 * 构建底部功能按钮
	 *
	 * @param title
	 * @param image
	 * @param position
	 * @return
	 */
	private TuSdkTextButton buildActionButton(String title, String image, int position) {
		// Fixed width from actionButtonWidth, 12sp text, and the icon drawn above the label.
		TuSdkTextButton button = new TuSdkTextButton(this.getActivity());
		button.setLayoutParams(new LinearLayout.LayoutParams(actionButtonWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		button.setCompoundDrawablePadding(TuSdkContext.getDimenSize("lsq_btn_drable_text_padding"));
		button.setGravity(Gravity.CENTER);
		button.setTextColor(TuSdkContext.getColor("lsq_text_bottombar_color"));
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		button.setText(TuSdkContext.getString(title));
		Drawable drawable = TuSdkContext.getDrawable(image);
		button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		return button;
	}

	private TuSdkSize draftImageSize() {
		// Thumbnails are 30dp squares, used both for layout and for decoding in the load task.
		int size = TuSdkContext.dip2px(30);
		return TuSdkSize.create(size, size);
	}

	/**
	 * 构建草稿箱图片
	 *
	 * @param imageWrap
	 * @return
	 */
	protected TuSdkImageButton buildDraftImageView(TuDraftImageWrap imageWrap) {
		// Rounded 2dp corners. An empty-cover placeholder shows until the async task delivers a
		// bitmap.
		CircleRoundTuSdkImageButton imageView = new CircleRoundTuSdkImageButton(getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		int radius = TuSdkContext.dip2px(2);
		imageView.setRadius(radius, radius, radius, radius);
		imageView.setOnClickListener(mDraftImageClickListener);

		TuSdkSize size = draftImageSize();

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size.width, size.height);
		lp.leftMargin = TuSdkContext.dip2px(11);
		lp.gravity = Gravity.CENTER_VERTICAL;
		imageView.setLayoutParams(lp);
		imageView.setImageDrawable(TuSdkContext.getDrawable("lsq_style_default_album_cover_empty"));

		// 异步加载缩略图
		Pair pair = new Pair(imageView, imageWrap);
		DraftImageAsyncLoadTask task = new DraftImageAsyncLoadTask();
		task.execute((Pair<TuSdkImageButton, TuDraftImageWrap>) pair);
		return imageView;
	}

	/**
	 * 构建草稿箱图片组
	 */
	protected void buildDraftImageButtons() {
		List<TuDraftImageWrap> imageWraps = getDraftImageList();
		if (imageWraps == null) return;
		for (int i = 0; i < imageWraps.size(); i++) {
			TuSdkImageButton imageView = buildDraftImageView(imageWraps.get(i));
			// The tag holds the draft index that mDraftImageClickListener reads back.
			imageView.setTag(i);
			getImagesWrap().addView(imageView);
		}
	}

	/**
	 * 构建草稿箱图片异步任务
	 */
	private class DraftImageAsyncLoadTask extends AsyncTask<Pair<TuSdkImageButton, TuDraftImageWrap>, Void, Pair<TuSdkImageButton, Bitmap>> {

		@Override
		protected Pair<TuSdkImageButton, Bitmap> doInBackground(Pair<TuSdkImageButton, TuDraftImageWrap>... params) {
			Pair<TuSdkImageButton, TuDraftImageWrap> pair = params[0];
			TuSdkSize size = draftImageSize();
			Bitmap bitmap = pair.second.getThumbImage(size.width, size.height);

			if (bitmap == null && pair.second.getImage() != null) {
				bitmap = Bitmap.createScaledBitmap(pair.second.getImage(), size.width, size.height, true);
			}

			return new Pair<>(pair.first, bitmap);
		}

		@Override
		protected void onPostExecute(Pair<TuSdkImageButton, Bitmap> pair) {
			// Runs on the main thread, so setting the bitmap on the view is allowed here.
			pair.first.setImageBitmap(pair.second);
		}
	}

	/** 草稿箱图片点击事件 */
	protected View.OnClickListener mDraftImageClickListener = new TuSdkViewHelper.OnSafeClickListener() {
		@Override
		public void onSafeClick(View v) {
			// 更改图片状态与绑定
			int index = (int) v.getTag();
			changeDraftImageByIndex(index, true);
		}
	};

	protected void buildAppendDraftImageButton() {

		// The add button is built only when appending is enabled.
		if (!isEnableAppendImage())
			return;
		TuSdkTextButton button = new TuSdkTextButton(this.getContext());
		button.setOnClickListener(mAppendDraftImageClickListener);
		Drawable drawable = TuSdkContext.getDrawable("lsq_geev2_style_default_btn_add_normal");
		// SRC_IN paints the icon in solid blue while keeping its alpha shape.
		drawable.setColorFilter(TuSdkContext.getColor("lsq_color_blue"), PorterDuff.Mode.SRC_IN);
		button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

		int size = TuSdkContext.dip2px(30);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
		lp.leftMargin = TuSdkContext.dip2px(19);
		lp.topMargin = TuSdkContext.dip2px(6);
		lp.bottomMargin = TuSdkContext.dip2px(6);
		button.setLayoutParams(lp);
		getImagesWrap().addView(button);
	}

	@Override
	protected void onPermissionGrantedResult(boolean granted) {
		if (granted) {
			// After a grant, selection always starts at index 0, regardless of currentItem.
			this.changeDraftImageByIndex(0, true);
		} else {
			// On denial, an alert with close and settings buttons is shown through the base
			// class's permissionAlertDelegate.
			String content = TuSdkContext.getString("lsq_edit_no_access", ContextUtils.getAppName(getContext()));
			TuSdkViewHelper.alert(permissionAlertDelegate, getContext(),
					TuSdkContext.getString("lsq_edit_alert_title"),
					content,
					TuSdkContext.getString("lsq_button_close"),
					TuSdkContext.getString("lsq_button_setting"));
		}
	}

	/**
	 * 处理编辑动作
	 *
	 */
	protected void handleAction(TuEditActionType actionType) {
		// Does nothing without a delegate. The delegate decides how to open the module.
		if (mDelegate != null) mDelegate.onTuEditMultipleFragmentAction(this, actionType);
	}

	/**
	 * 添加图片 主要用于图片选择界面返回更新操作
	 *
	 * @param imageWraps
	 */
	public void appendDraftImages(List<TuDraftImageWrap> imageWraps) {
		// New thumbnails are inserted at startIndex+i, ahead of the add button, so indices stay
		// aligned. For example, with 3 drafts plus 2 new ones, tags 3 and 4 go to children 3 and 4
		// and the add button moves to child 5.
		int startIndex = getDraftImageList().size();

		for (int i = 0; i < imageWraps.size(); i++) {
			TuSdkImageButton imageView = buildDraftImageView(imageWraps.get(i));
			imageView.setTag(startIndex + i);
			getImagesWrap().addView(imageView, startIndex + i);
		}
		// The list grows only after the thumbnails are built. The pager is then notified because
		// getCount reads this list.
		getDraftImageList().addAll(imageWraps);
		getViewPager().getAdapter().notifyDataSetChanged();
	}

	/**
	 * 切换当前操作的图片
	 *
	 * @param index
	 */
	public void changeDraftImageByIndex(int index, boolean smooth) {
		// The GIF visibility switch runs before the early return, so it applies even when the
		// index is already being processed. It needs loadView to have cached these fields.
		if (gifIndexs != null) {
			if (gifIndexs.contains(index)) {
				mTvGifTip.setVisibility(View.VISIBLE);
				mAutoAdjustButton.setVisibility(View.GONE);
				mActionsWrap.setVisibility(View.GONE);
			} else {
				mTvGifTip.setVisibility(View.GONE);
				mAutoAdjustButton.setVisibility(View.VISIBLE);
				mActionsWrap.setVisibility(View.VISIBLE);
			}
		}
		// Selecting the index that is already being processed changes nothing else.
		if (index == getProcessingDraftIndex()) return;

		// 现根据索引重置界面
		if (getDraftImageList() == null || getDraftImageList().size() == 0) return;

		// Iterates only over draft children, so the trailing add button is never cast or changed.
		for (int i = 0; i < getDraftImageList().size(); i++) {
			TuSdkImageButton view = (TuSdkImageButton) getImagesWrap().getChildAt(i);
			if (view.getDrawable() != null) {
				view.getDrawable().clearColorFilter();
			}
			// The selected thumbnail loses its click listener so tapping it again does nothing.
			// The others regain the listener.
			view.setOnClickListener(i == index ? null : mDraftImageClickListener);

			if (view instanceof CircleRoundTuSdkImageButton) {
				((CircleRoundTuSdkImageButton) view).setStroke(false);
			}

			if (i == index) {
				// Requires the strip's parent to be a HorizontalScrollView. It scrolls so the
				// selected thumbnail's left edge comes into view.
				HorizontalScrollView horizontalScrollView = (HorizontalScrollView) getImagesWrap().getParent();
				horizontalScrollView.smoothScrollTo(view.getLeft(), 0);
				if (view instanceof CircleRoundTuSdkImageButton) {
					((CircleRoundTuSdkImageButton) view).setStroke(true);
				}
			}
		}

		// 预览当前选中图片
		setProcessingDraftImageIndex(index);
		// The base class keeps the processing index and wrap that undo, redo and saving work on.
		setProcessingDraftImageWrap(getDraftImageList().get(index));
		refreshStepStates();
		// Taps and initial selection move the pager. Swipes pass false because the pager is
		// already there.
		if (smooth) {
			getViewPager().setCurrentItem(index, true);
		}
	}

	/**
	 * 添加图片
	 */
	public void handleAddDraftImage() {
		// For example, with a maximum of 9 and 9 drafts, remain is 0, so a toast appears and the
		// delegate is not asked.
		int remain = getMaxEditImageCount() - getDraftImageList().size();
		if (remain <= 0) {
			TuSdkViewHelper.toast(getContext(),
					TuSdkContext.getString("lsq_edit_max_count_msg",
							getMaxEditImageCount()));
			return;
		} else if (mDelegate != null) {
			mDelegate.onTuEditMultipleFragmentAppendImageAction(this);
		}
	}

	/**
	 * 更新撤销状态
	 *
	 * @param prevSize  可撤销大小
	 * @param nextSize 可前进大小
	 */
	@Override
	protected void onRefreshStepStates(int prevSize, int nextSize) {
		// A prevSize of 1 counts as nothing to undo. For example, (1, 0) hides both buttons, and
		// (1, 2) shows them with undo disabled and redo enabled.
		if (prevSize > 1 || nextSize > 0) {
			isStepVisible = true;
		} else {
			isStepVisible = false;
		}
		if (isStepVisible) {
			getStepPrevButton().setVisibility(View.VISIBLE);
			getStepNextButton().setVisibility(View.VISIBLE);
			getStepPrevButton().setImageResource(TuSdkContext.getDrawableResId(prevSize > 1 ? "lsq_geev2_style_default_edit_undo" : "lsq_geev2_style_default_edit_undo_disable"));
			getStepNextButton().setImageResource(TuSdkContext.getDrawableResId(nextSize > 0 ? "lsq_geev2_style_default_edit_redo" : "lsq_geev2_style_default_edit_redo_diable"));
		} else {
			getStepPrevButton().setVisibility(View.INVISIBLE);
			getStepNextButton().setVisibility(View.INVISIBLE);
		}

		// Auto-adjust is enabled only while prevSize is at most 1, that is, before any edit step.
		getAutoAdjustButton().setImageResource(TuSdkContext.getDrawableResId(prevSize <= 1 ? "lsq_geev2_style_default_edit_auto_adjust" : "lsq_geev2_style_default_edit_auto_adjust_disable"));
		getAutoAdjustButton().setEnabled(prevSize <= 1);
	}

	/** 圖集編輯點擊事件 */
	protected View.OnClickListener mAppendDraftImageClickListener = new TuSdkViewHelper.OnSafeClickListener() {
		@Override
		public void onSafeClick(View v) {
			//添加图片;
			handleAddDraftImage();
		}
	};

	/** 按钮点击事件 */
	protected View.OnClickListener mButtonClickListener = new TuSdkViewHelper.OnSafeClickListener() {
		@Override
		public void onSafeClick(View v) {
			dispatcherViewClick(v);
		}
	};

	class DraftViewPagerAdapter extends PagerAdapter {
		DisplayImageOptions localOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new SimpleBitmapDisplayer())
				.build();


		@Override
		public void destroyItem(View container, int position, Object object) {
			ImageView imageView = container.findViewById(TuSdkContext.getIDResId("imageView"));
			TuDraftImageWrap needDeloadWrap = getDraftImageList().get(position);
			needDeloadWrap.setImage(null);
			if (imageView != null) {
				imageView.setImageBitmap(null);
			}
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			// Records the primary page so currentPrimaryItemImageView can find its image for undo,
			// redo and appendHistory.
			mPrimaryItemView = (View) object;
			//设置主item
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page inflates the configurable cell layout. The loading view is stored in the
			// image view's tag and then hidden.
			View view = View.inflate(getActivity(), getPageCellLayoutId(), null);
			container.addView(view);
			ImageView imageView = view.findViewById(TuSdkContext.getIDResId("imageView"));
			RelativeLayout loadView = view.findViewById(TuSdkContext.getIDResId("loading_view"));

			imageView.setTag(loadView);

			imageView.setVisibility(View.VISIBLE);

			imageView.getParent().bringChildToFront(imageView);
			loadView.setVisibility(View.GONE);

			TuDraftImageWrap imageWrap = getDraftImageList().get(position);

			// The page image is loaded asynchronously from the draft at this position.
			asyncLoadImage(imageView, imageWrap, false, null);
			return view;
		}

		@Override
		public int getCount() {
			// Follows the draft list size, so any change to the list needs notifyDataSetChanged.
			return getDraftImageList().size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view that instantiateItem added to the container.
			container.removeView((View) object);
		}
	}

	private View mPrimaryItemView;

	private ImageView currentPrimaryItemImageView() {
		// Returns null until setPrimaryItem has run, or if the page has no imageView id.
		if (mPrimaryItemView == null) return null;
		return (ImageView) mPrimaryItemView.findViewById(TuSdkContext.getIDResId("imageView"));
	}



	private OnDoneButtonClickListener mDoneButtonClickListener;

	/**
	 * Returns this so calls can be chained. The listener runs in dispatcherViewClick before
	 * completion handling.
	 */
	public TuEditMultipleFragment setDoneButtonClickListener(OnDoneButtonClickListener doneButtonClickListener) {
		mDoneButtonClickListener = doneButtonClickListener;
		return this;
	}

	/** 多图编辑委托 */
	public interface TuEditMultipleFragmentDelegate extends TuSdkComponentErrorListener {

		/**
		 * 发送编辑数据至委托者
		 *
		 * @param fragment
		 * @param result
		 */
		void onTuEditMultipleFragmentEdited(TuEditMultipleFragment fragment, TuSdkResult result);

		/**
		 * 异步发送编辑数据至委托者
		 *
		 * @param fragment
		 * @param result
		 * @return
		 */
		boolean onTuEditMultipleFragmentEditedAsync(TuEditMultipleFragment fragment, TuSdkResult result);

		/**
		 * 图片编辑动作
		 *
		 * @param fragment
		 * @param actionType
		 */
		void onTuEditMultipleFragmentAction(TuEditMultipleFragment fragment, TuEditActionType actionType);

		/**
		 * 图片编辑添加图片动作
		 *
		 * @param fragment
		 */
		void onTuEditMultipleFragmentAppendImageAction(TuEditMultipleFragment fragment);
	}

	/**
	 * Notified when the done button is tapped, before the fragment's own completion handling.
	 */
	public interface OnDoneButtonClickListener {
		void onDoneButtonClick();
	}
}
