/*
 * Option object that names TuEditApertureFragment and its layout as the defaults, and returns the
 * created fragment instance cast to that fragment type.
 */
package org.lasque.tusdk.geev2.impl.components.filter;

import org.lasque.tusdk.impl.activity.TuImageResultOption;

/**
 * 光圈滤镜编辑选项信息
 *
 */
public class TuEditApertureOption extends TuImageResultOption
{
	/** 默认组件 */
	@Override
	protected Class<?> getDefaultComponentClazz()
	{
		return TuEditApertureFragment.class;
	}
	
	/** 默认的组件视图 */
	@Override
	protected int getDefaultRootViewLayoutId()
	{
		return TuEditApertureFragment.getLayoutId();
	}
	
	/** 光圈滤镜编辑组件 */
	public TuEditApertureFragment fragment()
	{
		return (TuEditApertureFragment) this.fragmentInstance();
	}
}
