/*
 * A static entry point that turns text, an optional title, an icon resource and an optional delay
 * into a UXToastParams object and hands it to one shared ToastFactory. Every convenience method
 * builds a fresh params object and ends in show(UXToastParams), which checks initialisation, drops
 * null or empty text, fills in the default style and then calls showToast. One of the init
 * overloads must run first. The four-argument init installs a DefaultToastIcon so the error, info
 * and success variants pick up icons; the one-argument init clears it, so those variants leave the
 * icon field at whatever UXToastParams starts with.
 */
package belvivo.cccx.ui.ui.views.toast;

import android.app.Application;

import androidx.annotation.DrawableRes;

/**
 * Toast
 */

public final class UXToast {


    /**
     * Set only by init; checkInitStatus treats a null value here as "not initialised", so this
     * field alone gates every show call.
     */
    private static Application sApplication;

    /**
     * One factory serves every call, so cancel acts on whatever this factory last showed,
     * whichever method produced it.
     */
    private static ToastFactory sToastFactory;
    /**
     * Style used when a params object arrives with no style of its own, as from show(text) and
     * delayedShow(text, delay).
     */
    private static IToastStyle<?> sToastStyle;
    /**
     * Null after the one-argument init; each error, info and success method checks it before
     * asking for an icon.
     */
    private static DefaultToastIcon sDefaultToastIcon;


    /**
     * Everything is static, so the class is never instantiated.
     */
    private UXToast() {

    }

    /**
     * 强制采用大号字体的toast
     */
    public static void bigShow(CharSequence text) {
        UXToastParams uxToastParams = new UXToastParams();
        uxToastParams.text = text;
        // Setting the style here means show keeps it instead of substituting the default
        // single-text style.
        uxToastParams.style = new BigSizeSingleTextToastStyle();

        show(uxToastParams);
    }

    /**
     * 取消Toast的显示
     */
    public static void cancel() {
        // Before any init the factory is null, so calling cancel then does nothing rather than
        // throwing.
        if (sToastFactory != null) {
            sToastFactory.cancelToast();
        }
    }

    private static void checkInitStatus() {
        if (sApplication == null) {
            // Thrown from show before the text is even looked at, so an uninitialised call fails
            // even when the text is empty.
            throw new IllegalStateException("UXToast has not been initialized.");

        }
    }

    /**
     * 错误
     *
     * @param delayMillis 延迟多少毫秒后展示
     */
    public static void delayError(CharSequence text, long delayMillis) {
        UXToastParams uxToastParams = new UXToastParams();
        uxToastParams.text = text;
        uxToastParams.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            uxToastParams.icon = sDefaultToastIcon.getErrorIcon();
        }
        // The delay is only stored here; the factory receives it together with the rest of the
        // params.
        uxToastParams.delayMillis = delayMillis;

