/*
 * Binds a list of menu entries to rows inflated from one layout. Each row shows an icon, a name,
 * an optional label and, for three item codes, a detail text with an arrow taken from the entry's
 * JSON extra. setMenus replaces the held list and redraws, and onCreateViewHolder inflates a row
 * whose holder looks up its five views. onBindViewHolder fills those views through bindMenuItem
 * and attaches a click handler that reports the row to the listener set through
 * setItemClickListener.
 */
package cn.belvivo.menu.module.main;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.menu.Dto.MenuData;
import cn.belvivo.menu.R;
import cn.belvivo.menu.views.LabelTextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter2 extends RecyclerView.Adapter<MenuAdapter2.MenuViewHolder> {
    /**
     * The adapter owns this list: setMenus copies entries into it, so later changes to the
     * caller's list do not reach the rows until setMenus is called again.
     */
    private List<MenuData.Menu> menus = new ArrayList<>();
    protected OnItemClickListener itemClickListener;

    /**
     * Every path sets the visibility of the label, the description and the arrow. Rows are
     * recycled, so a value left from an earlier item would otherwise still show.
     */
    private void bindMenuItem(MenuData.Menu menu, UXImageView icon, TextView nameText, TextView descText, View arrow,
            TextView labelText) {
        // An empty or null icon URL falls back to the bundled drawable id; otherwise the image is
        // loaded from the URL.
        if (TextUtils.isEmpty(menu.getIcon())) {
            icon.setImageResource(menu.getNativeResIconId());
        } else {
            ImageLoader.from(icon).load(menu.getIcon()).show();
        }
        nameText.setText(menu.getName());

        if (!TextUtils.isEmpty(menu.getLabel())) {
            labelText.setText(menu.getLabel());
            labelText.setVisibility(View.VISIBLE);
        } else {
            labelText.setVisibility(View.GONE);
        }

        // Codes 14, 15 and 4 each read one key from the extra JSON; any other code, or an empty
        // extra, hides the description and the arrow.
        String extra = menu.getExtra();
        if ("14".equals(menu.getItemCode()) && !TextUtils.isEmpty(extra)) {
            int couponCount = 0;
            // A malformed extra throws inside parseObject and leaves the count at 0, so the row
            // shows no description instead of failing the bind; a missing key also yields 0 from
            // getIntValue.
            try {
                JSONObject json = JSON.parseObject(extra);
                couponCount = json.getIntValue("couponNum");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Example: extra {"couponNum":3} gives the text "3" followed by the fixed suffix; a
            // count of 0 or below hides both the description and the arrow.
            if (couponCount > 0) {
                descText.setText(couponCount + "张可用");
                descText.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.VISIBLE);
            } else {
                descText.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);
            }
        } else if ("15".equals(menu.getItemCode()) && !TextUtils.isEmpty(extra)) {
            int horsepowerValue = 0;
            try {
                JSONObject json = JSON.parseObject(extra);
                horsepowerValue = json.getIntValue("horsepowerValue");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (horsepowerValue > 0) {
                // Appending an empty string turns the int into text, e.g. 120 becomes "120".
                descText.setText(horsepowerValue + "");
                descText.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.VISIBLE);
            } else {
                descText.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);
            }
        } else if ("4".equals(menu.getItemCode()) && !TextUtils.isEmpty(extra)) {
            String balanceAmount = "";
            try {
                JSONObject json = JSON.parseObject(extra);
                // The amount is shown as the raw string with no number formatting; a missing key
                // gives null, which isEmpty treats as absent.
                balanceAmount = json.getString("balanceAmount");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(balanceAmount)) {
                descText.setText(balanceAmount);
                descText.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.VISIBLE);
            } else {
                descText.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);
            }
        } else {
            descText.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1, as List.get
     * does.
     */
    public MenuData.Menu getItem(int position) {
        return menus.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, final int position) {
        bindMenuItem(menus.get(position), holder.icon, holder.nameText, holder.descText, holder.arrow,
                holder.labelText);
        holder.itemView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read from the holder at click time, not taken from the bound
                    // position, so it stays current if rows have moved since binding. The listener
                    // is also read at click time, so one set after binding still receives clicks.
                    itemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        }));
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MenuViewHolder holder =
                new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_main_item_top_menu,
                        parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Looks up the five row views once per inflated row, so binding does not repeat findViewById.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {
        private UXImageView icon;
        private TextView nameText;
        private TextView descText;
        private View arrow;
        private LabelTextView labelText;

        public MenuViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.menu_seq_func_lv);
            nameText = itemView.findViewById(R.id.menu_seq_func_name_tv);
            descText = itemView.findViewById(R.id.menu_seq_func_desc_tv);
            arrow = itemView.findViewById(R.id.menu_seq_func_desc_arrow);
            labelText = itemView.findViewById(R.id.menu_seq_func_label_tv);
        }
    }

    /**
     * Clears before adding so the list is replaced rather than appended to. Every row is then
     * redrawn, because no finer change is reported.
     */
    public void setMenus(List<MenuData.Menu> list) {
        this.menus.clear();
        this.menus.addAll(list);
        notifyDataSetChanged();
    }
}
