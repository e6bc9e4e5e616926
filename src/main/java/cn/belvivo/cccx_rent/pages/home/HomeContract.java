package cn.belvivo.cccx_rent.pages.home;

import java.util.List;

import cn.belvivo.cccx_rent.dto.BaseAggreationDTO;
import cn.belvivo.common.DTO.AdDTO;

/**
 * The rental home and what its presenter tells it.
 */
public interface HomeContract {

    interface HomeView {
        void showAd(AdDTO adDTO);

        void clearBanner(String url);

        /** The city has the rental: its businesses, one tab each. */
        void showCityConfig(List<BaseAggreationDTO.BizConfigsBean> bizConfigsBeans);

        void handleLocationEnabled(boolean isEnable);

        /** The city hasn't the rental (the guide shows); null when the backend says nothing of it. */
        void showUnopenPosition(BaseAggreationDTO.UnopenPositionBean unopenPositionBean);

        void showLoadError(int errorCode);
    }
}
