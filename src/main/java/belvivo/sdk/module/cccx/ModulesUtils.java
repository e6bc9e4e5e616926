/*
 * Starts the registered business modules and tells them about app events. initModules orders the
 * tab modules, using an optional resource array of business numbers to set the order. It hands the
 * resulting ModuleDTO list to ServiceManager.initDefaultModule and then runs callOnInit.
 * callOnInit initialises the "login" module before all others and logs how long each step takes.
 * callLoginOut and callOnHomeCreate pass their event to every module the manager returns and do
 * nothing when it returns null.
 */
package belvivo.sdk.module.cccx;

import android.content.Context;
import android.os.SystemClock;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.module.intef.IModuleCenter;
import belvivo.sdk.module.manager.UXModuleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ModulesUtils {
    private static final String TAG = "ModulesUtils";

    public static void callLoginOut() {
        List<IModuleCenter> allModuleEnters = UXModuleManager.getAllModuleEnters();
        if (allModuleEnters != null) {
            for (IModuleCenter iModuleCenter : allModuleEnters) {
                iModuleCenter.loginOut();
            }
        }
    }

    public static void callOnHomeCreate() {
        Logger3.c(TAG, "\u4e1a\u52a1\u6a21\u5757\u6267\u884conHomeCreate\u65b9\u6cd5");
        List<IModuleCenter> allModuleEnters = UXModuleManager.getAllModuleEnters();
        if (allModuleEnters != null) {
            for (IModuleCenter iModuleCenter : allModuleEnters) {
                iModuleCenter.onHomeCreate();
            }
        }
    }

    /**
     * Runs onInit on the "login" module first, if one is registered, then on every other module in
     * manager order. Checking the tag in the loop keeps login from being initialised twice.
     */
    private static void callOnInit(Context context) {
        Logger3.c(TAG, "\u4e1a\u52a1\u6a21\u5757\u6267\u884conInit\u65b9\u6cd5");
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The login module is always initialised first
        IModuleCenter moduleCenterByTag = UXModuleManager.getModuleCenterByTag("login");
        if (moduleCenterByTag != null) {
            moduleCenterByTag.onInit(context);
        }
        for (IModuleCenter iModuleCenter : UXModuleManager.getAllModuleEnters()) {
            String tag = iModuleCenter.getTag();
            if (!"login".equals(tag)) {
                // Each module's onInit is timed separately so the log shows which module is slow.
                // The total at the end also includes the login module.
                long moduleStart = SystemClock.elapsedRealtime();
                iModuleCenter.onInit(context);
                Logger3.c(TAG, "\u6a21\u5757:" + iModuleCenter.getClass().getName() + ",\u8c03\u7528OnInit\u8017\u65f6\uff1a" + (SystemClock.elapsedRealtime() - moduleStart));
            }
        }
        Logger3.c(TAG, "\u6240\u6709\u6a21\u5757\u8c03\u7528OnInit\u8017\u65f6\uff1a" + (SystemClock.elapsedRealtime() - elapsedRealtime));
    }

    /**
     * arrayResId names an integer array resource of business numbers. An empty array keeps the
     * manager's own order. When the manager returns no tab modules, ServiceManager is not
     * initialised, but callOnInit still runs.
     */
    public static void initModules(int arrayResId) {
        Logger3.c(TAG, "\u5f00\u59cb\u5904\u7406\u6807\u7b7e\u4e1a\u52a1\u7ebf\u76f8\u5173");
        Context context = CommonUtil.getContext();
        List<IModuleCenter> allTabBizModuleEnters = UXModuleManager.getAllTabBizModuleEnters();
        ArrayList<ModuleDTO> moduleDTOs = new ArrayList<>();
        if (allTabBizModuleEnters != null) {
            int[] intArray = context.getResources().getIntArray(arrayResId);
            if (intArray == null || intArray.length == 0) {
                for (IModuleCenter iModuleCenter : allTabBizModuleEnters) {
                    ModuleDTO moduleDTO = new ModuleDTO();
                    moduleDTO.setModuleCenter(iModuleCenter);
                    moduleDTO.setBizFinalName(iModuleCenter.getTabBiz().getDefaultTabBizName());
                    moduleDTO.setBizNo(iModuleCenter.getTabBiz().getTabBizNo());
                    moduleDTOs.add(moduleDTO);
                }
            } else {
                // Modules listed in the resource array come first, in that order; the rest follow
                ArrayList remaining = new ArrayList();
                // Collections.copy needs a destination at least as long as the source, so the list
                // is first padded with nulls to the same size and then overwritten.
                Collections.addAll(remaining, new IModuleCenter[UXModuleManager.getAllTabBizModuleEnters().size()]);
                Collections.copy(remaining, UXModuleManager.getAllTabBizModuleEnters());
                ArrayList ordered = new ArrayList();
                // Numbers with no registered module are skipped. For example, with modules A(1),
                // B(2) and C(3) and the array [3, 1, 9], the loop yields C then A, and 9 adds
                // nothing.
                for (int index = 0; index < intArray.length; index++) {
                    IModuleCenter tabBizModuleCenter = UXModuleManager.getTabBizModuleCenter(intArray[index]);
                    if (tabBizModuleCenter != null) {
                        ordered.add(tabBizModuleCenter);
                        ModuleDTO moduleDTO = new ModuleDTO();
                        moduleDTO.setModuleCenter(tabBizModuleCenter);
                        moduleDTO.setBizFinalName(tabBizModuleCenter.getTabBiz().getDefaultTabBizName());
                        moduleDTO.setBizNo(tabBizModuleCenter.getTabBiz().getTabBizNo());
                        moduleDTOs.add(moduleDTO);
                    }
                }
                // Removes every module already placed, so it is not added again. A number repeated
                // in the array still gives one DTO per occurrence above, because only the
                // leftovers are filtered here.
                remaining.removeAll(ordered);
                // Leftover modules keep the manager's order, so the example above ends as C, A, B.
                Iterator it = remaining.iterator();
                while (it.hasNext()) {
                    IModuleCenter iModuleCenter = (IModuleCenter) it.next();
                    ModuleDTO moduleDTO = new ModuleDTO();
                    moduleDTO.setModuleCenter(iModuleCenter);
                    moduleDTO.setBizFinalName(iModuleCenter.getTabBiz().getDefaultTabBizName());
                    moduleDTO.setBizNo(iModuleCenter.getTabBiz().getTabBizNo());
                    moduleDTOs.add(moduleDTO);
                }
            }
            ServiceManager.getInstance().initDefaultModule(moduleDTOs);
        }
        Logger3.c(TAG, "\u4e1a\u52a1\u7ba1\u7406\u6846\u67b6\u521d\u59cb\u5316\u5b8c\u6210");
        callOnInit(context);
    }
}
