/*
 * Renders a card of status items from an IntelligenceInfo and, for one item typed "flashing", arms
 * shake detection that opens a FlashingDialog. setData loads the background and lays items out as
 * equal-weight columns (three or fewer) or fixed-width cells in a scrolling row (more than three).
 * It wires each item's click routing and tracking, then passes the flashing item to
 * setFlashingStatus and the wifi item to trackWifiStatus. setFlashingStatus registers a
 * ShakeDetector only when the info status is 12 or 9. It parses the item's extra JSON into the
 * flashing fields and updates an open dialog; onShake reads those same fields. The view registers
 * with EventBus on init and attach and unregisters on detach, where the detector is also released.
 */
package cn.belvivo.common.travel.widget.service;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.webview.event.WifiConnectEvent;

import cn.belvivo.R;
import cn.belvivo.common.travel.util.ShakeDetector;
import cn.belvivo.common.travel.util.TravelEffects;
import cn.belvivo.common.travel.widget.home.BaseCustomView;
import cn.belvivo.common.travel.widget.service.dialog.FlashingDialog;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import f.f.c.b.h_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 中控信息(废弃)
 */
@Deprecated
public class NewIntelligenceView extends BaseCustomView implements View.OnClickListener, ShakeDetector.OnShakeListener {

    /**
     * Set by wifiConnect and cleared by trackWifiStatus only once a wifi item is present, so a
     * connect event waits across setData calls until a wifi item arrives.
     */
    private boolean pendingWifiTrack;

    /**
     * Host hooks: canShow gates whether onShake may open the flashing dialog, and onSnakeTimeout
     * is posted one second after a shake that finds flashing not yet active.
     */
    public static interface SnakeListener{

        boolean canShow();

        void onSnakeTimeout();
    }


    /**
     * Overwritten from the extra JSON in setFlashingStatus and set to 3 by the shake timeout; only
     * 1 counts in isFlashingSuccess, and a missing key reads as 0 through getIntValue.
     */
    private int flashingResult = 2;//是否刷成功{0 异常，1 成功，2 未知，3 超时未刷}
    private FlashingDialog flashingDialog;
    /**
     * One-button message dialog; showDialog, showErrorDialog and onShake skip their work while it
     * is showing, so at most one is up.
     */
    private Dialog singleDialog;

    /**
     * Non-null only while a qualifying flashing item is set; setFlashingStatus and
     * onDetachedFromWindow unregister it and null it out.
     */
    private ShakeDetector flashingHelper;
    private SnakeListener snakeListener;
    /**
     * The orderId argument of setData, used for the flashing dialog and its tracking; item click
     * and exposure tracking use the info's own order id instead.
     */
    private String orderId;


    private IntelligenceInfo intelligenceInfo;

    public static class IntelligenceInfo {
        private String     title;
        private String     backgroundUrl;
        private String     footer;
        private String     hint;
        private String     note;
        private List<ItemInfo> items;
        private String orderId;
        private boolean flashingEnabled;
        private int status;
        private int priority;

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public String getTitle() {
            return title;
        }

        public List<ItemInfo> getItems() {
            return items;
        }

        public void setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setItems(List<ItemInfo> items) {
            this.items = items;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setFooter(String footer) {
            this.footer = footer;
        }

        public void setFlashingEnabled(boolean flashingEnabled) {
            this.flashingEnabled = flashingEnabled;
        }
    }

    public static class ItemInfo {
        private String type;
        private String titleStyle;
        private String title;
        private String iconUrl;
        private String animationUrl;
        private String text;
        private String count;
        private String route;
        private String extra;

        public String getRoute() {
            return route;
        }

        public String getAnimationUrl() {
            return animationUrl;
        }

