package cn.belvivo.customer.home;

import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.travel.model.Airport;
import cn.belvivo.vip.DTO.RecommendPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * The 专车 home page as its presenter drives it.
 */
public interface HomeContract {

    interface HomeContractView {

        /** The recommended pickup point for the map centre changed. */
        void onRecommendPositionChanged(RecommendPosition position);

        /** A warning under the call box (empty text hides it). */
        void showWarnText(String warnText);

        /** The sign-in ad of the city. */
        void onSignIcon(AdInfo adInfo);

        /** The ad at the bottom of the page. */
        void showBottomAd(AdInfo adInfo);

        /** The banner ads under the call box. */
        void showAdList(List<AdInfo> adInfoList);

        /** The airport of the start city, for a drop-off at the airport. */
        void onAirportSelected(Airport airport);

        /**
         * The cars near the start.
         *
         * @param leastWaitTime the shortest pickup time (minutes), 0 when unknown
         * @param remainTime    the pickup time text to show
         */
        void onElementsUpdated(ArrayList<CaocaoMapElement> elements, int leastWaitTime, String remainTime);

        /**
         * @param errorType 1: no cars near the start, 2: the start could not be found
         */
        void showErrorState(String statusMessage, int errorType);
    }
}
