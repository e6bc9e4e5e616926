/*
 * Keeps the app's single record of which tab modules are shown and which one is selected.
 * initDefaultModule stores the full module list and rebuilds the visible tabs from the cached
 * BizInfo, falling back to the modules' own defaults. updateBaseOnDynamicData rebuilds two
 * parallel lists from that full list: mCurrentBizs and mCurrentModuleDTOs, kept in the same order
 * and length. It then picks the selection, held as mCurrentModuleIndex and mCurrentModuleDTO,
 * which the getters and select methods read or change. Fragments for the selected tab are created
 * through Router once per path and reused.
 */
package belvivo.sdk.module.cccx;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import belvivo.sdk.module.dto.Biz;
import belvivo.sdk.router.Router;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class ServiceManager {
    /**
     * Business number chosen as the default tab when the stored flag is set and the cached list
     * contains it.
     */
    public static final int BIZ_OLD_HELP = 28;
    private static final String TAG = "ServiceManager";
    private static ServiceManager mServiceManager;
    /**
     * Entry i describes the same tab as mCurrentModuleDTOs entry i; both are rebuilt together.
     */
    private LinkedList<Biz> mCurrentBizs = new LinkedList<>();
    private int mCurrentModuleIndex = 0;
    private ModuleDTO mCurrentModuleDTO;
    private ArrayList<ModuleDTO> mCurrentModuleDTOs;
    /**
     * Full module list from ModulesUtils.initModules; every rebuild draws its entries from this
     * list.
     */
    private ArrayList<ModuleDTO> mDefautModules;
    private HashMap<String, Fragment> mTabBizFragments = new HashMap<>();

    /**
     * Returns null when nothing is cached or the JSON cannot be parsed, which makes callers fall
     * back to the default modules.
     */
    private BizInfo getCacheBizInfo() {
        String bizInfo = ModuleConfig.getBizInfo();
        if (!TextUtils.isEmpty(bizInfo)) {
            try {
                return JSON.parseObject(bizInfo, BizInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Created lazily on first use; every later call returns the same instance.
     */
    public static ServiceManager getInstance() {
        if (mServiceManager == null) {
            mServiceManager = new ServiceManager();
        }
        return mServiceManager;
    }

    public static boolean isTabBizAlive(int bizNo) {
        // False until a first selection has been made.
        if (getInstance().mCurrentModuleDTO == null) {
            return false;
        }
        return bizNo == getInstance().mCurrentModuleDTO.getBizNo();
    }

    // Selects the module with the given biz number; if fallbackToFirst is set, the first module is
    // selected when none matches.
    private boolean setModuleByCode(int bizNo, boolean fallbackToFirst) {
        // With fallbackToFirst the list must be non-empty, since get(0) throws on an empty list. A
        // later match still replaces the first entry.
        boolean selected = false;
        if (fallbackToFirst) {
            this.mCurrentModuleIndex = 0;
            this.mCurrentModuleDTO = this.mCurrentModuleDTOs.get(0);
            selected = true;
        }
        int index = 0;
        while (index < this.mCurrentModuleDTOs.size()) {
            ModuleDTO moduleDTO = this.mCurrentModuleDTOs.get(index);
            // Matches on the module center's own tab number rather than the DTO's bizNo;
            // initModules sets both from the same value. Example: numbers [1, 2, 3] and bizNo 3
            // select index 2; bizNo 7 with the fallback selects index 0 and returns true, without
            // it returns false and leaves the selection unchanged.
            if (moduleDTO.getModuleCenter().getTabBiz().getTabBizNo() != bizNo) {
                index++;
            } else {
                this.mCurrentModuleIndex = index;
                this.mCurrentModuleDTO = moduleDTO;
                return true;
            }
        }
        return selected;
    }

    public Fragment getCurrentFragment() {
        // Needs a current selection; mCurrentModuleDTO is read without a check.
        String tabBizFragmentPath = this.mCurrentModuleDTO.getModuleCenter().getTabBiz().getTabBizFragmentPath();
        if (this.mTabBizFragments == null) {
            this.mTabBizFragments = new HashMap<>();
        }
        Fragment fragment = this.mTabBizFragments.get(tabBizFragmentPath);
        if (fragment == null) {
            // The fragment is created only on the first request for a path. Switching tabs then
            // returns the same instance.
            fragment = (Fragment) Router.navigate(tabBizFragmentPath);
            this.mTabBizFragments.put(tabBizFragmentPath, fragment);
        }
        return fragment;
    }

    public int getCurrentModuleCode() {
        // Needs a current selection, as getCurrentFragment does.
        return this.mCurrentModuleDTO.getBizNo();
    }

    public int getCurrentSelectIndex() {
        return this.mCurrentModuleIndex;
    }

    public LinkedList<Biz> getmCurrentBizs() {
        // Returns the live list, so callers see every later rebuild.
        return this.mCurrentBizs;
    }

    public void initDefaultModule(ArrayList<ModuleDTO> defaultModules) {
        this.mDefautModules = defaultModules;
        BizInfo cacheBizInfo = getCacheBizInfo();
        // A missing, unreadable or empty cache shows the modules marked for default display.
        if (cacheBizInfo == null || cacheBizInfo.getBizArray() == null || cacheBizInfo.getBizArray().length <= 0) {
            updateBaseOnDynamicData(null, 0, true);
            return;
        }
        Biz[] bizArray = cacheBizInfo.getBizArray();
        int defaultBiz = cacheBizInfo.getDefaultBiz();
        // Example: a cached default of 5 becomes 28 when the flag is true and any cached entry has
        // number 28. Otherwise the cached default stands.
        if (ModuleConfig.getOldHelpStatus() && bizArray.length > 0) {
            for (Biz biz : bizArray) {
                if (biz.getBizNo() == BIZ_OLD_HELP) {
                    defaultBiz = BIZ_OLD_HELP;
                }
            }
        }
        updateBaseOnDynamicData(bizArray, defaultBiz, true);
    }

    public boolean isContainCurrent(int bizNo) {
        // Numbers of zero or below never count as present.
        if (bizNo <= 0) {
            return false;
        }
        LinkedList<Biz> currentBizs = this.mCurrentBizs;
        if (currentBizs != null && currentBizs.size() > 0) {
            Iterator<Biz> it = this.mCurrentBizs.iterator();
            while (it.hasNext()) {
                if (it.next().getBizNo() == bizNo) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean setSelectModuleByCode(int bizNo) {
        return setModuleByCode(bizNo, false);
    }

    public void setSelectModuleByIndex(int index) {
        // First selects by the number at index in mCurrentBizs, which throws if the index is out
        // of range. It then sets the selection directly by position when the DTO list is long
        // enough; because the two lists are parallel, both steps land on the same tab.
        setSelectModuleByCode(this.mCurrentBizs.get(index).getBizNo());
        ArrayList<ModuleDTO> moduleDTOs = this.mCurrentModuleDTOs;
        if (moduleDTOs != null && moduleDTOs.size() > index) {
            this.mCurrentModuleIndex = index;
            this.mCurrentModuleDTO = this.mCurrentModuleDTOs.get(index);
        }
    }

    /**
     * With initial true the default number is always applied, falling back to the first tab. With
     * initial false an existing selection is kept when its number is still listed, so such a call
     * needs an earlier selection.
     */
    public void updateBaseOnDynamicData(Biz[] bizArr, int defaultBizNo, boolean initial) {
        this.mCurrentModuleDTOs = new ArrayList<>();
        boolean found = false;
        int index = 0;
        // No dynamic data. The first call shows only modules flagged for default display; later
        // calls show every default module.
        if (bizArr == null) {
            this.mCurrentBizs.clear();
            if (initial) {
                for (ModuleDTO moduleDTO : this.mDefautModules) {
                    if (moduleDTO.getModuleCenter().getTabBiz().isDefaultDisplay()) {
                        Biz biz = new Biz();
                        biz.setBizName(moduleDTO.getModuleCenter().getTabBiz().getDefaultTabBizName());
                        biz.setBizNo(moduleDTO.getModuleCenter().getTabBiz().getTabBizNo());
                        this.mCurrentBizs.add(biz);
                        this.mCurrentModuleDTOs.add(moduleDTO);
                    }
                }
            } else {
                for (ModuleDTO moduleDTO : this.mDefautModules) {
                    Biz biz = new Biz();
                    biz.setBizName(moduleDTO.getModuleCenter().getTabBiz().getDefaultTabBizName());
                    biz.setBizNo(moduleDTO.getModuleCenter().getTabBiz().getTabBizNo());
                    this.mCurrentBizs.add(biz);
                    this.mCurrentModuleDTOs.add(moduleDTO);
                }
            }
        } else {
            this.mCurrentBizs.clear();
            // The tab order follows bizArr. Entries with no registered module are dropped, and
            // each entry takes the first module with a matching number.
            for (Biz biz : bizArr) {
                Iterator<ModuleDTO> it = this.mDefautModules.iterator();
                while (true) {
                    if (it.hasNext()) {
                        ModuleDTO moduleDTO = it.next();
                        if (biz.getBizNo() == moduleDTO.getModuleCenter().getTabBiz().getTabBizNo()) {
                            // These DTOs are the same objects held in mDefautModules, so the new
                            // name and label persist into later rebuilds.
                            moduleDTO.setBizFinalName(biz.getBizName());
                            moduleDTO.setLabelText(biz.getLabelText());
                            moduleDTO.setLabelDisplay(biz.isLabelDisplay());
                            this.mCurrentModuleDTOs.add(moduleDTO);
                            // mCurrentBizs gets a new Biz with the copied fields, not the caller's
                            // object.
                            Biz copy = new Biz();
                            copy.setBizName(biz.getBizName());
                            copy.setBizNo(biz.getBizNo());
                            copy.setLabelDisplay(biz.isLabelDisplay());
                            copy.setLabelText(biz.getLabelText());
                            this.mCurrentBizs.add(copy);
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            ArrayList<ModuleDTO> moduleDTOs = this.mCurrentModuleDTOs;
            // When nothing in bizArr matched, the default-display set is rebuilt and a selection
            // made. This call then continues with its own initial flag.
            if (moduleDTOs == null || moduleDTOs.size() == 0) {
                updateBaseOnDynamicData(null, 0, true);
            }
        }
        // Example: tabs were A(1) and B(2) with B selected, and the new data is [2, 3] with no
        // module for 3. The list becomes [B], B is found at index 0, and only the index changes.
        if (!initial) {
            // Keep the current selection if it is still among the modules
            while (true) {
                if (index >= this.mCurrentModuleDTOs.size()) {
                    break;
                } else if (this.mCurrentModuleDTOs.get(index).getBizNo() == this.mCurrentModuleDTO.getBizNo()) {
                    found = true;
                    break;
                } else {
                    index++;
                }
            }
            if (found) {
                this.mCurrentModuleIndex = index;
            } else {
                setModuleByCode(defaultBizNo, true);
            }
        } else {
            // On the first build the default number is chosen, or the first tab if no module
            // matches it.
            setModuleByCode(defaultBizNo, true);
        }
    }
}
