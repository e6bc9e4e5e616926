/*
 * Option object that names TuEditAdjustFragment and its layout as the defaults, and returns the
 * created fragment instance cast to that type.
 */
package org.lasque.tusdk.geev2.impl.components.filter;

import org.lasque.tusdk.impl.activity.TuImageResultOption;

/**
 * 滤镜参数调节选项信息
 *
 */
public class TuEditAdjustOption extends TuImageResultOption
{
	/** 默认组件 */
	@Override
	protected Class<?> getDefaultComponentClazz()
	{
		return TuEditAdjustFragment.class;
	}
	
	/** 默认的组件视图 */
	@Override
	protected int getDefaultRootViewLayoutId()
	{
		return TuEditAdjustFragment.getLayoutId();
	}
	
	/** 滤镜参数调节组件 */
	public TuEditAdjustFragment fragment()
	{
		return (TuEditAdjustFragment) this.fragmentInstance();
	}
}
