package cn.belvivo.cccx_rent.pages.select_address;

import java.util.List;

import cn.belvivo.cccx_rent.dto.FencePolygonsDTO;
import cn.belvivo.cccx_rent.dto.StoreDTO;

/**
 * The address and store picker's map, as its list fragments drive it.
 */
public interface SelectAddressView {
    /** The stores found, as markers (the selected one large, with its name). */
    void showStores(List<StoreDTO> list);

    /** The areas cars are brought to, outlined, and the map fitted to them. */
    void showFences(List<FencePolygonsDTO.RegionListBean> regionList);

    /** Back to the city's areas (or its centre). */
    void moveCameraToFence();

    /** Looks up the address at the map's centre now. */
    void searchCenterAddress();
}
