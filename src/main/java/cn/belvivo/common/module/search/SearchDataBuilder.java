/*
 * Turns the server's location-search response into SearchShowData when subscribed, for
 * RecommendMapper. An empty successful response yields empty data, and a failing code yields a
 * SearchException. Otherwise each returned address is converted and sorted into either the common
 * map or the list, and home and company are also stored in UserPrefs. Each subscription emits one
 * value or one error.
 */
package cn.belvivo.common.module.search;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.search.convert.AddressConverter;
import cn.belvivo.common.module.search.dto.SearchAddressDTO;
import cn.belvivo.common.module.search.dto.SearchShowData;
import cn.belvivo.common.module.search.exception.SearchException;
import cn.belvivo.common.sqlDTO.AddressInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class SearchDataBuilder implements Observable.OnSubscribe<SearchShowData> {

    final RecommendMapper mapper;
    final BaseEntity<SearchAddressDTO> entity;

    SearchDataBuilder(RecommendMapper mapper, BaseEntity<SearchAddressDTO> entity) {
        this.mapper = mapper;
        this.entity = entity;
    }

    @Override
    public void call(Subscriber<? super SearchShowData> subscriber) {
        // A null entity, or code 0 with no data, counts as an empty success rather than an error.
        // Null data with a non-zero code falls through to the error below.
        if (entity == null || (entity.data == null && entity.code == 0)) {
            SearchShowData searchShowData = new SearchShowData();
            searchShowData.setCommonMap(new HashMap<Integer, AddressInfo>());
            if (mapper.location != null) {
                searchShowData.setShowDistance(true);
            }
            searchShowData.setData(new ArrayList<AddressInfo>());
            searchShowData.setShowCommon(mapper.showCommon);
            if (mapper.showCommon) {
                searchShowData.setShowCommonSelect(mapper.selectable);
            } else {
                searchShowData.setShowItemSelect(mapper.selectable);
            }
            subscriber.onNext(searchShowData);
            return;
        }
        if (entity.code != 0) {
            subscriber.onError(new SearchException(entity.code, entity.message));
            return;
        }

        // searchAction is set to 1 only on this path; the empty path leaves it unset.
        SearchShowData searchShowData = new SearchShowData();
        searchShowData.setSearchAction(1);
        SearchAddressDTO searchAddressDTO = entity.data;
        String extendInfo = searchAddressDTO.getExtendInfo();
        // A null or malformed extendInfo, or a missing notice object, throws here. The exception
        // is ignored and the notice stays unset.
        try {
            JSONObject extend = JSON.parseObject(extendInfo);
            JSONObject notice = extend.getJSONObject("notice");
            String message = notice.getString("message");
            searchShowData.setNotice(message);

        } catch (Exception e) {

        }
        if (mapper.location != null) {
            searchShowData.setShowDistance(true);
        }

        HashMap<Integer, AddressInfo> commonMap = new HashMap<>();
        List<AddressInfo> addressInfoList = new ArrayList<>();
        for (SearchAddressDTO.Address poi : searchAddressDTO.getAddressInfoDetailList()) {
            AddressInfo addressInfo = AddressConverter.fromSearchAddressDTO(poi);
            // bpsType 6 and 7 become common type 1 and 2, are keyed 1 and 2 in the common map and
            // are saved in UserPrefs; a second entry of the same type replaces the first. Other
            // entries are typed from bpsTag: tags 1 and 3 give type 2, tag 2 gives type 4, and
            // tags 1 and 2 also set their flags. Entries that match no case keep the type the
            // converter gave them.
            if (addressInfo.getBpsType() == 6) {
                //家
                addressInfo.setType(1);//常用地址
                addressInfo.setCommonType(1);
                UserPrefs.setHomeAddress(addressInfo);
                UserPrefs.setWidgetHome(addressInfo.getTitle());
                commonMap.put(1, addressInfo);
            } else if (addressInfo.getBpsType() == 7) {
                //公司
                addressInfo.setType(1);//常用地址
                addressInfo.setCommonType(2);
                UserPrefs.setCompanyAddress(addressInfo);
                UserPrefs.setWidgetCompany(addressInfo.getTitle());
                commonMap.put(2, addressInfo);
            } else if (addressInfo.getBpsTag() == 1) {
                addressInfo.setType(2);
                searchShowData.setHasDefaultRecentlyUsed(true);
            } else if (addressInfo.getBpsTag() == 2) {
                addressInfo.setType(4);
                searchShowData.setHasNearbyRecommended(true);
            } else if (addressInfo.getBpsTag() == 3) {
                addressInfo.setType(2);
            }
            // Home and company stay out of the list. Example: the input [bpsType 6, bpsTag 2,
            // bpsTag 3] gives commonMap {1: home} and data holding two entries typed 4 and 2, with
            // hasNearbyRecommended set.
            if (addressInfo.getBpsType() != 6 && addressInfo.getBpsType() != 7) {
                addressInfoList.add(addressInfo);
            }
        }

        searchShowData.setCommonMap(commonMap);

        searchShowData.setData(addressInfoList);
        searchShowData.setShowCommon(mapper.showCommon);
        if (mapper.showCommon) {
            searchShowData.setShowCommonSelect(mapper.selectable);
        } else {
            searchShowData.setShowItemSelect(mapper.selectable);
        }
        subscriber.onNext(searchShowData);
    }

}