        public String getExtra() {
            return extra;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getCount() {
            return count;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleStyle() {
            return titleStyle;
        }

        public String getType() {
            return type;
        }


        public void setRoute(String route) {
            this.route = route;
        }

        public void setAnimationUrl(String animationUrl) {
            this.animationUrl = animationUrl;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleStyle(String titleStyle) {
            this.titleStyle = titleStyle;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Points at whichever row switchItemContainer last chose, so it must be switched before item
     * views are added.
     */
    private UXImageView ivBg;
    private LinearLayout itemContainer;

    public NewIntelligenceView(@NonNull Context context) {
        super(context);
    }

    public NewIntelligenceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewIntelligenceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_new_intelligence;
    }

    @Override
    protected void initViews() {
        // onAttachedToWindow registers again only if not registered, so this early registration is
        // not duplicated, and a view re-attached after detach gets its subscription back.
        EventBus.getDefault().register(this);
        ivBg = findViewById(R.id.iv_bg);
        itemContainer = findViewById(R.id.ll_item_container);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops shake listening when the view leaves the window; a later setData with a qualifying
        // item builds a fresh detector.
        if (flashingHelper != null) {
            flashingHelper.unregister();
            flashingHelper = null;
        }

        EventBus.getDefault().unregister(this);
    }

    public void setData(IntelligenceInfo info, String orderId) {
        this.intelligenceInfo = info;
        this.orderId = orderId;
        // A null info hides the card and passes a null item to setFlashingStatus, which
        // unregisters any detector and dismisses an open flashing dialog.
        if(info == null) {
            setVisibility(GONE);
            ItemInfo itemInfo = null;
            setFlashingStatus(itemInfo);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        // 背景图片
        ImageLoader.from(ivBg).scaleType(ImageView.ScaleType.FIT_XY)
                .url(info.getBackgroundUrl())
                .placeholder(R.drawable.common_travel_bg_car_control_defult, ImageView.ScaleType.FIT_XY).show();
        ItemInfo flashingItem = null;
        ItemInfo wifiItem =  null;

        if (!CollectionUtils.isEmpty(info.getItems())) {

            int count = info.getItems().size();
            switchItemContainer(count); //切换容器

            // Removes views from an earlier setData so repeated calls do not stack items.
            itemContainer.removeAllViews();


            int scrollItemWidth = 0;
            // Example: a 1080 px screen with 20 dp at 3 px per dp gives (1080 - 60) / 3.6 = 283 px
            // per cell, so about three and a half cells fit across.
            if(count > 3){
                //多于3项时按3.6份屏宽计算单项宽度
                scrollItemWidth = (int) ((DeviceUtil.getWidth() -  SizeUtil.dpToPx(20))/3.6F);
            }
            for (final ItemInfo item : info.getItems()) {
                // Inflated without a parent, so the layout params given to addView below are the
                // ones that apply.
                final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.common_travel_view_new_intelligence_item, null);
                if(count > 3){
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            scrollItemWidth, ViewGroup.LayoutParams.MATCH_PARENT);

                    itemContainer.addView(itemView, layoutParams);
                }else {
                    // Width 0 with weight 1 splits the row evenly among up to three items.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.weight = 1;
                    itemContainer.addView(itemView, params);
                }


                View itemTitleContainer = itemView.findViewById(R.id.rl_item_title_container);
                final UXImageView itemIcon = itemView.findViewById(R.id.iv_item_icon);
                final TextView itemTitle = itemView.findViewById(R.id.tv_item_title);
                TextView itemText = itemView.findViewById(R.id.tv_item_text);
                TextView tvUnitItem = itemView.findViewById(R.id.tv_item_title_unit);
                final UXImageView itemAnimation = itemView.findViewById(R.id.iv_item_animation);

                // Title style "1" shows the title text in the Bebas face instead of the icon; only
                // type "airCondition" also shows the unit label.
                if ("1".equals(item.getTitleStyle())) {
                    itemTitleContainer.setVisibility(VISIBLE);
                    itemIcon.setVisibility(GONE);
                    itemTitle.setText(item.getTitle());
                    UXFontUtils.setBebasRegularTypeface(itemTitle);
                    if("airCondition".equals(item.getType())){
                        tvUnitItem.setVisibility(VISIBLE);
                        UXFontUtils.setBebasRegularTypeface(tvUnitItem);
                    }else {
                        tvUnitItem.setVisibility(GONE);
                    }
                } else {
                    itemIcon.setVisibility(VISIBLE);
                    itemTitleContainer.setVisibility(GONE);
                    itemAnimation.setVisibility(GONE);
                    // 图标
                    ImageLoader.from(itemIcon).scaleType(ImageView.ScaleType.FIT_XY).autoPlay(true).loop(true)
                            .url(item.getIconUrl()).show();

                }
                itemText.setText(item.getText());

                // Runs for every item; animateImage does nothing when the item has no animation
                // URL.
                animateImage(item, itemIcon, itemTitle, itemAnimation);

                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The route is dispatched only when present, but the click is tracked
                        // either way.
                        if (!TextUtils.isEmpty(item.getRoute())) {
                            Router.dispatch(item.getRoute());
                        }
                        Map<String, String> attr = new HashMap<>();
                        attr.put("param1", info.getOrderId());
                        attr.put("param2", item.getType());
                        attr.put("param3", "" + item.getCount());
                        attr.put("param4", "1");
                        TrackUtil2.trackClick("F055802", "", attr);
                    }
                });

                // If several items share a type, the last one in the list is kept.
                if("flashing".equals(item.getType())){
                    flashingItem = item;
                }else if ("wifi".equals(item.getType())){
                    wifiItem = item;
                }
            }
        } else {
            itemContainer.removeAllViews();
        }
        // Exposure is reported again on every setData call, once per item.
        trackItemExposure();

