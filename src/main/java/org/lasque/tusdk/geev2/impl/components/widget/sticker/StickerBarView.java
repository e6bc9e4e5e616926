/*
 * A horizontal sticker strip. On first use it finds its table view and wrapper in the inflated
 * layout, then gives the table a horizontal LinearLayoutManager and a click delegate.
 * setStickerGroup loads a group's stickers into the table, reloads it and scrolls back to the
 * start. The grid setters store and apply a value only while the table view can be found, so they
 * work only after the layout is loaded. A clicked cell with sticker data goes to the delegate as a
 * selected sticker; a cell without data goes to it as the choose-sticker entry.
 */
package org.lasque.tusdk.geev2.impl.components.widget.sticker;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.view.TuSdkLinearLayout;
import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;

/**
 * 贴纸列表视图
 */
public class StickerBarView extends TuSdkLinearLayout {
    private StickerBarViewDelegate mDelegate;
    private StickerBarTableView mTableView;// 列表视图
    private RelativeLayout mListWrap;
    private int mGridWidth;
    private int mGridHeight;
    /**
     * -1 means no padding has been set yet, because setGridPadding accepts zero and above.
     */
    private int mGridPadding = -1;
    private int mGridLayoutId;

    /**
     * 获取布局
     */
    public static int getLayoutId() {
        return TuSdkContext.getLayoutResId("tusdk_geev2_impl_component_widget_sticker_bar_view");
    }

    public StickerBarViewDelegate getDelegate() {
        return mDelegate;
    }

    public void setDelegate(StickerBarViewDelegate mDelegate) {
        this.mDelegate = mDelegate;
    }

    public StickerBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StickerBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerBarView(Context context) {
        super(context);
    }

    /**
     * 设置贴纸列表
     */
    public void setStickerGroup(StickerGroup stickerGroup) {
        // A null group is ignored, so the current list stays as it was.
        if (stickerGroup != null) {
            getTableView().setModeList(stickerGroup.stickers);
            getTableView().reloadData();
            // Scrolls to the first item so a newly loaded group starts at its beginning and not at
            // the old scroll offset.
            getTableView().scrollToPosition(0);
        }

    }

    public int getGridWidth() {
        return mGridWidth;
    }

    public void setGridWidth(int mGridWidth) {
        // A width of zero or less, or a layout without the table view, leaves the stored width
        // unchanged.
        if (mGridWidth > 0 && getTableView() != null) {
            this.mGridWidth = mGridWidth;
            getTableView().setCellWidth(this.mGridWidth);
        }
    }

    public int getGridHeight() {
        return mGridHeight;
    }

    public void setGridHeight(int mGridHeight) {
        if (mGridHeight > 0 && getTableView() != null) {
            this.mGridHeight = mGridHeight;
            // The height goes to the wrapping layout, not the table view, but the guard still
            // requires the table view to exist.
            setHeight(getListWrap(), this.mGridHeight);
        }
    }

    public int getGridPadding() {
        return mGridPadding;
    }

    public void setGridPadding(int mGridPadding) {
        // Unlike width and height, zero padding is accepted.
        if (mGridPadding >= 0 && getTableView() != null) {
            this.mGridPadding = mGridPadding;
            getTableView().setCellPadding(this.mGridPadding);
        }
    }

    public int getGridLayoutId() {
        return mGridLayoutId;
    }

    /**
     * 设置Cell布局文件ID
     */
    public void setGridLayoutId(int mGridLayoutId) {
        // Zero is rejected because it is never a valid Android resource id.
        if (mGridLayoutId != 0 && getTableView() != null) {
            this.mGridLayoutId = mGridLayoutId;
            getTableView().setCellLayoutId(this.mGridLayoutId);
        }
    }

    /**
     * 列表
     */
    public StickerBarTableView getTableView() {
        // Lookup and setup run once. If the view is not found, null is returned and the lookup is
        // tried again on the next call.
        if (mTableView == null) {
            mTableView = (StickerBarTableView) this.getViewById("lsq_sticker_table_view");
            if (mTableView != null) {
                mTableView.setItemClickDelegate(mTuSdkTableViewItemClickDelegate);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mTableView.setLayoutManager(linearLayoutManager);
            }
        }
        return mTableView;
    }

    public RelativeLayout getListWrap() {
        if (mListWrap == null) {
            mListWrap = (RelativeLayout) this.getViewById("lsq_list_wrap");
        }
        return mListWrap;
    }

    /**
     * 选中贴纸
     */
    private void onSelectedSticker(StickerData stickerData) {
        // Without a delegate the click is dropped.
        if (this.getDelegate() == null) {
            return;
        }
        // A cell with null data is reported through the choose-sticker callback instead of as a
        // sticker selection.
        if(stickerData != null) {
            this.getDelegate().onStickerBarViewSelected(this, stickerData);
        } else {
            this.getDelegate().onStickerBarViewChooseStickerItemSelected(this);
        }
    }

    /**
     * 列表项点击事件
     */
    private TuSdkTableView.TuSdkTableViewItemClickDelegate<StickerData, StickerListGrid> mTuSdkTableViewItemClickDelegate = new TuSdkTableView.TuSdkTableViewItemClickDelegate<StickerData, StickerListGrid>() {

        @Override
        public void onTableViewItemClick(StickerData itemData, StickerListGrid gridView, int position) {
            onSelectedSticker(itemData);
        }
    };

    @Override
    public void loadView() {
        super.loadView();

        // Called for their side effects: the views are found and the table is set up as soon as
        // the layout loads, so later setters can reach them.
        this.getTableView();
        this.getListWrap();
    }

    /**
     * 贴纸条代理
     */
    public interface StickerBarViewDelegate {
        /**
         * 选中贴纸条贴纸项
         */
        void onStickerBarViewSelected(StickerBarView stickerBarView, StickerData stickerData);

        /**
         * 选中选择贴纸项
         */
        void onStickerBarViewChooseStickerItemSelected(StickerBarView stickerBarView);
    }
}
