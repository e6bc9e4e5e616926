package cn.belvivo.cccx_go.pages.main.city;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.dto.HotCityDTO;

import java.util.List;

/**
 * The city page: the hot cities, then the other cities the Go pages serve.
 */
public interface SelectCityContract {

    interface CategoryView {

        void onCitiesLoaded(List<HotCityDTO.City> list);

        void onCitiesFailed(String message);

        void onMoreCitiesLoaded(List<HotCityDTO.City> list);

        void onMoreCitiesFailed(String errmsg);

        void onMessage(String errmsg);

        /** False while the cities are asked for, true again when the answer came. */
        void onStateChanged(boolean enable);
    }

    /** The page's presenter: the page makes it as its BasePresenter and hands it to its screen logic. */
    abstract class ListPresenter extends BasePresenter<CategoryView> {

        /** Asks for the cities; the answer comes to the view's callbacks. */
        public abstract void loadCities();
    }
}
