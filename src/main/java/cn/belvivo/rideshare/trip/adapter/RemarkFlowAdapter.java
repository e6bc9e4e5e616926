/*
 * Turns a list of route remarks into one inflated TextView each and places them in a flow layout.
 * attachTo stores the layout and calls refresh. refresh clears the layout, rebuilds the view list
 * and adds each view in list order. Until attachTo has run, refresh does nothing.
 */
package cn.belvivo.rideshare.trip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.widget.flow.FlowAdapter;
import cn.belvivo.rideshare.widget.flow.RsFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class RemarkFlowAdapter implements FlowAdapter {

    /**
     * Rebuilt from scratch on each refresh; getViews hands out this same list object.
     */
    private ArrayList<View> views = new ArrayList<>();
    private List<RouteRemark> remarks;
    private int itemLayoutId;
    private int itemWidth;
    private boolean clickable = true;
    private Context context;
    private RsFlowLayout flowLayout;

    public RemarkFlowAdapter(Context context, List<RouteRemark> remarks) {
        this.remarks = remarks;
        itemLayoutId = R.layout.rs_item_match_remark;
        this.context = context;
    }

    /**
     * Views are inflated against the flow layout so they get its layout params, but they are not
     * attached here; an itemWidth of 0 keeps the width the item layout gives.
     */
    private void populateViews() {
        views.clear();
        if (remarks == null || remarks.size() == 0) {
            return;
        }

        for (int i = 0; i < remarks.size(); i++) {
            String s = remarks.get(i).getContent();
            TextView view = (TextView) LayoutInflater.from(context)
                    .inflate(itemLayoutId, flowLayout, false);
            view.setText(s);
            view.setClickable(clickable);
            if (itemWidth != 0) view.setWidth(itemWidth);
            views.add(view);
        }
    }

    @Override
    public void attachTo(RsFlowLayout flowLayout) {
        this.flowLayout = flowLayout;
        refresh();
    }

    public ArrayList<View> getViews() {
        return views;
    }

    public final void refresh() {
        if (null != flowLayout) {
            // Old children are removed first so that a second refresh does not add the rebuilt
            // views next to the previous ones.
            flowLayout.removeAllViews();
            populateViews();
            ArrayList<View> list = getViews();
            if (list != null) {
                for (View v : list) {
                    flowLayout.addView(v);
                }
            }
        }
    }
}
