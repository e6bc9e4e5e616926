package cn.belvivo.cccx_go.pages.main.folllow;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.dto.FollowDTO;
import cn.belvivo.cccx_go.dto.UserFollowDTO;

/**
 * The follow page's contract: the presenter loads a user's follow list (followees) or follower list
 * page by page and follows or stops following a row's user; the page hears each result.
 */
public interface FollowContract {

    abstract class Presenter extends BasePresenter<View2> {
        /** The first page of the users that user follows. */
        public abstract void loadFollowees(String userId);

        /** The page after the last one loaded of the users that user follows. */
        public abstract void loadMoreFollowees(String userId);

        /** The first page of the users that follow that user. */
        public abstract void loadFollowers(String userId);

        /** The page after the last one loaded of the users that follow that user. */
        public abstract void loadMoreFollowers(String userId);

        /** type 1 follows the user, 2 stops following (as {@link UserFollowDTO.User#getFollowType()}). */
        public abstract void follow(String uid, int type);
    }

    interface View2 {
        void onFollowFailed(String message);

        void onFolloweesLoaded(UserFollowDTO u);

        void onMoreFolloweesLoaded(UserFollowDTO u);

        void onFolloweesFailed(String err);

        void onFollowersLoaded(UserFollowDTO u);

        void onMoreFollowersLoaded(UserFollowDTO u);

        void onFollowersFailed(String err);

        void onFollowChanged(int type, FollowDTO data);
    }
}
