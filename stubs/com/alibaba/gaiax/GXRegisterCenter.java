// Stand-in for GaiaX's extension registry (com.alibaba.gaiax, closed and not served): holds what the
// app registers (template sources by priority, fonts, expression functions, view types, animations,
// compatibility switches) and answers lookups from them.
package com.alibaba.gaiax;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.alibaba.gaiax.template.GXTemplate;
import com.alibaba.gaiax.template.ValueExpression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GXRegisterCenter {

    public static final Companion Companion = new Companion();
    /**
     * The companion under the letter name the app's GXAdapter uses.
     */
    public static final Companion a = Companion;

    public static final class Companion {
        private static final GXRegisterCenter INSTANCE = new GXRegisterCenter();

        private Companion() {
        }

        public static GXRegisterCenter getInstance() {
            return INSTANCE;
        }

        /**
         * getInstance under the letter name the app's GXAdapter uses.
         */
        public GXRegisterCenter a() {
            return INSTANCE;
        }
    }

    private static final class Source {
        final GXITemplateSource source;
        final int priority;

        Source(GXITemplateSource source, int priority) {
            this.source = source;
            this.priority = priority;
        }
    }

    private final List<Source> templateSources = new ArrayList<>();
    private GXIExtensionFontFamily fontFamily;
    private GXIExtensionFunction function;
    private b_2 compatibility;
    private n animationProvider;
    private final Map<String, GXIViewFactory> viewFactories = new HashMap<>();

    /**
     * A source of templates; sources with a higher priority are asked first.
     */
    public GXRegisterCenter registerExtensionTemplateSource(GXITemplateSource source, int priority) {
        synchronized (templateSources) {
            templateSources.add(new Source(source, priority));
            Collections.sort(templateSources, new Comparator<Source>() {
                @Override
                public int compare(Source o1, Source o2) {
                    return o2.priority - o1.priority;
                }
            });
        }
        return this;
    }

    /**
     * The template of an item from the first source that has it, or null.
     */
    public GXTemplate findTemplate(GXTemplateEngine.GXTemplateItem item) {
        List<Source> sources;
        synchronized (templateSources) {
            sources = new ArrayList<>(templateSources);
        }
        for (Source source : sources) {
            GXTemplate template = source.source.getTemplate(item);
            if (template != null) {
                return template;
            }
        }
        return null;
    }

    public GXRegisterCenter registerExtensionFontFamily(GXIExtensionFontFamily fontFamily) {
        this.fontFamily = fontFamily;
        return this;
    }

    public GXIExtensionFontFamily getExtensionFontFamily() {
        return fontFamily;
    }

    private GXIExtensionException exceptionHandler;

    /**
     * Receives the errors of template rendering.
     */
    public GXRegisterCenter registerExtensionException(GXIExtensionException exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
        return this;
    }

    public GXIExtensionException getExtensionException() {
        return exceptionHandler;
    }

    public GXRegisterCenter registerExtensionFunction(GXIExtensionFunction function) {
        this.function = function;
        return this;
    }

    /**
     * The app's compatibility switches (letter names: the app's calls do not tell their meaning).
     */
    public GXRegisterCenter s(b_2 compatibility) {
        this.compatibility = compatibility;
        return this;
    }

    /**
     * Registers the animation provider (letter name used by the app's GXAdapter).
     */
    public GXRegisterCenter y(n provider) {
        this.animationProvider = provider;
        return this;
    }

    /**
     * Registers the view factory of a view type (letter name used by the app's GXAdapter).
     */
    public GXRegisterCenter C(String viewType, GXIViewFactory factory) {
        viewFactories.put(viewType, factory);
        return this;
    }

    public interface GXITemplateSource {
        /**
         * @return the template, or null when this source does not have it
         */
        GXTemplate getTemplate(GXTemplateEngine.GXTemplateItem item);
    }

    public interface GXIExtensionFontFamily {
        Typeface fontFamily(String fontFamilyName);
    }

    /**
     * Functions templates may call in expressions; values travel as GXAnalyze handles.
     */
    public interface GXIExtensionFunction {
        /**
         * @return the handle of the result, or null when the function is not known
         */
        Long execute(String functionName, long[] params);
    }

    public interface GXIExtensionException {
        void exception(Exception exception);
    }

    public interface GXIViewFactory {
        View create(Context context);
    }

    /**
     * Compatibility switches of the app (letter names kept: the meaning is not visible here).
     */
    public static class b_2 {
        private boolean i;

        public b_2 i(boolean enabled) {
            this.i = enabled;
            return this;
        }

    }

    /**
     * Animation provider (letter name used by the app's GXAdapter).
     */
    public interface n {
        com.alibaba.gaiax.template.animation.f_2 a();
    }

    /**
     * Makes the values of template expressions.
     */
    public interface ExpressionFactory {
        ValueExpression createValue(String expression, String layoutType, Object value);

        boolean isTrue(String expression, String layoutType, Object value);
    }
}
