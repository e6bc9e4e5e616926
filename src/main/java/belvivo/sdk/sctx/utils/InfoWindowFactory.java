/*
 * Builds a map info-window adapter that raises the marker's z-index and shows the view supplied by
 * the given InfoWindow. It falls back to an inflated empty layout when the InfoWindow or its view
 * is null.
 */
package belvivo.sdk.sctx.utils;

import android.content.Context;
import android.view.View;

import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.sctx.R;
import belvivo.sdk.sctx.infowindow.InfoWindow;

/**
 * 描述: 创建InfoWindow适配器，无自定义视图时使用空布局
 */
public class InfoWindowFactory {

  public static CaocaoInfoWindowAdapter createInfoWindowAdapter(final InfoWindow infoWindow, final Context context){
      return new CaocaoInfoWindowAdapter() {
        @Override
        public android.view.View getInfoWindow(CaocaoMarker marker) {
          if(marker != null){
            // 60001 puts the marker above the address pins, which addAddressMarker sets to 50001.
            marker.setZIndex(60001.0F);
          }
          if(infoWindow != null){
            View infoView = infoWindow.getInfoWindowView();
            if(infoView != null){
              return infoView;
            }
          }
          // A new empty view is inflated on every call, with no parent.
          return android.view.LayoutInflater.from(context).inflate(R.layout.sdk_sctx_empty_info_window, null);
        }

        @Override
        public android.view.View getInfoContents(CaocaoMarker marker) {
          return null;
        }
      };
  }
}
