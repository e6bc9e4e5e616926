package cn.belvivo.cccx_go.pages.main.folllow;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.UserFollowDTO;

/**
 * The follow page's views: its title (follow list or follower list), the list of users and the
 * message shown when there is none or loading failed. It asks the presenter for the first page
 * at once and for the next one when the list is scrolled to its end.
 */
public class FollowPresenter {

    private final FollowActivity activity;
    private final FollowContract.Presenter presenter;
    private final UserFollowAdapter adapter;
    private final TextView emptyView;
    private boolean hasNext;

    public FollowPresenter(FollowActivity activity, FollowContract.Presenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        TextView title = activity.findViewById(R.id.centerMessage);
        title.setText(activity.isFolloweeType() ? R.string.go_follow_title_followees : R.string.go_follow_title_followers);
        emptyView = activity.findViewById(R.id.tv_follow_empty);
        RecyclerView list = activity.findViewById(R.id.rv_follow);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new UserFollowAdapter(activity, presenter);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasNext && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        load();
    }

    private void load() {
        if (activity.isFolloweeType()) {
            presenter.loadFollowees(activity.getTargetUserId());
        } else {
            presenter.loadFollowers(activity.getTargetUserId());
        }
    }

    private void loadMore() {
        if (activity.isFolloweeType()) {
            presenter.loadMoreFollowees(activity.getTargetUserId());
        } else {
            presenter.loadMoreFollowers(activity.getTargetUserId());
        }
    }

    /** The first page: the list shows its users, or the empty message when it has none. */
    public void showList(UserFollowDTO page) {
        hasNext = page.isHasNext();
        adapter.setData(page.getList());
        boolean empty = page.getList() == null || page.getList().isEmpty();
        emptyView.setText(activity.isFolloweeType() ? R.string.go_follow_empty_followees : R.string.go_follow_empty_followers);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** A next page: its users go after the ones shown. */
    public void appendList(UserFollowDTO page) {
        hasNext = page.isHasNext();
        if (page.getList() != null) {
            adapter.addData(page.getList());
        }
    }

    /** Loading failed: the message says why. */
    public void showError(String message) {
        emptyView.setText(message);
        emptyView.setVisibility(View.VISIBLE);
    }
}
