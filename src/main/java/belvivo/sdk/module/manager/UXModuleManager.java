/*
 * Keeps a static registry of business modules and answers lookups over it. init runs once, reading
 * each generated module class's static moduleEnter field by reflection and sorting the modules
 * into three shared lists: all modules, modules bound to a tab business, and modules that handle
 * orders by fixed numbers or by dynamic order rules. Lookups then scan those lists in load order,
 * so the first match wins. The remaining static methods pass their calls on to ModuleConfig and
 * ModulesUtils.
 */
package belvivo.sdk.module.manager;

import android.text.TextUtils;

import belvivo.sdk.module.cccx.ModuleConfig;
import belvivo.sdk.module.cccx.ModulesUtils;
import belvivo.sdk.module.dto.RequireOrder;
import belvivo.sdk.module.intef.IModuleCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UXModuleManager {
    /**
     * 业务管理
     */
    private static ArrayList<IModuleCenter> mTabBizModuleCenters;

    /**
     * Every loaded module once, in load order; null until init runs.
     */
    private static ArrayList<IModuleCenter> allModuleCenters;
    /**
     * 订单管理
     */
    private static ArrayList<IModuleCenter> mOrderBizModuleCenters;
    /**
     * Set before loading starts, so a second init call returns at once and never reloads or clears
     * the lists.
     */
    private static boolean mIsInit;

    /**
     * Returns the live list, not a copy, so changes made by callers alter the registry; null
     * before init.
     */
    public static List<IModuleCenter> getAllModuleEnters() {
        return allModuleCenters;
    }

    public static List<IModuleCenter> getAllOrderBizModuleCenters() {
        return mOrderBizModuleCenters;
    }

    public static List<IModuleCenter> getAllTabBizModuleEnters() {
        return mTabBizModuleCenters;
    }

    /**
     * 获取当前用户所拥有的所有业务线
     */
    public static String getBizInfo() {
        return ModuleConfig.getBizInfo();
    }

    /**
     * Linear scan over all modules that returns the first one whose tag equals the given tag, or
     * null for an empty tag or no match; needs init to have run, as the list is null before then.
     */
    public static IModuleCenter getModuleCenterByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        List<IModuleCenter> centers = getAllModuleEnters();
        for (IModuleCenter center : centers) {
            if (tag.equals(center.getTag())) {
                return center;
            }
        }
        return null;
    }

    /**
     * 获取当前订单业务对应的所有模块(主要用于订单信息流查询订单等操作)
     *
     * @param orderBizNo 订单类型
     * @return 模块列表
     */
    public static List<IModuleCenter> getModuleCentersByOrderBiz(int orderBizNo, int orderPhase) {
        // Builds the result in two passes: first modules whose dynamic rules match both orderBizNo
        // and orderPhase, then modules whose fixed order numbers include orderBizNo. For example,
        // if module A has a rule for business 3 whose label matcher accepts the phase, and B lists
        // 3 among its fixed numbers, the result is [A, B].
        List<IModuleCenter> list = new ArrayList<>();
        List<IModuleCenter> centers = getAllOrderBizModuleCenters();
        if (centers != null && centers.size() > 0) {
            for (IModuleCenter center : centers) {
                if (center.getOrderRequire() != null && center.getOrderRequire().size() > 0) {
                    List<RequireOrder> requireOrders = center.getOrderRequire();
                    for (RequireOrder o : requireOrders) {
                        /**
                         * 动态过滤模块
                         */
                        if (orderBizNo == o.getOrderBiz() && (o.getLabelMatcher() != null && o.getLabelMatcher().match(orderPhase))) {
                            list.add(center);
                            // One matching rule is enough; stopping here keeps a module with
                            // several matching rules from being added twice.
                            break;
                        }
                    }
                }
            }

            // Modules that pass both the dynamic and the fixed test are added only once.
            for (IModuleCenter center : centers) {
                if (!list.contains(center) && center.getOrderBizNos() != null && center.getOrderBizNos().length > 0 && Arrays.asList(center.getOrderBizNos()).contains(orderBizNo)) {
                    list.add(center);
                }
            }

            // With a non-empty order list, a result with no matches comes back as an empty list,
            // not null.
            return list;
        }
        // Reached only when the order list is null or empty, so list is still empty here and the
        // method returns null.
        if (list.size() == 0) {
            return null;
        }
        return list;
    }

    /**
     * 获取老帮我上车状态
     */
    public static boolean getOldHelpStatus() {
        return ModuleConfig.getOldHelpStatus();
    }

    /**
     * 获取业务标识对应的模块
     */
    public static IModuleCenter getTabBizModuleCenter(int tabBizNo) {
        if (tabBizNo <= 0) {
            return null;
        }
        List<IModuleCenter> tabBizModuleCenters = getAllTabBizModuleEnters();
        if (tabBizModuleCenters != null && tabBizModuleCenters.size() > 0) {
            for (IModuleCenter center : tabBizModuleCenters) {
                // The first module in load order with this tab number wins; modules without a tab
                // business are skipped.
                if (center.getTabBiz() != null && tabBizNo == center.getTabBiz().getTabBizNo()) {
                    return center;
                }
            }
        }
        return null;
    }

    //结合 cccx 插件，动态添加模块
    public static void init(int env) {
        // A later call returns here, so its env value is ignored.
        if (mIsInit) {
            return;
        }
        mIsInit = true;
        mTabBizModuleCenters = new ArrayList<>();
        allModuleCenters = new ArrayList<>();
        mOrderBizModuleCenters = new ArrayList<>();
        // The lists must exist before loading, since instanceObj adds to them; module
        // initialisation with env follows once every module is registered.
        loadModuleByPlugin();
        ModulesUtils.initModules(env);
    }

    private static void instanceObj(String s) {
        try {
            // Reads the static field moduleEnter of the named class; a missing class or field, or
            // an access error, is printed and that name is skipped.
            IModuleCenter module = (IModuleCenter) Class.forName(s).getDeclaredField("moduleEnter").get(null);
            // A module already registered, judged by the list's equals test, is skipped, so
            // loading the same name again adds nothing.
            if (module != null && allModuleCenters.contains(module)) {
                return;
            }
            if (module != null) {
                if (module.getTabBiz() != null) {
                    mTabBizModuleCenters.add(module);
                }
                // A module with fixed order numbers is added once even if it also has dynamic
                // rules; one with neither is left out of the order list.
                if (module.getOrderBizNos() != null && module.getOrderBizNos().length > 0) {
                    mOrderBizModuleCenters.add(module);
                } else {
                    if (module.getOrderRequire() != null && module.getOrderRequire().size() > 0) { //动态的订单类型(获取支持动态订单类型的所有模块，后续根据label过滤查询哪些有价值)
                        mOrderBizModuleCenters.add(module);
                    }
                }
                allModuleCenters.add(module);
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the generated module classes in this fixed order, which becomes the order of every
     * list and decides which module wins in first-match lookups; needs the lists created by init.
     */
    public static void loadModuleByPlugin() {
        String s = "belvivo.sdk.module.auto.generate.loginModule";
        loadModuleInfo(s);
        s = "belvivo.sdk.module.auto.generate.menubarModule";
        loadModuleInfo(s);
        s = "belvivo.sdk.module.auto.generate.securityModule";
        loadModuleInfo(s);
        s = "belvivo.sdk.module.auto.generate.tripModule";
        loadModuleInfo(s);
        s = "belvivo.sdk.module.auto.generate.externalModule";
        loadModuleInfo(s);
        s = "belvivo.sdk.module.auto.generate.common_travelModule";
        loadModuleInfo(s);
        s = "belvivo.sdk.module.auto.generate.zyModule";
        loadModuleInfo(s);
        s = "belvivo.sdk.module.auto.generate.careModule";
        loadModuleInfo(s);
        s = "belvivo.sdk.module.auto.generate.zytaxiModule";
        loadModuleInfo(s);
        s = "belvivo.sdk.module.auto.generate.aideModule";
        loadModuleInfo(s);
        s = "belvivo.sdk.module.auto.generate.vipModule";
        loadModuleInfo(s);
        s = "belvivo.sdk.module.auto.generate.taxiModule";
        loadModuleInfo(s);
        s = "belvivo.sdk.module.auto.generate.rideshareModule";
        loadModuleInfo(s);
        s = "belvivo.sdk.module.auto.generate.polyModule";
        loadModuleInfo(s);
        s = "belvivo.sdk.module.auto.generate.financeModule";
        loadModuleInfo(s);
        s = "belvivo.sdk.module.auto.generate.valetModule";
        loadModuleInfo(s);
        s = "belvivo.sdk.module.auto.generate.luxuryModule";
        loadModuleInfo(s);
        s = "belvivo.sdk.module.auto.generate.autodriveModule";
        loadModuleInfo(s);
        s = "belvivo.sdk.module.auto.generate.oil_chargeModule";
        loadModuleInfo(s);
        s = "belvivo.sdk.module.auto.generate.travelModule";
        loadModuleInfo(s);
        // The official cars
        s = "belvivo.sdk.module.auto.generate.businessModule";
        loadModuleInfo(s);
        // The Go content community (走呗, business 10)
        s = "belvivo.sdk.module.auto.generate.cccx_goModule";
        loadModuleInfo(s);
    }

    public static void loadModuleInfo(String name) {
        instanceObj(name);
    }

    /**
     * 退出登录，清除信息
     */
    public static void loginOut() {
        ModulesUtils.callLoginOut();
    }

    /**
     * 首页对应的模块 需要调用的方法
     */
    public static void onHomeCreate() {
        ModulesUtils.callOnHomeCreate();
    }

    /**
     * 保存当前用户所拥有的业务线
     */
    public static void saveBizInfo(String bizInfo) {
        ModuleConfig.saveBizInfo(bizInfo);
    }

    /**
     * 设置老帮我上车状态
     */
    public static void setOldHelpStatus(boolean status) {
        ModuleConfig.setOldHelpStatus(status);
    }

}
