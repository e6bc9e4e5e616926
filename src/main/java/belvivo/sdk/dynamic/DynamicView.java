/*
 * Hosts one GaiaX template inside a FrameLayout and renders it on the main thread. A load takes
 * bizId and templateId either from a MaterialLoader lookup for a condition key or directly from an
 * assets dir and template name. renderTemplate then creates and binds the template view. When the
 * same ids arrive again, the existing view is rebound instead, or just shown if the data hash is
 * unchanged. Template gestures and tracking go to ActionHandler and TrackHandler. Visibility
 * drives onAppear and onDisappear, and a layout change triggers one rebind. destroy, also run on
 * detach, releases the JS component, lifecycle binding and queued work.
 */
package belvivo.sdk.dynamic;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.MD5Util;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.dynamic.action.ActionHandler;
import belvivo.sdk.dynamic.action.TrackHandler;
import belvivo.sdk.dynamic.action.gaiax.TemplateLoader;
import belvivo.sdk.dynamic.highlight.TextHighlighter;
import belvivo.sdk.dynamic.engine.LifecycleBinder;
import belvivo.sdk.dynamic.extension.debug.DynamicDebugTracker;
import belvivo.sdk.dynamic.offline.MaterialLoader;
import belvivo.sdk.dynamic.util.CheckWhiteManager;
import belvivo.sdk.log.Logger3;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.GXTemplateEngine;
import com.alibaba.gaiax.js.proxy.GXJSEngineProxy;
import com.alibaba.gaiax.template.GXTemplateInfo;

import java.util.HashMap;

public class DynamicView extends FrameLayout {

    private static final String TAG = "DynamicSDK";

    /**
     * Engine-created template view. It is null before the first render, after a create or bind
     * failure and after destroy, and every engine notification is skipped while it is null.
     */
    private View templateView;
    /**
     * Ids of the template on screen; renderTemplate compares incoming ids with these to choose
     * between rebinding the existing view and creating a new one.
     */
    private String bizId, templateId;
    /**
     * True once onAppear was sent for the current visible period, so repeated VISIBLE calls do not
     * send it again.
     */
    private boolean wasShown;
    /**
     * Last measure spec modes and sizes from onMeasure; a dimension goes to the engine only when
     * its mode is EXACTLY, otherwise it is passed as null.
     */
    private int widthMode, heightMode;
    private int widthSize, heightSize;
    /**
     * Data last handed to the engine, with extendData merged in under DynamicExtend; used by the
     * unchanged-data check and by layout rebinds.
     */
    private JSONObject dynamicData;
    private JSONObject extendData;
    /**
     * Set after a successful bind and cleared after the layout-triggered rebind, so each render
     * allows at most one rebind on a layout change.
     */
    private boolean rendered;


    private CheckWhiteManager whiteManager;
    private String containerId;
    private TextView debugText;
    private ImageView debugIcon;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Latest load runnable; destroy cancels only this one if it is still queued on the main
     * handler.
     */
    private Runnable loadTask;
    /**
     * JS component id, or 0 when the template has no script; passed to LifecycleBinder on bind and
     * unbind.
     */
    private long engineId;
    private Object host;
    /**
     * Passed to MaterialLoader with every condition lookup.
     */
    private boolean onlyLocal;
    private LoadCallback loadCallback;
    /**
     * When true, a same-template render always rebinds the full data and sends onAppear again,
     * skipping the unchanged-data check.
     */
    private boolean reloadShow;
    /**
     * When true, detaching from the window does not call destroy, so the owner has to call it.
     */
    private boolean selfLifeCycle;
    private RemoveCallback removeCallback;

    public DynamicView(@NonNull Context context) {
        this(context, null);
    }

