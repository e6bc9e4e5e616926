/*
 * Holds process-wide state for the dynamic UI SDK and sets it up once. InitBuilder collects
 * settings, and start() hands them to init, which registers template, font and function extensions
 * with the GaiaX engine, starts the JS engine, gives the scheme listener to ActionHandler and
 * starts DynamicHotfixManager. After that, the host pushes uid and city changes through the update
 * methods. Those methods keep the static fields and tell the hotfix manager only when a value
 * actually changes. Updates sent before init are dropped rather than stored, so init must run
 * first.
 */
package belvivo.sdk.dynamic;

import android.text.TextUtils;

import androidx.core.util.Pair;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.ProcessUtil;
import belvivo.sdk.dynamic.action.ActionHandler;
import belvivo.sdk.dynamic.action.gaiax.FontProvider;
import belvivo.sdk.dynamic.action.gaiax.GxFunctions;
import belvivo.sdk.dynamic.action.gaiax.TemplateLoader;
import belvivo.sdk.dynamic.engine.DynamicJsEngine;
import belvivo.sdk.dynamic.offline.MaterialCacheStore;
import belvivo.sdk.dynamic.offline.MaterialFileLocator;
import belvivo.sdk.dynamic.patch.core.DynamicHotfixManager;
import belvivo.sdk.log.Logger3;

import com.alibaba.gaiax.GXRegisterCenter;
import com.alibaba.gaiax.GXTemplateEngine;

import java.util.Map;

public class DynamicSdk2 {

    /**
     * Current city and user id, read by hasTemplate and reportUserInfo and changed only by the
     * update methods once init has run.
     */
    private static String cityCode = "";
    private static String uid = "";

    /**
     * Set only after init passes the main-process check; until then every update method returns
     * early.
     */
    private static boolean initialized;
    /**
     * Copied from the builder in init, so update logging stays off until init has run.
     */
    private static boolean debug;

    /**
     * Clears MaterialCacheStore, the same store that hasTemplate reads from.
     */
    public static void clearCache(){
        MaterialCacheStore.clearAll();
    }


    public static String getCityCode() {
        return cityCode;
    }

    public static String getUid() {
        return uid;
    }

    /**
     * Collects init settings without validating them; init reads the package-private fields
     * directly, so a null fontFamilies or schemeListener is passed on as is.
     */
    public static class InitBuilder {
        int appId;
        String appKey;
        boolean debug;
        DynamicSdk schemeListener;
        Map<String, String> fontFamilies;

        public InitBuilder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public InitBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public InitBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitBuilder setSchemeListener(DynamicSdk schemeListener) {
            this.schemeListener = schemeListener;
            return this;
        }

        public InitBuilder setFontFamilies(Map<String, String> fontFamilies) {
            this.fontFamilies = fontFamilies;
            return this;
        }

        /**
         * Only the first start() in the main process has an effect; later calls return inside
         * init.
         */
        public void start() {
            DynamicSdk2.init(this);
        }
    }


    static void init(InitBuilder initBuilder) {
        if(initialized){
            return;
        }

        // A non-main process returns before initialized is set, so each later call in that process
        // hits this same check again.
        if (! ProcessUtil.isMainProcess(CommonUtil.getContext())) {
            return;
        }

        Logger3.i("DynamicSDK","dynamic sdk init");

        // The flag is set before the engine steps, so if one of them throws, the next start() does
        // not retry init.
        initialized = true;
        DynamicSdk2.debug = initBuilder.debug;

        // engine init
        {
            GXTemplateEngine.Companion.getInstance()
                    .init(CommonUtil.getContext());
            GXRegisterCenter.Companion.getInstance().registerExtensionTemplateSource(new TemplateLoader(), 2);
            GXRegisterCenter.Companion.getInstance().registerExtensionFontFamily(new FontProvider(initBuilder.fontFamilies));
            GXRegisterCenter.Companion.getInstance().registerExtensionFunction(new GxFunctions());
            GXRegisterCenter.b_2 option = new GXRegisterCenter.b_2();
            option.i(true);

            GXRegisterCenter.Companion.getInstance().s(option);

        }

        // js engine init
        try {
            DynamicJsEngine.init(initBuilder.appKey, initBuilder.schemeListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        ActionHandler.setSchemeListener(initBuilder.schemeListener);

        // Started last, with the app id and key; the update methods below feed it user changes.
        DynamicHotfixManager.getInstance().start(initBuilder.appId, initBuilder.appKey);
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Looks up the cached material string for this template and version under the current uid and
     * city, then resolves it to a file path; the result is true only when a path is found.
     */
    public static boolean hasTemplate(String templateId, String version) {
        Pair<String, String> path = MaterialFileLocator.resolveMaterialPath(MaterialCacheStore.getCachedString(templateId, version, getUid(), getCityCode()));
        return path != null;
    }

    /**
     * Only the one service code in the switch does anything: it asks the hotfix manager to refresh
     * with the stored uid and city. Every other code is ignored.
     */
    public static void reportUserInfo(short serviceCode, String extInfo) {
        // 只处理指定的服务码
        switch (serviceCode) {
            case -1523:
                DynamicHotfixManager.getInstance().refresh(uid, cityCode);
                break;
        }
    }

    public static void updateCityCode(String cityCode) {
        if (debug) {
            Logger3.i("DynamicSDK", "updateCityCode cityCode " + cityCode);
        }

        //判断sdk未被初始化时，不传递消息;
        if (!initialized) {
            return;
        }
        // The old value is kept for comparison after the store. For example, with A stored,
        // updating to A sends nothing, while updating to B calls onUserInfoChanged(uid, B).
        // TextUtils.equals treats two nulls as equal.
        String oldCityCode = DynamicSdk2.cityCode;
        DynamicSdk2.cityCode = cityCode;

        if (!TextUtils.equals(oldCityCode, cityCode)) {
            DynamicHotfixManager.getInstance().onUserInfoChanged(uid, DynamicSdk2.cityCode);
        }
    }

    public static void updateUid(String uid) {
        if (debug) {
            Logger3.i("DynamicSDK", "updateUid uid " + uid);
        }
        //判断sdk未被初始化时，不传递消息;
        if (!initialized) {
            return;
        }
        String oldUid = DynamicSdk2.uid;
        DynamicSdk2.uid = uid;

        if (!TextUtils.equals(oldUid, uid)) {
            DynamicHotfixManager.getInstance().onUserInfoChanged(DynamicSdk2.uid, cityCode);
        }
    }

    /**
     * Both values are stored, and one onUserInfoChanged is sent if either changed. For example,
     * uid staying U while city goes from A to B gives a single call with (U, B), where updateUid
     * followed by updateCityCode could give two calls.
     */
    public static void updateUidAndCityCode(String uid, String cityCode) {
        if (debug) {
            Logger3.i("DynamicSDK", "updateUidAndCityCode uid " + uid + " cityCode " + cityCode);
        }
        //判断sdk未被初始化时，不传递消息;
        if (!initialized) {
            return;
        }

        String oldUid = DynamicSdk2.uid;
        DynamicSdk2.uid = uid;

        String oldCityCode = DynamicSdk2.cityCode;
        DynamicSdk2.cityCode = cityCode;

        if (!TextUtils.equals(oldCityCode, cityCode) || !TextUtils.equals(oldUid, uid)) {
            DynamicHotfixManager.getInstance().onUserInfoChanged(DynamicSdk2.uid, DynamicSdk2.cityCode);
        }
    }
}
