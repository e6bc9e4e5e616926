/*
 * Relative layout shown when the album has nothing to list. Its layout resource is found by name
 * through TuSdkContext.
 */
package org.lasque.tusdk.geev2.impl.components.album;

import android.content.Context;
import android.util.AttributeSet;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.view.TuSdkRelativeLayout;

/**
 * 相册空信息展示视图
 */
public class TuAlbumEmptyView extends TuSdkRelativeLayout
{
	/** 布局ID */
	public static int getLayoutId() { return TuSdkContext.getLayoutResId("tusdk_geev2_impl_component_album_empty_view"); }
	
	public TuAlbumEmptyView(Context context)
	{
		super(context);
	} 

	public TuAlbumEmptyView(Context context, AttributeSet attrs)
	{
		super(context, attrs); 
	} 
	
	/**
	 * The three constructors only forward to the superclass, so the view can be built in code or
	 * inflated from XML with attributes and a style.
	 */
	public TuAlbumEmptyView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
