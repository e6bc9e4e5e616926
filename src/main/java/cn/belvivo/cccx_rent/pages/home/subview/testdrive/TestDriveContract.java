package cn.belvivo.cccx_rent.pages.home.subview.testdrive;

import java.util.List;

import cn.belvivo.cccx_rent.dto.CarModelListDTO.HotCarDTO;
import cn.belvivo.cccx_rent.dto.OrderAggregationDTO;

/**
 * The test-drive tab and what its presenter tells it.
 */
public interface TestDriveContract {

    interface TestDriveView {
        /** The city's hot car models (none: the no-data view). */
        void showHotCars(List<HotCarDTO> cars);

        void showError(int code, String message);

        /** After every request, answered or failed. */
        void onRequestFinished();

        void postOperateNum(OrderAggregationDTO.NeedOperateNumBean bean);

        void postEmptyOperateNum();
    }
}
