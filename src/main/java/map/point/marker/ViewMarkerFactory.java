/*
 * Builds a view for an end point and pins it on the map as a marker. Adsorb-style points get a
 * bare icon centred on the coordinate. Other points get a label layout with an optional history or
 * hot tag and a large or small icon. The left and right variants differ only in the layout
 * inflated, the horizontal anchor, and whether position or icon is set first. Each marker is added
 * hidden, filled in, then shown at z-index 30000.
 */
package map.point.marker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.adapter.CaocaoMapAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.rp.R;

public class ViewMarkerFactory implements MarkerFactory {
    /**
     * 生成左侧点
     */
    @Override
    public CaocaoMarker createLeftMarker(Context context, CaocaoMap map, AEndPoint aEndPoint, Integer textColor, Drawable bitmapDes) {
        // The coordinate is taken up front but applied only after the view is built.
        final CaocaoLatLng proLatLng = new CaocaoLatLng(aEndPoint.getLatitude(), aEndPoint.getLongitude());
        // Marker options and the bitmap descriptor factory both come from the CCMap singleton.
        CaocaoMapAdapter mapFactory = CCMap.getInstance();
        CaocaoBitmapDescriptorFactory bitmapDescriptorFactory = mapFactory.createBitmapDescriptorFactoryOption();
        CaocaoMarker popup = map.addMarker(mapFactory.createMarkerOption());
        // The marker is added before it has an icon or position, so it stays hidden until both are
        // set.
        popup.setVisible(false);
        View pointView;
        // Adsorb style skips all text: only an icon layout is inflated, large or small according
        // to isLarge.
        if (aEndPoint.isAdsorbStyle()) {
            ImageView pointIcon;
            if (aEndPoint.isLarge()) {
                pointView = LayoutInflater.from(context).inflate(R.layout.sdk_recomend_point_adsorb_large, null);
                pointIcon = (ImageView) pointView.findViewById(R.id.iv_rp_point_large);
            } else {
                pointView = LayoutInflater.from(context).inflate(R.layout.sdk_recomend_point_adsorb_def, null);
                pointIcon = (ImageView) pointView.findViewById(R.id.iv_rp_point_small);
            }
            // If the image view or the drawable is missing, the icon view is left as inflated.
            if (pointIcon != null && bitmapDes != null) {
                pointIcon.setImageDrawable(bitmapDes);
            }
            // An anchor of 0.5, 0.5 centres the icon on the coordinate.
            popup.setAnchor(0.5f, 0.5f);
        }else{
            pointView = LayoutInflater.from(context).inflate(R.layout.sdk_recomend_point_leftview, null);
            TextView tvTemp = (TextView) pointView.findViewById(R.id.tv_rp_name_temp);
            TextView textView = (TextView) pointView.findViewById(R.id.tv_rp_name);
            ImageView iv_small = (ImageView) pointView.findViewById(R.id.iv_rp_point_small);
            ImageView iv_large = (ImageView) pointView.findViewById(R.id.iv_rp_point_large);
            ImageView iv_mall = (ImageView) pointView.findViewById(R.id.iv_rp_point_mall);
            View ll_history = pointView.findViewById(R.id.ll_history);
            TextView tv_history = (TextView) pointView.findViewById(R.id.tv_history);
            // The label goes into both tv_rp_name and tv_rp_name_temp so the two always show the
            // same text.
            tvTemp.setText(aEndPoint.getLabel());
            textView.setText(aEndPoint.getLabel());
            if (textColor != null) {
                // Errors while setting the color are caught and printed, so the marker is still
                // created.
                try {
                    textView.setTextColor(textColor);
                    tvTemp.setTextColor(textColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The tag shows only when spotType is positive and showText is non-empty. A spotType
            // of 1 uses the history background and any other positive value uses the hot one; for
            // example, spotType 2 with text gives the hot tag.
            if (aEndPoint.getSpotType() > 0&&!TextUtils.isEmpty(aEndPoint.getShowText())) {
                ll_history.setVisibility(View.VISIBLE);
                tv_history.setText(aEndPoint.getShowText());
                if(aEndPoint.getSpotType()== 1){
                    ll_history.setBackgroundResource(R.mipmap.sdk_recommend_icon_main_map_history);
                }else{
                    ll_history.setBackgroundResource(R.mipmap.sdk_recommend_icon_main_map_hot);
                }
            } else {
                ll_history.setVisibility(View.GONE);
            }
            // The same drawable goes into both icon views, and the visibility settings below
            // decide which one shows; the mall icon is hidden in both cases.
            if (bitmapDes != null) {
                iv_large.setImageDrawable(bitmapDes);
                iv_small.setImageDrawable(bitmapDes);
            }
            if (aEndPoint.isLarge()) {
                iv_mall.setVisibility(View.GONE);
                iv_large.setVisibility(View.VISIBLE);
                iv_small.setVisibility(View.GONE);
            } else {
                iv_mall.setVisibility(View.GONE);
                iv_large.setVisibility(View.GONE);
                iv_small.setVisibility(View.VISIBLE);
            }
            // An x anchor of 0.94 puts the coordinate near the view's right edge, so the label
            // extends to the left of the point.
            popup.setAnchor(0.94f, 0.288f);
        }
        // The view becomes the marker icon only after all text, tag and visibility settings are
        // done.
        popup.setIcon(bitmapDescriptorFactory.fromView(pointView));
        popup.setPosition(proLatLng);
        // The marker is shown only once both icon and position are set.
        popup.setVisible(true);
        // Both methods give every marker z-index 30000.
        popup.setZIndex(30000f);
        return popup;
    }

    /**
     * This mirrors createLeftMarker step for step, but inflates the right layout and anchors near
     * the view's left edge.
     */
    @Override
    public CaocaoMarker createRightMarker(Context context, CaocaoMap map, AEndPoint aEndPoint, Integer textColor, Drawable bitmapDes) {
        final CaocaoLatLng proLatLng = new CaocaoLatLng(aEndPoint.getLatitude(), aEndPoint.getLongitude());
        CaocaoMapAdapter mapFactory = CCMap.getInstance();
        CaocaoBitmapDescriptorFactory bitmapDescriptorFactory = mapFactory.createBitmapDescriptorFactoryOption();
        CaocaoMarker popup = map.addMarker(mapFactory.createMarkerOption());
        popup.setVisible(false);
        View pointView;
        if (aEndPoint.isAdsorbStyle()) {
            ImageView pointIcon;
            if (aEndPoint.isLarge()) {
                pointView = LayoutInflater.from(context).inflate(R.layout.sdk_recomend_point_adsorb_large, null);
                pointIcon = (ImageView) pointView.findViewById(R.id.iv_rp_point_large);
            } else {
                pointView = LayoutInflater.from(context).inflate(R.layout.sdk_recomend_point_adsorb_def, null);
                pointIcon = (ImageView) pointView.findViewById(R.id.iv_rp_point_small);
            }
            if (pointIcon != null && bitmapDes != null) {
                pointIcon.setImageDrawable(bitmapDes);
            }
            popup.setAnchor(0.5f, 0.5f);
        } else {
            // The right layout is looked up with the same view ids as the left one, so the code
            // that fills it is identical.
            pointView = LayoutInflater.from(context).inflate(R.layout.sdk_recomend_point_rightview, null);
            TextView tvTemp = (TextView) pointView.findViewById(R.id.tv_rp_name_temp);
            TextView textView = (TextView) pointView.findViewById(R.id.tv_rp_name);
            ImageView iv_small = (ImageView) pointView.findViewById(R.id.iv_rp_point_small);
            ImageView iv_large = (ImageView) pointView.findViewById(R.id.iv_rp_point_large);
            ImageView iv_mall = (ImageView) pointView.findViewById(R.id.iv_rp_point_mall);
            View ll_history = pointView.findViewById(R.id.ll_history);
            TextView tv_history = (TextView) pointView.findViewById(R.id.tv_history);
            tvTemp.setText(aEndPoint.getLabel());
            textView.setText(aEndPoint.getLabel());
            if (textColor != null) {
                try {
                    textView.setTextColor(textColor);
                    tvTemp.setTextColor(textColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (aEndPoint.getSpotType() > 0&&!TextUtils.isEmpty(aEndPoint.getShowText())) {
                ll_history.setVisibility(View.VISIBLE);
                tv_history.setText(aEndPoint.getShowText());
                if(aEndPoint.getSpotType()== 1){
                    ll_history.setBackgroundResource(R.mipmap.sdk_recommend_icon_main_map_history);
                }else{
                    ll_history.setBackgroundResource(R.mipmap.sdk_recommend_icon_main_map_hot);
                }
            } else {
                ll_history.setVisibility(View.GONE);
            }
            if (bitmapDes != null) {
                iv_large.setImageDrawable(bitmapDes);
                iv_small.setImageDrawable(bitmapDes);
            }
            if (aEndPoint.isLarge()) {
                iv_mall.setVisibility(View.GONE);
                iv_large.setVisibility(View.VISIBLE);
                iv_small.setVisibility(View.GONE);
            } else {
                iv_mall.setVisibility(View.GONE);
                iv_large.setVisibility(View.GONE);
                iv_small.setVisibility(View.VISIBLE);
            }
            // An x anchor of 0.058 puts the coordinate near the view's left edge, so the label
            // extends to the right; the y anchor matches the left marker's.
            popup.setAnchor(0.058f, 0.288f);
        }
        // Here position is set before the icon, the reverse of createLeftMarker; both happen while
        // the marker is still hidden.
        popup.setPosition(proLatLng);
        popup.setIcon(bitmapDescriptorFactory.fromView(pointView));
        popup.setVisible(true);
        popup.setZIndex(30000f);
        return popup;
    }

}
