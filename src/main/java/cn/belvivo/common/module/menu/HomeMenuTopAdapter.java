/*
 * Shows the top strip of home menu items in a RecyclerView, in one of two card styles chosen by
 * isA. Each holder is inflated from the style's layout, optionally resized to a given width at
 * that style's fixed aspect ratio, and then bound to a HomeMenuDto. Binding loads the icon, sets
 * the title and optional subtitle, and wires a click that passes the item to
 * HomeMenuManager.clickHomeMenu and then sends a tracking event. List diffing relies on
 * HomeMenuDto's hashCode and equals.
 */
package cn.belvivo.common.module.menu;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.R;

import java.util.HashMap;
import java.util.Map;

public class HomeMenuTopAdapter extends ListAdapter<HomeMenuDto, HomeMenuTopAdapter.HomeMenuViewHolder> {
    /**
     * Chooses the layout, the icon placeholder and the aspect ratio for every holder this adapter
     * creates.
     */
    private final boolean isA;
    /**
     * Card width in pixels; null keeps the width and height from the inflated layout.
     */
    private final Integer itemWidth;
    public HomeMenuTopAdapter(boolean isA, Integer itemWidth) {
        super(DIFF_CALLBACK);
        this.isA = isA;
        this.itemWidth = itemWidth;
    }
    private static final DiffUtil.ItemCallback<HomeMenuDto> DIFF_CALLBACK = new DiffUtil.ItemCallback<HomeMenuDto>() {

        @Override
        public boolean areItemsTheSame(@NonNull HomeMenuDto oldItem, @NonNull HomeMenuDto newItem) {
            // Two entries count as the same item when their hash codes match, so item identity
            // follows HomeMenuDto.hashCode.
            return oldItem.hashCode() == newItem.hashCode();
        }
        @Override
        public boolean areContentsTheSame(@NonNull HomeMenuDto oldItem, @NonNull HomeMenuDto newItem) {
            // When equals returns false for the same item, DiffUtil rebinds that row.
            return oldItem.equals(newItem);
        }

    };
    @Override
    public void onBindViewHolder(@NonNull HomeMenuViewHolder holder, int position) {
        // Only binds positions inside the current list, 0 to size-1; any other position leaves the
        // holder as it was.
        if(position>=0 && position<=getCurrentList().size()-1 ){
            holder.bind(getItem(position));
        }
    }

    @NonNull
    @Override
    public HomeMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches item views itself.
        return new HomeMenuViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(isA?R.layout.common_home_menu_item_top_a:R.layout.common_home_menu_item_top_b, parent, false),itemWidth,isA);

    }

    protected static class HomeMenuViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout llMenuLayout;
        private final TextView tvMenuSubtitle;
        private final UXImageView ivMenu;
        private final TextView tvMenuTitle;
        private boolean isA;
        public HomeMenuViewHolder(@NonNull View itemView, Integer itemWidth, boolean isA) {
            super(itemView);
            llMenuLayout = itemView.findViewById(R.id.ll_menu_layout);
            tvMenuSubtitle = itemView.findViewById(R.id.tv_menu_subtitle);
            ivMenu = itemView.findViewById(R.id.iv_menu);
            tvMenuTitle = itemView.findViewById(R.id.tv_menu_title);
            if (itemWidth != null) {
                ViewGroup.LayoutParams layoutParams = llMenuLayout.getLayoutParams();
                layoutParams.width = itemWidth;
                //布局自身宽高比  A 宽:高 = 80:90 ， B 宽:高 = 145:72
                if(isA){
                    // Height follows the card's width:height ratio; for example, a width of 280 in
                    // style A gives (int)(280 / 80 * 90) = 315, and in style B it gives (int)(280
                    // / 145 * 72) = 139.
                    layoutParams.height = (int)(itemWidth / 80f * 90f);
                }else{
                    layoutParams.height = (int)(itemWidth / 145f * 72f);
                }
                llMenuLayout.setLayoutParams(layoutParams);
            }
            // Kept for bind, which picks the placeholder by style.
            this.isA = isA;
        }

        public void bind(@NonNull HomeMenuDto menuDto) {


            // The placeholder shows until the icon loads.
            ImageLoader.from(ivMenu).load(menuDto.getIcon())
                    .placeholder(isA?R.drawable.img_home_menu_top_default_a:R.drawable.img_home_menu_top_default_b)
                    .enableFade(true).show();
            //  文案
            tvMenuTitle.setText(menuDto.getFunctionName());
            //副标题
            if (!TextUtils.isEmpty(menuDto.getSubTitle())) {
                tvMenuSubtitle.setVisibility(View.VISIBLE);
                tvMenuSubtitle.setText(menuDto.getSubTitle());
            } else {
                // INVISIBLE rather than GONE keeps the subtitle's space, so cards with and without
                // one keep the same layout.
                tvMenuSubtitle.setVisibility(View.INVISIBLE);
            }

            //  点击跳转
            llMenuLayout.setOnClickListener(new ClickProxy(v -> {
                // Navigation is handed to the manager before the tracking event is sent.
                HomeMenuManager.clickHomeMenu(menuDto);
                //埋点

                Map<String, String> stringHashMap = new HashMap<>();
                // Appending "" turns a null field into the text "null" instead of putting a null
                // value in the map.
                stringHashMap.put("param1", menuDto.getBizNo() + "");
                stringHashMap.put("param3", menuDto.getFunctionName() + "");
                stringHashMap.put("param4", "0");
                TrackUtil2.trackEvent("F047101", null, stringHashMap);
            }));
        }
    }
}
