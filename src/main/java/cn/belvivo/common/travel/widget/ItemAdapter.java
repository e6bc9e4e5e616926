/*
 * Abstract list adapter backed by a List whose getView obtains a new or recycled holder through
 * ViewHolder.get, passes it with the item to the subclass's bindView and returns the holder's
 * view. When the last row is built it notifies an optional load-more listener.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ItemAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected final int layoutId;
    protected Context context;
    public LoadMoreListener loadMoreListener;

    public ItemAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;

        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, for example row 4 gets id 4, so ids are not tied to the
        // items themselves.
        return position;
    }

    private ViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        return holder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = createViewHolder(position, convertView, parent);
        T item = getItem(position);

        bindView(viewHolder, item, position);

        // Reaching the last item asks for more data
        if (position == items.size() - 1 && null != loadMoreListener) {
            // This fires every time the last row is built, not only once, so the listener can be
            // called repeatedly; with an empty list the last index is -1 and no position matches.
            loadMoreListener.loadMoreListener();
        }

        return viewHolder.getConvertView();
    }

    public abstract void bindView(ViewHolder holder, T item, int position);

    public interface LoadMoreListener{
        void loadMoreListener();
    }
}
