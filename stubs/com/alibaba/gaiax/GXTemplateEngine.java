// Stand-in for the GaiaX template engine (com.alibaba.gaiax, closed and not served). It keeps the
// engine's API as the app calls it: templates are looked up through the registered template
// sources; the native layout and render engine is not available, so GXPlainRenderer draws the
// template plainly (its nodes and their bound texts and taps, no styles). A template no source has
// gives no view, and callers fall back to their "load failed" path.
package com.alibaba.gaiax;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.template.GXTemplate;

public class GXTemplateEngine {
    private static final String TAG = "GXTemplateEngine";
    private static final String ADAPTER_CLASS = "com.alibaba.gaiax.adapter.GXAdapter";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private static final GXTemplateEngine INSTANCE = new GXTemplateEngine();

        private Companion() {
        }

        public static GXTemplateEngine getInstance() {
            return INSTANCE;
        }
    }

    private Context context;

    public Context getContext() {
        return context;
    }

    /**
     * Keeps the application context and lets the app's adapter (com.alibaba.gaiax.adapter.GXAdapter,
     * if present) register its extensions.
     */
    public GXTemplateEngine init(Context context) {
        if (this.context != null) {
            return this;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            Object adapter = Class.forName(ADAPTER_CLASS).newInstance();
            if (adapter instanceof GXIAdapter) {
                ((GXIAdapter) adapter).init(this.context);
            }
        } catch (ClassNotFoundException e) {
            // the app brings no adapter
        } catch (Throwable e) {
            Log.w(TAG, "adapter init failed", e);
        }
        return this;
    }

    /**
     * The template's plain view (see GXPlainRenderer), or null when no source has the template.
     */
    public View createView(GXTemplateItem item, GXMeasureSize size, Object extendParams) {
        GXTemplate template = GXRegisterCenter.Companion.getInstance().findTemplate(item);
        if (template == null) {
            Log.i(TAG, "template not found: " + item);
            return null;
        }
        return GXPlainRenderer.create(item.getContext(), template);
    }

    /**
     * Binds data to a view made by createView: its texts and its taps (see GXPlainRenderer).
     */
    public void bindData(View view, GXTemplateData data, GXMeasureSize size) {
        GXPlainRenderer.bind(view, data);
    }

    public void onAppear(View view) {
    }

    public void onDisappear(View view) {
    }

    /**
     * The app's adapter, loaded by init.
     */
    public interface GXIAdapter {
        void init(Context context);
    }

    /**
     * The name under which the app's GXAdapter implements GXIAdapter.
     */
    public interface f_2 extends GXIAdapter {
    }

    /**
     * Which template: the biz id (here the folder of the template) and the template id.
     */
    public static class GXTemplateItem {
        private final Context context;
        private final String bizId;
        private final String templateId;

        public GXTemplateItem(Context context, String bizId, String templateId) {
            this.context = context;
            this.bizId = bizId;
            this.templateId = templateId;
        }

        public Context getContext() {
            return context;
        }

        public String getBizId() {
            return bizId;
        }

        public String getTemplateId() {
            return templateId;
        }

        @Override
        public String toString() {
            return "GXTemplateItem(bizId=" + bizId + ", templateId=" + templateId + ")";
        }
    }

    /**
     * Size the template is laid out in; null means "wrap content".
     */
    public static class GXMeasureSize {
        private final Float width;
        private final Float height;

        public GXMeasureSize(Float width, Float height) {
            this.width = width;
            this.height = height;
        }

        public Float getWidth() {
            return width;
        }

        public Float getHeight() {
            return height;
        }
    }

    /**
     * The data bound to a template and the listeners for its texts, events and tracking.
     */
    public static class GXTemplateData {
        private final JSONObject data;
        private GXIDataListener dataListener;
        private GXIEventListener eventListener;
        private GXITrackListener trackListener;

        public GXTemplateData(JSONObject data) {
            this.data = data;
        }

        public JSONObject getData() {
            return data;
        }

        public GXIDataListener getDataListener() {
            return dataListener;
        }

        public void setDataListener(GXIDataListener dataListener) {
            this.dataListener = dataListener;
        }

        public GXIEventListener getEventListener() {
            return eventListener;
        }

        public void setEventListener(GXIEventListener eventListener) {
            this.eventListener = eventListener;
        }

        public GXITrackListener getTrackListener() {
            return trackListener;
        }

        public void setTrackListener(GXITrackListener trackListener) {
            this.trackListener = trackListener;
        }
    }

    /**
     * A text of the template before it is shown, with the extend data of its node.
     */
    public static class GXTextData {
        private final CharSequence text;
        private final JSONObject extendData;

        public GXTextData(CharSequence text, JSONObject extendData) {
            this.text = text;
            this.extendData = extendData;
        }

        public CharSequence getText() {
            return text;
        }

        public JSONObject getExtendData() {
            return extendData;
        }
    }

    public interface GXIDataListener {
        /**
         * @return the text to show instead, or null to keep it
         */
        CharSequence onTextProcess(GXTextData textData);
    }

    public static class GXGesture {
        private final JSONObject eventParams;

        public GXGesture(JSONObject eventParams) {
            this.eventParams = eventParams;
        }

        public JSONObject getEventParams() {
            return eventParams;
        }
    }

    public static class GXScroll {
        private final String type;

        public GXScroll(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public static class GXAnimation {
        private final String state;

        public GXAnimation(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }
    }

    public interface GXIEventListener {
        void onGestureEvent(GXGesture gesture);

        void onScrollEvent(GXScroll scroll);

        void onAnimationEvent(GXAnimation animation);
    }

    public static class GXTrack {
        private final JSONObject trackParams;

        public GXTrack(JSONObject trackParams) {
            this.trackParams = trackParams;
        }

        public JSONObject getTrackParams() {
            return trackParams;
        }
    }

    public interface GXITrackListener {
        void onManualExposureTrackEvent(GXTrack track);

        void onManualClickTrackEvent(GXTrack track);

        void onTrackEvent(GXTrack track);
    }
}
