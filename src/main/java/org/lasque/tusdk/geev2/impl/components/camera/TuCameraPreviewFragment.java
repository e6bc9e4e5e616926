/*
 * Shows the photo just taken so the user can either retake it or move on to editing it. The layout
 * is resolved at runtime. The preview image view and the two buttons are looked up lazily and
 * cached on first access. loadView binds the buttons, viewDidLoad starts the base class's threaded
 * image load, and the loaded bitmap arrives in asyncLoadImageCompleted. Button clicks go through
 * dispatcherViewClick to the preview delegate, and a click does nothing when no delegate is set.
 * Both processing hooks are empty.
 */
package org.lasque.tusdk.geev2.impl.components.camera;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.view.TuSdkImageView;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.camera.TuCameraPreviewFragmentBase;

/**
 * 相机拍照后预览回显组件 (TuCameraPreviewFragmentBase)
 */
public class TuCameraPreviewFragment extends TuCameraPreviewFragmentBase
{
	/** 布局ID */
	public static int getLayoutId()
	{
		return TuSdkContext.getLayoutResId("tusdk_geev2_impl_component_camera_preview_fragment");
	}
	
	/**
	 * A root layout ID of 0 means none was set, so the default layout is used only then and an ID
	 * set earlier takes precedence.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
		// 通过布局文件加载组件界面
		if (getRootViewLayoutId() == 0)
			setRootViewLayoutId(getLayoutId());
		return super.onCreateView(inflater, container, savedInstanceState);
    }
	
	/** 预览图 */
	private TuSdkImageView mPreViewImageView;

	/** 预览图 */
	@Override
	public TuSdkImageView getPreview()
	{
		// The image view is looked up once and the cached reference is returned on later calls.
		if (mPreViewImageView == null)
		{
			mPreViewImageView = getViewById("lsq_cameraPreviewImageView");
		}
		return mPreViewImageView;
	}
	
	/** 返回按钮 */
	private TuSdkTextButton mBackButton;
	
	public TuSdkTextButton getBackButton() {
    	// The click listener is attached only on the first lookup, so repeated getter calls never
    	// register it again.
    	if (mBackButton == null) {
    		mBackButton = getViewById("lsq_backButton");
    		mBackButton.setOnClickListener(mButtonClickListener);
    	}
    	
    	return mBackButton;
    }
	
	/** 编辑按钮 */
    private TuSdkTextButton mEditButton;
    
    public TuSdkTextButton getEditButton() {
    	if (mEditButton == null) {
    		mEditButton = getViewById("lsq_editButton");
    		mEditButton.setOnClickListener(mButtonClickListener);
    	}
    	
    	return mEditButton;
    }
    
    /** 编辑组件处理代理 */
    private TuSdkComponent.TuSdkComponentDelegate mEditComponentDelegate;

	public void setEditComponentDelegate(
			TuSdkComponent.TuSdkComponentDelegate editComponentDelegate) {
		this.mEditComponentDelegate = editComponentDelegate;
	}
	
	/** 编辑组件处理代理 */
	public TuSdkComponent.TuSdkComponentDelegate getEditComponentDelegate()
	{
		return mEditComponentDelegate;
	}
	
	/** 预览界面回调 */
	private TuCameraPreviewFragmentDelegate mPreviewDelegate;
	
	/** 预览界面回调 */
	public TuCameraPreviewFragmentDelegate getPreviewDelegate()
	{
		return mPreviewDelegate;
	}

	/** 预览界面回调 */
	public void setPreviewDelegate(TuCameraPreviewFragmentDelegate previewDelegate)
	{
		this.mPreviewDelegate = previewDelegate;
	}
	
	/** 预览界面回调 */
	public interface TuCameraPreviewFragmentDelegate
	{
		/** 相机预览界面 点击重拍回调 */
		void onCameraPreviewReTakedPicture(TuCameraPreviewFragment fragment);
		
		/** 相机预览界面 点击编辑或预览回调 */
		void onCameraPreviewEdit(TuCameraPreviewFragment fragment, TuSdkResult result);
	}
    
    /** 加载视图 */
	@Override
    protected void loadView(ViewGroup view) 
	{
		
    	// 绑定按钮点击事件
    	getBackButton();
    	// The getters are called here only for their side effect of binding listeners, so both
    	// buttons respond before any other code touches them.
    	getEditButton();
    }

    /** 视图加载完成 */
	@Override
    protected void viewDidLoad(ViewGroup view) 
	{
    	// The bitmap is delivered later through asyncLoadImageCompleted rather than returned here.
    	loadImageWithThread();
    }
    
    /**
     * 是否存在结果预览
     */
	@Override
    public boolean isShowResultPreview(){
    	// Always true, so this component always reports a result preview.
    	return true;
    }
    
    
    /** 事件 */
	private View.OnClickListener mButtonClickListener = new TuSdkViewHelper.OnSafeClickListener()
	{
		/** 点击事件 */
		@Override
		public void onSafeClick(View v)
		{
			dispatcherViewClick(v);
		}
	};
	
	/**
	 * dispatcherViewClick 派发视图点击事件
	 * 
	 * @param v
	 */
	protected void dispatcherViewClick(View v)
	{
		// Views are matched by ID, and the getters return the cached buttons.
		if(equalViewIds(v, getBackButton()))
		{
			onReCapture();
		}
		else if (equalViewIds(v, getEditButton()))
		{
			onPreview();
		}
	}
	
	/** 重新拍摄 */
	protected void onReCapture()
	{
		if (getPreviewDelegate() != null)
		{
			getPreviewDelegate().onCameraPreviewReTakedPicture(this);
		}
	}
	
	/** 预览按钮事件 */
	protected void onPreview() 
	{
		if (getPreviewDelegate() != null)
		{
			// The result is built only when a delegate exists, bundling the image, temp file path
			// and SQL info supplied by the base class.
			TuSdkResult result = new TuSdkResult();
			result.image = getImage();
			result.imageFile = getTempFilePath();
			result.imageSqlInfo = getImageSqlInfo();
			
			getPreviewDelegate().onCameraPreviewEdit(this, result);
		}
    }

	/** 通知处理图片结果 */
	@Override
	protected void notifyProcessing(TuSdkResult result) {
		
	}
	
	/** 
	 * 异步通知处理图片结果  
	 *  
	 *  @param result 处理结果
	 *  @return 是否拦截组件链
     */
	@Override
	protected boolean asyncNotifyProcessing(TuSdkResult result)
	{
		// Returning false leaves the component chain uninterrupted.
		return false;
	}
	
	@Override
	protected void asyncLoadImageCompleted(Bitmap image) 
	{
		// getPreview resolves the image view on demand, so this works even if it has not been
		// accessed before.
		getPreview().setImageBitmap(image);
	}
}
