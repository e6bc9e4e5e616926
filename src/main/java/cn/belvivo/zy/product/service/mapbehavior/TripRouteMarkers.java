/*
 * Draws a trip's start, way-point, end and new pickup markers on the map as a RouteMarkerOverlay
 * subclass. update() compares the order's points and the provider's pickup coordinate and station
 * icon JSON with the copies held here, and calls drawStartAndEndLocation only when one of them
 * changed. Each redraw builds a new marker, removes the old one and stores the new one in the same
 * field. The start marker is picked by precedence: a disabled marker when a pickup point exists,
 * else a station marker whose image loads asynchronously, else a pop bubble or a plain icon. The
 * instance registers on the default EventBus when constructed and must be destroyed to unregister;
 * guide-update events redraw only the bubble.
 */
package cn.belvivo.zy.product.service.mapbehavior;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.sctx.RoutePoint;
import belvivo.sdk.sctx.behavior.RouteMarkerOverlay;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.travel.util.OrderTracker;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.zy.R;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TripRouteMarkers extends RouteMarkerOverlay {

  /**
   * Tags stored on markers through setObject, so a marker taken from the map can be told apart as
   * station start, new pickup or pop start.
   */
  public static String stationStartTag = "stationStartAddress";
  public static String newStartTag = "newStartAddress";
  public static String popStartTag = "popStartAddress";

  /**
   * Supplies the bubble switch, the pickup coordinate and the station icon JSON; update() reads
   * it, and the drawing code and event handler call isStartPopEnabled on it.
   */
  private StartPointProvider provider;
  /**
   * When true, update() never reads a pickup coordinate, so pickupLatLng stays null, no pop bubble
   * is drawn and guide-update events are ignored.
   */
  private boolean startDisabled;
  /**
   * Held by this class rather than the superclass, so destroy() removes it and setVisible()
   * toggles it explicitly.
   */
  protected CaocaoMarker pickupMarker;
  /**
   * Last pickup coordinate taken from the provider; while non-null the start is drawn as a
   * disabled marker and late station image results are dropped.
   */
  private CaocaoLatLng pickupLatLng;
  /**
   * JSON array of icon URLs of which only the first is loaded; it is set to null when a pickup
   * marker is drawn.
   */
  private String stationIconJson;
  /**
   * Makes the station start tracking event fire at most once per instance, however often the start
   * is redrawn.
   */
  private boolean startTrackSent;
  /**
   * Set by destroy() so an image that arrives afterwards does not add a marker to the map.
   */
  private boolean destroyed;
  private int trackCount;
  private String tripId;
  public String skinName;


  /**
   * Registration is guarded because the default EventBus throws when the same subscriber registers
   * twice; destroy() undoes it.
   */
  public TripRouteMarkers(String tripId, int trackCount, boolean startDisabled, String skinName, StartPointProvider provider) {
    this.tripId = tripId;
    this.trackCount = trackCount;
    this.startDisabled = startDisabled;
    this.skinName = skinName;
    this.provider = provider;
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * 加载车站起点图标并重绘起点marker
   */
  private void loadStationMarker(final CaocaoLatLng latLngStart, final boolean isLeft) {
    // Takes the first entry of the parsed array as the image URL and returns without loading when
    // the JSON is empty, parses to an empty list or has an empty first entry; a two-element array
    // loads only its first URL.
    List<String> res = null;
    String stationIcon = "";
    if (!TextUtils.isEmpty(stationIconJson)) {
      res = JSON.parseArray(stationIconJson, String.class);
      if (CollectionUtils.isEmpty(res) == false) {
        stationIcon = res.get(0);
      } else {
        return;
      }
    } else {
      return;
    }
    if (TextUtils.isEmpty(stationIcon)) {
      return;
    }
    Context context = CommonUtil.getContext();
    // Only onSuccess acts, so on failure or an empty bitmap the placeholder station marker drawn
    // by drawStartAndEndLocation stays on the map.
    ImageLoader.loadUrl(context, stationIcon, new ImageLoader.LoadCallback() {
      @Override
      public void onSuccess(Bitmap bitmap) {
        // This runs when the image arrives, possibly after later redraws. Unless the overlay was
        // destroyed or a pickup point is now set, it replaces the current startMarker, using the
        // coordinates captured when the load was started.
        if (destroyed || pickupLatLng != null) {
          return;
        }
        // The address is read from startAddress when the image arrives, while the coordinates and
        // side are the ones passed in when the load began.
        CaocaoMarker startMarker = createStationStartMarker(startAddress.getAddress(), bitmap, latLngStart, isLeft);
        // Removes whatever start marker is current, normally the placeholder drawn without a
        // bitmap, so only one start marker stays on the map.
        if (TripRouteMarkers.this.startMarker != null) {
          TripRouteMarkers.this.startMarker.remove();
        }

        TripRouteMarkers.this.startMarker = startMarker;

      }

      @Override
      public void onSuccessWithEmptyBitmap() {

      }

      @Override
      public void onFailure(String errorMsg) {
      }

      @Override
      public void onProgress(int progress) {

      }
    });

  }

  /**
   * destroyed is set after super.destroy() so a pending station image callback returns early
   * instead of drawing on a torn-down overlay.
   */
  @Override
  public void destroy() {
    super.destroy();
    destroyed = true;
    if (pickupMarker != null) {
      pickupMarker.remove();
    }
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Rebuilds the end, way, pickup and start markers from the held addresses; each branch removes
   * the previous marker before storing the new one, so repeated redraws do not stack markers.
   */
  @Override
  protected void drawStartAndEndLocation() {
    CaocaoLatLng startLatLng = null;
    CaocaoLatLng wayLatLng = null;
    CaocaoLatLng endLatLng = null;
    if (startAddress != null) {
      startLatLng = new CaocaoLatLng(startAddress.getLatitude(), startAddress.getLongitude());
    }
    if (wayAddress != null) {
      wayLatLng = new CaocaoLatLng(wayAddress.getLatitude(), wayAddress.getLongitude());
    }
    if (endAddress != null) {
      endLatLng = new CaocaoLatLng(endAddress.getLatitude(), endAddress.getLongitude());
    }

    // The outer test adds nothing beyond the inner one: when isShowWayPoint() is false and the end
    // point's bearing and speed are both nonzero, the end marker is placed at (bearing, speed)
    // instead of its latitude and longitude.
    boolean isShowWayPoint = isShowWayPoint();
    if ((wayAddress != null) || (isShowWayPoint == false)) {
      if (endAddress != null && endAddress.getBearing() != 0d && endAddress.getSpeed() != 0d) {
        if (isShowWayPoint == false) {
          endLatLng = new CaocaoLatLng(endAddress.getBearing(), endAddress.getSpeed());
        }
      }
    }
    boolean isShowEndPoint = isShowEndPoint();
    boolean overLeft = false;// 起点经度大于终点经度
    // Example: start longitude 121.5 and end 121.4 give overLeft true, so the start label uses the
    // left layout and the end label the right one; with no end point shown both stay on their
    // default sides.
    if (isShowEndPoint && endLatLng != null && startLatLng != null && startLatLng.lng > endLatLng.lng) {
      overLeft = true;
    }

    //终点图标
    if (isShowEndPoint && endAddress != null) {
      Drawable endIcon = UXSkin.getDrawable(this.skinName, "map_address_end_icon");
      Drawable wayIcon = UXSkin.getDrawable(this.skinName, "map_address_way_two_icon");
      CaocaoMarker endMarker = createAddressMarker(endAddress.getAddress(),
              endLatLng, !overLeft, isShowWayPoint ? R.mipmap.sdk_sctx_trip_icon_way_2 : R.mipmap.sdk_sctx_trip_icon_end, isShowWayPoint ? wayIcon : endIcon);
      if (this.endMarker != null) {
        this.endMarker.remove();
      }
      this.endMarker = endMarker;
    }
    //途经点图标
    if (wayAddress != null) {
      Drawable wayIcon = UXSkin.getDrawable(this.skinName, "map_address_way_two_icon");
      CaocaoMarker wayMarker = createAddressMarker(wayAddress.getAddress(),
              wayLatLng, !overLeft, R.mipmap.sdk_sctx_trip_icon_way_1, wayIcon);
      if (this.wayMarker != null) {
        this.wayMarker.remove();
      }
      this.wayMarker = wayMarker;
    } else {
      // The field is nulled as well as removed so the next redraw does not remove the same marker
      // again.
      if (this.wayMarker != null) {
        this.wayMarker.remove();
        this.wayMarker = null;
      }
    }

    //新上车点图标
    if (pickupLatLng != null) {
      CaocaoMarker newStartMarker = createNewStartMarker(pickupLatLng);
      if (pickupMarker != null) {
        pickupMarker.remove();
      }
      pickupMarker = newStartMarker;
      // Clearing the JSON also makes onGuideUpdateStartEvent treat the start as non-station.
      stationIconJson = null;


      Map<String, String> clickMap = new HashMap<>();
      clickMap.put("param1", tripId);
      clickMap.put("param2", String.valueOf(pickupLatLng.getLat()));
      clickMap.put("param3", String.valueOf(pickupLatLng.getLng()));
      TrackUtil2.track("F5783219", null, clickMap);
      OrderTracker.getInstance().setShowUnknow(true);
    } else {
      // The field is not nulled here, so a later redraw calls remove() on this same marker again.
      if (pickupMarker != null) {
        pickupMarker.remove();
      }
    }

    //起点图标
    if (startAddress != null) {
      if (pickupLatLng != null) {
        CaocaoMarker disabledStartMarker = createDisabledStartMarker(startAddress.getAddress(), startLatLng, overLeft);
        if (startMarker != null) {
          startMarker.remove();
        }
        startMarker = disabledStartMarker;
      } else if (!TextUtils.isEmpty(stationIconJson)) {
        // A placeholder without a bitmap is drawn at once; loadStationMarker later replaces it
        // with one carrying the downloaded image.
        CaocaoMarker stationStartMarker = createStationStartMarker(startAddress.getAddress(), null, startLatLng, overLeft);
        if (startMarker != null) {
          startMarker.remove();
        }
        startMarker = stationStartMarker;

        // A new load starts on every redraw in this branch, and each result that arrives replaces
        // the start marker current at that time.
        loadStationMarker(startLatLng, overLeft);

        if (!startTrackSent) {
          startTrackSent = true;
          Map<String, String> clickMap = new HashMap<>();
          clickMap.put("param1", startAddress.getAddress());
          clickMap.put("param2", "2");
          clickMap.put("param3", String.valueOf(trackCount));
          TrackUtil2.track("F055705", null, clickMap);
        }
      } else {

        Drawable startIcon = UXSkin.getDrawable(this.skinName, "map_address_start_icon");
        CaocaoMarker commonStartMarker = null;

        // orderState comes from the superclass; the bubble is drawn only in state 1, in its normal
        // form, and its tracking event fires on each such redraw.
        if (!startDisabled && orderState == 1 && provider.isStartPopEnabled()) {
          commonStartMarker = createPopStartMarker(startAddress.getAddress(), startLatLng, overLeft, false);
          Map<String, String> map = new HashMap<>();
          map.put("param1", "1");
          TrackUtil2.track("F5803547", null, map);
        } else {
          commonStartMarker = createAddressMarker(startAddress.getAddress(),
                  startLatLng, overLeft, R.mipmap.sdk_sctx_trip_icon_start, startIcon);
        }
        if (this.startMarker != null) {
          this.startMarker.remove();
        }

        this.startMarker = commonStartMarker;

      }
    }

  }

  /**
   * 绘制禁止设置起点的marker
   */
  protected CaocaoMarker createDisabledStartMarker(String address, CaocaoLatLng mLatLng, boolean isLeft) {
    // Both measurements in this method come from the first measure pass; the second pass with
    // unspecified specs sizes the layout for drawing it into the cache.
    View layout = null;
    if (isLeft) {
      layout = LayoutInflater.from(context).inflate(R.layout.zy_map_disable_start_marker_left, null);
    } else {
      layout = LayoutInflater.from(context).inflate(R.layout.zy_map_disable_start_marker_right, null);
    }
    ImageView mIvIcon = layout.findViewById(R.id.iv_icon);
    TextView titleTv = layout.findViewById(R.id.tv_address);
    titleTv.setText(address);

    double offsetWidth;
    double offsetHeight;
    layout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Left layout example: width 200 px and icon 40 px give (200 - 20) / 200 = 0.9; the right
    // layout gives 20 / 200 = 0.1, so the anchor sits on the icon's horizontal centre.
    if (isLeft) {
      // (整体宽度 - 图标宽度的一半) / 整体宽度
      offsetWidth = (layout.getMeasuredWidth() - mIvIcon.getMeasuredWidth() / 2d) / layout.getMeasuredWidth();
      // Icon height over layout height, e.g. 40 / 60 ≈ 0.67, puts the map point at the bottom of
      // the icon when the icon sits at the top of the layout.
      offsetHeight = mIvIcon.getMeasuredHeight() / (double) layout.getMeasuredHeight();
    } else {
      offsetWidth = (mIvIcon.getMeasuredWidth() / 2d) / layout.getMeasuredWidth();
      offsetHeight = mIvIcon.getMeasuredHeight() / (double) layout.getMeasuredHeight();
    }

    layout.setDrawingCacheEnabled(true);
    layout.measure(View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));

    layout.layout(0, 0, layout.getMeasuredWidth(),
            layout.getMeasuredHeight());

    layout.buildDrawingCache(true);

    Bitmap cache = layout.getDrawingCache();
    // The map gets a copy because the drawing cache is recycled on the next line.
    Bitmap bit = Bitmap.createBitmap(cache);
    cache.recycle();
    layout.setDrawingCacheEnabled(false);


    CaocaoBitmapDescriptor markerIcon = CCMap.getInstance()
            .createBitmapDescriptorFactoryOption()
            .fromBitmap(bit);
    CaocaoMarkerOptions startMarkerOption = CCMap.getInstance().createMarkerOption();
    startMarkerOption.icon(markerIcon).position(mLatLng);
    startMarkerOption.anchor((float) offsetWidth, (float) offsetHeight);

    // Returns null when there is no map; callers store the null, so the next redraw has no old
    // marker to remove.
    if (mapFragment != null && mapFragment.getMap() != null) {
      CaocaoMarker marker = mapFragment.getMap().addMarker(startMarkerOption);
      // Address and disabled markers sit at 50001, below the pickup marker at 50002 and the bubble
      // and station markers at 70001.
      marker.setZIndex(50001.0f);
      marker.setClickable(false);
      return marker;
    } else {
      return null;
    }

  }

  /**
   * 绘制起点、途经点和终点的marker
   */
  protected CaocaoMarker createAddressMarker(String address, CaocaoLatLng mLatLng, boolean isLeft, int drawableId, Drawable drawable) {
    // Same bitmap and anchor procedure as createDisabledStartMarker, but both measure passes use
    // unspecified specs and the icon comes from the skin drawable when given, else from
    // drawableId.
    View layout = null;
    if (isLeft) {
      layout = LayoutInflater.from(context).inflate(belvivo.sdk.sctx.R.layout.sdk_sctx_map_marker_left, null);
    } else {
      layout = LayoutInflater.from(context).inflate(belvivo.sdk.sctx.R.layout.sdk_sctx_map_marker_right, null);
    }
    ImageView mIvIcon = (ImageView) layout.findViewById(belvivo.sdk.sctx.R.id.iv_icon);
    TextView titleTv = (TextView) layout.findViewById(belvivo.sdk.sctx.R.id.tv_address);
    if (drawable != null) {
      mIvIcon.setImageDrawable(drawable);
    } else {
      mIvIcon.setImageResource(drawableId);
    }
    titleTv.setText(address);

    double offsetWidth;
    double offsetHeight;
    layout.measure(View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
    if (isLeft) {
      // (整体宽度 - 图标宽度的一半) / 整体宽度
      offsetWidth = (layout.getMeasuredWidth() - mIvIcon.getMeasuredWidth() / 2d) / layout.getMeasuredWidth();
      offsetHeight = mIvIcon.getMeasuredHeight() / (double) layout.getMeasuredHeight();
    } else {
      offsetWidth = (mIvIcon.getMeasuredWidth() / 2d) / layout.getMeasuredWidth();
      offsetHeight = mIvIcon.getMeasuredHeight() / (double) layout.getMeasuredHeight();
    }

    layout.setDrawingCacheEnabled(true);
    layout.measure(View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));

    layout.layout(0, 0, layout.getMeasuredWidth(),
            layout.getMeasuredHeight());

    layout.buildDrawingCache(true);

    Bitmap cache = layout.getDrawingCache();
    Bitmap bit = Bitmap.createBitmap(cache);
    cache.recycle();
    layout.setDrawingCacheEnabled(false);


    CaocaoBitmapDescriptor markerIcon = CCMap.getInstance()
            .createBitmapDescriptorFactoryOption()
            .fromBitmap(bit);
    CaocaoMarkerOptions startMarkerOption = CCMap.getInstance().createMarkerOption();
    startMarkerOption.icon(markerIcon).position(mLatLng);
    startMarkerOption.anchor((float) offsetWidth, (float) offsetHeight);

    if (mapFragment != null && mapFragment.getMap() != null) {
      CaocaoMarker marker = mapFragment.getMap().addMarker(startMarkerOption);
      marker.setZIndex(50001.0f);
      marker.setClickable(false);
      return marker;
    } else {
      return null;
    }


  }

  /**
   * 刷新行程中的起点气泡marker
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGuideUpdateStartEvent(GuideUpdateStartEvent guideUpdateStartEvent) {
    // Runs on the main thread and keeps the same bubble conditions as drawStartAndEndLocation, so
    // it never draws a bubble the redraw itself would not draw.
    if (startDisabled) {
      return;
    }
    if (orderState != 1 || !provider.isStartPopEnabled()) {
      return;
    }

    // No start marker means nothing has been drawn yet. A station or disabled marker takes
    // priority over the bubble and is left as it is.
    if (startMarker == null || startAddress == null) {
      return;
    }
    if (pickupLatLng != null || !TextUtils.isEmpty(stationIconJson)) {
      return;
    }

    // The side is recomputed exactly as in drawStartAndEndLocation so the redrawn bubble keeps the
    // side its address label was on.
    CaocaoLatLng endLatLng = null;
    if (endAddress != null) {
      endLatLng = new CaocaoLatLng(endAddress.getLatitude(), endAddress.getLongitude());
    }

    CaocaoLatLng startLatLng = null;
    if (startAddress != null) {
      startLatLng = new CaocaoLatLng(startAddress.getLatitude(), startAddress.getLongitude());
    }

    boolean isShowEndPoint = isShowEndPoint();
    boolean overLeft = false;// 起点经度大于终点经度
    if (isShowEndPoint && endLatLng != null && startLatLng != null && startLatLng.lng > endLatLng.lng) {
      overLeft = true;
    }
    // A true flag hides the pop part and swaps in the unable start icon; false restores the normal
    // bubble.
    CaocaoMarker marker = createPopStartMarker(startAddress.getAddress(), startLatLng, overLeft, guideUpdateStartEvent.isGuideUpdateStart());
    if (startMarker != null) {
      startMarker.remove();
    }
    startMarker = marker;
  }

  /**
   * 绘制新起点的marker
   */
  protected CaocaoMarker createNewStartMarker(CaocaoLatLng mLatLng) {
    // Skin resources replace the layout's defaults only when present; the view itself, not a
    // cached bitmap, is passed to the descriptor factory.
    View layout = LayoutInflater.from(context).inflate(R.layout.zy_map_new_start_point, null);
    TextView updateTv = layout.findViewById(R.id.tv_update);
    ImageView bgIv = layout.findViewById(R.id.iv_arrow);
    ImageView startIconIv = layout.findViewById(R.id.iv_start_icon);

    Drawable startDrawable = UXSkin.getDrawable(skinName, "map_address_start_icon");
    Drawable guideDrawable = UXSkin.getDrawable(skinName, "wait_bubble_update_icon");
    Integer updateColor = UXSkin.getColor(skinName, "wait_bubble_update_text_color");

    if (startDrawable != null) {
      startIconIv.setImageDrawable(startDrawable);
    }
    if (updateColor != null) {
      updateTv.setTextColor(updateColor);
    }
    if (guideDrawable != null) {
      bgIv.setImageDrawable(guideDrawable);
    }
    CaocaoBitmapDescriptor markerIcon = CCMap.getInstance()
            .createBitmapDescriptorFactoryOption()
            .fromView(layout);

    CaocaoMarkerOptions callLocationMarkerOption = CCMap
            .getInstance()
            .createMarkerOption();
    callLocationMarkerOption.icon(markerIcon).position(mLatLng);
    // Centred horizontally and 90% of the way down, so the map point falls near the bottom of the
    // drawn view.
    callLocationMarkerOption.anchor(0.5f, 0.9f);
    if (mapFragment != null && mapFragment.getMap() != null) {
      CaocaoMarker marker = mapFragment.getMap().addMarker(callLocationMarkerOption);
      marker.setObject(newStartTag);
      // 50002 puts the pickup marker above address markers but below the bubble and station
      // markers at 70001.
      marker.setZIndex(50002.0f);
      return marker;
    } else {
      return null;
    }
  }

  /**
   * The address goes into both text views and isLeft chooses the visible one; INVISIBLE keeps the
   * hidden label's space, so the measured width does not depend on isLeft and the fixed 0.5
   * horizontal anchor fits both sides.
   */
  protected CaocaoMarker createPopStartMarker(String address, CaocaoLatLng mLatLng, boolean isLeft, boolean isGuideUpdateStart) {
    View layout = LayoutInflater.from(context).inflate(R.layout.zy_map_start_pop_marker, null);
    FrameLayout popLayout = layout.findViewById(R.id.fl_pop);
    TextView updateTv = layout.findViewById(R.id.tv_update);
    ImageView bgIv = layout.findViewById(R.id.iv_arrow);
    ImageView startIconIv = layout.findViewById(R.id.iv_start_icon);
    TextView addressLeftTv = layout.findViewById(R.id.tv_address_left);
    TextView addressRightTv = layout.findViewById(R.id.tv_address_right);

    Drawable startDrawable = UXSkin.getDrawable(skinName, "map_address_start_icon");
    Drawable guideDrawable = UXSkin.getDrawable(skinName, "wait_bubble_update_icon_new");
    Integer updateColor = UXSkin.getColor(skinName, "wait_bubble_update_text_color");

    if (startDrawable != null) {
      startIconIv.setImageDrawable(startDrawable);
    }
    if (updateColor != null) {
      updateTv.setTextColor(updateColor);
    }
    if (guideDrawable != null) {
      bgIv.setImageDrawable(guideDrawable);
    }

    addressLeftTv.setText(address);
    addressRightTv.setText(address);

    if (isLeft) {
      addressLeftTv.setVisibility(View.VISIBLE);
      addressRightTv.setVisibility(View.INVISIBLE);
    } else {
      addressLeftTv.setVisibility(View.INVISIBLE);
      addressRightTv.setVisibility(View.VISIBLE);
    }

    // Setting the unable image here overrides any skin start drawable applied above.
    if (isGuideUpdateStart) {
      popLayout.setVisibility(View.GONE);
      startIconIv.setImageResource(R.drawable.zy_map_unable_start);
    }

    layout.setDrawingCacheEnabled(true);
    layout.measure(View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));

    layout.layout(0, 0, layout.getMeasuredWidth(),
            layout.getMeasuredHeight());

    layout.buildDrawingCache(true);

    Bitmap cache = layout.getDrawingCache();
    Bitmap bit = Bitmap.createBitmap(cache);
    cache.recycle();
    layout.setDrawingCacheEnabled(false);


    CaocaoBitmapDescriptor markerIcon = CCMap.getInstance()
            .createBitmapDescriptorFactoryOption()
            .fromBitmap(bit);

    CaocaoMarkerOptions popStartMarkerOption = CCMap
            .getInstance()
            .createMarkerOption();
    popStartMarkerOption.icon(markerIcon).position(mLatLng);
    // Fixed anchor for this layout: horizontally centred, 77% of the way down.
    popStartMarkerOption.anchor(0.5f, 0.77f);

    if (mapFragment != null && mapFragment.getMap() != null) {
      CaocaoMarker marker = mapFragment.getMap().addMarker(popStartMarkerOption);
      marker.setObject(popStartTag);
      marker.setZIndex(70001.0f);
      return marker;
    } else {
      return null;
    }
  }

  /**
   * 绘制车站起点的marker
   */
  protected CaocaoMarker createStationStartMarker(String address, Bitmap icon, CaocaoLatLng mLatLng, boolean isLeft) {
    // A null icon leaves the layout's own image, which is how drawStartAndEndLocation draws the
    // placeholder before the download finishes.
    View layout = null;
    if (isLeft) {
      layout = LayoutInflater.from(context).inflate(R.layout.zy_map_start_station_marker_left, null);
    } else {
      layout = LayoutInflater.from(context).inflate(R.layout.zy_map_start_station_marker_right, null);
    }
    UXImageView mIvIcon = layout.findViewById(R.id.iv_icon);
    if (icon != null) {
      mIvIcon.setImageBitmap(icon);
    }
    TextView titleTv = layout.findViewById(R.id.tv_address);
    titleTv.setText(address);

    layout.setDrawingCacheEnabled(true);
    layout.measure(View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));

    layout.layout(0, 0, layout.getMeasuredWidth(),
            layout.getMeasuredHeight());

    layout.buildDrawingCache(true);

    Bitmap cache = layout.getDrawingCache();
    Bitmap bit = Bitmap.createBitmap(cache);
    cache.recycle();
    layout.setDrawingCacheEnabled(false);


    CaocaoBitmapDescriptor markerIcon = CCMap.getInstance()
            .createBitmapDescriptorFactoryOption()
            .fromBitmap(bit);
    CaocaoMarkerOptions startMarkerOption = CCMap.getInstance().createMarkerOption();

    // Example: 33 dp at density 3 is 99 px; on a 300 px wide layout pointX is 0.33, so the left
    // layout anchors at 0.67 and the right one at 0.33.
    float pointX = SizeUtil.dpToPx(33f) / (float) layout.getMeasuredWidth();

    startMarkerOption.icon(markerIcon).position(mLatLng);
    if (isLeft) {
      startMarkerOption.anchor((1.0f - pointX), 0.71f);
    } else {
      startMarkerOption.anchor(pointX, 0.72f);
    }


    if (mapFragment != null && mapFragment.getMap() != null) {
      CaocaoMarker marker = mapFragment.getMap().addMarker(startMarkerOption);
      marker.setObject(stationStartTag);
      marker.setZIndex(70001.0f);
      return marker;
    } else {
      return null;
    }


  }

  /**
   * The superclass is given visibility first; the pickup marker is held here, so it is toggled
   * alongside.
   */
  @Override
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    if (pickupMarker != null) {
      pickupMarker.setVisible(visible);
    }
  }

  /**
   * Copies changed values into the held fields and redraws once at the end if any changed;
   * coordinates are compared with exact double equality.
   */
  @Override
  public void update() {
    boolean isUpdate = false;
    RoutePoint startPoint = order.getStartPoint();
    RoutePoint endPoint = order.getEndPoint();
    List<RoutePoint> wayPoints = order.getWayPoints();
    // Only the first way point is used; an empty or null list clears the held way address and
    // forces a redraw.
    if (wayPoints != null && wayPoints.size() > 0) {
      RoutePoint newWayAddress = wayPoints.get(0);
      if (wayAddress == null || (newWayAddress.getLatitude() != wayAddress.getLatitude() || newWayAddress.getLongitude() != wayAddress.getLongitude())) {
        this.wayAddress = newWayAddress;
        isUpdate = true;
      }
    } else {
      if (wayAddress != null) {
        wayAddress = null;
        isUpdate = true;
      }
    }
    // A null end or start point from the order leaves the previous address in place rather than
    // clearing it.
    if (endPoint != null && (endAddress == null || (endPoint.getLatitude() != endAddress.getLatitude() ||
            endPoint.getLongitude() != endAddress.getLongitude()))) {
      this.endAddress = endPoint;
      isUpdate = true;
    }
    if (startPoint != null && (startAddress == null || (startPoint.getLatitude() != startAddress.getLatitude() ||
            startPoint.getLongitude() != startAddress.getLongitude()))) {
      this.startAddress = startPoint;
      isUpdate = true;
    }
    if (provider != null) {
      if (!startDisabled) {
        CaocaoLatLng newPickupLatLng = provider.getPickupLatLng();
        // Covers the pickup point appearing, disappearing and moving; in the moving case both
        // values are non-null, so the getters are not called on null.
        if ((pickupLatLng == null && newPickupLatLng != null)
                || (pickupLatLng != null && newPickupLatLng == null)
                || (pickupLatLng != null && (pickupLatLng.getLat() != newPickupLatLng.getLat() || pickupLatLng.getLng() != newPickupLatLng.getLng()))) {
          this.pickupLatLng = newPickupLatLng;
          isUpdate = true;
        }
      }
      // A change in either direction counts, including to null: with "x" held and null returned,
      // the second branch stores null and redraws.
      String newStationIconJson = provider.getStationIconJson();
      if (newStationIconJson != null && !newStationIconJson.equals(stationIconJson)) {
        stationIconJson = newStationIconJson;
        isUpdate = true;
      } else {
        if (stationIconJson != null && !stationIconJson.equals(newStationIconJson)) {
          stationIconJson = newStationIconJson;
          isUpdate = true;
        }
      }
    }
    if (isUpdate) {
      drawStartAndEndLocation();
    }
  }

  /**
   * Implemented by the owner of this overlay; update() queries it on each call, and the bubble
   * switch is also read during redraws and guide-update events.
   */
  public interface StartPointProvider {
    /**
     * 是否显示行程中的起点气泡
     */
    boolean isStartPopEnabled();

    /**
     * 新上车点坐标
     */
    CaocaoLatLng getPickupLatLng();

    /**
     * 车站起点图标地址列表(JSON)
     */
    String getStationIconJson();
  }
}
