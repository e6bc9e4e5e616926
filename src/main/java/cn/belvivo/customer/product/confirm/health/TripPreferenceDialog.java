/*
 * Shows a bottom-sheet dialog where the user picks trip preferences for one city, loads the
 * choices from the server and saves the chosen codes back. Showing the dialog the first time
 * triggers a delayed fetch, while the loading, error and content panels swap as the request runs.
 * On success the loaded model is stored, its selected flags are set from the caller's codes, and
 * an adapter is built that reports toggles back through onPreferenceChanged. Confirming posts the
 * codes to save and, on success, dismisses and hands the same model to the listener. Selecting an
 * item that has a remark shows it as a tip that hides itself after seven seconds.
 */
package cn.belvivo.customer.product.confirm.health;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.widget.PointsGrayLoadingView;
import cn.belvivo.customer.model.TripPreferenceInfo;
import cn.belvivo.customer.product.confirm.adapter.TripPreferenceAdapter;
import cn.belvivo.order.api.OrderApi;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSONArray;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TripPreferenceDialog extends UXTempBottomDialog implements View.OnClickListener, TripPreferenceAdapter.PreferenceChangeListener {
    /**
     * Called only after the save request succeeds, with the model holding the user's current
     * selections.
     */
    private TripPreferenceListener listener;

    /**
     * Codes the caller treats as already chosen; syncSelection uses them to set every item's
     * selected flag.
     */
    private List<String> selectedCodes;

    /**
     * Null until a load succeeds, and set back to null by a failed load; while non-null, show()
     * reuses it instead of fetching again.
     */
    private TripPreferenceInfo preferenceInfo;
    private View loadingContainer;
    private View errorContainer;
    private View contentContainer;
    private PointsGrayLoadingView loadingView;
    private RecyclerView recyclerView;
    private UXImageView topImage;
    private UXLoadingButton confirmButton;
    private TripPreferenceAdapter adapter;
    /**
     * Sent as the city parameter of both the load and the save request.
     */
    private String cityCode;
    /**
     * Used only as tracking parameter param1.
     */
    private int source;

    /**
     * Bound to the looper of the thread that built the dialog; used only to schedule hiding the
     * tip.
     */
    private Handler handler;
    private TextView tipsView;
    /**
     * The item whose remark the tip is showing, compared by identity when an item is deselected.
     */
    private TripPreferenceInfo.ChildItem tipItem;

    public TripPreferenceDialog(@NonNull Context context, String cityCode, int source) {
        super(context);
        this.cityCode = cityCode;
        this.source = source;
        handler = new Handler();
    }


    @Override
    protected View createContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.customer_dialog_trip_preference, null);
    }


    public void setPreferenceListener(TripPreferenceListener listener) {
        this.listener = listener;
    }

    public void setSelectedCodes(List<String> selectedCodes) {
        this.selectedCodes = selectedCodes;
    }

    @Override
    public void onClick(View v) {
        // The close icon and the area above the sheet both dismiss without saving anything.
        if (v.getId() == R.id.iv_close || v.getId() == R.id.v_top_click) {
            dismiss();
        } else if (v.getId() == R.id.btn_confirm) {
            // Tracking runs right after the request starts, so it records the selections as they
            // are at tap time, whatever the save's result.
            submitPreference();
            trackConfirmClick();
        } else if (v.getId() == R.id.tv_data_try) {
            // Retry from the error panel fetches again with no delay.
            loadPreference(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipsView = findViewById(R.id.tv_tips);
        contentContainer = findViewById(R.id.fl_content_container);
        loadingContainer = findViewById(R.id.fl_loading_container);
        errorContainer = findViewById(R.id.fl_error_container);
        loadingView = findViewById(R.id.point_loading_view);
        topImage = findViewById(R.id.iv_top_image);
        confirmButton = findViewById(R.id.btn_confirm);

        recyclerView = findViewById(R.id.rv_preference);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            // A zero change duration makes refreshes from notifyDataSetChanged redraw at once,
            // with no cross-fade.
            itemAnimator.setChangeDuration(0);
        }
        confirmButton.setOnClickListener(new ClickProxy(this));


        findViewById(R.id.iv_close).setOnClickListener(new ClickProxy(this));
        findViewById(R.id.tv_data_try).setOnClickListener(new ClickProxy(this));
        findViewById(R.id.v_top_click).setOnClickListener(new ClickProxy(this));
    }

    /**
     * Clearing tipItem as well stops a later deselect from matching an item whose tip is already
     * gone.
     */
    private Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            tipsView.setVisibility(View.GONE);
            tipItem = null;
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Removes any pending hide so the runnable does not fire after the dialog stops, and hides
        // the tip now.
        cancelTipHide();
    }

    @Override
    public void onPreferenceChanged(int groupPosition, int childPosition, boolean selected) {
        try {
            // The positions index straight into the model's group and child lists; a null model or
            // an out-of-range index lands in the catch below and is only logged.
            TripPreferenceInfo.ChildItem childItem = preferenceInfo.getCustomizedGroups().get(groupPosition).getCustomizesList().get(childPosition);
            if (selected) {
                // Only items with a non-empty remark show a tip, and selecting a second such item
                // replaces the text and takes over tipItem.
                if (!TextUtils.isEmpty(childItem.getRemark())) {
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setText(childItem.getRemark());
                    tipItem = childItem;
                    // Removing the old callback first keeps a single pending hide, so the timer
                    // restarts: select A at 0 s and B at 5 s, and the tip hides at 12 s, not 7 s.
                    handler.removeCallbacks(hideTipRunnable);
                    handler.postDelayed(hideTipRunnable, 7000);
                }
            } else {
                // Deselecting an item whose remark is not the one on screen leaves the tip as it
                // is.
                if (tipItem == childItem) {
                    tipsView.setVisibility(View.GONE);
                    tipItem = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void show() {
        super.show();
        // The first show fetches after 600 ms; later shows keep the loaded model and only reapply
        // selectedCodes.
        if (preferenceInfo == null) {
            loadPreference(600);
        } else {
            syncSelection();
        }
    }

    private void loadPreference(long delay) {
        // Shows the loading panel first; both outcomes end in onPreferenceLoaded, which then swaps
        // in content or error.
        showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", cityCode);
        ApiCall.wrap(RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class).querySpecialCustomized(params).delay(delay, TimeUnit.MILLISECONDS)).subscribe(new BizSubscriber<TripPreferenceInfo>() {
            @Override
            protected void onCCSuccess(TripPreferenceInfo preferenceInfo) {
                onPreferenceLoaded(preferenceInfo);
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
                // Null marks the failure, and onPreferenceLoaded shows the error panel for it.
                onPreferenceLoaded(null);
            }
        });
    }

    private void submitPreference() {
        JSONArray codes = collectSelectedCodes();
        // The button stays in its loading state until onFinish stops it.
        confirmButton.startLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", cityCode);
        // The codes go as a JSON array string, for example ["a","b"].
        params.put("userCustomizeds", codes.toJSONString());
        ApiCall.wrap(RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class).saveSpecialCustomized(params)).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
                // On failure the server's message is toasted and the dialog stays open.
                ToastUtil.showMessage(errorMessage);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                confirmButton.stopLoading();
            }

            @Override
            protected void onCCSuccess(String s) {
                // On success the dialog dismisses, and the listener gets the loaded model whose
                // flags hold the user's picks.
                TripPreferenceDialog.this.dismiss();
                if (listener != null) {
                    listener.onPreferenceChosen(preferenceInfo);
                }
            }
        });


    }

    private void onPreferenceLoaded(TripPreferenceInfo preferenceInfo) {
        this.preferenceInfo = preferenceInfo;
        // Syncing before the adapter is built lets the new adapter read flags that are already
        // set; on the first load the adapter is still null, so nothing is notified.
        syncSelection();
        if (preferenceInfo != null) {
            showContent();
            ImageLoader.from(topImage)
                    .setUriString(preferenceInfo.getTopImageUrl())
                    .setPlaceholderScale(R.drawable.customer_confirm_img_preference_topbg, ImageView.ScaleType.FIT_XY)
                    .setPlaceholderResIdWithScale(R.drawable.customer_confirm_img_preference_topbg, ImageView.ScaleType.FIT_XY)
                    .setListener(new ImageLoader.ControllerListener() {

                        @Override
                        public void onError(Throwable throwable) {
                            //加载失败后,直接更改高度
                            float height = (DeviceUtil.getWidth() / 1.25f);
                            // With no image, the height falls back to screen width / 1.25, e.g.
                            // 1080 px wide gives 864 px.
                            ViewGroup.LayoutParams layoutParams = topImage.getLayoutParams();
                            layoutParams.height = (int) height;
                            layoutParams.width = DeviceUtil.getWidth();
                            topImage.setLayoutParams(layoutParams);
                        }

                        @Override
                        public void onFinalImageSet(String id, Bitmap bitmap, Animatable animatable) {
                            //加载成功后,直接更改宽高度
                            if (bitmap != null) {
                                // Keeps the image's aspect ratio at full width: a 750×500 bitmap
                                // gives ratio 1.5, so a 1080 px screen gets a height of 720 px.
                                float ratio = bitmap.getWidth() / (float) bitmap.getHeight();
                                float height = (DeviceUtil.getWidth() / ratio);
                                ViewGroup.LayoutParams layoutParams = topImage.getLayoutParams();
                                layoutParams.height = (int) height;
                                layoutParams.width = DeviceUtil.getWidth();
                                topImage.setLayoutParams(layoutParams);
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id) {

                        }
                    }).show();
            // A fresh adapter is built for every successful load, with this dialog as its change
            // listener.
            adapter = new TripPreferenceAdapter(preferenceInfo, this);
            recyclerView.setAdapter(adapter);
            // The exposure event fires on each successful load and records the codes selected at
            // that time.
            trackExpose();
        } else {
            showError();
        }
    }

    private void syncSelection() {
        try {
            // Does nothing unless the caller supplied codes and a model is loaded.
            if (selectedCodes != null && preferenceInfo != null) {
                List<TripPreferenceInfo.GroupItem> customizedGroups = preferenceInfo.getCustomizedGroups();
                for (TripPreferenceInfo.GroupItem group : customizedGroups) {
                    List<TripPreferenceInfo.ChildItem> customizesList = group.getCustomizesList();
                    for (TripPreferenceInfo.ChildItem item : customizesList) {
                        // Items whose codes are missing from the list are cleared, so the flags
                        // match selectedCodes exactly, dropping any unsaved toggles.
                        if (selectedCodes.contains(item.getCode())) {
                            item.setSelected(1);
                        } else {
                            item.setSelected(0);
                        }
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONArray collectSelectedCodes() {
        JSONArray array = new JSONArray();
        try {
            List<TripPreferenceInfo.GroupItem> customizedGroups = preferenceInfo.getCustomizedGroups();
            for (TripPreferenceInfo.GroupItem group : customizedGroups) {
                List<TripPreferenceInfo.ChildItem> customizesList = group.getCustomizesList();
                for (TripPreferenceInfo.ChildItem item : customizesList) {
                    // Only items that are both selected and flagged needSave are sent, so a
                    // selected item with needSave 0 shows up in tracking but is not saved.
                    if (item.getSelected() == 1 &&
                            (item.getNeedSave() == 1)) {
                        array.add(item.getCode());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns an empty array when the model is null or the walk throws.
        return array;
    }

    /**
     * These three state methods each leave exactly one of the three panels visible, and run the
     * loading animation only while its panel shows.
     */
    private void showContent() {
        loadingContainer.setVisibility(View.GONE);
        loadingView.stopAnimation();
        contentContainer.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);
    }

    private void showError() {
        loadingContainer.setVisibility(View.GONE);
        loadingView.stopAnimation();
        contentContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
    }

    private void showLoadingView() {
        loadingContainer.setVisibility(View.VISIBLE);
        loadingView.startAnimation();
        contentContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
    }

    private void trackExpose() {
        Map<String, String> map = new HashMap<>();
        map.put("param1", String.valueOf(source));
        map.put("param3", buildSelectedCodesString());
        TrackUtil2.exposure("F057303", null, map);
    }

    private void trackConfirmClick() {
        boolean hasSelect = false;
        boolean hasPersonal = false;
        boolean hasJourney = false;
        try {
            List<TripPreferenceInfo.GroupItem> customizedGroups = preferenceInfo.getCustomizedGroups();
            for (TripPreferenceInfo.GroupItem group : customizedGroups) {
                List<TripPreferenceInfo.ChildItem> customizesList = group.getCustomizesList();
                for (TripPreferenceInfo.ChildItem item : customizesList) {
                    if (item.getSelected() == 1) {
                        hasSelect = true;
                        // A selected item counts toward the personal or the journey flag by its
                        // group's type; other group types count only toward hasSelect.
                        if ("personalCustomized".equals(group.getGroupType())) {
                            hasPersonal = true;
                        } else if ("journeyCustomized".equals(group.getGroupType())) {
                            hasJourney = true;
                        }
                        hasSelect = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("param1", String.valueOf(source));
        // param2 is 0 for no selection, 1 for personal only, 2 for journey only and 3 for both; if
        // the only selections sit in other group types, param2 is left out.
        if (!hasSelect) {
            map.put("param2", "0");
        } else if (hasPersonal && hasJourney) {
            map.put("param2", "3");
        } else if (hasPersonal) {
            map.put("param2", "1");
        } else if (hasJourney) {
            map.put("param2", "2");
        }
        map.put("param3", buildSelectedCodesString());
        TrackUtil2.click("F057304", null, map);
    }

    private String buildSelectedCodesString() {
        try {
            StringBuilder builder = new StringBuilder();
            List<TripPreferenceInfo.GroupItem> customizedGroups = preferenceInfo.getCustomizedGroups();
            for (TripPreferenceInfo.GroupItem group : customizedGroups) {
                List<TripPreferenceInfo.ChildItem> customizesList = group.getCustomizesList();
                for (TripPreferenceInfo.ChildItem item : customizesList) {
                    if (item.getSelected() == 1) {
                        // Joins the selected codes with commas, e.g. codes x then y give "x,y".
                        if (builder.toString().length() == 0) {
                            builder.append(item.getCode());
                        } else {
                            builder.append(",").append(item.getCode());
                        }
                    }
                }
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null model, yields an empty string.
            return "";
        }
    }

    private void cancelTipHide() {
        handler.removeCallbacks(hideTipRunnable);
        // Hides the tip but leaves tipItem as it is.
        tipsView.setVisibility(View.GONE);
    }

    /**
     * Implemented by the caller to receive the model after a successful save.
     */
    public interface TripPreferenceListener {
        void onPreferenceChosen(TripPreferenceInfo preferenceInfo);
    }
}
