/*
 * Shows a list of candidate routes in a RecyclerView, with recommended routes first and exactly
 * one route highlighted as selected after each load or click. The constructor and updateRoutes
 * both go through setRoutes, which sorts the caller's list in place, selects its first entry and
 * reports that entry to the listener. onBindViewHolder draws each row in a selected or unselected
 * style and stores the row position as the view tag; onClick reads that tag back, moves the
 * selection and reports it. selectRoute changes the selection by id without calling the listener.
 * All state lives in the shared list and in each route's selected flag.
 */
package cn.belvivo.customer.service.selectroute;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.MoenyUtils;

import cn.belvivo.customer.model.SelectRouteInfo;
import cn.belvivo.vip.utils.FeeFormatter;
import cn.belvivo.vip.R;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectRouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {
    /**
     * Holds the very list passed in, not a copy, so sorting and selection changes are visible to
     * the caller.
     */
    private List<SelectRouteInfo> routes;
    private Context context;
    private RouteSelectionListener listener;


    /**
     * The listener is assigned before setRoutes runs, so it already receives the first route
     * during construction; routes must not be null because setRoutes sorts it and reads its size.
     */
    public SelectRouteAdapter(Context context, List<SelectRouteInfo> routes, RouteSelectionListener
            listener) {
        this.context = context;
        this.listener = listener;
        setRoutes(routes);
    }

    public interface RouteSelectionListener {
        void onRouteSelected(SelectRouteInfo selectedRoute);
    }

    /**
     * The listener hears about the new first route before the redraw is requested.
     */
    public void updateRoutes(List<SelectRouteInfo> routes) {
        setRoutes(routes);
        notifyDataSetChanged();
    }

    /**
     * Collections.sort is stable, so routes keep their incoming order within the recommended and
     * non-recommended groups.
     */
    private void setRoutes(List<SelectRouteInfo> routes){
        this.routes = routes;
        Collections.sort(this.routes, new RecommendComparator());

        // This sets the flag on the first route and clears flags already set on other routes.
        for (int i = 0; i < this.routes.size(); i++){
            this.routes.get(i).setSelected(i == 0);
        }
        // An empty list selects nothing and calls nothing.
        if (!this.routes.isEmpty() && listener != null){
            listener.onRouteSelected(this.routes.get(0));
        }
    }

    /**
     * Every route whose id does not match is cleared, so an unknown id leaves no route selected
     * and getSelectedRoute then returns null; unlike onClick, the listener is not called here.
     */
    public void selectRoute(String selectedRouteId){
        if (routes == null){
            return;
        }
        for (SelectRouteInfo route : routes){
            if (selectedRouteId.equals(route.getRouteId())){
                route.setSelected(true);
            }else{
                route.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Puts recommended routes before the others and treats two routes in the same group as equal;
     * for example [A, B(rec), C, D(rec)] sorts to [B, D, A, C].
     */
    private class RecommendComparator implements Comparator<SelectRouteInfo>{

        @Override
        public int compare(SelectRouteInfo o1, SelectRouteInfo o2) {
            return compareRecommend(o1, o2);
        }

        public int compareRecommend(SelectRouteInfo s1, SelectRouteInfo s2){
            if (s1.isRecommend() && !s2.isRecommend()){
                return -1;
            }else if (s2.isRecommend() && !s1.isRecommend()){
                return 1;
            }else {
                return 0;
            }
        }
    }

    /**
     * Returns the first selected route in list order, or null when the list is missing or nothing
     * is selected.
     */
    public SelectRouteInfo getSelectedRoute(){
        if (routes == null){
            return null;
        }
        for (SelectRouteInfo route : routes){
            if (route.isSelected()){
                return route;
            }
        }
        return null;
    }

    /**
     * Returns the live list; changing it directly does not refresh the rows until updateRoutes or
     * a notify call.
     */
    public List<SelectRouteInfo> getRoutes(){
        return routes;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_item_select_route, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectRouteInfo route = routes.get(position);
        MyViewHolder myHolder = (MyViewHolder)holder;
        // Plans are numbered from position + 1, so the top row is plan 1.
        myHolder.tvLabel.setText(MessageFormat.format(context.getString(R.string.customer_route_plan),
                String.valueOf(position + 1)));

        // Estimated times of 60 or less display as 1, so the shown value never goes below 1;
        // larger times are divided by 60 first.
        String estimateTime = "1";
        if(route.getEstimatedTime() > 60){
            estimateTime = (route.getEstimatedTime() / 60) + "";
        }

        myHolder.tvTime.setText(MessageFormat.format(context.getString(R.string.customer_route_time),
                estimateTime));

        // The distance is divided by 1000 and then rounded; String.format uses the default locale,
        // so the decimal separator can differ between devices.
        double distance = FeeFormatter.round(route.getDistance()/1000f);
        myHolder.tvDistance.setText(MessageFormat.format(context.getString(R.string.customer_route_distance),
                String.format("%.2f", distance)));
        myHolder.tvTrafficCount.setText(route.getTrafficLightCount() + "");
        try {
            // The displayed estimate is the estimate cost plus the toll cost; if formatting
            // throws, the stack trace is printed and the remaining views are still bound.
            long estimateCost = route.getEstimateCost() + route.getTollCost();
            myHolder.tvEstimateValue.setText(MoenyUtils.changeF2Y(estimateCost));
        } catch (Exception e) {
            e.printStackTrace();
        }

        long tollCost = route.getTollCost();
        // Visibility is set in both branches because recycled holders may come from a row where
        // the toll line was hidden.
        if(tollCost == 0){
            myHolder.tvRouteCost.setVisibility(View.GONE);
        }else{
            myHolder.tvRouteCost.setVisibility(View.VISIBLE);
            try {
                myHolder.tvRouteCost.setText(MessageFormat.format(context.getString(R.string.customer_route_cost),
                        MoenyUtils.changeF2Y(tollCost)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only the last row hides its divider line.
        if (position == routes.size() - 1){
            myHolder.viewLine.setVisibility(View.GONE);
        }else{
            myHolder.viewLine.setVisibility(View.VISIBLE);
        }

        // Both branches set every styled view, so a recycled holder never keeps colours or icons
        // from the other state.
        if (route.isSelected()){
            myHolder.tvLabel.setTextColor(ContextCompat.getColor(context, R.color.customer_green));
            myHolder.tvLabel.setBackgroundResource(R.drawable.customer_route_selected_bg);
            myHolder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.customer_green));
            myHolder.tvDistance.setTextColor(ContextCompat.getColor(context, R.color.customer_green_four));
            myHolder.ivTrafficIcon.setImageResource(R.mipmap.customer_icon_trafic_selected);
            myHolder.tvTrafficCount.setTextColor(ContextCompat.getColor(context, R.color.customer_green_four));
            myHolder.tvEstimate.setTextColor(ContextCompat.getColor(context, R.color.customer_green));
            myHolder.tvEstimateSymb.setTextColor(ContextCompat.getColor(context, R.color.customer_green));
            myHolder.tvEstimateValue.setTextColor(ContextCompat.getColor(context, R.color.customer_green));
            myHolder.tvRouteCost.setTextColor(ContextCompat.getColor(context, R.color.customer_green_four));
        }else{
            myHolder.tvLabel.setTextColor(ContextCompat.getColor(context, R.color.customer_gray_seven));
            myHolder.tvLabel.setBackgroundResource(R.drawable.customer_route_bg);
            myHolder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.customer_gray_seven));
            myHolder.tvDistance.setTextColor(ContextCompat.getColor(context, R.color.customer_gray));
            myHolder.ivTrafficIcon.setImageResource(R.mipmap.customer_icon_trafic_notselected);
            myHolder.tvTrafficCount.setTextColor(ContextCompat.getColor(context, R.color.customer_gray));
            myHolder.tvEstimate.setTextColor(ContextCompat.getColor(context, R.color.customer_gray_seven));
            myHolder.tvEstimateSymb.setTextColor(ContextCompat.getColor(context, R.color.customer_gray_seven));
            myHolder.tvEstimateValue.setTextColor(ContextCompat.getColor(context, R.color.customer_gray_seven));
            myHolder.tvRouteCost.setTextColor(ContextCompat.getColor(context, R.color.customer_gray));
        }


        // The tag is rewritten on every bind, so after notifyDataSetChanged it matches the row's
        // current position; the adapter itself handles clicks for all rows.
        myHolder.itemView.setTag(position);
        myHolder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // Relies on routes being non-null, which the constructor requires.
        return routes.size();
    }

    @Override
    public void onClick(View v) {
        // Reads back the position stored during binding, selects that route and clears all others,
        // redraws, then notifies; clicking the row that is already selected still notifies the
        // listener.
        int position = (int)v.getTag();
        SelectRouteInfo selectedRoute = routes.get(position);
        selectedRoute.setSelected(true);
        for (int i=0; i<routes.size(); i++){
            if (position == i){
                continue;
            }
            routes.get(i).setSelected(false);
        }
        notifyDataSetChanged();

        if (listener != null){
            listener.onRouteSelected(selectedRoute);
        }
    }

    /**
     * Looks each child view up once when the holder is created, so binding only sets text, colours
     * and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tvLabel;
        private TextView tvTime;
        private TextView tvDistance;
        private ImageView ivTrafficIcon;
        private TextView tvTrafficCount;
        private TextView tvEstimate;
        private TextView tvEstimateSymb;
        private TextView tvEstimateValue;
        private TextView tvRouteCost;
        private View viewLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tv_label);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            ivTrafficIcon = itemView.findViewById(R.id.iv_traffic_icon);
            tvTrafficCount = itemView.findViewById(R.id.tv_traffic_count);
            tvEstimate = itemView.findViewById(R.id.tv_estimate);
            tvEstimateSymb = itemView.findViewById(R.id.tv_estimate_symb);
            tvEstimateValue = itemView.findViewById(R.id.tv_estimate_value);
            tvRouteCost = itemView.findViewById(R.id.tv_route_cost);
            viewLine = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Replaces the listener without replaying the current selection, so the new listener only
     * hears about later loads and clicks.
     */
    public void setOnRouteSelectionListener (RouteSelectionListener listener) {
        this.listener = listener;
    }

}
