/*
 * Keeps one shared copy of the tab state: the full default module list, the modules now shown with
 * a matching Biz list in the same order, the selected module and its index, and fragments cached
 * by path. initDefaultModule must run first; it stores the defaults, reads the cached BizInfo
 * through CacheUtils and passes it to updateBaseOnDynamicData. That method rebuilds both lists and
 * picks the selection through setModuleByCode. Later the selection changes by code or by index,
 * and getCurrentFragment returns the fragment for the selected module's path.
 */
package belvivo.sdk.module.core;

import androidx.fragment.app.Fragment;

import b.b.k.c_2;
import b.b.r.a_2;

import belvivo.sdk.module.dto.Biz;
import belvivo.sdk.module.dto.BizInfo;
import belvivo.sdk.module.dto.ModuleDTO;
import belvivo.sdk.module.dto.TabBizDto;
import belvivo.sdk.module.utils.CacheUtils;

import cn.belvivo.common.utils.d_2;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class ServiceManager {
    private static final String TAG = "ServiceManager";
    /**
     * Created on the first getInstance call and then returned on every later call.
     */
    private static ServiceManager mServiceManager;
    /**
     * Rebuilt on each updateBaseOnDynamicData call; both branches add to it and to mCurrentBizs
     * together, so index i of each list refers to the same module.
     */
    private ArrayList<ModuleDTO> mCurrentModuleDTOs;
    //当前选中的业务模块实体
    private ModuleDTO mCurrentModuleDTO;
    //角标的位置
    private int mCurrentModuleIndex = 0;
    //当前用户可用的业务列表，即角标名称
    private LinkedList<Biz> mCurrentBizs = new LinkedList<>();
    /**
     * When initDefaultModule is called with updateMineBiz and the cached list contains this
     * number, it replaces the cached default selection.
     */
    public static final int BIZ_OLD_HELP = 28;

    /**
     * These objects are added to mCurrentModuleDTOs directly, so the name and label values written
     * onto them by dynamic data stay on them across rebuilds.
     */
    private ArrayList<ModuleDTO> mDefaultModules;
    /**
     * Keyed by fragment path, so each path's fragment is created once and then reused on later
     * selections.
     */
    private HashMap<String, Fragment> mTabBizFragments = new HashMap<>();

    public static ServiceManager getInstance() {
        if (mServiceManager == null) {
            mServiceManager = new ServiceManager();
        }
        return mServiceManager;
    }

    /**
     * Selects the first module whose tab number equals moduleCode and stores both its index and
     * the DTO. For tab numbers [5, 28], code 28 gives index 1. If nothing matches and
     * allowDefaultSet is true, index 0 is chosen and true is returned, so the list must not be
     * empty; code 7 then gives index 0.
     */
    private boolean setModuleByCode(int moduleCode, boolean allowDefaultSet) {
        c_2.e(TAG, "setModuleByCode");
        boolean hasFind = false;
        for (int i = 0; i < mCurrentModuleDTOs.size(); i++) {
            ModuleDTO m = mCurrentModuleDTOs.get(i);
            if (m.getModuleCenter().getTabBiz().getTabBizNo() == moduleCode) {
                hasFind = true;
                mCurrentModuleIndex = i;
                mCurrentModuleDTO = m;
                c_2.e(TAG, "mCurrentModuleDTO\u8bbe\u7f6e\uff1a" + JSON.toJSONString(mCurrentModuleDTO));
                break;
            }
        }

        if (allowDefaultSet && !hasFind) {
            mCurrentModuleIndex = 0;
            mCurrentModuleDTO = mCurrentModuleDTOs.get(0);
            c_2.e(TAG, "mCurrentModuleDT\u5f3a\u5236\u8bbe\u7f6e\uff1a" + JSON.toJSONString(mCurrentModuleDTO));
            return true;
        }

        return hasFind;
    }


    /**
     * Returns the field itself, which updateBaseOnDynamicData clears and refills, so callers see
     * later rebuilds.
     */
    public LinkedList<Biz> getCurrentBizList() {
        return mCurrentBizs;
    }

    /**
     * Needs a selected module; the lookup uses its tab fragment path, and a miss creates the
     * fragment through a_2.l and stores it under that path.
     */
    public Fragment getCurrentFragment() {
        String tabBizFragmentPath = mCurrentModuleDTO.getModuleCenter().getTabBiz().getTabBizFragmentPath();
        if (mTabBizFragments == null) {
            mTabBizFragments = new HashMap<>();
        }
        Fragment fragment = mTabBizFragments.get(tabBizFragmentPath);
        if (fragment == null) {
            Object o = a_2.l(tabBizFragmentPath);
            fragment = (Fragment) o;
            mTabBizFragments.put(tabBizFragmentPath, fragment);
        }
        return fragment;
    }

    /**
     * Returns the DTO's bizNo, a separate field from the tab number that setModuleByCode matches
     * on.
     */
    public int getCurrentModuleCode() {
        return mCurrentModuleDTO.getBizNo();
    }

    public int getCurrentSelectIndex() {
        return mCurrentModuleIndex;
    }


    /**
     * Uses the cached Biz array when the cache parses and its array passes the d_2.e check;
     * otherwise it rebuilds from the defaults with no dynamic list and default number 0, which
     * makes setModuleByCode fall back to index 0 unless a module has tab number 0.
     */
    protected void initDefaultModule(ArrayList<ModuleDTO> defaultModuleDTOs, String bizInfo, boolean updateMineBiz) {
        mDefaultModules = defaultModuleDTOs;
        c_2.e(TAG, "\u521d\u59cb\u5316\u8c03\u7528initDefaultModule");
        BizInfo bizInfoCache = CacheUtils.getCacheBizInfo(bizInfo);
        if (bizInfoCache != null) {
            if (!d_2.e(bizInfoCache.getBizArray())) {
                c_2.e(TAG, "\u548c\u672c\u5730\u7f13\u5b58\u914d\u7f6e\u53d6\u4ea4\u96c6");
                Biz[] cacheBizs = bizInfoCache.getBizArray();
                int defaultNo = bizInfoCache.getDefaultBiz();
                // For a cached array with numbers [3, 28] and default 3, the loop sets defaultNo
                // to 28.
                if (updateMineBiz && cacheBizs.length > 0) {
                    for (Biz biz : cacheBizs) {
                        if (biz.getBizNo() == BIZ_OLD_HELP) {
                            defaultNo = BIZ_OLD_HELP;
                        }
                    }
                }
                updateBaseOnDynamicData(cacheBizs, defaultNo, true);
            } else {
                c_2.e(TAG, "\u548c\u672c\u5730\u9ed8\u8ba4\u914d\u7f6e\u53d6\u4ea4\u96c6");
                updateBaseOnDynamicData(null, 0, true);
            }
        } else {
            c_2.e(TAG, "\u548c\u672c\u5730\u9ed8\u8ba4\u914d\u7f6e\u53d6\u4ea4\u96c6");
            updateBaseOnDynamicData(null, 0, true);
        }

    }

    /**
     * Codes of zero or below never match, even if a Biz carries such a number.
     */
    public boolean isContainCurrent(int code) {
        if (code <= 0) return false;
        if (mCurrentBizs != null && mCurrentBizs.size() > 0) {
            for (Biz b : mCurrentBizs) {
                if (b.getBizNo() == code) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Compares with the selected DTO's bizNo and is false while nothing has been selected.
     */
    public boolean isTabBizAlive(int moduleCode) {
        if (mCurrentModuleDTO == null) return false;
        if (moduleCode == mCurrentModuleDTO.getBizNo()) {
            return true;
        }
        return false;
    }

    public boolean setSelectModuleByCode(int moduleCode) {
        return setModuleByCode(moduleCode, false);
    }

    /**
     * The index is read from mCurrentBizs first, so it must be within that list. It selects by
     * that Biz number, then, if the index is also within mCurrentModuleDTOs, sets the module at
     * the same index directly; the lists are kept in the same order, so both steps choose the same
     * module.
     */
    public void setSelectModuleByIndex(int index) {
        c_2.e(TAG, "\u901a\u8fc7\u8bbe\u7f6e\u89d2\u6807\u4f4d\u7f6e\u6765\u66f4\u65b0\u5f53\u524d\u4e1a\u52a1\u6a21\u5757\u5b9e\u4f53");
        setSelectModuleByCode(mCurrentBizs.get(index).getBizNo());
        if (mCurrentModuleDTOs != null && mCurrentModuleDTOs.size() > index) {
            c_2.e(TAG, "\u5f53\u524d\u4e1a\u52a1\u6a21\u5757\u5b9e\u4f53\u66f4\u65b0\u6210\u529f" + JSON.toJSONString(mCurrentModuleDTO));

            mCurrentModuleIndex = index;
            mCurrentModuleDTO = mCurrentModuleDTOs.get(index);

            c_2.e(TAG, "mCurrentModuleDTO\u8d4b\u503c\uff1a" + JSON.toJSONString(mCurrentModuleDTO));
        }
    }


    /**
     * With currentModules null, the list comes from the defaults; otherwise it follows the dynamic
     * order. initialFlag chooses between showing only default-display modules and reselecting from
     * defaultModuleNum, or showing all modules and keeping the current selection when it is still
     * present.
     */
    public void updateBaseOnDynamicData(Biz[] currentModules, int defaultModuleNum, boolean initialFlag) {
        mCurrentModuleDTOs = new ArrayList<>();
        mCurrentBizs.clear();
        boolean hasCurrentModule = false;
        int currentIndex = 0;
        //如果不在本地设置之中，以本地为准,以第一个默认业务模块为准
        if (currentModules == null) {
            Iterator<ModuleDTO> moduleDTOsIterator = mDefaultModules.iterator();
            while (moduleDTOsIterator.hasNext()) {
                ModuleDTO moduleDTO = moduleDTOsIterator.next();
                TabBizDto biz = moduleDTO.getModuleCenter().getTabBiz();
                // On the initial pass only modules marked for default display are shown; later
                // passes show every default module.
                if (!initialFlag || biz.isDefaultDisplay()) {
                    Biz b = new Biz();
                    b.setBizName(biz.getDefaultTabBizName());
                    b.setBizNo(biz.getTabBizNo());

                    mCurrentBizs.add(b);
                    mCurrentModuleDTOs.add(moduleDTO);
                }

            }
            c_2.e(TAG, "\u6dfb\u52a0\u5b8c\u6210\u540e\u7684mCurrentModuleDTOs\uff1a" + JSON.toJSONString(mCurrentModuleDTOs));
        } else {
            //以动态配置的为准
            for (Biz biz : currentModules) {
                for (ModuleDTO moduleDTO : mDefaultModules) {
                    if (biz.getBizNo() == moduleDTO.getModuleCenter().getTabBiz().getTabBizNo()) {
                        moduleDTO.setBizFinalName(biz.getBizName());
                        moduleDTO.setLabelText(biz.getLabelText());
                        moduleDTO.setLabelDisplay(biz.isLabelDisplay());
                        mCurrentModuleDTOs.add(moduleDTO);

                        Biz currentBiz = new Biz();
                        currentBiz.setBizName(biz.getBizName());
                        currentBiz.setBizNo(biz.getBizNo());
                        currentBiz.setLabelDisplay(biz.isLabelDisplay());
                        currentBiz.setLabelText(biz.getLabelText());
                        mCurrentBizs.add(currentBiz);
                        break;
                    }
                }
            }
            c_2.e(TAG, "\u6dfb\u52a0\u5b8c\u6210\u540e\u7684mCurrentModuleDTOs\uff1a" + JSON.toJSONString(mCurrentModuleDTOs));
            // When no dynamic number matched, the defaults are rebuilt by the recursive call, and
            // this call then goes on to the selection step below.
            if (mCurrentModuleDTOs == null || mCurrentModuleDTOs.size() == 0) {
                c_2.e(TAG, "\u515c\u5e95\u5904\u7406");
                updateBaseOnDynamicData(null, 0, true);
            }
        }

        // A later update keeps the selected DTO if its bizNo is still listed and only refreshes
        // its index; this needs mCurrentModuleDTO to be set already. Otherwise defaultModuleNum is
        // selected, falling back to index 0.
        if (!initialFlag) {
            for (int i = 0; i < mCurrentModuleDTOs.size(); i++) {
                if (mCurrentModuleDTOs.get(i).getBizNo() == mCurrentModuleDTO.getBizNo()) {
                    hasCurrentModule = true;
                    currentIndex = i;
                    break;
                }
            }
            if (hasCurrentModule) {
                mCurrentModuleIndex = currentIndex;
            } else {
                setModuleByCode(defaultModuleNum, true);
            }
        } else {
            setModuleByCode(defaultModuleNum, true);
        }


    }
}
