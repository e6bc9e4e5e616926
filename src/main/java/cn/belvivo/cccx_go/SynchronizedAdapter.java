package cn.belvivo.cccx_go;

import android.content.Context;

import java.util.ArrayList;

import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;

/**
 * A list of contents kept in step with the detail pager it opens: the pager reads the list's
 * contents ({@link #getDataList()}) and their count. A row's view type is {@link #getViewType(int)}.
 */
public abstract class SynchronizedAdapter<T> extends BaseRecyclerAdapter<T> {

    public SynchronizedAdapter(Context context) {
        super(context);
    }

    /** The list's contents as the detail pager shows them. */
    public abstract ArrayList<GoFormatContentDTO> getDataList();

    public abstract int getDataCount();

    /** The row's item as the pager receives it: the item itself by default. */
    public Object getItemObject(int position) {
        return getItem(position);
    }

    public int getViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }
}
