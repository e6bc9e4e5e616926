/*
 * Adapter that reports an empty list: zero items, no item objects and id 0, while getView hands
 * back the recycled convertView unchanged.
 */
package belvivo.sdk.track.debug;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class DebugListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
