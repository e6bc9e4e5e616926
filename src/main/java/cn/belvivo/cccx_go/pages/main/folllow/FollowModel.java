/*
 * Pages through a user's followees or followers using two form-posted endpoints, and follows or
 * unfollows a user. For each list it keeps the last page received; the next request sends that
 * page's cursorId and its pageNum plus one. A first request sends no cursor and page 1. A pending
 * marker per list holds the page whose continuation is in flight, so repeated load-more calls for
 * that page send a single request. Each result goes to the first-page or next-page callback,
 * depending on whether the request continued an earlier page.
 */
package cn.belvivo.cccx_go.pages.main.folllow;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.FollowDTO;
import cn.belvivo.cccx_go.dto.UserFollowDTO;
import cn.belvivo.common.network.ApiCallback;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Loads a user's follow list or follower list from the backend a page at a time (the next page asks
 * with the cursorId and pageNum of the last page), and follows or stops following a user.
 */
public class FollowModel extends FollowContract.Presenter {

    /**
     * This is the latest followee page received, whether first or later. Its hasNext, cursorId and
     * pageNum drive the next load-more.
     */
    private UserFollowDTO lastFollowees;
    private UserFollowDTO lastFollowers;
    /**
     * This is the page whose continuation is waiting, compared by reference. It is cleared when
     * that request answers, with success or failure.
     */
    private UserFollowDTO pendingFollowees;
    private UserFollowDTO pendingFollowers;

    /** The first page is asked for by the page's views, which know the user. */
    @Override
    public void start() {
    }

    @Override
    public void loadFollowees(String userId) {
        loadFollowees(userId, null);
    }

    @Override
    public void loadMoreFollowees(String userId) {
        // Example: page 2 arrives with hasNext true. The first call marks page 2 pending and asks
        // for page 3 with its cursor. A second call before the answer finds pending equal to last,
        // so it does nothing. If no page is loaded yet, or hasNext is false, nothing is sent.
        if (lastFollowees != null && lastFollowees.isHasNext() && pendingFollowees != lastFollowees) {
            pendingFollowees = lastFollowees;
            loadFollowees(userId, lastFollowees);
        }
    }

    @Override
    public void loadFollowers(String userId) {
        loadFollowers(userId, null);
    }

    @Override
    public void loadMoreFollowers(String userId) {
        if (lastFollowers != null && lastFollowers.isHasNext() && pendingFollowers != lastFollowers) {
            pendingFollowers = lastFollowers;
            loadFollowers(userId, lastFollowers);
        }
    }

    /**
     * after is null for the first page, which sends no cursor and pageNum 1. Otherwise it is the
     * page being continued.
     */
    private void loadFollowees(String userId, final UserFollowDTO after) {
        list(api().getFollowList(userId, after == null ? null : after.getCursorId(), after == null ? 1 : after.getPageNum() + 1))
                .bind(this).execute(new ApiCallback<UserFollowDTO>(false) {
            @Override
            protected void onCCSuccess(UserFollowDTO result) {
                // The marker is cleared only if it still refers to this request's page. This keeps
                // an older answer from releasing a newer pending load.
                if (pendingFollowees == after) {
                    pendingFollowees = null;
                }
                // A null result leaves lastFollowees unchanged, so the next load-more continues
                // from the previous page.
                if (view == null || result == null) {
                    return;
                }
                lastFollowees = result;
                // The callback is chosen by whether this was a continuation, not by the page
                // number in the result.
                if (after == null) {
                    view.onFolloweesLoaded(result);
                } else {
                    view.onMoreFolloweesLoaded(result);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (pendingFollowees == after) {
                    pendingFollowees = null;
                }
                if (view != null) {
                    // First-page and next-page failures both arrive here, so the view cannot tell
                    // them apart.
                    view.onFolloweesFailed(message);
                }
            }
        });
    }

    /**
     * Mirrors loadFollowees for the fans endpoint, with its own last and pending state.
     */
    private void loadFollowers(String userId, final UserFollowDTO after) {
        list(api().getFansList(userId, after == null ? null : after.getCursorId(), after == null ? 1 : after.getPageNum() + 1))
                .bind(this).execute(new ApiCallback<UserFollowDTO>(false) {
            @Override
            protected void onCCSuccess(UserFollowDTO result) {
                if (pendingFollowers == after) {
                    pendingFollowers = null;
                }
                if (view == null || result == null) {
                    return;
                }
                lastFollowers = result;
                if (after == null) {
                    view.onFollowersLoaded(result);
                } else {
                    view.onMoreFollowersLoaded(result);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (pendingFollowers == after) {
                    pendingFollowers = null;
                }
                if (view != null) {
                    view.onFollowersFailed(message);
                }
            }
        });
    }

    @Override
    public void follow(String uid, final int type) {
        ApiClient.GoApiService.follow(uid, type).bind(this).execute(new ApiCallback<Object>(false) {
            @Override
            protected void onCCSuccess(Object result) {
                if (view != null) {
                    FollowDTO data = new FollowDTO();
                    // The new status is inferred from the requested type, not read from the
                    // response. Type 1 gives status 1; any other type gives 0.
                    data.setFollowStatus(type == 1 ? 1 : 0);
                    view.onFollowChanged(type, data);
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

    private static ApiCall<BaseEntity<UserFollowDTO>> list(Observable<BaseEntity<UserFollowDTO>> observable) {
        return new ApiCall<>(observable);
    }

    /**
     * Asks RetrofitClient for the service on every call, using EnvHelper's base address at that
     * moment.
     */
    private static FollowApi api() {
        return RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), FollowApi.class);
    }

    /**
     * Both endpoints take the target user, the previous page's cursor and a page number that
     * starts at 1. Retrofit leaves a null cursor out of the form.
     */
    interface FollowApi {
        @POST("go/getFollowList/1.0")
        @FormUrlEncoded
        Observable<BaseEntity<UserFollowDTO>> getFollowList(@Field("userId") String userId, @Field("cursorId") String cursorId,
                                                            @Field("pageNum") int pageNum);

        @POST("go/getFansList/1.0")
        @FormUrlEncoded
        Observable<BaseEntity<UserFollowDTO>> getFansList(@Field("userId") String userId, @Field("cursorId") String cursorId,
                                                          @Field("pageNum") int pageNum);
    }
}
