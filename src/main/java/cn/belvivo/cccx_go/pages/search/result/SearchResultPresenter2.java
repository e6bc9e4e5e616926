package cn.belvivo.cccx_go.pages.search.result;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.cccx_go.dto.SearchResultDTO;
import cn.belvivo.common.network.ApiCallback;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The search of a result page (go/search): a page (from 1) of what holds the keyword, of the page's
 * type (its title position in {@link SearchResultAdapter}: 0 places, 1 contents, 2 users, 3 topics,
 * 4 posts); the answer, or the failure's message, goes to the callback with the type and keyword.
 */
public class SearchResultPresenter2 extends SearchResultContract.SearchResultPresenter {

    @Override
    public void start() {
    }

    public void search(final int type, final String keyword, int pageIndex, final SearchResultCallback callback) {
        new ApiCall<>(SearchApi.create().search(keyword, type, pageIndex)).bindLifecycle(this)
                .subscribe(new ApiCallback<SearchResultDTO>(false) {
                    @Override
                    protected void onCCSuccess(SearchResultDTO data) {
                        callback.onSearchResult(type, data, keyword);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        callback.onPageResult(type, message, keyword);
                    }
                });
    }

    /** The backend's search call. */
    interface SearchApi {

        static SearchApi create() {
            return RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), SearchApi.class);
        }

        @POST("go/search/1.0")
        @FormUrlEncoded
        @Headers("e:1")
        Observable<BaseEntity<SearchResultDTO>> search(@Field("keyword") String keyword, @Field("type") int type,
                                                       @Field("pageIndex") int pageIndex);
    }
}
