/*
 * Callback for a clicked ad; AdViewManager hands the request's one to AdNormalView.
 */
package cn.belvivo.common.ad.view;

import cn.belvivo.common.DTO.AdInfo;

public interface AdClickCallback {

    void onAdClicked(AdInfo bean);

}
