/*
 * Builds one item per PathResult inside an inflated container. Each item shows the route label, an
 * icon on recommended routes, and a divider between items. Taps on a route other than the selected
 * one are reported to a listener with a 1-based position. A tap does not change the shown
 * selection; the view only changes when setRoutes is called again with new selected flags.
 */
package cn.belvivo.customer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.strategy.model.PathResult;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class CustomRouteSwitch extends FrameLayout {

    private LinearLayout routeContainer;
    /**
     * The list as last passed to setRoutes, kept by reference. The size, the ID list and the click
     * index all read it.
     */
    private List<PathResult> routes;

    public RouteSwitchListener selectListener;

    /**
     * Route ID of the last route in the list flagged selected. setRoutes does not clear it, so an
     * ID from an earlier list stays when the new list has no selected route.
     */
    public String selectedId;

    public interface RouteSwitchListener {
        void onRouteSelected(PathResult pathResult, int index);
    }

    public CustomRouteSwitch(Context context) {
        super(context);
        initView();
    }

    public CustomRouteSwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    void initView() {
        // Inflates with the context from CommonUtil, not the constructor's context, and attaches
        // the layout to this view.
        LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_route_switch, this, true);
        routeContainer = (LinearLayout) findViewById(R.id.ll_route_container);

    }

    public void setRoutes(List<PathResult> routes) {
        this.routes = routes;
        // Old items are removed first, so a null or empty list leaves the switch blank.
        routeContainer.removeAllViews();
        if (!CollectionUtils.isEmpty(routes) && routeContainer != null) {
            for (int i = 0; i < routes.size(); i++) {
                final PathResult route = routes.get(i);
                //路线item
                View item = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_route_item, routeContainer, false);
                ImageView iv_icon = (ImageView) item.findViewById(R.id.iv_icon);
                TextView tv_label = (TextView) item.findViewById(R.id.tv_label);
                View view_line = item.findViewById(R.id.view_line);

                tv_label.setText(route.getLabel());
                if (route.isRecommendFlag()) {
                    iv_icon.setVisibility(View.VISIBLE);
                } else {
                    iv_icon.setVisibility(View.GONE);
                }
                // The divider is hidden only on the last item, so with three routes the first two
                // show it.
                if (i == routes.size() - 1) {
                    view_line.setVisibility(View.GONE);
                } else {
                    view_line.setVisibility(View.VISIBLE);
                }

                item.setSelected(route.isSelected());
                if (route.isSelected()) {
                    selectedId = route.getRouteID();
                }
                item.setOnClickListener(new ClickProxy(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Taps are ignored when there is no listener or the route is already
                            // selected. The handler is wrapped in ClickProxy.
                            if (selectListener != null && !TextUtils.equals(route.getRouteID(), selectedId)) {
                                // The index is 1-based: the second route reports 2. indexOf
                                // compares with equals, so equal routes report the first match's
                                // position.
                                selectListener.onRouteSelected(route, CustomRouteSwitch.this.routes.indexOf(route) + 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
                routeContainer.addView(item);
            }
        }

    }

    public int getListSize() {
        // Returns 0 when setRoutes has not been given a list.
        return routes != null ? routes.size() : 0;
    }

    /**
     * Serializes the route IDs in list order as a JSON array string; with no routes it gives "[]".
     */
    public String getRouteListStr(){
        List<String> routeIds = new ArrayList<>();
        if(!CollectionUtils.isEmpty(routes)){
            for (PathResult route : routes) {
                routeIds.add(route.getRouteID());
            }
        }
        return JSON.toJSONString(routeIds);
    }
    

    public String getSelectId() {
        return selectedId;
    }

    public void setSelectRouteListener(RouteSwitchListener selectListener) {
        this.selectListener = selectListener;
    }
}
