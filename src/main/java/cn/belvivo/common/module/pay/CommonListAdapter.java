/*
 * Base for simple ListView adapters: it counts and serves items from the list it was given, and
 * subclasses fill each row in convert through a CommonViewHolder. Recycled rows are not inflated
 * again; their holder is taken back from the view's tag and rebound.
 */
package cn.belvivo.common.module.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter over a list, one row layout for all; the page binds each row in convert.
 */
public abstract class CommonListAdapter<T> extends BaseAdapter {

    private final Context context;
    /**
     * Kept as given, not copied; a null list makes getCount report zero.
     */
    private final List<T> items;
    private final int layoutId;

    public CommonListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they shift whenever items are added, removed or moved.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder in its tag, set by the CommonViewHolder
        // constructor; a new row is inflated with the parent for layout params but left unattached
        // for the ListView to add.
        CommonViewHolder holder = convertView == null
                ? new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
                : (CommonViewHolder) convertView.getTag();
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);
}