        // Also called with null when there are no items or none of type "flashing", which tears
        // shake detection down.
        setFlashingStatus(flashingItem);

        trackWifiStatus(wifiItem);
    }

    /**
     * With an animation URL, prefetches it to disk, then after one second fades icon and title to
     * alpha 0 over 330 ms. When the title fade ends it shows the animation view and plays the
     * animation through a Fresco controller. When the animation stops, the view is hidden and icon
     * and title fade back in.
     */
    private void animateImage(final ItemInfo item, final UXImageView itemIcon, final TextView itemTitle, final UXImageView itemAnimation) {
        if (!TextUtils.isEmpty(item.getAnimationUrl())) {
            final Uri uri = Uri.parse(item.getAnimationUrl());
            prefetchImage(uri);
            itemIcon.animate().alpha(0).setDuration(330).setStartDelay(1000).start();
            // Only the title fade carries the listener; the icon fade runs with the same timing,
            // so both are transparent when the animation starts.
            itemTitle.animate().alpha(0).setDuration(330).setStartDelay(1000).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    itemAnimation.setVisibility(View.VISIBLE);
                    PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setUri(uri).y(true);
                    AbstractDraweeController controller = builder.setControllerListener(new BaseControllerListener() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
                            if (anim != null) {
                                AnimatedDrawable2 animatable = (AnimatedDrawable2) anim;
                                animatable.setAnimationListener(new AnimationListener() {
                                    @Override
                                    public void onAnimationStart(AnimatedDrawable2 drawable) {

                                    }

                                    @Override
                                    public void onAnimationStop(AnimatedDrawable2 drawable) {
                                        // setListener(null) drops the fade-out listener; without
                                        // it, the end of the fade-in would start the animation
                                        // again.
                                        itemAnimation.setVisibility(View.GONE);
                                        itemIcon.animate().alpha(1).setDuration(330).setStartDelay(0).setListener(null).start();
                                        itemTitle.animate().alpha(1).setDuration(330).setStartDelay(0).setListener(null).start();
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
                        }
                    }).build();
                    itemAnimation.setController(controller);
                }
            }).start();

        }
    }

    /**
     * More than three items shows the scroll layout with both edge masks and targets its scrolling
     * row; otherwise the fixed row is shown and targeted.
     */
    private void switchItemContainer(int count){
        if(count > 3){
            findViewById(R.id.ll_item_container_scroll_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.v_mask_left).setVisibility(View.VISIBLE);
            findViewById(R.id.v_mask_right).setVisibility(View.VISIBLE);

            findViewById(R.id.ll_item_container).setVisibility(GONE);
            itemContainer = findViewById(R.id.ll_item_container_scroll);
        }else {
            findViewById(R.id.ll_item_container_scroll_layout).setVisibility(View.GONE);
            findViewById(R.id.v_mask_left).setVisibility(View.GONE);
            findViewById(R.id.v_mask_right).setVisibility(View.GONE);

            findViewById(R.id.ll_item_container).setVisibility(VISIBLE);
            itemContainer = findViewById(R.id.ll_item_container);
        }
    }


