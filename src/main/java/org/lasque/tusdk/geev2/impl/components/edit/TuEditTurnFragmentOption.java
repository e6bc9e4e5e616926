/*
 * Option object that names TuEditTurnFragment and its default layout as this component's defaults,
 * and builds a fragment carrying the option's save-to-temp and save-to-album flags.
 */
package org.lasque.tusdk.geev2.impl.components.edit;

import org.lasque.tusdk.impl.activity.TuImageResultOption;

/**
 * 旋转编辑视图控制器选项
 */
public class TuEditTurnFragmentOption extends TuImageResultOption
{

    @Override
    protected Class<?> getDefaultComponentClazz() {
        return TuEditTurnFragment.class;
    }

    @Override
    protected int getDefaultRootViewLayoutId() {
        return TuEditTurnFragment.getLayoutId();
    }

    /** 视图控制器 */
    public TuEditTurnFragment fragment() {
        TuEditTurnFragment fragment = (TuEditTurnFragment)fragmentInstance();
        fragment.setSaveToTemp(isSaveToTemp());
        fragment.setSaveToAlbum(isSaveToAlbum());
        return fragment;
    }
}
