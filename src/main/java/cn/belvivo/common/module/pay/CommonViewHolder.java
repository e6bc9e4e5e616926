/*
 * Wraps one list row and caches its child views by id, so repeated binds of a recycled row skip
 * findViewById. The setters return the holder so calls can be chained.
 */
package cn.belvivo.common.module.pay;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * One row of a CommonListAdapter list, its child views looked up once.
 */
public class CommonViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    CommonViewHolder(View convertView) {
        this.convertView = convertView;
        // The tag is how CommonListAdapter.getView finds this holder again when the row is
        // recycled.
        convertView.setTag(this);
    }

    View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // An id not found in the row caches null, so it is looked up again on every call.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: a view of another type fails with ClassCastException where the caller
        // uses it.
        return (T) view;
    }

    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    public CommonViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public CommonViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setTag(int id, Object tag) {
        getView(id).setTag(tag);
        return this;
    }
}
