/*
 * Fetches the user's footprint counts from the backend and passes them to the attached view. start
 * runs the first load, and loadStat can be called again to refresh; a failed request reaches the
 * view as an error message.
 */
package cn.belvivo.cccx_go.pages.myplace;

import cn.belvivo.cccx_go.api.GoMoreApiClient;
import cn.belvivo.cccx_go.dto.MyPlaceStatDTO;
import cn.belvivo.common.network.ApiCallback;

/**
 * Loads the user's footprint numbers from the backend when the page starts, and again on
 * {@link #loadStat()}.
 */
public class MyPlacePresenterImpl2 extends MyPlaceContract.MyPlacePresenter {

    @Override
    public void start() {
        loadStat();
    }

    @Override
    public void loadStat() {
        GoMoreApiClient.getPlaceStat().bind(this).execute(new ApiCallback<MyPlaceStatDTO>(false) {
            @Override
            protected void onCCSuccess(MyPlaceStatDTO result) {
                // The view may have detached before the reply arrives, and a reply without stats
                // is dropped without telling the view.
                if (view != null && result != null && result.getStat() != null) {
                    view.onStatLoaded(result.getStat());
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (view != null) {
                    view.showError(message);
                }
            }
        });
    }
}
