/*
 * Shows a horizontal strip of saved route-location tips inside a given container view. It reads
 * stored locations from a RouteRepository built for useType, shows them in a RecyclerView, and
 * hides the strip when the user is logged out or nothing is stored. The model and its adapter
 * share one list instance, so the model refills that list and then notifies the adapter. Whenever
 * stored entries exist, a blank RouteLocation is appended after them, and the adapter renders it
 * as a fixed-width spacer instead of a tip. Tapping a tip posts an AddressSelectEvent on EventBus
 * carrying the tapped location.
 */
package cn.belvivo.rideshare.home.model;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.LogWriter;

import cn.belvivo.common.utils.ClickGuard;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.entity.event.AddressSelectEvent;
import cn.belvivo.rideshare.trip.entity.RouteLocation;
import cn.belvivo.rideshare.utils.GsonUtils;
import belvivo.sdk.recycler.ListUtil;
import cn.belvivo.rideshare.utils.RideshareUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddressTipModel {

    private static final String logTag="AddTipModel";
    private Context context;
    private RecyclerView tipList;
    /**
     * The adapter holds this same instance, so changes here become visible to it after a notify
     * call.
     */
    private ArrayList<RouteLocation> routeLocations = new ArrayList<>();
    private View tipLayout;
    private int useType;
    private String uid;
    private AddressTipAdapter tipAdapter;
    private RouteRepository routeRepository;
    private View containerView;

    /**
     * initViews must run first because initTipList needs the repository and the list views it
     * looks up.
     */
    public AddressTipModel(Context context, int useType, String uid,View containerView) {
        this.context = context;
        this.useType = useType;
        this.uid = uid;
        this.containerView=containerView;
        initViews();
        initTipList();

    }


    /**
     * Reloads from the repository. When nothing is stored, the strip is hidden and the list is not
     * touched.
     */
    public void refreshTips() {
        ArrayList<RouteLocation> locationList = routeRepository.getRouteLocations();
        if (ListUtil.isEmpty(locationList)) {
            tipLayout.setVisibility(View.GONE);
        } else {
            tipLayout.setVisibility(View.VISIBLE);
            routeLocations.clear();
            routeLocations.addAll(locationList);
            // Appends the spacer entry. For example, 3 stored locations give 4 items, and position
            // 3 becomes the spacer.
            routeLocations.add(routeLocations.size(), new RouteLocation());
            tipAdapter.notifyDataSetChanged();
            // Returns the strip to its first tip after the refill.
            tipList.scrollToPosition(0);
            if (ClickGuard.isLogEnabled()) {
                LogWriter.log(logTag, "refresh: utype:" + useType + "  data:" + GsonUtils.toJson2(routeLocations));
            }
        }


    }

    /**
     * Null input and logged-out users are ignored. Otherwise the location is saved, and the strip
     * is rebuilt from what the repository then returns.
     */
    public void addAddress(RouteLocation routeLocation) {

        if (routeLocation != null) {
            if (!RideshareUtils.isLogin()) {
                if (ClickGuard.isLogEnabled()) {
                    LogWriter.log(logTag, "addAddress~user not login");
                }

                return;
            }
            routeRepository.saveRouteLocation(routeLocation);
            refreshTips();

        }
    }

    private void initViews() {
        routeRepository = new RouteRepository(useType, context);
        tipList = containerView.findViewById(R.id.rs_list_end_address_tip);
        tipLayout = containerView.findViewById(R.id.rs_list_end_address_tip_lay);
    }

    private void initTipList() {
        tipAdapter = new AddressTipAdapter(routeLocations, context, useType);
        LinearLayoutManager llManager = new LinearLayoutManager(context);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tipList.setLayoutManager(llManager);
        tipList.setAdapter(tipAdapter);
        // When logged out, the adapter is attached but stays empty and the strip is hidden; the
        // repository is not read.
        if (!RideshareUtils.isLogin()) {
            tipLayout.setVisibility(View.GONE);
            if (ClickGuard.isLogEnabled()) {
                LogWriter.log(logTag, "user not login");
            }
            return;
        }
        ArrayList<RouteLocation> locationList = routeRepository.getRouteLocations();
        if (!ListUtil.isEmpty(locationList)) {
            routeLocations.addAll(locationList);
            routeLocations.add(routeLocations.size(), new RouteLocation());

        }
        // The list is empty at this point only when the repository returned nothing, because the
        // spacer is added only alongside stored entries.
        if (ListUtil.isEmpty(routeLocations)) {
            tipLayout.setVisibility(View.GONE);
        } else {
            tipLayout.setVisibility(View.VISIBLE);

        }
        if (ClickGuard.isLogEnabled()) {
            LogWriter.log(logTag, "initData: utype:" + useType + "  data:" + GsonUtils.toJson2(routeLocations));
        }


    }

    /**
     * Renders the shared list, treating its last entry as a spacer and every earlier entry as a
     * clickable tip.
     */
    private static class AddressTipAdapter extends RecyclerView.Adapter {
        private ArrayList<RouteLocation> routeLocations;
        private Context context;
        private static final int TYPE_HEAD = 1;
        private static final int TYPE_TIP = 2;
        private int useType;


        public AddressTipAdapter(ArrayList<RouteLocation> routeLocations, Context context, int useType) {
            this.routeLocations = routeLocations;
            this.context = context;
            this.useType = useType;
        }


        @NonNull
        @Override
        public AbsVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            AbsVH baseVH;
            if (viewType == TYPE_HEAD) {
                Space emptyView = new Space(context);
                // The spacer is at least 39dp wide; its minimum height of 10 is in raw pixels, not
                // dp.
                emptyView.setMinimumWidth(SizeUtil.dpToPx(39));
                emptyView.setMinimumHeight(10);
                baseVH = new HeadVH(emptyView);
            } else {
                View tipView = LayoutInflater.from(context).inflate(R.layout.rs_item_end_address, parent, false);
                baseVH = new TipVH(tipView);

            }
            return baseVH;

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindTipItem((AbsVH) holder, position);
        }

        @Override
        public int getItemCount() {
            return routeLocations.size();
        }

        @Override
        public int getItemViewType(int position) {
            //最后一个为尾部的空位置，占位专用
            if (position == getItemCount() - 1) {
                // With 4 items, only position 3 takes this branch.
                return TYPE_HEAD;

            } else {
                return TYPE_TIP;
            }
        }

        public void bindTipItem(@NonNull AbsVH holder, int position) {
            // Spacer holders have nothing to bind.
            if (holder instanceof TipVH) {
                String text = routeLocations.get(position).getTitle();
                ((TipVH) holder).textView.setText(text);
                ((TipVH) holder).textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at click time so it matches the current list. A
                        // negative value means the holder is no longer bound, and the click is
                        // dropped.
                        if (holder.getAdapterPosition() >= 0) {
                            AddressSelectEvent addressEvent = new AddressSelectEvent(2,
                                    useType, routeLocations.get(holder.getAdapterPosition()));
                            EventBus.getDefault().post(addressEvent);
                        }
                    }
                });
            }

        }
    }



    /**
     * Holds the tip text view from the inflated item layout.
     */
    static class TipVH extends AbsVH {
        public View rootView;
        public TextView textView;

        public TipVH(View itemView) {
            super(itemView);
            rootView = itemView;
            textView = rootView.findViewById(R.id.rs_end_address);
        }

    }

    /**
     * Wraps the spacer view. It has no fields because nothing is bound to it.
     */
    static class HeadVH extends AbsVH {

        public HeadVH(View itemView) {
            super(itemView);

        }

    }

    /**
     * Common type so onCreateViewHolder can return either holder.
     */
    abstract static class AbsVH extends RecyclerView.ViewHolder {

        public AbsVH(View itemView) {
            super(itemView);

        }
    }

}
