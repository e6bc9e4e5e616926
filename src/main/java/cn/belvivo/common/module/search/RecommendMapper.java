/*
 * Serves as the flatMap step in SearchPresenter.searchByLocation when the server answers the
 * location search. Each response becomes an Observable whose SearchDataBuilder turns it into
 * SearchShowData on subscription. The current location and the showCommon and selectable flags are
 * held here for the builder to read.
 */
package cn.belvivo.common.module.search;

import cn.belvivo.common.module.search.dto.SearchAddressDTO;
import cn.belvivo.common.module.search.dto.SearchShowData;
import cn.belvivo.common.sqlDTO.LocationInfo;

import com.belvivo.rxretrofit.BaseEntity;

import rx.Observable;
import rx.functions.Func1;

class RecommendMapper implements Func1<BaseEntity<SearchAddressDTO>, Observable<SearchShowData>> {

    final SearchPresenter presenter;
    final LocationInfo location;
    final boolean showCommon;
    final boolean selectable;

    RecommendMapper(SearchPresenter presenter, LocationInfo location, boolean showCommon, boolean selectable) {
        this.presenter = presenter;
        this.location = location;
        this.showCommon = showCommon;
        this.selectable = selectable;
    }

    @Override
    public Observable<SearchShowData> call(BaseEntity<SearchAddressDTO> entity) {
        return Observable.create(new SearchDataBuilder(this, entity));
    }

}
