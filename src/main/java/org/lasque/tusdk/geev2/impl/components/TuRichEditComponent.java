/*
 * Lets the user pick several album photos, or take camera shots, and then optionally edit them
 * together, reporting the final result through notifyResult. showComponent opens the album picker.
 * When the album finishes without error and multi-edit is enabled, the picked result goes to the
 * multi-image editor; otherwise it is reported as is. openCamera shows a camera fragment whose
 * captures follow the same choice, and its album button swaps the camera for the album picker. All
 * sub-components are configured from one lazily built option object, so settings changed there
 * affect later openings.
 */
package org.lasque.tusdk.geev2.impl.components;

import android.app.Activity;
import android.util.Log;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.geev2.TuSdkGeeV2;
import org.lasque.tusdk.geev2.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

/**
 * 相册图片多选器
 * 
 */
public class TuRichEditComponent extends TuSdkComponent 
{
	/** 组件选项 */
	private TuRichEditComponentOption mComponentOption;
	
	/** 组件选项 */
	public TuRichEditComponentOption componentOption()
	{
		// Created lazily, so setComponentOption(null) makes the next call build fresh defaults.
		if (mComponentOption == null) mComponentOption = new TuRichEditComponentOption();
		return mComponentOption;
	}

	public void setComponentOption(TuRichEditComponentOption componentOption)
	{
		mComponentOption = componentOption;
	}

	public TuRichEditComponent(Activity activity)
	{
		super(activity);
	}

	public TuRichEditComponent(TuFragment fragment)
	{
		// Uses the fragment's host activity, so the fragment must already be attached.
		this(fragment.getActivity());
	}

	/**
	 * 创建一个 相册图片多选器
	 * 
	 * @param activity 控制器上下文
	 * @param delegate 模块委托
	 * @return 相册组件
	 */
	public static TuRichEditComponent component(Activity activity,
			TuSdkComponentDelegate delegate)
	{
		TuRichEditComponent cmp = new TuRichEditComponent(activity);
		cmp.setDelegate(delegate);
		return cmp;	
	}

	/**
	 * 创建一个 相册图片多选器
	 * 
	 * @param fragment 控制器
	 * @param delegate 模块委托
	 * @return 相册组件
	 */
	public static TuRichEditComponent component(
			TuFragment fragment, TuSdkComponentDelegate delegate)
	{
		TuRichEditComponent cmp = new TuRichEditComponent(fragment);
		cmp.setDelegate(delegate);
		return cmp;
	}
	
	@Override
	public TuRichEditComponent setAutoDismissWhenCompleted(
			boolean autoDismissWhenCompleted)
	{
		super.setAutoDismissWhenCompleted(autoDismissWhenCompleted);
		return this;
	}

	@Override
	public TuSdkComponent showComponent()
	{
		// Always starts with the album, never the camera.
		openAlbumComponent();
		return this;
	}
	
	@Override
	protected void initComponent()
	{
		
	}

	/**
	 * 打开相册组件
	 */
	public void openAlbumComponent()
	{
		// The album may not select more than the editor accepts; for example, an edit limit of 9
		// and an album limit of 20 gives 9.
		int maxCount = Math.min(componentOption().editMultipleComponentOption().getMaxEditImageCount(), componentOption().albumMultipleComponentOption().albumListOption().getMaxSelection());
		TuAlbumMultipleComponent cmp = TuSdkGeeV2.albumMultipleCommponent(activity(), new TuSdkComponentDelegate() 
		{
			@Override
			public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment)
			{
				// An album error, or disabled editing, sends the album result and error straight
				// to the delegate.
				if (error == null && componentOption().isEnableEditMultiple())
				{
					openMultipleEditComponentWithResult(result, lastFragment);
				}
				else
				{
					notifyResult(result, error, lastFragment);
				}
			}
		}, maxCount);
		cmp.setComponentOption(componentOption().albumMultipleComponentOption());
		// The limit is written into the album list option, so it stays in effect for later
		// openings.
		cmp.componentOption().albumListOption().setMaxSelection(maxCount);
		if (!componentOption().isEnableEditMultiple())
		{
			// Without editing, camera shots are returned directly, so the preview step is turned
			// off.
			cmp.componentOption().cameraOption().setEnablePreview(false);
		}
		// Auto-dismiss is off because the editor callback dismisses the album's last fragment
		// itself.
		cmp.setAutoDismissWhenCompleted(false).showComponent();
	}
	 
	/**
	 * 打开相机组件
	 */
	public void openCamera()
	{
		if (CameraHelper.showAlertIfNotSupportCamera(activity())) return;
		TuCameraFragment fragment = componentOption().cameraOption().fragment();
		if (!componentOption().isEnableEditMultiple())
		{
			// This changes the shared camera option, and nothing here turns the preview back on
			// later.
			componentOption().cameraOption().setEnablePreview(false);
		}
		fragment.setDelegate(new TuCameraFragment.TuCameraFragmentDelegate() 
		{
			@Override
			public void onComponentError(TuFragment fragment, TuSdkResult result, Error error)
			{
				notifyResult(result, error, fragment);
			}

			@Override
			public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result)
			{
				return componentOption().isEnableEditMultiple();
			}

			@Override
			public void onTuAlbumDemand(TuCameraFragment fragment)
			{
				// The camera is closed first so it is not left underneath the album.
				fragment.dismissActivity();
				openAlbumComponent();
			}

			@Override
			public void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result)
			{
				if (componentOption().isEnableEditMultiple())
				{
					// The editor only refuses a null result, which is then reported as an error.
					if (!openMultipleEditComponentWithResult(result, fragment))
						notifyResult(result, new Error("相机拍照结果异常"), fragment);
				}
				else
				{
					notifyResult(result, null, fragment);
				}
			}
		});
		
		TuSdkHelperComponent resultHelper = new TuSdkHelperComponent(activity());
		resultHelper.presentModalNavigationActivity(fragment, true); 
	}
	
	public boolean openMultipleEditComponentWithResult(TuSdkResult result) {
		// With no source fragment, the editor uses this component's activity and nothing extra is
		// dismissed when it finishes.
		return openMultipleEditComponentWithResult(result,null);
	}
	public boolean openMultipleEditComponentWithResult(TuSdkResult result, final TuFragment sourceFragment) {
		Log.d("MultipleEdit","openMultipleEditComponentWithResult: " +  result);
		if (result == null) return false;
		TuEditMultipleComponent cmp = TuSdkGeeV2.editMultipleCommponentWithResult(result,sourceFragment==null?activity():sourceFragment.getActivity(),new TuSdkComponentDelegate() {
			@Override
			public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
				// This closes the album or camera screen that produced the result, since those
				// were not dismissed automatically.
				if (sourceFragment != null) {
					sourceFragment.dismissActivity();
				}

				notifyResult(result,error,lastFragment);
			}
		});

		cmp.setComponentOption(componentOption().editMultipleComponentOption());
		// The editor takes this component's auto-dismiss setting rather than its own.
		cmp.setAutoDismissWhenCompleted(isAutoDismissWhenCompleted()).showComponent();
		return true;
	}

}