        show(uxToastParams);
    }

    /**
     * 信息
     *
     * @param delayMillis 延迟多少毫秒后展示
     */
    public static void delayInfo(CharSequence text, long delayMillis) {
        UXToastParams uxToastParams = new UXToastParams();
        uxToastParams.text = text;
        uxToastParams.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            uxToastParams.icon = sDefaultToastIcon.getInfoIcon();
        }
        uxToastParams.delayMillis = delayMillis;

        show(uxToastParams);
    }


    /**
     * 成功
     *
     * @param delayMillis 延迟多少毫秒后展示
     */
    public static void delaySuccess(CharSequence text, long delayMillis) {
        UXToastParams uxToastParams = new UXToastParams();
        uxToastParams.text = text;
        uxToastParams.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            uxToastParams.icon = sDefaultToastIcon.getSuccessIcon();
        }
        uxToastParams.delayMillis = delayMillis;

        show(uxToastParams);
    }

    /**
     * 延迟展示message
     *
     * @param delayMillis 延迟多少毫秒后展示
     */
    public static void delayedShow(CharSequence text, long delayMillis) {
        UXToastParams uxToastParams = new UXToastParams();
        uxToastParams.text = text;
        // No style is set, so show falls back to sToastStyle and this appears as a plain
        // single-text toast after the delay.
        uxToastParams.delayMillis = delayMillis;

        show(uxToastParams);
    }

    /**
     * 错误
     */
    public static void error(CharSequence text) {
        UXToastParams uxToastParams = new UXToastParams();
        uxToastParams.text = text;
        uxToastParams.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            uxToastParams.icon = sDefaultToastIcon.getErrorIcon();
        }

        show(uxToastParams);
    }

    /**
     * 信息
     */
    public static void info(CharSequence text) {
        UXToastParams uxToastParams = new UXToastParams();
        uxToastParams.text = text;
        uxToastParams.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            uxToastParams.icon = sDefaultToastIcon.getInfoIcon();
        }

        show(uxToastParams);
    }

    /**
     * 初始化UXToast
     *
     * @param app 应用的application
     */
    public static void init(Application app) {
        UXToast.sApplication = app;
        // Calling init again replaces the factory and the default style; the old factory is not
        // asked to cancel anything here.
        sToastFactory = new ToastFactory(UXToast.sApplication);
        sToastStyle = new SingleTextToastStyle();

        // Resetting to null means a later one-argument init removes icons installed by an earlier
        // four-argument init.
        UXToast.sDefaultToastIcon = null;
    }

    /**
     * 展示message
     */
    public static void show(CharSequence text) {
        UXToastParams uxToastParams = new UXToastParams();
        uxToastParams.text = text;

        show(uxToastParams);
    }

    /**
     * 成功
     */
    public static void success(CharSequence text) {
        UXToastParams uxToastParams = new UXToastParams();
        uxToastParams.text = text;
        uxToastParams.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            uxToastParams.icon = sDefaultToastIcon.getSuccessIcon();
        }

        show(uxToastParams);
    }

    /**
     * 带icon的展示
     */
    public static void show(CharSequence text, int icon) {
        UXToastParams uxToastParams = new UXToastParams();
        uxToastParams.text = text;
        // The caller's icon is used directly, so this path works whether or not default icons were
        // installed.
        uxToastParams.icon = icon;
        uxToastParams.style = new ImageTextToastStyle();

        show(uxToastParams);
    }

    /**
     * 带icon的展示
     *
     * @param delayMillis 延迟多少毫秒后展示
     */
    public static void delayedShow(CharSequence text, int icon, long delayMillis) {
        UXToastParams uxToastParams = new UXToastParams();
        uxToastParams.text = text;
        uxToastParams.icon = icon;
        uxToastParams.style = new ImageTextToastStyle();
        uxToastParams.delayMillis = delayMillis;

        show(uxToastParams);
    }

    /**
     * 初始化UXToast
     *
     * @param app        应用的application
     * @param errorResId 错误icon
     * @param infoResId  信息icon
     * @param successRes 成功icon
     */
    public static void init(Application app, @DrawableRes int errorResId, @DrawableRes int infoResId, @DrawableRes int successRes) {
        UXToast.sApplication = app;
        sToastFactory = new ToastFactory(UXToast.sApplication);
        sToastStyle = new SingleTextToastStyle();

        // The three resource ids are passed in error, info, success order, matching the getter
        // each variant calls.
        UXToast.sDefaultToastIcon = new DefaultToastIcon(errorResId, infoResId, successRes);
    }

    /**
     * 错误
     *
     * @param title title
     * @param text  内容
     */
    public static void error(CharSequence title, CharSequence text) {
        UXToastParams uxToastParams = new UXToastParams();
        uxToastParams.text = text;
        // Only text is checked for emptiness in show, so a call with a title but empty text shows
        // nothing at all.
        uxToastParams.title = title;
        uxToastParams.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            uxToastParams.icon = sDefaultToastIcon.getErrorIcon();
        }

        show(uxToastParams);
    }

    /**
     * 信息
     *
     * @param title title
     * @param text  内容
     */
    public static void info(CharSequence title, CharSequence text) {
        UXToastParams uxToastParams = new UXToastParams();
        uxToastParams.text = text;
        uxToastParams.title = title;
        uxToastParams.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            uxToastParams.icon = sDefaultToastIcon.getInfoIcon();
        }

        show(uxToastParams);
    }

    /**
     * 成功
     *
     * @param title title
     * @param text  内容
     */
    public static void success(CharSequence title, CharSequence text) {
        UXToastParams uxToastParams = new UXToastParams();
        uxToastParams.text = text;
        uxToastParams.title = title;
        uxToastParams.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            uxToastParams.icon = sDefaultToastIcon.getSuccessIcon();
        }

        show(uxToastParams);
    }

    /**
     * 错误
     *
     * @param title       title
     * @param text        内容
     * @param delayMillis 延迟多少毫秒后展示
     */
    public static void delayError(CharSequence title, CharSequence text, long delayMillis) {
        UXToastParams uxToastParams = new UXToastParams();
        uxToastParams.text = text;
        uxToastParams.title = title;
        uxToastParams.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            uxToastParams.icon = sDefaultToastIcon.getErrorIcon();
        }
        uxToastParams.delayMillis = delayMillis;

        show(uxToastParams);
    }

    /**
     * 信息
     *
     * @param title       title
     * @param text        内容
     * @param delayMillis 延迟多少毫秒后展示
     */
    public static void delayInfo(CharSequence title, CharSequence text, long delayMillis) {
        UXToastParams uxToastParams = new UXToastParams();
        uxToastParams.text = text;
        uxToastParams.title = title;
        uxToastParams.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            uxToastParams.icon = sDefaultToastIcon.getInfoIcon();
        }
        uxToastParams.delayMillis = delayMillis;

        show(uxToastParams);
    }

    /**
     * 成功
     *
     * @param title       title
     * @param text        内容
     * @param delayMillis 延迟多少毫秒后展示
     */
    public static void delaySuccess(CharSequence title, CharSequence text, long delayMillis) {
        UXToastParams uxToastParams = new UXToastParams();
        uxToastParams.text = text;
        uxToastParams.title = title;
        uxToastParams.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            uxToastParams.icon = sDefaultToastIcon.getSuccessIcon();
        }
        uxToastParams.delayMillis = delayMillis;

        show(uxToastParams);
    }

    /**
     * 带icon的展示
     *
     * @param title       title
     * @param text        内容
     * @param icon        icon
     */
    public static void show(CharSequence title, CharSequence text, int icon) {
        UXToastParams uxToastParams = new UXToastParams();
        uxToastParams.text = text;
        uxToastParams.title = title;
        uxToastParams.icon = icon;
        uxToastParams.style = new ImageTextToastStyle();

        show(uxToastParams);
    }

    /**
     * 带icon的展示
     *
     * @param title       title
     * @param text        内容
     * @param icon        icon
     * @param delayMillis 延迟多少毫秒后展示
     */
    public static void delayedShow(CharSequence title, CharSequence text, int icon, long delayMillis) {
        UXToastParams uxToastParams = new UXToastParams();
        uxToastParams.title = title;
        uxToastParams.text = text;
        uxToastParams.icon = icon;
        uxToastParams.style = new ImageTextToastStyle();
        uxToastParams.delayMillis = delayMillis;

        show(uxToastParams);
    }

    /**
     * 展示message
     *
     * @param uxToastParams 参数配置
     */
    public static void show(UXToastParams uxToastParams) {
        // Order matters: the init check comes first, then the empty-text check, so show(params
        // with "") before init throws, while after init it returns silently.
        checkInitStatus();
        // Null and zero-length text both end the call with no toast and no error; for example
        // show("") after init does nothing.
        if (uxToastParams.text == null || uxToastParams.text.length() == 0) {
            return;
        }
        if (uxToastParams.style == null) {
            // The default is written into the caller's params object, so the same object keeps
            // this style if it is shown again.
            uxToastParams.style = sToastStyle;
        }
        if (sToastFactory == null) {
            // Recreates the factory from the stored Application if it is ever missing; init
            // normally sets it already.
            sToastFactory = new ToastFactory(sApplication);
        }
        sToastFactory.showToast(uxToastParams);
    }
}
