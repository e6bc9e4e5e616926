/*
 * Builds and drives a process-wide registry of module entry objects. initModuleCenter resets two
 * static lists, creates each module class by name through reflection, and then calls onInit on
 * every module. Modules that declare order business numbers or order requirements also go into a
 * second list, which order lookups search. Later callers broadcast logout and home-create to all
 * modules, find a module by tag, or collect the modules that serve an order business and label.
 * All static state is null until initModuleCenter runs, and the order of the loadModuleInfo calls
 * sets the order of every later broadcast.
 */
package belvivo.sdk.module.core;

import android.os.SystemClock;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.module.dto.RequireOrder;
import belvivo.sdk.module.intef.IModuleCenter;
import belvivo.sdk.module.utils.ClassUtils;

import cn.belvivo.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 模块使用相关类
 */
public class ModuleLayer {
    private final static String TAG = "ModulesUtils";
    /**
     * 各模块入口类对象集合
     */
    private static ArrayList<IModuleCenter> allModuleCenters;

    /**
     * 关联订单业务（orderBizNos 或 orderRequire）的模块入口
     */
    private static ArrayList<IModuleCenter> mOrderBizModuleCenters;

    /**
     * 调用所有模块入口的初始化方法，tag 对应的模块最先初始化
     */
    private static void callOnInit(String exclusionTag) {
        Logger3.e(TAG, "moduleCenter 执行 onInit方法");
        long l1 = SystemClock.elapsedRealtime();
        // Assumes allModuleCenters is set, which initModuleCenter does just before this call. The
        // module whose tag matches exclusionTag runs first and is then skipped in the loop, so it
        // initialises exactly once. With an empty tag no module is found, and all modules run in
        // list order.
        IModuleCenter moduleCenterByTag = getModuleCenterByTag(exclusionTag);
        if (moduleCenterByTag != null) {
            moduleCenterByTag.onInit(CommonUtil.getContext());
        }
        for (IModuleCenter moduleCenter : allModuleCenters) {
            if (!TextUtils.isEmpty(exclusionTag) && exclusionTag.equals(moduleCenter.getTag())) {
                continue;
            }
            // Each module's onInit time is logged separately. The final total also includes the
            // first, tagged module.
            long l2 = SystemClock.elapsedRealtime();
            moduleCenter.onInit(CommonUtil.getContext());
            long cost = SystemClock.elapsedRealtime() - l2;
            Logger3.e(TAG, "模块:" + moduleCenter.getClass().getName() + ",调用OnInit耗时：" + cost);
        }
        Logger3.e(TAG, "所有模块调用OnInit耗时：" + (SystemClock.elapsedRealtime() - l1));
    }

    /**
     * 登出
     */
    public static void callLoginOut() {
        Logger3.e(TAG, "moduleCenter 执行 loginOut方法");
        // Both broadcasts do nothing before initModuleCenter, while the list is still null.
        if (allModuleCenters != null) {
            for (IModuleCenter moduleCenter : allModuleCenters) {
                moduleCenter.loginOut();
            }
        }
    }

    /**
     * 模块的HomeCreate 同步处理
     */
    public static void callOnHomeCreate() {
        Logger3.e(TAG, "moduleCenter 执行 onHomeCreate方法");
        if (allModuleCenters != null) {
            for (IModuleCenter moduleCenter : allModuleCenters) {
                moduleCenter.onHomeCreate();
            }
        }
    }

    /**
     * 获取所有的模块入口
     */
    public static List<IModuleCenter> getAllModuleEnters() {
        // Returns the static list itself, which is null before initModuleCenter.
        return allModuleCenters;
    }

    /**
     * 返回所有包含orderBiz的模块入口类
     */
    public static List<IModuleCenter> getAllOrderBizModuleCenters() {
        return mOrderBizModuleCenters;
    }

    /**
     * 根据 tag 获取 IModuleCenter
     *
     * @param tag tag
     * @return IModuleCenter
     */
    public static IModuleCenter getModuleCenterByTag(String tag) {
        // An empty or null tag, or an empty registry, gives null. Otherwise the first module in
        // load order whose getTag equals tag is returned.
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        if (!CollectionUtils.isEmpty(allModuleCenters)) {
            for (IModuleCenter moduleCenter : allModuleCenters) {
                if (tag.equals(moduleCenter.getTag())) {
                    return moduleCenter;
                }
            }
        }
        return null;
    }

