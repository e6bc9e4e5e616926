package cn.belvivo.poly.product.home;

import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.vip.DTO.RecommendPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * The aggregated-call (聚合叫车) home as its presenter drives it.
 */
public interface HomeContract {

    interface IView {

        /**
         * The cars near the start.
         *
         * @param errorCode 0 when they were found
         * @param errorInfo the text of the map's middle bubble
         */
        void onMapElementsLoaded(ArrayList<CaocaoMapElement> elements, int errorCode, String errorInfo);

        /**
         * @param errorCode 1: no cars near the start, 2: the start could not be found
         */
        void onElementsError(String error, int errorCode);

        /** The city's warning, shown when the location is not precise. */
        void setWarnText(String text);

        /** The ad of the top bar (its link word and link); null for none. */
        void onAdInfoLoaded(AdInfo info);

        /** The banner ads under the call box. */
        void onAdListLoaded(List<AdInfo> adList);

        /** The destination suggested from the start. */
        void onRecommendPosition(RecommendPosition position);
    }
}
