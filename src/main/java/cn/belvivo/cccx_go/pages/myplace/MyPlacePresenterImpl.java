package cn.belvivo.cccx_go.pages.myplace;

import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.MyPlaceDTO;
import cn.belvivo.cccx_go.pages.myplace.contract.MyPlaceListView;
import cn.belvivo.cccx_go.pages.myplace.contract.MyPlacePresenter;
import cn.belvivo.common.network.ApiCallback;

/**
 * Loads the footprint lists from the backend: a first page refreshes the list, a later one is added to it; the
 * "want to go" places go to a view that lists them ({@link MyPlaceListView}).
 */
public class MyPlacePresenterImpl extends MyPlacePresenter {

    @Override
    public void start() {
    }

    @Override
    public void loadPlaces(final int type, final int pageIndex) {
        ApiClient.GoApiService.getMyPlaces(type, pageIndex).bind(this).execute(new ApiCallback<MyPlaceDTO>(false) {
            @Override
            protected void onCCSuccess(MyPlaceDTO result) {
                if (view == null || result == null) {
                    return;
                }
                if (type == TYPE_WANT_TO_GO && view instanceof MyPlaceListView) {
                    MyPlaceListView listView = (MyPlaceListView) view;
                    if (pageIndex == 1) {
                        listView.showRefreshList2(result);
                    } else {
                        listView.showLoadMoreList2(result);
                    }
                } else if (pageIndex == 1) {
                    view.showRefreshList(result);
                } else {
                    view.showLoadMoreList(result);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (view != null) {
                    view.showMessage(message);
                }
            }
        });
    }
}
