/*
 * Picks a dialog class from the content's pop-up position string, and reads or writes a shown flag
 * kept in TravelPrefs per city, activity and place.
 */
package cn.belvivo.common.route.guide;

import android.app.Activity;
import android.app.Dialog;

import cn.belvivo.common.prefs.TravelPrefs;
import cn.belvivo.common.travel.model.CommonPopUpInfo;

public class PopUpFactory {
    public static Dialog createPopUp(Activity activity, CommonPopUpInfo.Content content){
        // "bottomPop" and "multiMidPop" are matched exactly; any other value, including null,
        // falls back to MidPicDialog, while content itself must be non-null.
        if("bottomPop".equals(content.getPopUpPosition())) {
            return new BottomPicDialog(activity,content.getPicUrl());
        }else if("multiMidPop".equals(content.getPopUpPosition())) {
            return new MultiTextMidDialog(activity,content.getMainTitle(),content.getSubTitle());
        } else {
            return new MidPicDialog(activity,content.getPicUrl());
        }
    }


    public static boolean shouldShow(String cityCode,String activityId,int activityPlace){

        // Returns the stored flag for the same key triple that markShown sets to true.
        return TravelPrefs.isCommonDialogShown(cityCode,activityId,activityPlace);
    }

    public static void markShown(String cityCode,String activityId,int activityPlace){
        TravelPrefs.setCommonDialogShown(cityCode,activityId,activityPlace,true);
    }

}