    public DynamicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All flags default to false, and containerId is null when the attribute is absent.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DynamicView);
        containerId = array.getString(R.styleable.DynamicView_container_id);
        reloadShow = array.getBoolean(R.styleable.DynamicView_reload_show, false);
        selfLifeCycle = array.getBoolean(R.styleable.DynamicView_your_self_life_cycle, false);
        onlyLocal = array.getBoolean(R.styleable.DynamicView_only_local, false);
        array.recycle();
    }

    /**
     * Debug mode only: adds a debug background, plus an icon and a bizId label at the top right.
     */
    private void addDebugBadge() {
        if (!DynamicSdk2.isDebug()) return;
        // debugIcon is reset by removeViews, so the badge is added at most once per template
        // view.
        if (debugIcon != null) return;
        setBackgroundResource(R.drawable.dynamic_sdk_bg_debug);

        //添加icon
        debugIcon = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(SizeUtil.dpToPx(10.0f), SizeUtil.dpToPx(10.0f));
        debugIcon.setImageResource(R.drawable.dynamic_sdk_ic_debug);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        addView(debugIcon, layoutParams);

        //添加文字
        debugText = new TextView(getContext());
        // Ids longer than 10 characters show only their last five: a 14-character bizId shows
        // "..." plus the characters at indexes 9 to 13. Ids of 10 or fewer characters show in
        // full.
        if (bizId != null && bizId.length() > 10) {
            debugText.setText("..." + bizId.substring(bizId.length() - 5, bizId.length()));
        } else {
            debugText.setText(bizId);
        }

        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        addView(debugText, textLayoutParams);
    }

    /**
     * Binds host's lifecycle to the current engineId; runs once per newly created template view.
     */
    private void reportLoaded() {
        //绑定lifecycle
        LifecycleBinder.bindLifecycle(host, engineId);
    }

    /**
     * 白屏监控
     *
     * @param templateId templateId
     * @param bizId      bizId
     */
    private void checkWhiteScreen(String templateId, String bizId) {
        // Feature gate: any value other than 1 under white_screen_enable skips the check.
        if (ConfigManager.getConfig("dynamic_view").getIntValue("white_screen_enable") != 1) {
            return;//功能开关关闭
        }
        // Created once and reused by later renders; destroy calls its onDestroy.
        if (whiteManager == null) {
            whiteManager = new CheckWhiteManager();
        }
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("param1", templateId);
        map1.put("param2", bizId);
        map1.put("param3", containerId);
        whiteManager.checkWhite(templateView, map1);
    }

    /**
     * 定义模板，内容 数据、手势、曝光点击事件等通用配置
     *
     * @param data 模板数据
     * @return {@link GXTemplateEngine.GXTemplateData}
     */
    private GXTemplateEngine.GXTemplateData buildTemplateConfig(JSONObject data) {

        // A null payload becomes an empty object, so the engine always gets data. extendData is
        // written into that same object, so the caller's JSONObject is modified.
        dynamicData = data;

        if (dynamicData == null) dynamicData = new JSONObject();
        if (extendData != null) dynamicData.put("DynamicExtend", extendData);

        //构造，数据、手势、曝光/点击事件client监听
        GXTemplateEngine.GXTemplateData config = new GXTemplateEngine.GXTemplateData(dynamicData);
        //gaiax数据解析回调
        config.setDataListener(new GXTemplateEngine.GXIDataListener() {
            @Nullable
            @Override
            public CharSequence onTextProcess(@NonNull GXTemplateEngine.GXTextData node) {
                // Every text node passes through TextHighlighter before display.
                return TextHighlighter.applyHighlight(node);
            }
        });

        //gaiax事件回调
        config.setEventListener(new GXTemplateEngine.GXIEventListener() {

            @Override
            public void onGestureEvent(@NonNull GXTemplateEngine.GXGesture event) {
                Logger3.i(TAG, "onGestureEvent eventParams : " + event.getEventParams());
                // Actions receive the original data argument, which may be null, and the
                // templateId field as read when the event fires.
                ActionHandler.handleAction(templateId, event.getEventParams(), data, host, DynamicView.this);
            }

            // Scroll and animation events are ignored.
            @Override
            public void onScrollEvent(@NonNull GXTemplateEngine.GXScroll event) {
            }

            @Override
            public void onAnimationEvent(@NonNull GXTemplateEngine.GXAnimation info) {
            }
        });

        //gaiax 曝光/点击事件client监听
        config.setTrackListener(new GXTemplateEngine.GXITrackListener() {
            @Override
            public void onManualExposureTrackEvent(@NonNull GXTemplateEngine.GXTrack trackParams) {
                Logger3.i(TAG, "onManualExposureTrackEvent trackParams : " + trackParams.getTrackParams());
                TrackHandler.trackEventWithShow(trackParams.getTrackParams());
            }

            @Override
            public void onManualClickTrackEvent(@NonNull GXTemplateEngine.GXTrack trackParams) {
                Logger3.i(TAG, "onManualClickTrackEvent trackParams : " + trackParams.getTrackParams());
                TrackHandler.trackEvent(trackParams.getTrackParams());

            }

            // Generic track events are only logged, while manual exposure and click events go to
            // TrackHandler.
            @Override
            public void onTrackEvent(@NonNull GXTemplateEngine.GXTrack trackParams) {
                Logger3.i(TAG, "onTrackEvent trackParams : " + trackParams.getTrackParams());

            }
        });
        return config;
    }

    /**
     * 开始渲染模板并且通知事件
     *
     * @param context    context
     * @param bizId      业务id
     * @param templateId 模板id
     * @param data       数据
     * @param isLayout   是否因为layout进行刷新的
     */
    private void renderTemplate(Context context, String bizId, String templateId, JSONObject data, boolean isLayout) {
        // Same template already on screen: new data is bound into the existing view instead of
        // creating a new one.
        if ((templateView != null) && (TextUtils.equals(bizId, this.bizId) && TextUtils.equals(templateId, this.templateId))) {
            // The unchanged-data shortcut needs two distinct non-null objects and applies only to
            // a normal load with reloadShow off; layout rebinds always rebind.
            if (data != null && dynamicData != null && data != dynamicData && !reloadShow && !isLayout) {//支持reloadShow 会每次刷新全量数据
                try {
                    // extendData is merged first so both sides are hashed in the same shape, since
                    // dynamicData already carries it from buildTemplateConfig.
                    if (extendData != null) data.put("DynamicExtend", extendData);

                    //数据没有变化 直接展示
                    if (TextUtils.equals(MD5Util.getMD5Str(data.toJSONString().getBytes()), MD5Util.getMD5Str(dynamicData.toJSONString().getBytes()))) {
                        // Equal MD5 of both JSON strings counts as unchanged: the view is only
                        // made visible and success reported, with no rebind.
                        setVisibility(VISIBLE);
                        if (loadCallback != null) loadCallback.onLoadSuccess();
                        return;
                    }

                } catch (Exception e) {
                    // A hashing error is only printed, and the code falls through to a full
                    // rebind.
                    e.printStackTrace();
                }
            }

            // Uses the spec sizes from the last onMeasure.
            GXTemplateEngine.GXMeasureSize gxMeasureSize = new GXTemplateEngine.GXMeasureSize(
                    widthMode == View.MeasureSpec.EXACTLY ? (float) widthSize : null,
                    heightMode == View.MeasureSpec.EXACTLY ? (float) heightSize : null
            );
            if (DynamicSdk2.isDebug())
                Logger3.debug(TAG, "dynamicView width : " + gxMeasureSize.getWidth() + " height : " + gxMeasureSize.getHeight());
            GXTemplateEngine.GXTemplateData config = buildTemplateConfig(data);
            try {
                GXTemplateEngine.Companion.getInstance().bindData(templateView, config, gxMeasureSize);
                rendered = true;
            } catch (Exception e) {
                e.printStackTrace();
                DynamicDebugTracker.recordException(containerId, templateId, templateId, e);
                DynamicDebugTracker.onBindDataError(containerId, bizId, templateId, e);
                // A failed rebind hides the container and reports failure but keeps the old
                // templateView.
                showLoadFailed();
                return;
            }
            // Tells the JS side the existing view was reused with new data.
            GXJSEngineProxy.Companion.getInstance().onReuse(templateView);
            setVisibility(VISIBLE);
            // Layout rebinds report nothing to loadCallback.
            if (loadCallback != null && !isLayout) loadCallback.onLoadSuccess();
            if (reloadShow && !isLayout) notifyShown(); //这里触发通知下 因为模板没变只改数据的情况下 tid都一样不会执行下面方法
            return;
        }
        // New template: the old view, its JS component and lifecycle binding are torn down before
        // a fresh view is created.
        removeViews();

        this.bizId = bizId;
        this.templateId = templateId;


        GXTemplateEngine.GXTemplateItem gxTemplateContext = new GXTemplateEngine.GXTemplateItem(context, bizId, templateId);

        // Unlike the rebind path, the size comes from the view's current width and height, still
        // gated by the measure modes.
        GXTemplateEngine.GXMeasureSize gxMeasureSize = new GXTemplateEngine.GXMeasureSize(
                widthMode == View.MeasureSpec.EXACTLY ? (float) getWidth() : null,
                heightMode == View.MeasureSpec.EXACTLY ? (float) getHeight() : null
        );
        if (DynamicSdk2.isDebug())
            Logger3.debug(TAG, "dynamicView width : " + gxMeasureSize.getWidth() + " height : " + gxMeasureSize.getHeight());

        // Built before createView, so dynamicData holds the new payload even if creation fails.
        GXTemplateEngine.GXTemplateData config = buildTemplateConfig(data);
        try {
            // A creation error leaves templateView null, so the bind below is skipped.
            templateView = GXTemplateEngine.Companion.getInstance().createView(gxTemplateContext, gxMeasureSize, null);
        } catch (Exception e) {
            templateView = null;
            DynamicDebugTracker.recordException(containerId, templateId, templateId, e);
            DynamicDebugTracker.onCreateViewError(containerId, bizId, templateId, e);
            e.printStackTrace();
        }
        try {
            if (templateView != null) {
                GXTemplateEngine.Companion.getInstance().bindData(templateView, config, gxMeasureSize);
                rendered = true;
            }
        } catch (Exception e) {
            // A bind failure also drops the created view, so it is never added.
            templateView = null;
            e.printStackTrace();
            DynamicDebugTracker.recordException(containerId, templateId, templateId, e);
            DynamicDebugTracker.onBindDataError(containerId, bizId, templateId, e);
        }

        if (templateView != null) {
            try {
                // engineId is assigned only when the template has a non-empty script. Otherwise it
                // is reset to 0, and reportLoaded passes that value on.
                engineId = 0;
                GXTemplateInfo gxTemplateInfo = GXTemplateInfo.Companion.createTemplate(gxTemplateContext);
                String script = gxTemplateInfo.getJs();
                if (!TextUtils.isEmpty(script)) {
                    engineId = GXJSEngineProxy.Companion.getInstance().registerComponent(templateView);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DynamicDebugTracker.recordException(containerId, templateId, templateId, e);
                DynamicDebugTracker.onRegisterJsError(containerId, bizId, templateId, e);
            }
        }

        if (templateView == null) {
            showLoadFailed();
        } else {
            // Success is reported before the view is attached.
            if (loadCallback != null) loadCallback.onLoadSuccess();
            // Index 0 keeps the template below the debug badge added afterwards.
            addView(templateView, 0);
            reportLoaded();
            GXJSEngineProxy.Companion.getInstance().onReady(templateView);
            setVisibility(VISIBLE);
            // 添加debug边框
            addDebugBadge();

            DynamicDebugTracker.onRenderSuccess(containerId, templateId, templateId);
            //白屏监控
            checkWhiteScreen(templateId, bizId);
        }
    }

    /**
     * Tells the engine the template disappeared; does nothing without a template view.
     */
    private void unloadView() {
        if (templateView == null) return;
        GXTemplateEngine.Companion.getInstance().onDisappear(templateView);
    }

    /**
     * Hides the whole container and reports failure; reached on empty material ids and on create
     * or bind failure.
     */
    private void showLoadFailed() {
        setVisibility(GONE);
        if (loadCallback != null) loadCallback.onLoadFailed();
    }

    /**
     * Logs this view and each ancestor up to the first parent that is not a View, with visibility
     * and size.
     */
    private void logHierarchy(View view) {
        if (view == null) return;
        Logger3.debug(TAG, "HierarchyInfo : " + view + " visibility : " + view.getVisibility() + " width : " + view.getWidth() + " height : " + view.getHeight());
        if (view.getParent() instanceof View) {
            logHierarchy((View) view.getParent());
        }
    }

    /**
     * Clears everything a created template owns so a new one can be added.
     */
    private void removeViews() {
        if (templateView != null) {
            GXJSEngineProxy.Companion.getInstance().onDestroy(templateView);
            GXJSEngineProxy.Companion.getInstance().unregisterComponent(templateView);
            releaseResources();
        }
        // Also drops a template view that destroy left in place, and the debug badge.
        removeAllViews();
        debugIcon = null;
    }

    /**
     * Unbinds with the current engineId; called from both removeViews and destroy.
     */
    private void releaseResources() {
        //解绑lifecycle
        LifecycleBinder.unbindLifecycle(host, engineId);
    }

    /**
     * Tells the engine the template appeared; does nothing without a template view.
     */
    private void notifyShown() {
        if (templateView == null) return;
        GXTemplateEngine.Companion.getInstance().onAppear(templateView);
    }

    /**
     * Each load calls onLoadStart, then onLoadSuccess or onLoadFailed for its render outcome;
     * layout rebinds call neither.
     */
    public interface LoadCallback {
        void onLoadStart();

        void onLoadSuccess();

        void onLoadFailed();
    }

    /**
     * The load callback under the name the pages use.
     */
    public interface LoadListener extends LoadCallback {
    }

    public interface RemoveCallback {
        boolean shouldRemove();
    }

    public void setDynamicViewRemoveCallback(RemoveCallback callback) {
        removeCallback = callback;
    }

    public RemoveCallback getDynamicViewRemoveCallback() {
        return removeCallback;
    }

    /**
     * assetsDir and templateName serve as bizId and templateId. The render runs at once on the
     * main thread and is posted there from any other thread.
     */
    public void loadFromAssets(Object host, String assetsDir, String templateName, JSONObject dynamicData, LoadCallback dynamicCallback) {
        Logger3.i(TAG, "loadDynamicUI assetsDir " + assetsDir + " templateName " + templateName);
        this.host = host;
        this.loadCallback = dynamicCallback;
        loadTask = new Runnable() {
            @Override
            public void run() {
                // Here onLoadStart runs inside the task, so always on the main thread, unlike
                // loadByCondition.
                if (dynamicCallback != null) dynamicCallback.onLoadStart();
                renderTemplate(getContext(), assetsDir, templateName, dynamicData, false);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadTask.run();
        } else {
            mainHandler.post(loadTask);
        }
    }

    /**
     * Passes no listener, which also clears any earlier loadCallback.
     */
    public void load(Object host, String pitchOn, JSONObject dynamicData) {
        loadByCondition(host, pitchOn, dynamicData, null);
    }

    public void load(Object host, String pitchOn, JSONObject dynamicData, LoadListener listener) {
        loadByCondition(host, pitchOn, dynamicData, listener);
    }


    /**
     * 按条件查询物料，查到后渲染对应模板
     */
    public void loadByCondition(Object host, String pitchOn, JSONObject dynamicData, LoadCallback dynamicCallback) {
        Logger3.i(TAG, "loadDynamicUI containerId " + containerId + " conditionKey " + pitchOn + " dynamicData " + dynamicData);
        this.host = host;
        this.loadCallback = dynamicCallback;
        // onLoadStart fires before the lookup, on the caller's thread.
        if (dynamicCallback != null) dynamicCallback.onLoadStart();
        DynamicDebugTracker.onLoadByCondition(containerId, pitchOn);
        // The request is keyed by this view's hashCode and containerId; destroy removes it with
        // the same pair.
        MaterialLoader.loadMaterial(hashCode(), containerId, pitchOn, onlyLocal, new MaterialLoader.MaterialLoadCallback() {
            @Override
            public void onMaterialLoaded(String containerId, String bizId, String templateId) {
                Logger3.i(TAG, "loadDynamicUI containerId " + containerId + " conditionKey " + pitchOn + " bizId " + bizId + " templateId " + templateId);
                // Replaces loadTask so destroy can cancel this render while it is still queued.
                loadTask = new Runnable() {
                    @Override
                    public void run() {
                        // A missing or empty bizId or templateId counts as a load failure.
                        if (TextUtils.isEmpty(bizId) || TextUtils.isEmpty(templateId)) {
                            showLoadFailed();
                            return;
                        }
                        DynamicDebugTracker.onTemplateMatched(containerId, pitchOn, templateId);
                        renderTemplate(getContext(), bizId, templateId, dynamicData, false);
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    loadTask.run();
                } else {
                    mainHandler.post(loadTask);
                }
            }
        });
    }

    /**
     * Renders the template chosen for the condition key with the data (same as load).
     */
    public void render(Object host, String conditionKey, JSONObject data) {
        // Goes through load with no listener, so any earlier loadCallback is cleared.
        load(host, conditionKey, data);
    }

    public void render(Object host, String conditionKey, JSONObject data, LoadListener listener) {
        loadByCondition(host, conditionKey, data, listener);
    }

    /**
     * Renders a template fetched from the server for the condition key.
     */
    public void renderRemote(Object host, String conditionKey, JSONObject data, LoadListener listener) {
        loadByCondition(host, conditionKey, data, listener);
    }

    public void loadTemplate(Object host, String conditionKey, JSONObject data, LoadListener listener) {
        loadByCondition(host, conditionKey, data, listener);
    }

    /**
     * Only these two event names are handled; any other is ignored.
     */
    public void handleEvent(String eventName, JSONObject data) {
        if (TextUtils.equals(eventName, "/dynamicView/closeWindow")) {
            ActionHandler.closeWindow(host);
        } else if (TextUtils.equals(eventName, "/dynamicView/removeFromSuperview")) {
            ActionHandler.removeView2(this);
        }
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }


    public void setReloadShow(boolean reloadShow) {
        this.reloadShow = reloadShow;
    }

    public void setExtendData(JSONObject extendData) {
        this.extendData = extendData;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching destroys the view unless your_self_life_cycle was set.
        if (!selfLifeCycle) destroy();

    }

    /**
     * Releases the JS component, drops the callback, cancels a queued load and unbinds the
     * lifecycle. With templateView null, the next load takes the create path, where removeViews
     * clears the old children.
     */
    public void destroy() {
        if (templateView != null) {
            Logger3.i(TAG, this + " js unregisterComponent");
            GXJSEngineProxy.Companion.getInstance().onDestroy(templateView);
            GXJSEngineProxy.Companion.getInstance().unregisterComponent(templateView);
            templateView = null;
        }
        loadCallback = null;
        if (loadTask != null) mainHandler.removeCallbacks(loadTask);
        releaseResources();
        MaterialLoader.removeCallback(hashCode(), containerId);
        TemplateLoader.removeTemplate(templateId);
        if (whiteManager != null) {
            whiteManager.onDestroy();
        }
    }

    /**
     * 可见性变化时通知模板出现或消失
     *
     * @param visibility visibility
     */
    @Override
    public void setVisibility(int visibility) {
        // The old visibility is read before the change so a VISIBLE to VISIBLE call can be told
        // apart.
        int original = getVisibility();
        super.setVisibility(visibility);
        if (templateView == null) return;
        // Not VISIBLE to VISIBLE always sends onAppear. VISIBLE to VISIBLE sends it only while
        // wasShown is false. Any other value sends onDisappear and clears wasShown.
        if (visibility == View.VISIBLE) {
            if (original == View.VISIBLE) {
                if (!wasShown) notifyShown();
            } else notifyShown();
            wasShown = true;
        } else if (visibility != View.VISIBLE) {
            unloadView();
            wasShown = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored for renderTemplate; measuring itself is left to FrameLayout.
        widthMode = MeasureSpec.getMode(widthMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);

        heightMode = MeasureSpec.getMode(heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (DynamicSdk2.isDebug()) logHierarchy(this);
        Logger3.debug(TAG, "onMeasure measureSpecModeWidth EXACTLY is " + (widthMode == MeasureSpec.EXACTLY) + " MeasureSpecModeHeight EXACTLY is " + (heightMode == MeasureSpec.EXACTLY));
        Logger3.debug(TAG, "onMeasure measureSpecWidth is " + widthSize + " measureSpecHeight is " + heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Nothing to rebind before any template was rendered.
        if (templateId == null) return;
        // Rebinds once after a size change with isLayout true, so no callbacks fire and the
        // unchanged-data check is skipped. rendered is then cleared, so the next change waits for
        // another render.
        if (changed && rendered) {
            Logger3.debug(TAG, "onLayout changed");
            renderTemplate(getContext(), this.bizId, this.templateId, dynamicData, true);
            rendered = false;
        }
    }

    /**
     * Takes effect on the next condition load.
     */
    public void setOnlyLocal(boolean onlyLocal) {
        this.onlyLocal = onlyLocal;
    }

}
