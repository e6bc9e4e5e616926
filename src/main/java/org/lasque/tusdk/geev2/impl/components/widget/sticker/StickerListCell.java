/*
 * A list cell for StickerData items shown in StickerListGrid views. It supplies only its layout
 * resource, which is looked up by name, and the standard view constructors; everything else comes
 * from TuListGridCellView.
 */
package org.lasque.tusdk.geev2.impl.components.widget.sticker;

import android.content.Context;
import android.util.AttributeSet;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.impl.view.widget.listview.TuListGridCellView;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;

/**
 * 贴纸列表单元格
 */
public class StickerListCell extends TuListGridCellView<StickerData, StickerListGrid>{
    /**
     * 获取布局
     */
    public static int getLayoutId() {
        return TuSdkContext.getLayoutResId("tusdk_geev2_impl_component_widget_sticker_list_cell");
    }


    public StickerListCell(Context context) {
        super(context);
    }

    public StickerListCell(Context context, AttributeSet attrs) { super(context, attrs); }

    public StickerListCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
