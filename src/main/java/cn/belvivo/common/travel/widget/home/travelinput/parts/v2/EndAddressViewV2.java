/*
 * Home-screen destination input that adds, on top of EndAddressView's fields, a recommended
 * destination, tip text or tip images, a coupon line, a warning image and a voice-search button
 * with a guide animation. Every way of picking a destination ends at the OnAddressClickListener. A
 * recommended address goes either through a confirmation page (request 51) or through reverse
 * geocoding. A voice POI goes either through the confirmation page (request 54) or straight
 * through conversion. Results from the confirmation page arrive only through onActivityResult,
 * which the host must forward. The static recommendAddress and recommendClosed are shared by every
 * instance, so closing the recommendation in one view hides it in all.
 */
package cn.belvivo.common.travel.widget.home.travelinput.parts.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.highlight.HighlightFormatter;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.voice.UXVoice;
import belvivo.sdk.voice.model.ErrorCode;
import belvivo.sdk.voice.model.PoiBean;
import belvivo.sdk.voice.model.SearchScene;
import belvivo.sdk.voice.model.SearchType;
import belvivo.sdk.voice.model.VoiceCallback;
import belvivo.sdk.voice.model.VoiceScene;
import belvivo.sdk.voice.model.VoiceShowConfig;

import cn.belvivo.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.module.search.dto.MapAddressOrderInfo;
import cn.belvivo.common.module.search.dto.MapEndAddressResult;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.AddressCouponInfo;
import cn.belvivo.common.travel.model.RecommendEndAddress;
import cn.belvivo.common.travel.util.AdTrackReporter;
import cn.belvivo.common.travel.util.CarConfirmUtil;
import cn.belvivo.common.travel.util.EndCouponInfoTrackUtil;
import cn.belvivo.common.travel.util.PoiAddressConverter;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.travel.widget.home.travelinput.ValidityCheck;
import cn.belvivo.common.travel.widget.home.travelinput.parts.EndAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.RecommendDestinationView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.util.LoadingUtil;
import com.facebook.drawee.drawable.p;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class EndAddressViewV2 extends EndAddressView {

  private View addressContainer;
  private TextView addressText;
  private ImageView addressCloseIcon;
  private TextView tipsText;
  private UXImageView tipsIcon;
  private TextView couponText;
  private UXImageView voiceIcon;
  private SimpleDraweeView guideBgView;
  private SimpleDraweeView guideTextView;
  private ImageView warnIcon;
  private RelativeLayout bgContainer;

  /**
   * Receives every final selection: the recommended address, a voice POI, or an address returned
   * by the confirmation page. While it is null, selections are silently dropped.
   */
  private RecommendDestinationView.OnAddressClickListener addressListener;
  /**
   * Host used both as the navigation target for the confirmation page and for the liveness checks
   * in isHostActive.
   */
  private BaseFragment hostFragment;
  private int biz;
  private int orderType;

  /**
   * Static, so it is shared across instances. onActivityResult passes it along with a request-51
   * result, so it must still hold the address that started that confirmation.
   */
  public static RecommendEndAddress recommendAddress;
  /**
   * Only ever set to true within this class. Once a user closes the recommendation,
   * setRecommendAddress and onVisibilityAggregated keep it hidden for every instance.
   */
  public static boolean recommendClosed;

  /**
   * When isValid() returns true, a tap on the recommendation is swallowed before any tracking or
   * confirmation runs.
   */
  private ValidityCheck inputInterceptor;
  private UXImageView endIcon;
  private JumpSearchListener jumpSearchListener;

  public EndAddressViewV2(@NonNull Context context) {
    super(context);
  }

  public EndAddressViewV2(
      @NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public EndAddressViewV2(
      @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.common_travel_view_input_end_v2;
  }

  @Override
  protected void initViews() {
    // These four fields belong to the superclass. Binding them here lets its logic run against
    // this layout.
    selectEndAddressContainer = findViewById(R.id.fl_select_end_address);
    endAddressContainer = findViewById(R.id.ll_end_address);
    endAddressText = findViewById(R.id.tv_end_address);
    wayAddressText = findViewById(R.id.tv_way_address);
    endIcon = findViewById(R.id.iv_input_end_icon);

    addressContainer = findViewById(R.id.ll_address_container);
    addressText = findViewById(R.id.tv_address_text);
    addressCloseIcon = findViewById(R.id.iv_address_close);
    tipsText = findViewById(R.id.tv_end_tips);
    tipsIcon = findViewById(R.id.iv_end_tips);
    warnIcon = findViewById(R.id.ux_icon_image);
    bgContainer = findViewById(R.id.rl_bg_container);
    couponText = findViewById(R.id.tv_address_coupon);
    voiceIcon = findViewById(R.id.end_voice_icon);
    guideBgView = findViewById(R.id.ux_end_bg);
    guideTextView = findViewById(R.id.ux_end_text);

    // Default animated end-point icon. setPointDrawable falls back to the same resource when no
    // icon file is available.
    ImageLoader.from(endIcon)
        .autoPlay(true)
        .loop(true)
        .res(R.drawable.common_travel_bg_end_address_input_icon)
        .show();
    voiceIcon.setOnClickListener(
        new ClickProxy(
            new OnClickListener() {
              @Override
              public void onClick(View v) {
                // A logged-out user only triggers a RetryConfig event. The voice panel never opens
                // and nothing is tracked.
                if (!UserPrefs.isLogin()) {
                  EventBus.getDefault().post(new RetryConfig(1));
                  return;
                }
                TrackUtil2.trackEvent("F6278314");
                VoiceScene voiceScene = new VoiceScene.Builder().setScene(SearchScene.SCENE_HOME).setType(SearchType.TYPE_SEARCH_END).build();
                String adCode = AppSettings.getBestCityCode();
                AddressInfo currentAddress = AppSettings.getCurrentAddress();
                // Prefers the current address's city code and falls back to the best city code
                // when there is no current address or its code is empty. The city name becomes an
                // empty string when there is no current address.
                String cityCode = currentAddress != null && !TextUtils.isEmpty(currentAddress.getCityCode()) ? currentAddress.getCityCode() : adCode;
                VoiceShowConfig voiceShowConfig = new VoiceShowConfig.Builder().setTopOffset(SizeUtil.dpToPx(100)).setScene(voiceScene).setCityCode(cityCode).setCityName(currentAddress != null ? currentAddress.getCityName() : "").build();

                UXVoice.show(
                    ActivityStateMonitor.getCurrentActivity(), voiceShowConfig, new VoiceCallback() {
                      @Override
                      public void onResult(@NonNull String rawText, @NonNull String resultText,
                          @Nullable PoiBean poi) {
                        // A POI wins over text. Recognised text with no POI is handed to
                        // jumpSearchListener for a text search. An empty result is only logged.
                        if (null != poi) {
                          handleVoicePoi(poi);
                        } else if (!TextUtils.isEmpty(resultText)) {
                          if (jumpSearchListener != null) {
                            jumpSearchListener.onSearchJump(resultText, rawText);
                          }
                        } else {
                          Logger3.i("语音识别", "语音没有识别到结果:" + rawText);
                        }
                      }

                      @Override
                      public void onFinish(boolean b) {

                      }

                      @Override
                      public void onError(@NonNull ErrorCode errorCode) {

                      }
                    }
                );
              }
            }));
  }

  @SuppressWarnings("SimplifiableIfStatement")
  private void confirmRecommendAddress(RecommendEndAddress address) {
    TrackUtil2.trackClick("F548248");
    if (CarConfirmUtil.isSecondConfirmEnabled()) {
      CarConfirmUtil.checkAddressExist(
          address,
          hostFragment,
          biz,
          orderType,
          new CarConfirmUtil.ExistCallback() {
            @Override
            public void onResult(boolean isExist) {
              if (isExist) {
                // The check is asynchronous, so the host may have finished meanwhile. Navigating
                // with a finishing activity is skipped entirely, and no fallback selection is
                // made.
                if (!isHostActive()) {
                  return;
                }
                MapAddressOrderInfo orderInfo = new MapAddressOrderInfo();
                orderInfo.setBiz(biz);
                orderInfo.setOrderType(orderType);

                // Only coordinates and city code are sent. The confirmation page returns the full
                // address in MapEndAddressResult.
                AddressInfo addressInfo = new AddressInfo();
                addressInfo.setLat(address.getLatitude());
                addressInfo.setLng(address.getLongitude());
                addressInfo.setCityCode(address.getCityCode());
                // request code 51: confirming the recommended end address
                Router.buildPostcard("/common/confirmEnd")
                    .withSerializable("end_address_info", addressInfo)
                    .withSerializable("map_address_order_info", orderInfo)
                    .navigation(
                        hostFragment.getActivity(),
                        hostFragment,
                        51);

              } else {
                resolveRecommendAddress(address);
              }
            }
          });
    } else {
      resolveRecommendAddress(address);
    }
  }

  public void setRecommendAddress(
      RecommendEndAddress address,
      boolean isLogin,
      BaseFragment fragment,
      int orderType,
      int businessType) {
    this.hostFragment = fragment;
    this.biz = orderType;
    this.orderType = businessType;

    // The recommendation is suppressed when there is none, when the user has closed it, or when an
    // image tip occupies the area (setEndTips with a drawable or file). Clearing the static
    // recommendAddress here also means a later request-51 result carries a null recommendation.
    if (address == null || recommendClosed || tipsIcon != null && tipsIcon.getVisibility() == VISIBLE) {
      addressContainer.setVisibility(GONE);
      recommendAddress = null;
      return;
    }

    recommendAddress = address;
    addressContainer.setVisibility(VISIBLE);
    addressText.setVisibility(GONE);
    addressText.setText(address.getAddressText());
    addressText.setVisibility(VISIBLE);
    // The listeners capture this call's address. A later call replaces them, so a tap always acts
    // on the latest recommendation.
    addressText.setOnClickListener(
        new ClickProxy(
            new OnClickListener() {
              @Override
              public void onClick(View v) {
                if (inputInterceptor != null && inputInterceptor.isValid()) {
                  return;
                }

                UXDetector.event("F5732516");
                confirmRecommendAddress(address);
              }
            }));
    addressCloseIcon.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View v) {
            // Closing updates the shared flag as well as this view, so other instances hide their
            // container when they next become visible.
            addressContainer.setVisibility(GONE);
            recommendClosed = true;
            AdTrackReporter.reportValue(address.getAddressType());
          }
        });
    // The show event is tracked only for logged-in users. reportEndAddress below runs regardless
    // of login.
    if (isLogin) {
      TrackUtil2.trackShow("F548247", null);
    }
    AdTrackReporter.reportEndAddress(address);
  }

  public void setJumpSearchListener(JumpSearchListener jumpSearchListener) {
    this.jumpSearchListener = jumpSearchListener;
  }

  /**
   * True only while the fragment is attached to an activity that is not finishing. Both
   * confirmation flows rely on it before navigating.
   */
  private boolean isHostActive() {
    return hostFragment != null
        && hostFragment.getActivity() != null
        && !hostFragment.getActivity().isFinishing();
  }

  private void handleVoicePoi(PoiBean poi) {
    // Unlike the recommendation flow, the host's liveness is also required up front. With a
    // finished host, the POI is applied directly instead of being confirmed.
    if (CarConfirmUtil.isSecondConfirmEnabled() && isHostActive()) {
      CarConfirmUtil.checkPoiExist(
          poi,
          hostFragment,
          biz,
          orderType,
          new CarConfirmUtil.ExistCallback() {
            @Override
            public void onResult(boolean isExist) {
              if (isExist) {
                if (!isHostActive()) {
                  return;
                }

                MapAddressOrderInfo orderInfo = new MapAddressOrderInfo();
                orderInfo.setBiz(biz);
                orderInfo.setOrderType(orderType);

                AddressInfo addressInfo = new AddressInfo();
                addressInfo.setLat(poi.getLat());
                addressInfo.setLng(poi.getLng());
                addressInfo.setCityCode(poi.getCityCode());
                // request code 54: confirming the address found by voice
                Router.buildPostcard("/common/confirmEnd")
                    .withSerializable("end_address_info", addressInfo)
                    .withSerializable("map_address_order_info", orderInfo)
                    .navigation(
                        hostFragment.getActivity(),
                        hostFragment,
                        54);
              } else {
                setEndAddress(poi);
              }
            }
          });
    } else {
      setEndAddress(poi);
    }
  }

  /**
   * Converts the POI using its own city name and reports it with no recommendation attached. The
   * voice panel is hidden only when a listener took the selection; with no listener it stays open.
   */
  private void setEndAddress(PoiBean poi) {
    if (addressListener != null) {
      AddressInfo addressInfo =
          PoiAddressConverter.toAddressInfo(poi, poi.getCityName());
      addressListener.onAddressSelected(addressInfo, null);
      UXVoice.hide();
    }
  }

  private void resolveRecommendAddress(RecommendEndAddress address) {
    CaocaoLatLng latLng = new CaocaoLatLng(address.getLatitude(), address.getLongitude());
    // The loading dialog needs an Activity, so it is skipped for other contexts. dismissLoading is
    // still called in the callback either way.
    if (getContext() instanceof Activity) {
      LoadingUtil.showLoading((Activity) getContext());
    }
    CCSearch.getInstance()
        .createGeographyManager()
        .regeocodeSearch(
            getContext(),
            latLng,
            new CaocaoOnRegeoListener() {
              @Override
              public void onRegeocodeSearched(
                  CaocaoAddressInfo addressInfo, CaocaoLatLng location, int errorCode) {
                LoadingUtil.dismissLoading();
                // Only errorCode 1000 produces a selection. Any other code shows the network-error
                // toast, and the listener is not called.
                if (errorCode == 1000) {
                  // The geocoded address supplies the structured fields. The title and POI id are
                  // then overwritten with the recommendation's own, so the user sees the text that
                  // was offered.
                  AddressInfo addressResult = AddressInfo.copy(addressInfo);
                  addressResult.setTitle(address.getAddressText());
                  addressResult.setPoiId(address.getPoiId());
                  if (addressListener != null) {
                    addressListener.onAddressSelected(addressResult, address);
                  }
                  // Mode tracking happens after a successful geocode even when no listener is set.
                  AdTrackReporter.reportMode(address.getAddressType());
                } else {
                  ToastUtil.showMessage(getContext().getString(R.string.common_travel_network_error_message));
                }
              }
            });
  }

  @SuppressWarnings("SimplifiableIfStatement")
  public void setPointDrawable(File iconFile) {
    if (endIcon == null) {
      return;
    }
    // A null or deleted file falls back to the default animated icon, so the icon is never left
    // empty.
    if (iconFile == null || !iconFile.exists()) {
      ImageLoader.from(endIcon)
          .autoPlay(true)
          .loop(true)
          .res(R.drawable.common_travel_bg_end_address_input_icon)
          .show();
    } else {
      ImageLoader.from(endIcon)
          .autoPlay(true)
          .loop(true)
          .file(iconFile)
          .show();
    }
  }

  public void setEndTips(String tips) {
    if (tipsText == null) {
      return;
    }
    // Switching to a text tip hides any image tip. An empty or null string shows a fixed default
    // prompt instead.
    tipsIcon.setVisibility(GONE);
    if (!TextUtils.isEmpty(tips)) {
      tipsText.setText(tips);
    } else {
      tipsText.setText("您想去哪里？");
    }
    tipsText.setVisibility(VISIBLE);
  }

  /**
   * Shows an animated image tip stretched with FIT_XY and hides the text tip. It also hides the
   * recommendation, which setRecommendAddress then keeps hidden while this icon is visible.
   */
  public void setEndTips(@DrawableRes int drawableRes) {
    if (tipsText == null || tipsIcon == null) {
      return;
    }
    tipsText.setVisibility(GONE);
    ImageLoader.from(tipsIcon)
        .loop(true)
        .autoPlay(true)
        .scaleType(ImageView.ScaleType.FIT_XY)
        .res(drawableRes)
        .show();
    tipsIcon.setVisibility(VISIBLE);
    if (addressContainer != null) {
      addressContainer.setVisibility(GONE);
    }
  }

  @SuppressWarnings("SimplifiableIfStatement")
  public void setEndTips(File dynamicInfoFile) {
    if (tipsText == null || tipsIcon == null) {
      return;
    }

    // A missing file reverts to the default text prompt and hides the image. The recommendation
    // container is left as it was in that case.
    if (dynamicInfoFile == null || !dynamicInfoFile.exists()) {
      tipsText.setText("您想去哪里？");
      tipsText.setVisibility(VISIBLE);
      tipsIcon.setVisibility(GONE);
    } else {
      tipsText.setVisibility(GONE);
      ImageLoader.from(tipsIcon)
          .loop(true)
          .autoPlay(true)
          .scaleType(ImageView.ScaleType.FIT_XY)
          .file(dynamicInfoFile)
          .show();
      tipsIcon.setVisibility(VISIBLE);

      if (addressContainer != null) {
        addressContainer.setVisibility(GONE);
      }
    }
  }

  public void setShowCoupon(boolean isShow) {
  }

  /**
   * The coupon line is hidden when there is no info, when voice is enabled (the voice entrance
   * takes the space), when the warning icon is showing, or when the title or reminder JSON is
   * empty. For example, a title with an empty reminder map stays hidden, and exposure is not
   * tracked.
   */
  public void setAddressCoupon(AddressCouponInfo couponInfo) {
    if (couponText == null) {
      return;
    }
    if (null == couponInfo) {
      couponText.setVisibility(View.GONE);
      return;
    }

    if (isVoiceSoundEnabled()) {
      Logger3.i("setAddressCoupon", "语音打开了不展示");
      couponText.setVisibility(View.GONE);
      return;
    }

    try {
      if (warnIcon != null && warnIcon.getVisibility() == VISIBLE) {
        couponText.setVisibility(View.GONE);
        return;
      }

      String couponName = couponInfo.getMainTitle();
      String couponReminderContentMap = couponInfo.getMainReminderContentMap();
      if (TextUtils.isEmpty(couponName)) {
        couponText.setVisibility(View.GONE);
        return;
      }

      if (TextUtils.isEmpty(couponReminderContentMap)) {
        couponText.setVisibility(View.GONE);
        return;
      }

      // The reminder map is a JSON string. A parse failure or formatter error falls into the
      // catch, which hides the line rather than showing raw text.
      JSONObject reminderJo = JSON.parseObject(couponReminderContentMap);
      CharSequence highlightText = HighlightFormatter.buildHighlightText(getContext(), reminderJo, couponName);
      couponText.setVisibility(View.VISIBLE);
      couponText.setText(highlightText);
      EndCouponInfoTrackUtil.trackCouponExposure();
    } catch (Exception e) {
      couponText.setVisibility(View.GONE);
      e.printStackTrace();
    }
  }

  @Override
  public void setNewUserCouponInfo(String couponCode, boolean isMine) { }

  /**
   * A non-null solid colour clears the outer shadow container and gives the input box a rounded
   * 12dp fill. A null colour leaves both backgrounds unchanged.
   */
  public void setViewBackgroundSolid(Integer color) {
    if (bgContainer == null) {
      return;
    }

    if (selectEndAddressContainer == null) {
      return;
    }

    if (null == color) {
      return;
    }

    try {
      bgContainer.setBackground(null);
      GradientDrawable drawable = new GradientDrawable();
      drawable.setCornerRadius(SizeUtil.dpToPx(12));
      drawable.setColor(color);
      selectEndAddressContainer.setBackground(drawable);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setViewBackgroundColor(Integer borderColor) {
    if (selectEndAddressContainer == null) {
      return;
    }

    if (bgContainer == null) {
      return;
    }

    try {
      // The inner box is always white with 12dp corners and a 1dp stroke. A null border colour
      // restores the default outer background with a fixed stroke colour, while a given colour
      // clears the outer background and uses that colour for the stroke.
      GradientDrawable defDrawable = new GradientDrawable();
      defDrawable.setColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.white));
      defDrawable.setCornerRadius(SizeUtil.dpToPx(12));
      if (null == borderColor) {
        bgContainer.setBackgroundResource(R.drawable.customer_input_end_bg);
        defDrawable.setStroke(SizeUtil.dpToPx(1), Color.parseColor("#42D63C"));
      } else {
        bgContainer.setBackground(null);
        defDrawable.setStroke(SizeUtil.dpToPx(1), borderColor);
      }
      selectEndAddressContainer.setBackground(defDrawable);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A null drawable restores the default outer background resource instead of clearing it.
   */
  public void setViewBackgroundShadow(Drawable bgDrawable) {
    if (bgContainer == null) {
      return;
    }
    try {
      if (null == bgDrawable) {
        bgContainer.setBackgroundResource(R.drawable.customer_input_end_bg);
      } else {
        bgContainer.setBackground(bgDrawable);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setWarnIcon(Drawable drawable) {
    try {
      // With voice enabled the warning icon is never shown, and an icon already visible is left as
      // it is.
      if (isVoiceSoundEnabled()) {
        Logger3.i("setWarnIcon", "语音打开了不展示");
        return;
      }
      if (warnIcon == null) {
        return;
      }
      if (drawable != null) {
        // Height is fixed at 28dp and width follows the bitmap's aspect ratio. For example, a
        // 200×100 bitmap gives a ratio of 2, so at density 3 the icon is 84px tall and 168px wide.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        float f = ((float) bitmap.getWidth()) / bitmap.getHeight();
        float width = SizeUtil.dpToPx(28) * f;
        ViewGroup.LayoutParams layoutParams = warnIcon.getLayoutParams();
        layoutParams.height = SizeUtil.dpToPx(28);
        layoutParams.width = (int) width;
        warnIcon.setLayoutParams(layoutParams);

        warnIcon.setImageDrawable(drawable);
        warnIcon.setVisibility(VISIBLE);
        // The warning icon takes precedence over the coupon line, matching the check in
        // setAddressCoupon.
        if (couponText != null) {
          couponText.setVisibility(GONE);
        }
      } else {
        warnIcon.setVisibility(GONE);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setEndInputInterceptor(ValidityCheck validityCheck) {
    inputInterceptor = validityCheck;
  }

  public void setOnAddressClickListener(RecommendDestinationView.OnAddressClickListener onAddressClickListener) {
    this.addressListener = onAddressClickListener;
  }


  /**
   * A View gets no activity results from the framework, so the host must forward them here.
   * Request 51 reports the confirmed address together with the stored recommendation; request 54
   * reports it with no recommendation. Missing data or a missing address in the result is ignored.
   */
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // 51: recommended end address confirmed, 54: voice address confirmed
    if (requestCode == 51 && data != null) {
      MapEndAddressResult endAddress =
          (MapEndAddressResult) data.getSerializableExtra("map_end_address_result");
      if (endAddress != null && endAddress.getEndAddress() != null) {
        if (addressListener != null) {
          addressListener.onAddressSelected(endAddress.getEndAddress(), recommendAddress);
        }
      }
    } else if (requestCode == 54 && data != null) {
      MapEndAddressResult endAddress =
          (MapEndAddressResult) data.getSerializableExtra("map_end_address_result");
      if (endAddress != null && endAddress.getEndAddress() != null) {
        if (addressListener != null) {
          addressListener.onAddressSelected(endAddress.getEndAddress(), null);
        }
      }
    }
  }

  @Override
  public void setOnClickListener(@Nullable OnClickListener l) {
    // Every outside click listener is wrapped in ClickProxy, in the same way as the voice and
    // recommendation handlers above.
    super.setOnClickListener(new ClickProxy(l));
  }

  @Override
  public void onVisibilityAggregated(boolean isVisible) {
    super.onVisibilityAggregated(isVisible);
    // Re-applies a close made while this view was hidden, possibly from another instance through
    // the shared static flag.
    if (isVisible) {
      if (recommendClosed && addressContainer != null && addressContainer.getVisibility() == VISIBLE) {
        addressContainer.setVisibility(GONE);
      }
    }
  }

  /**
   * Shows the view and plays a resource animation once. It returns without showing anything when
   * the view is null or the resource id is not positive.
   */
  public void loadGuideImage(final SimpleDraweeView simpleDraweeView, final int resId, p.b_2 scaleType,
      final GuideAnimationEndListener guideAnimationEndListener) {
    if (simpleDraweeView == null || resId <= 0) {
      return;
    }

    simpleDraweeView.setVisibility(VISIBLE);

    try {
      if (scaleType != null) {
        simpleDraweeView.getHierarchy().r(scaleType);
      }

      // Setup errors in scale type or rounding are only printed. Loading still goes ahead without
      // them.
      RoundingParams roundingParams = RoundingParams.c(SizeUtil.dpToPx(20));
      simpleDraweeView.getHierarchy().H(roundingParams);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      Uri imageUri = Uri.parse("res:///" + resId);
      simpleDraweeView.setController(((com.facebook.drawee.backends.pipeline.e_2) com.facebook.drawee.backends.pipeline.c_2.g()
          .a(imageUri).y(true)).A(new com.facebook.drawee.controller.b_2<ImageInfo>() {

        @Override
        public void a(String id, final Throwable throwable) {
          // The override receiving a Throwable handles a failed load by hiding the view. The end
          // listener is not called in that case.
          simpleDraweeView.setVisibility(GONE);
        }

        @Override
        public void c(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
          try {
            // The view is hidden when the animation stops. Only an AnimatedDrawable2 reports that
            // stop, so for any other Animatable the view stays visible and the end listener never
            // runs. With no animation at all, the view is hidden at once.
            if (anim != null) {
              anim.start();
              if (anim instanceof AnimatedDrawable2) {
                ((AnimatedDrawable2) anim).setAnimationListener(new AnimationListener() {
                  @Override
                  public void onAnimationStart(AnimatedDrawable2 drawable) {
                  }

                  @Override
                  public void onAnimationStop(AnimatedDrawable2 drawable) {
                    simpleDraweeView.setVisibility(GONE);
                    if (guideAnimationEndListener != null) {
                      guideAnimationEndListener.onAnimationEnd();
                    }
                  }

                  @Override
                  public void onAnimationReset(AnimatedDrawable2 drawable) {
                  }

                  @Override
                  public void onAnimationRepeat(AnimatedDrawable2 drawable) {
                  }

                  @Override
                  public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                  }
                });
              }
            } else {
              simpleDraweeView.setVisibility(GONE);
            }
          } catch (Exception e) {
            simpleDraweeView.setVisibility(GONE);
          }
        }
      }).build());
    } catch (Exception e) {
      simpleDraweeView.setVisibility(GONE);
    }
  }

  private void showGuideAnimation() {
    // The voice icon stays hidden until the background guide finishes. Only the background
    // animation carries the end listener, so the text guide's timing does not affect it.
    voiceIcon.setVisibility(GONE);

    loadGuideImage(guideTextView, R.drawable.common_travel_img_guide_text, p.b_2.d, null);
    loadGuideImage(guideBgView, R.drawable.common_travel_img_guide_bg, p.b_2.a, new GuideAnimationEndListener() {
      @Override
      public void onAnimationEnd() {
        voiceIcon.setVisibility(VISIBLE);
        ImageLoader.from(voiceIcon).autoPlay(true).loop(true).res(R.drawable.common_travel_icon_voice_home_input).show();
      }
    });

    // The show time is stored in seconds. showVoiceEntrance compares it with the configured
    // timeSec.
    TravelSpCache.setVoiceGuideShowTime(System.currentTimeMillis() / 1000);
  }

  /**
   * Voice entrance only appears when both config flags are 1. After a 2-second delay it either
   * shows the icon directly or first plays the guide. For example, with timeSec 500, a stored time
   * of 0 (never shown) or 400 plays the guide, while 600 shows the icon directly. The show event
   * is tracked whenever voice is enabled.
   */
  public void showVoiceEntrance() {
    JSONObject voiceConfig = ConfigManager.getConfig("speech_sound_config");
    long timeSec = voiceConfig.getLongValue("timeSec");
    long pollTime = TravelSpCache.getVoiceGuideShowTime();
    if (isVoiceSoundEnabled()) {
      if (pollTime != 0 && pollTime >= timeSec) {
        postDelayed(new Runnable() {
          @Override
          public void run() {
            voiceIcon.setVisibility(VISIBLE);
            ImageLoader.from(voiceIcon).autoPlay(true).loop(true).res(R.drawable.common_travel_icon_voice_home_input).show();
          }
        }, 2000);
      } else {
        postDelayed(new Runnable() {
          @Override
          public void run() {
            showGuideAnimation();
          }
        }, 2000);
      }

      TrackUtil2.trackShow("F6278313", null);
    }
  }

  /**
   * Receives the recognised text when voice input found no POI, so the host can open a text
   * search.
   */
  public interface JumpSearchListener {
    void onSearchJump(String text, String rawText);
  }

  /**
   * Both isOpen and homeOpen must equal 1. Any other value, such as a missing key read as 0,
   * disables voice and lets the coupon and warning icon show.
   */
  private boolean isVoiceSoundEnabled() {
    JSONObject voiceConfig = ConfigManager.getConfig("speech_sound_config");
    int voiceIsOpen = voiceConfig.getIntValue("isOpen");
    int voiceHomeOpen = voiceConfig.getIntValue("homeOpen");
    if (voiceIsOpen == 1 && voiceHomeOpen == 1) {
      return true;
    }
    return false;
  }

  /**
   * Notified only when a guide's AnimatedDrawable2 stops, not when loading fails.
   */
  public interface GuideAnimationEndListener {
    void onAnimationEnd();
  }
}