    /**
     * 根据订单业务获取模块集合
     */
    public static List<IModuleCenter> getModuleCentersByOrderBiz(int orderBizNo, int labelCode) {
        List<IModuleCenter> moduleCenters = new ArrayList<>();
        // With no order-business modules, the list just created is still empty, so null is
        // returned instead of a list.
        if (CollectionUtils.isEmpty(mOrderBizModuleCenters)) {
            if (moduleCenters.size() == 0) {
                return null;
            }
            return moduleCenters;
        }
        // First pass: a module is taken when one of its RequireOrder entries has the same order
        // business and a non-null label matcher that accepts labelCode. The break stops at the
        // first hit, so this pass adds the module once. For example, orderBizNo 3 with labelCode 5
        // matches an entry whose orderBiz is 3 and whose matcher accepts 5.
        for (IModuleCenter moduleEnter : mOrderBizModuleCenters) {
            if (!CollectionUtils.isEmpty(moduleEnter.getOrderRequire())) {
                for (RequireOrder requireOrder : moduleEnter.getOrderRequire()) {
                    if (orderBizNo == requireOrder.getOrderBiz()) {
                        if (requireOrder.getLabelMatcher() != null && requireOrder.getLabelMatcher().match(labelCode)) {
                            moduleCenters.add(moduleEnter);
                            break;
                        }
                    }
                }
            }
        }
        // Second pass: a module is also taken when its getOrderBizNos array contains orderBizNo.
        // Matches from the first pass come before these in the result.
        for (IModuleCenter moduleCenter : mOrderBizModuleCenters) {
            if (!CollectionUtils.isEmptyArray(moduleCenter.getOrderBizNos()) && Arrays.asList(moduleCenter.getOrderBizNos()).contains(orderBizNo)) {
                moduleCenters.add(moduleCenter);
            }
        }
        return moduleCenters;
    }

    public static void initModuleCenter(String exclusionTag) {
        // Creates fresh lists on each call, so calling again drops the earlier modules and
        // rebuilds from scratch before onInit runs again.
        allModuleCenters = new ArrayList<>();
        mOrderBizModuleCenters = new ArrayList<>();
        //生成所有模块入口对象
        loadModuleByPlugin();
        //调用模块的OnInit方法
        callOnInit(exclusionTag);
    }

    /**
     * 通过反射加载，实例化模块入口对象
     *
     * @param className className
     */
    private static void instanceObj(String className) {
        Logger3.e(TAG, "通过反射加载实例化模块入口对象:" + className);
        // A class that cannot be instantiated comes back null and is skipped without error.
        IModuleCenter moduleCenter = ClassUtils.instanceModuleCenter(className);
        if (moduleCenter == null) {
            return;
        }
        if (allModuleCenters.contains(moduleCenter)) {
            return;
        }
        allModuleCenters.add(moduleCenter);
        // The else-if keeps a module from entering the order list twice when it has both kinds of
        // order data.
        if (!CollectionUtils.isEmptyArray(moduleCenter.getOrderBizNos())) {
            mOrderBizModuleCenters.add(moduleCenter);
        } else if (!CollectionUtils.isEmpty(moduleCenter.getOrderRequire())) {
            mOrderBizModuleCenters.add(moduleCenter);
        }
    }

    /**
     * 加载各模块入口实现类，通过反射实例化对象
     */
    public static void loadModuleByPlugin() {
        // The call order here is the order in which modules are stored, initialised, logged out
        // and told of home creation.
        loadModuleInfo("belvivo.sdk.module.auto.generate.menubarModule");
        loadModuleInfo("belvivo.sdk.module.auto.generate.platformModule");
        loadModuleInfo("belvivo.sdk.module.auto.generate.cccx_appwidgetModule");
        loadModuleInfo("belvivo.sdk.module.auto.generate.externalModule");
        loadModuleInfo("belvivo.sdk.module.auto.generate.common_travelModule");
        loadModuleInfo("belvivo.sdk.module.auto.generate.zyModule");
        loadModuleInfo("belvivo.sdk.module.auto.generate.vipModule");
        loadModuleInfo("belvivo.sdk.module.auto.generate.valetModule");
        loadModuleInfo("belvivo.sdk.module.auto.generate.autodriveModule");
        loadModuleInfo("belvivo.sdk.module.auto.generate.loginModule");
        loadModuleInfo("belvivo.sdk.module.auto.generate.securityModule");
        loadModuleInfo("belvivo.sdk.module.auto.generate.tripModule");
        loadModuleInfo("belvivo.sdk.module.auto.generate.careModule");
        loadModuleInfo("belvivo.sdk.module.auto.generate.zytaxiModule");
        loadModuleInfo("belvivo.sdk.module.auto.generate.rideshareModule");
        loadModuleInfo("belvivo.sdk.module.auto.generate.financeModule");
        loadModuleInfo("belvivo.sdk.module.auto.generate.oil_chargeModule");
    }

    /**
     * 通过反射加载，实例化模块入口对象
     *
     * @param className className
     */
    public static void loadModuleInfo(String className) {
        // Requires initModuleCenter to have created the lists first, since instanceObj adds to
        // them directly.
        instanceObj(className);
    }

}
