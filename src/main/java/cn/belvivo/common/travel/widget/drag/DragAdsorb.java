/*
 * Holds an ordered list of snap ("adsorb") values, each wrapped in a mutable AdsorbInfo. The four
 * negative constants act as named sentinels, and any other value is stored exactly as given.
 * Values are appended through create or add, and isNegativeTop scans the list for negative entries
 * other than the bottom, default and top sentinels.
 */
package cn.belvivo.common.travel.widget.drag;

import java.util.ArrayList;
import java.util.List;

public class DragAdsorb {

    public static final int ADSORB_BOTTOM = -1; //自动吸附最小
    public static final int ADSORB_DEFAULT = -2; //自动吸附默认
    public static final int ADSORB_TOP = -3; //自动吸附最大
    public static final int ADSORB_FULL = -4; //吸附填充状态

    /**
     * Keeps insertion order, so the order of arguments to create is the order of the entries.
     */
    private List<AdsorbInfo> adsorbInfoList;

    private DragAdsorb() {
        adsorbInfoList = new ArrayList<>();
    }

    /**
     * For example, create(ADSORB_BOTTOM, 500) yields two entries, -1 then 500. With no arguments
     * the list is empty.
     */
    public static DragAdsorb create(int... adsorbs) {
        DragAdsorb dragAdsorb = new DragAdsorb();
        for (int adsorb : adsorbs) {
            dragAdsorb.add(adsorb);
        }
        return dragAdsorb;
    }

    public DragAdsorb add(int adsorb){
        adsorbInfoList.add(new AdsorbInfo(adsorb));
        return this;
    }

    public List<AdsorbInfo> getAdsorbInfoList() {
        return adsorbInfoList;
    }

    /**
     * Returns true at the first entry that is ADSORB_FULL or any other negative value not among
     * the three sentinels, such as -10. Non-negative values and BOTTOM/DEFAULT/TOP are skipped. So
     * create(-1, 300) gives false, and create(-1, -4) gives true.
     */
    public boolean isNegativeTop(){
        for (AdsorbInfo adsorbInfo : adsorbInfoList) {
            if(adsorbInfo.getValue() == ADSORB_FULL){
                return true;
            }else if(adsorbInfo.getValue() == ADSORB_BOTTOM || adsorbInfo.getValue() == ADSORB_DEFAULT
                    || adsorbInfo.getValue() == ADSORB_TOP){
                continue;
            }else if(adsorbInfo.getValue() < 0){
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the list reference itself, so later add calls append to the list passed in here.
     */
    public void setAdsorbInfoList(List<AdsorbInfo> adsorbInfoList) {
        this.adsorbInfoList = adsorbInfoList;
    }

    public static class AdsorbInfo {

        private int value;

        public AdsorbInfo(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
