/*
 * Shows a list of business-type entries and reports which one the user taps. Each row is inflated
 * from the layout id passed to the constructor, and its title, icon and container are looked up
 * once in the view holder. Binding a named entry shows its title and icon and sets a click that
 * records a tracking event and then posts a SelectSmartBizEvent carrying that entry on the default
 * EventBus. The list shows at most six rows until setExpanded(true) lifts the cap.
 */
package com.belvivo.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import com.belvivo.im.ImSessionConfig;
import com.belvivo.im.R;
import com.belvivo.im.event.SelectSmartBizEvent;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessTypeAdapter2 extends RecyclerView.Adapter<BusinessTypeAdapter2.BusinessTypeViewHolder> {

    private List<SmartServiceSelectBusinessTypeResponse> types = null;
    private Context context;
    /**
     * While false, getItemCount caps the row count at six; setExpanded is the only writer.
     */
    private boolean expanded = false;
    /**
     * Inflated for every row; it must contain the three ids the view holder looks up, or those
     * fields stay null and binding throws a NullPointerException.
     */
    private int layoutRes;
    private LayoutInflater inflater;


    class BusinessTypeViewHolder extends RecyclerView.ViewHolder {

        ViewGroup container;
        TextView titleView;
        UXImageView iconView;

        public BusinessTypeViewHolder(View itemView) {

            super(itemView);
            container = itemView.findViewById(R.id.selectBusTypeLL);
            titleView = itemView.findViewById(R.id.selectBusTypeTv);
            iconView = itemView.findViewById(R.id.selectBusTypeImg);
        }
    }

    public BusinessTypeAdapter2(Context context, List<SmartServiceSelectBusinessTypeResponse> list, int layoutId) {

        this.context = context;
        this.types = list;
        this.layoutRes = layoutId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public BusinessTypeViewHolder onCreateViewHolder(@NonNull ViewGroup group, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing group still
        // gives the row the parent's layout params.
        BusinessTypeViewHolder viewHolder = new BusinessTypeViewHolder(inflater.inflate(layoutRes, group, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessTypeViewHolder businessTypeViewHolder, int i) {

        // i is always below getItemCount, which never exceeds types.size(), so this lookup stays
        // in range even while the list is collapsed.
        final SmartServiceSelectBusinessTypeResponse type = types.get(i);

        // An entry with an empty name keeps its slot but hides its title and icon. The click
        // listener is cleared in that case, so a recycled holder does not keep the listener from an
        // earlier bind.
        if (!TextUtils.isEmpty(type.getTypeName())) {

            businessTypeViewHolder.titleView.setVisibility(View.VISIBLE);
            businessTypeViewHolder.iconView.setVisibility(View.VISIBLE);

            businessTypeViewHolder.titleView.setText(type.getTypeName());

            // The listener captures the final type bound here, so a tap always reports the entry
            // shown in this row at bind time.
            businessTypeViewHolder.container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Map<String, String> trackMap = new HashMap<>();
                    // Concatenating with an empty string turns the id into the String the tracking
                    // map requires.
                    trackMap.put("param1", "" + type.getTypeId());
                    trackMap.put("param3", ImSessionConfig.getAppType());
                    TrackUtil2.trackEvent("E050608", null, trackMap);
                    EventBus.getDefault().post(new SelectSmartBizEvent(type));
                }
            });

            //设置图片
            ImageLoader.from(businessTypeViewHolder.iconView).placeholder(R.drawable.sdk_im_icon_select_business_type).url(type.getTypeIcon()).show();

        } else {

            businessTypeViewHolder.titleView.setVisibility(View.INVISIBLE);
            businessTypeViewHolder.iconView.setVisibility(View.INVISIBLE);
            businessTypeViewHolder.container.setOnClickListener(null);
        }
    }

    /**
     * A full refresh is needed because the row count itself changes: with 9 entries, collapsed
     * shows 6 rows and expanded shows 9.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // Worked cases: 4 entries give 4 rows whatever the flag; 10 entries give 6 rows collapsed
        // and 10 expanded.
        if (types.size() > 6 && !expanded) {

            return 6;
        }
        return types.size();

    }
}
