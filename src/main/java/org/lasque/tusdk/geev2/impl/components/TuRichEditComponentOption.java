/*
 * Holds the settings for the rich edit component: a flag for multi-image editing and lazily built
 * camera, album and edit options. The default objects are linked together. The album option reuses
 * the camera option, and the edit option wraps the album option, so asking for the edit option
 * first builds all three. Each setter only replaces its own field, except setCameraOption, which
 * also updates the album option.
 */
package org.lasque.tusdk.geev2.impl.components;

import org.lasque.tusdk.geev2.impl.components.camera.TuCameraOption;

/**
 * 多图编辑组件选项
 * 
 */
public class TuRichEditComponentOption 
{
	/** 开启多图编辑 */
	private boolean mEnableEditMultiple = true;
	/** 多图编辑是否开启 */
	public boolean isEnableEditMultiple() {
		return mEnableEditMultiple;
	}
	/** 多图编辑是否开启 */
	public void setEnableEditMultiple(boolean enableEditMultiple) {
		this.mEnableEditMultiple = enableEditMultiple;
	}
	
	/** 相机控制器选项 */
	private TuCameraOption mCameraOption;
	
	public TuCameraOption cameraOption()
	{
		// Defaults are applied only when the option is first built. A camera option passed in
		// through the setter is used as it is.
		if (mCameraOption == null)
		{
			mCameraOption = new TuCameraOption();
			mCameraOption.setDisplayAlbumPoster(true);
			mCameraOption.setEnableFilters(true);
			mCameraOption.setShowFilterDefault(false);
			mCameraOption.setEnableFilterConfig(true);
			mCameraOption.setSaveLastFilter(true);
			mCameraOption.setAutoSelectGroupDefaultFilter(true);
			mCameraOption.setEnableFiltersHistory(true);
			mCameraOption.setEnableOnlineFilter(true);
			mCameraOption.setDisplayFiltersSubtitles(true);
			mCameraOption.setSaveToTemp(true);
			mCameraOption.setEnableCaptureWithVolumeKeys(true);
			mCameraOption.setEnableLongTouchCapture(true);
			// Preview starts on, and the rich edit component turns it off when multi-image editing
			// is disabled.
			mCameraOption.setEnablePreview(true);
		}
		return mCameraOption;
	}
	
	public void setCameraOption(TuCameraOption cameraOption)
	{
		mCameraOption = cameraOption;
		
		// This keeps the album's camera the same object. If the album option does not exist yet,
		// it is built here and picks up the new camera option.
		albumMultipleComponentOption().setCameraOption(mCameraOption);
	}
	
	/**
	 *  上下文选项 (完成当前操作，执行下一个操作)
	 */
	private TuAlbumMultipleComponentOption mAlbumMultipleComponentOption;
	
	/** 组件选项 */
	public TuAlbumMultipleComponentOption albumMultipleComponentOption()
	{
		if(mAlbumMultipleComponentOption == null)
		{
			mAlbumMultipleComponentOption  = new TuAlbumMultipleComponentOption();
			
			// The album stays open underneath when the camera is opened from it.
			mAlbumMultipleComponentOption.setCloseAlbumWhenOpenCamera(false);
			// The album shares this camera option instance, so changes through either one affect
			// both.
			mAlbumMultipleComponentOption.setCameraOption(cameraOption());
		}
		return mAlbumMultipleComponentOption;
	}
	
	/** 组件选项 */
	public void setAlbuMultipleComponentOption(TuAlbumMultipleComponentOption componentOption)
	{
		mAlbumMultipleComponentOption = componentOption;
	}
	
	
	/**
	 * 编辑多张图片的控制器选项
	 */
	private TuEditMultipleComponentOption mEditMultipleComponentOption;
	
	/**
	 * 编辑多张图片的模块控制器选项
	 */
	public TuEditMultipleComponentOption editMultipleComponentOption()
	{
		if(mEditMultipleComponentOption == null)
		{
			mEditMultipleComponentOption = new TuEditMultipleComponentOption();
			
			// The edit option links to whatever album option exists when it is first built.
			// Replacing the album option later does not relink it.
			mEditMultipleComponentOption.setAlbuMultipleComponentOption(albumMultipleComponentOption());
		}
		return mEditMultipleComponentOption;
	}
	
	/**
	 * 多图编辑控制器选项
	 * @param editMultipleComponentOption 
	 */
	public void setEditMultipleComponentOption(TuEditMultipleComponentOption editMultipleComponentOption)
	{
		mEditMultipleComponentOption = editMultipleComponentOption;
	}
	
}
