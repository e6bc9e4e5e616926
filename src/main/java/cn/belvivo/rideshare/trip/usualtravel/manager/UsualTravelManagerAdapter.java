/*
 * Feeds usual trips into a RecyclerView and picks one of two row layouts for each item.
 * getItemViewType maps each ordinary data row to TYPE_NORMAL or TYPE_UNSET, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder sets per-position margins, then hands the item to
 * that holder's bindData. Any other view type is left to BaseRecyclerViewAdapter for both creation
 * and binding. Clicks on the address area, the edit button or an unset row go through a
 * ThrottledClickListener that holds the tapped holder.
 */
package cn.belvivo.rideshare.trip.usualtravel.manager;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseRecyclerViewAdapter;
import cn.belvivo.rideshare.base.BaseViewHolder;
import cn.belvivo.rideshare.trip.usualtravel.UsualTravelInfo;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

import java.util.List;

/**
 * 常用行程管理适配器
 *
 */

public class UsualTravelManagerAdapter extends BaseRecyclerViewAdapter<UsualTravelInfo,
        RecyclerView.ViewHolder> {

    /**
     * View type for rows showing a filled-in trip: plain trips and templates that are already set.
     */
    private static final int TYPE_NORMAL = 0;

    /**
     * View type for a template that has not been set yet; only getItemViewType returns it.
     */
    private static final int TYPE_UNSET = 1;

    /**
     * The raw List goes straight to the base constructor; rows are read back through datas and
     * getItem.
     */
    public UsualTravelManagerAdapter(Context context, List datas) {
        super(context, datas);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the two types produced by getItemViewType get a holder here; any other value is
        // built by the base class.
        if (viewType == TYPE_NORMAL) {
            return new UsualTravelViewHolder(inflater.inflate(R.layout.rs_item_usual_travel_manager,
                    parent, false));
        } else if (viewType == TYPE_UNSET) {
            return new UsualTravelUnSetViewHolder(inflater.inflate(R.layout.rs_item_usual_travel_manager_unset,
                    parent, false));
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base bind runs first for every holder; the holder-specific bindData below runs only
        // for the two row holders this adapter creates.
        super.onBindViewHolder(holder, position);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView
                .getLayoutParams();
        // Margins are written on every bind because holders are recycled: a holder first bound at
        // position 0 keeps its 10dp top margin unless a later bind at another position resets it
        // to 0.
        if (position == 0) {
            // 首项顶部留出间距
            layoutParams.topMargin = DensityUtil.dpToPx(10.0F);
        } else {
            layoutParams.topMargin = DensityUtil.dpToPx(0.0F);
        }
        // Both branches give 2dp, so every row, last or not, ends up with the same bottom margin.
        if (position == getItemCount() - 1) {
            layoutParams.bottomMargin = DensityUtil.dpToPx(2.0F);
        } else {
            layoutParams.bottomMargin = DensityUtil.dpToPx(2.0F);
        }
        // The two holder classes are separate subclasses of BaseViewHolder, so the order of these
        // tests does not change which branch matches.
        if (holder instanceof UsualTravelUnSetViewHolder) {
            ((UsualTravelUnSetViewHolder) holder).bindData(getItem(position));
        } else if (holder instanceof UsualTravelViewHolder) {
            ((UsualTravelViewHolder) holder).bindData(getItem(position));
        }
    }

    /**
     * 重写此方法，在此过滤header,footer
     *
     * @param position RecyclerView position
     */
    @Override
    public int getItemViewType(int position) {
        // Whatever the base adapter returns for anything other than an ordinary data row is passed
        // through unchanged at the end.
        int itemViewType = super.getItemViewType(position);
        // 只处理普通数据项类型
        if (itemViewType == -2147483646) {

            // The adapter position is used directly as the index into datas, so 0 or 1 is returned
            // only for the base adapter's ordinary-row type.
            UsualTravelInfo usualTravelInfo = datas.get(position);
            // Example: a template with isSet() false yields 1 (TYPE_UNSET); a set template or any
            // non-template trip yields 0 (TYPE_NORMAL).
            if (usualTravelInfo.isTemplate()) {
                if (usualTravelInfo.isSet()) {
                    // 常用行程模板，且已设置新行程
                    return 0;
                } else {
                    // 常用行程模板，未设置
                    return 1;
                }
            } else {
                // 常用行程
                return 0;
            }
        }
        return itemViewType;
    }

    /**
     * 绑定普通数据类型的view holder
     */
    class UsualTravelViewHolder extends BaseViewHolder {

        /**
         * 出行时间
         */
        private TextView mTravelTimeTv;

        /**
         * 出行状态 非设置标签
         */
        private TextView mStatusTv;

        /**
         * 起始地
         */
        private TextView mStartAddressTv;

        /**
         * 终点地
         */
        private TextView mEndAddressTv;


        UsualTravelViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * The four text views are looked up once per holder, so each bind only sets text and
         * visibility.
         */
        private void initView(View itemView) {
            mTravelTimeTv = itemView.findViewById(R.id.travel_time);
            mStatusTv = itemView.findViewById(R.id.status);
            mStartAddressTv = itemView.findViewById(R.id.start_address);
            mEndAddressTv = itemView.findViewById(R.id.end_address);

            // Address and edit clicks go through ThrottledClickListener with this holder, so the
            // listener can tell which item was tapped; the row itself is made non-clickable below.
            itemView.findViewById(R.id.address_lay).setOnClickListener(new ThrottledClickListener(this));

            itemView.findViewById(R.id.edit_btn).setOnClickListener(new ThrottledClickListener(this));

            itemView.setOnClickListener(null);
        }

        /**
         * @param itemInfo 数据
         */
        void bindData(UsualTravelInfo itemInfo) {
            // A holder whose view has no context is left unbound and keeps the text from its
            // previous item.
            if (itemView.getContext() == null) {
                return;
            }

            // A null or empty tag name hides the status label; otherwise the label is shown with
            // the tag text.
            if (TextUtils.isEmpty(itemInfo.getTagName())) {
                mStatusTv.setVisibility(View.GONE);
            } else {
                mStatusTv.setVisibility(View.VISIBLE);
                mStatusTv.setText(itemInfo.getTagName());
            }

            mTravelTimeTv.setText(itemInfo.getStartTime());

            mStatusTv.setText(itemInfo.getTagName());

            mStartAddressTv.setText(itemInfo.getStartAddress());

            mEndAddressTv.setText(itemInfo.getEndAddress());
        }
    }

    /**
     * 绑定常用行程模板类型的view holder
     */
    class UsualTravelUnSetViewHolder extends BaseViewHolder {

        /**
         * 行程名称
         */
        private TextView mTravelName;

        /**
         * 行程未设置文档
         */
        private TextView mTravelUnsetLabel;

        UsualTravelUnSetViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mTravelName = itemView.findViewById(R.id.travel_name);
            mTravelUnsetLabel = itemView.findViewById(R.id.travel_unset_label);

            // Here the whole row is the click target, unlike the normal holder, where only the
            // address area and the edit button are.
            itemView.setOnClickListener(new ThrottledClickListener(this));
        }

        /**
         * @param itemInfo 数据
         */
        void bindData(UsualTravelInfo itemInfo) {
            // The tag name serves both as the title and as the argument of the format string
            // chosen below.
            mTravelName.setText(itemInfo.getTagName());

            // Names ending in 路线 use rs_usual_travel_item_unset1 and others use
            // rs_usual_travel_item_unset; each is formatted with the tag name as its argument. A
            // null or empty name takes the second branch.
            if (!TextUtils.isEmpty(itemInfo.getTagName()) && itemInfo.getTagName().endsWith("路线")) {
                mTravelUnsetLabel.setText(itemView.getContext().getString(R.string.rs_usual_travel_item_unset1, itemInfo
                        .getTagName()));
            } else {
                mTravelUnsetLabel.setText(itemView.getContext().getString(R.string.rs_usual_travel_item_unset, itemInfo
                        .getTagName()));
            }
        }
    }
}
