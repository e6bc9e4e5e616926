/*
 * Loads the recommended list one page at a time from go/getRecommendList/1.0 and reports to the
 * view. load always fetches page 1, which replaces the list; loadMore fetches pageIndex + 1, which
 * is appended. Both paths share pageIndex, hasNext and loading, and loadMore starts only when
 * nothing is marked loading and the last page said another follows. generation counts the calls to
 * load, so a next page answering after a newer load has started is dropped. follow sends a follow
 * or unfollow and reports the new status with the row's position.
 */
package cn.belvivo.cccx_go.pages.main.recommend;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.FollowDTO;
import cn.belvivo.cccx_go.dto.RecommendListDTO;
import cn.belvivo.common.network.ApiCallback;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Loads the recommended list a page at a time (from 1; the next page only while the last said one
 * follows) and follows a row's publisher.
 */
public class RecommendListPresenter extends RecommendListContract.ListPresenter {

    private int pageIndex;
    private boolean hasNext;
    private boolean loading;
    /**
     * Raised by every load; only loadMore's callbacks compare against it.
     */
    private int generation;

    @Override
    public void start() {
    }

    @Override
    public void load(final boolean refresh) {
        generation++;
        // Set even while a loadMore is in flight; that older request's answer is then ignored
        // through generation.
        loading = true;
        new ApiCall<>(api().getRecommendList(1)).bind(this).execute(new ApiCallback<RecommendListDTO>(false) {
            @Override
            protected void onCCSuccess(RecommendListDTO result) {
                loading = false;
                pageIndex = 1;
                // A null result counts as the last page, so loadMore stops asking.
                hasNext = result != null && result.isHasNext();
                if (view != null) {
                    view.onDataLoaded(result == null ? null : result.getList(), hasNext);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                loading = false;
                if (view != null) {
                    // The same failure goes to a different view method depending on whether the
                    // load was a refresh.
                    if (refresh) {
                        view.onRefreshError(message);
                    } else {
                        view.onLoadError(message);
                    }
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // Reading pageIndex + 1 relies on a successful load having set pageIndex to 1 first;
        // before that, hasNext is false and the call returns here.
        if (loading || !hasNext) {
            return;
        }
        loading = true;
        // Captured so the answer can tell whether a load started after this request was sent.
        final int gen = generation;
        new ApiCall<>(api().getRecommendList(pageIndex + 1)).bind(this).execute(new ApiCallback<RecommendListDTO>(false) {
            @Override
            protected void onCCSuccess(RecommendListDTO result) {
                // Example: page 3 is requested while generation is 2, then a pull to refresh makes
                // it 3. Page 3's answer carries gen 2, so it returns without appending to the
                // fresh first page or advancing pageIndex.
                if (gen != generation) {
                    return;
                }
                loading = false;
                pageIndex++;
                hasNext = result != null && result.isHasNext();
                if (view != null) {
                    view.onDataAppended(result == null ? null : result.getList(), hasNext);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // A stale failure is dropped too, so it cannot clear the loading flag that the
                // newer load owns.
                if (gen != generation) {
                    return;
                }
                loading = false;
                if (view != null) {
                    view.onLoadError(message);
                }
            }
        });
    }

    @Override
    public void follow(final int position, String uid, final int action) {
        ApiClient.GoApiService.follow(uid, action).bind(this).execute(new ApiCallback<Object>(false) {
            @Override
            protected void onCCSuccess(Object result) {
                if (view != null) {
                    FollowDTO data = new FollowDTO();
                    // Action 1 gives follow status 1; any other action, such as 2, gives 0. Only
                    // the position and status are sent to the view.
                    data.setFollowStatus(action == 1 ? 1 : 0);
                    view.onFollowSuccess(position, data);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (view != null) {
                    view.onFollowFailed(message);
                }
            }
        });
    }

    private static RecommendApi api() {
        // Asks RetrofitClient for the service on EnvHelper.getBaseCap() at each call, so the base
        // in effect at request time is used.
        return RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), RecommendApi.class);
    }

    interface RecommendApi {
        @POST("go/getRecommendList/1.0")
        @FormUrlEncoded
        Observable<BaseEntity<RecommendListDTO>> getRecommendList(@Field("pageIndex") int pageIndex);
    }
}