    /**
     * Sends one show event per item with the same attributes the click handler uses.
     */
    private void trackItemExposure() {
        if(intelligenceInfo == null) return;
        if(CollectionUtils.isEmpty(intelligenceInfo.getItems())) return;
        for (final ItemInfo item : intelligenceInfo.getItems()) {
            Map<String, String> attr = new HashMap<>();
            attr.put("param1", intelligenceInfo.getOrderId());
            attr.put("param2", item.getType());
            attr.put("param3", "" + item.getCount());
            attr.put("param4", "1");
            TrackUtil2.trackShow("F055801", "", attr);
        }

    }

    /**
     * Acts only after a WifiConnectEvent and with a wifi item present. It clears the flag first,
     * so a parse error is logged and not retried. A wifiStatus of 1 sends one event; any other
     * value, including a missing key read as 0, sends the other.
     */
    private void trackWifiStatus(ItemInfo wifiItem){
        if(!pendingWifiTrack){
            return;
        }

        if(wifiItem == null){
            return;
        }

        pendingWifiTrack = false;
        try {
            String extra = wifiItem.getExtra();

            if(!TextUtils.isEmpty(extra)){
                com.alibaba.fastjson.JSONObject info = JSON.parseObject(extra);
                int wifiStatus = info.getIntValue("wifiStatus");
                if(wifiStatus == 1){
                    TrackUtil2.trackEvent("F1002793");
                }else {
                    TrackUtil2.trackEvent("F1002791");
                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * -1 until an extra JSON is parsed; isFlashingActive is true only for 1.
     */
    private int flashingStatus = -1;
    private int flashingTime;
    private String flashingImage1;
    private String flashingImage2;
    /**
     * Set on each setFlashingStatus call; hasFlashingItem and onShake test it for null.
     */
    private ItemInfo flashingItem;


    public boolean hasFlashingItem(){
        return flashingItem != null;
    }
    private void setFlashingStatus(ItemInfo item) {
        this.flashingItem = item;
        // Tears down when there is no item or info, or the status is neither 12 nor 9; onShake
        // applies the same test.
        if(item == null || intelligenceInfo == null || (intelligenceInfo.getStatus() != 12 && intelligenceInfo.getStatus() != 9)){
            if (this.flashingHelper != null) {
                flashingHelper.unregister();
                flashingHelper = null;
            }

            if (flashingDialog != null && flashingDialog.isShowing()) {
                flashingDialog.dismiss();
            }
        }else {
            // Created once; later qualifying calls keep the existing detector.
            if(flashingHelper == null){//开启摇手机识别
                flashingHelper = new ShakeDetector(getContext());
                flashingHelper.setListener(this);
                flashingHelper.register();
            }

            try {
                String extra = item.getExtra();

                // An empty extra leaves the values from the previous parse in place.
                if(!TextUtils.isEmpty(extra)){
                    com.alibaba.fastjson.JSONObject info = JSON.parseObject(extra);
                    flashingImage1 = info.getString("flashingPopupsImage1");
                    flashingImage2 = info.getString("flashingPopupsImage2");
                    this.flashingStatus = info.getIntValue("flashingStatus");

                    this.flashingResult = info.getIntValue("flashingResult");
                    this.flashingTime = info.getIntValue("flashingTime");

                }

            }catch (Exception e){
                e.printStackTrace();
            }


            // Only an open dialog is updated here; a closed one gets fresh image URLs on the next
            // shake.
            if(flashingDialog != null && flashingDialog.isShowing()){
                flashingDialog.setImageUrls(flashingImage1, flashingImage2);

                // If the dialog is already flashing or the result is not success, only a result of
                // 0 acts: it shows an error, closes the flashing dialog and tracks it. A success
                // while not yet flashing switches the dialog to flashing, plays the success sound
                // and vibrates for 400 ms.
                if(flashingDialog.isFlashing() || !isFlashingSuccess()){

                    if(flashingResult == 0){
                        showDialog("车辆连接异常，请稍后重试");
                        flashingDialog.dismiss();

                        Map<String, String> attr = new HashMap<>();
                        attr.put("param1", orderId);
                        TrackUtil2.trackShow("F055811", null, attr);
                    }
                }else {
                    flashingDialog.setFlashing(true);
                    TravelEffects.playShakeSuccess();
                    try {
                        // Any failure getting or using the vibrator is caught and logged, so the
                        // status update still completes.
                        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(400);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Map<String, String> attr = new HashMap<>();
                    attr.put("param1", orderId);
                    TrackUtil2.trackShow("F055810", null, attr);
                }


            }
        }

    }


    private void showDialog(String content) {

        if(singleDialog != null && singleDialog.isShowing()){
            return ;
        }

        // Needs an Activity context; otherwise nothing is shown and singleDialog keeps its
        // previous value.
        if (getContext() instanceof Activity) {
            singleDialog = DialogUtil.showSingle((Activity) getContext(), content, "知道了", null);
        }
    }

    /**
     * Warms the disk cache so the controller built after the fade can load the animation from
     * disk; results are ignored and any Throwable is logged.
     */
    private static void prefetchImage(Uri uri) {
        try {
            Fresco.getImagePipeline()
                    .prefetchToDiskCache(ImageRequestBuilder.newBuilderWithSource(uri).build(), null)
                    .subscribe(new BaseDataSubscriber<Void>() {
                        @Override
                        protected void onNewResultImpl(DataSource<Void> dataSource) {
                        }

                        @Override
                        protected void onFailureImpl(DataSource<Void> dataSource) {
                        }

                        @Override
                        public void onProgressUpdate(DataSource<Void> dataSource) {
                            super.onProgressUpdate(dataSource);
                        }
                    }, h_2.g());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Subscribe
    public void wifiConnect(WifiConnectEvent event) {
        // Only marks the flag and tracks the connect; the status event waits for the next setData
        // carrying a wifi item.
        pendingWifiTrack = true;
        TrackUtil2.trackEvent("F1002792");
    }


    public boolean isFlashingActive(){
        return flashingStatus == 1;
    }

    public boolean isFlashingSuccess(){
        return flashingResult == 1;
    }

    private boolean isDialogShowing(){
        return singleDialog != null && singleDialog.isShowing();
    }
    /**
     * Does nothing while a message dialog is up or after a successful result. Otherwise it
     * dismisses flashingDialog, which is created only by onShake, so it expects at least one
     * qualifying shake to have happened.
     */
    public void showErrorDialog(String errorTxt){
        if(isDialogShowing()){
            return ;
        }

        if(isFlashingSuccess()){
            return ;
        }


        flashingDialog.dismiss();
        showDialog(errorTxt);
    }
    @Override
    public void onShake() {
        // Same gate as setFlashingStatus, so shakes are ignored unless a flashing item is present
        // and the status is 12 or 9.
        if(intelligenceInfo == null || flashingItem == null || (intelligenceInfo.getStatus() != 12 && intelligenceInfo.getStatus() != 9)){
            return ;
        }

        if(flashingDialog == null){
            // Built once with the title and orderId at first shake; later shakes refresh only the
            // image URLs and flashing state.
            flashingDialog = new FlashingDialog(getContext(), intelligenceInfo.getTitle(), flashingImage1, flashingImage2, orderId);
        }
        if(flashingDialog.isShowing() || isDialogShowing()){
            return ;
        }


        // Without a listener, or when canShow returns false, nothing is shown, but the show event
        // below is still tracked.
        if(snakeListener != null && snakeListener.canShow()){
            flashingDialog.setImageUrls(flashingImage1, flashingImage2);
            flashingDialog.setFlashing(isFlashingActive());

            flashingDialog.show();
            if(!isFlashingActive()){
                TravelEffects.playShake();
                if(snakeListener != null){
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Marks the attempt as timed out; isFlashingSuccess stays false until
                            // a later setData parses a new result.
                            flashingResult = 3;
                            snakeListener.onSnakeTimeout();
                        }
                    }, 1000);
                }

            }else {
                TravelEffects.playShakeSuccess();
                try {
                    Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(400);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        Map<String, String> attr = new HashMap<>();
        attr.put("param1", orderId);
        TrackUtil2.trackShow("F055808", null, attr);

    }

    @Override
    public void onClick(View view) {

    }

    public void setOnSnakeListener(SnakeListener snakeListener){
        this.snakeListener = snakeListener;
    }

    /**
     * Parsed from extra as flashingTime; the setter's value lasts until the next parse with a
     * non-empty extra.
     */
    public int getFlashingTime() {
        return flashingTime;
    }

    public void setFlashingTime(int flashingTime) {
        this.flashingTime = flashingTime;
    }
}
