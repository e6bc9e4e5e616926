/*
 * Builds one clickable row of a "more" menu from a MoreEntity. The row inflates its layout, takes
 * its title and small icon from the entity's resource ids, and sends throttled clicks to the
 * owning fragment's onMoreAction with that same entity.
 */
package cn.belvivo.rideshare.order.detail.more;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.contract.BaseOrderTravelFragment;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

/**
 * 更多功能item
 */

public class MoreItem extends RelativeLayout implements View.OnClickListener {

    private BaseOrderTravelFragment mParent;
    private MoreEntity entity;

    /**
     * The fragment must be attached here, because its context is what the view is built with.
     */
    public MoreItem(@NonNull BaseOrderTravelFragment parent, MoreEntity entity) {
        super(parent.getContext());
        this.mParent = parent;
        this.entity = entity;
        initView();
    }

    private void initView() {
        // When a root is passed, inflate attaches the layout under this view and returns this
        // view, so the click listener covers the whole row.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.rs_item_detail_layout, this);
        TextView tvTitle = (TextView) findViewById(R.id.rs_item_detail_title);
        ImageView ivIcon = (ImageView) findViewById(R.id.rs_item_detail_icon);
        tvTitle.setText(entity.getTitleRes());
        ivIcon.setImageResource(entity.getSmallIconRes());
        // Clicks are wrapped in ThrottledClickListener, which calls back into onClick below.
        contentView.setOnClickListener(new ThrottledClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Drop clicks once the fragment is detached from its activity, so onMoreAction never
        // runs without a host.
        if (null == mParent || null == mParent.getActivity()) {
            return;
        }
        mParent.onMoreAction(entity);
    }
}
