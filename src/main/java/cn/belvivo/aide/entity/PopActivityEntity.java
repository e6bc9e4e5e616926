/*
 * Holds pop-up activity configurations and looks one up by type.
 */
package cn.belvivo.aide.entity;

import cn.belvivo.aide.utils.ListUtil;

import java.util.ArrayList;

public class PopActivityEntity {

    public ArrayList<ActivityConfigEntity> activityList;

    /**
     * Returns the first item whose activityType equals type, or null when ListUtil reports the
     * list empty or nothing matches. With two items of type 3, the earlier one wins.
     */
    public ActivityConfigEntity getActivity(int type) {
        if (ListUtil.isEmpty(activityList)) {
            return null;
        }
        for (ActivityConfigEntity item : activityList) {
            if (type == item.activityType) {
                return item;
            }
        }
        return null;
    }

    public static class ActivityConfigEntity {

        public int activityType;

        public String photo;

        public String jumpUrl;

        /**
         * isDownloaded starts false on each new instance.
         */
        public boolean isDownloaded = false;
    }
}
