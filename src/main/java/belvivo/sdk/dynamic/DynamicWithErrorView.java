/*
 * Pairs a DynamicView with a loading view that shows progress, hides on success and shows an error
 * with retry on failure. Each load stores its arguments and its mode, assets or condition, so
 * reTry can repeat the last request. Progress goes first to an optional outside callback and then
 * to the loading view. A failure is also reported to UXDetector with the container id and
 * condition key.
 */
package belvivo.sdk.dynamic;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.widget.DynamicPointsLoadingView;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class DynamicWithErrorView extends FrameLayout implements DynamicPointsLoadingView.RetryListener {


    private DynamicPointsLoadingView loadingView;
    private DynamicView dynamicView;

    private String assetsDir;
    private String templateName;
    private JSONObject data;
    private Object host;
    /**
     * True after loadFromAssets and false after loadByCondition; decides which call reTry repeats.
     */
    private boolean dataMode;
    private boolean reloadShow;
    private String containerId;
    /**
     * Loading view size in dp; a width of 0 keeps the layout's own width.
     */
    private int loadingHeight;
    private int loadingWidth;
    private DynamicView.LoadCallback loadCallback;
    private String conditionKey;

    public DynamicWithErrorView(@NonNull Context context) {
        // Reads no attributes, so containerId is null and reloadShow is false.
        super(context);
        initView(context);
    }

    public DynamicWithErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicWithErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DynamicWithErrorView);
        containerId = array.getString(R.styleable.DynamicWithErrorView_dy_container_id);
        loadingHeight = array.getInteger(R.styleable.DynamicWithErrorView_loading_height, 0);
        loadingWidth = array.getInteger(R.styleable.DynamicWithErrorView_loading_width, 0);
        reloadShow = array.getBoolean(R.styleable.DynamicWithErrorView_dy_reload_show, false);
        array.recycle();
        initView(context);
    }

    /**
     * Height is always applied, so a loadingHeight of 0 gives a zero-height loading view; width is
     * applied only when non-zero. A loadingHeight of 48 becomes SizeUtil.dpToPx(48) pixels.
     */
    private void applyLoadingSize() {
        ViewGroup.LayoutParams layoutParams = loadingView.getLayoutParams();
        layoutParams.height = SizeUtil.dpToPx(loadingHeight);
        if (loadingWidth != 0) layoutParams.width = SizeUtil.dpToPx(loadingWidth);
        loadingView.setLayoutParams(layoutParams);
    }

    /**
     * Inflates the children, then hands containerId and reloadShow to the inner view; an empty
     * containerId leaves the inner view's own value.
     */
    void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dynamic_layout_with_error_view, this, true);
        dynamicView = findViewById(R.id.dynamic_view);
        loadingView = findViewById(R.id.dynamic_view_point_loading_view);
        if (!TextUtils.isEmpty(containerId)) dynamicView.setContainerId(containerId);
        dynamicView.setReloadShow(reloadShow);
        loadingView.setRetryListener(this);
    }


    /**
     * Applied on the next load through applyLoadingSize.
     */
    public void setLoadingHeight(int loadingHeight) {
        this.loadingHeight = loadingHeight;
    }

    public int getLoadingHeight() {
        return loadingHeight;
    }

    /**
     * Sets only the inner view's id; the containerId field read at construction is unchanged.
     */
    public void setContainerId(String containerId) {
        dynamicView.setContainerId(containerId);
    }

    public void setLoadingWidth(int loadingWidth) {
        this.loadingWidth = loadingWidth;
    }

    public int getLoadingWidth() {
        return loadingWidth;
    }

    public void loadByCondition(Object host, String condition, JSONObject data) {
        applyLoadingSize();
        dataMode = false;
        this.host = host;
        this.conditionKey = condition;
        this.data = data;
        // Each call passes a new callback, which replaces the previous one inside DynamicView.
        dynamicView.loadByCondition(host, condition, data, new DynamicView.LoadCallback() {
            @Override
            public void onLoadStart() {
                // The outside callback runs before the loading view is updated.
                if (loadCallback != null) loadCallback.onLoadStart();
                loadingView.setVisibility(VISIBLE);
                loadingView.showLoading();
            }

            @Override
            public void onLoadSuccess() {
                if (loadCallback != null) loadCallback.onLoadSuccess();
                loadingView.setVisibility(GONE);
                loadingView.showContent();
            }

            @Override
            public void onLoadFailed() {
                if (loadCallback != null) loadCallback.onLoadFailed();
                loadingView.setVisibility(VISIBLE);
                loadingView.showError();
                // Reporting errors are caught so they cannot escape the failure callback.
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("param1", dynamicView.getContainerId());
                    map.put("param2", condition);

                    UXDetector.event("F1003724", map);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void loadFromAssets(Object host, String assetsDir, String templateName, JSONObject data) {
        applyLoadingSize();
        this.host = host;
        this.assetsDir = assetsDir;
        this.templateName = templateName;
        this.data = data;
        dataMode = true;
        dynamicView.loadFromAssets(host, assetsDir, templateName, data, new DynamicView.LoadCallback() {
            @Override
            public void onLoadStart() {
                if (loadCallback != null) loadCallback.onLoadStart();
                loadingView.setVisibility(VISIBLE);
                loadingView.showLoading();
            }

            @Override
            public void onLoadSuccess() {
                if (loadCallback != null) loadCallback.onLoadSuccess();
                loadingView.setVisibility(GONE);
                loadingView.showContent();
            }

            @Override
            public void onLoadFailed() {
                if (loadCallback != null) loadCallback.onLoadFailed();
                loadingView.setVisibility(VISIBLE);
                loadingView.showError();
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("param1", dynamicView.getContainerId());
                    // Uses the condition key from the last loadByCondition, or null if none was
                    // made.
                    map.put("param2", conditionKey);

                    UXDetector.event("F1003724", map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setExtendData(JSONObject data) {
        dynamicView.setExtendData(data);
    }


    @Override
    public void setVisibility(int visibility) {
        // Visibility is mirrored onto the inner view, so its onAppear and onDisappear follow this
        // view.
        super.setVisibility(visibility);
        dynamicView.setVisibility(visibility);
    }

    @Override
    public void reTry() {
        if (dataMode) {
            loadFromAssets(host, assetsDir, templateName, data);
        } else {
            loadByCondition(host, conditionKey, data);
        }
    }

    public void setDynamicLoadCallback(DynamicView.LoadCallback callback) {
        this.loadCallback = callback;
    }

    public DynamicView getDynamicView() {
        return dynamicView;
    }

    public String getContainerId(){
        return dynamicView.getContainerId();
    }

}
