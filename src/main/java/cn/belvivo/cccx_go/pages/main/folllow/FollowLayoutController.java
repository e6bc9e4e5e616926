package cn.belvivo.cccx_go.pages.main.folllow;

import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.dto.UserFollowDTO;

/**
 * One row of the follow page: the user's nickname, fans and follow button. The button follows the
 * user or stops following (the type the user's follow status asks for) through the presenter; a
 * click elsewhere goes to the adapter's item listener.
 */
public class FollowLayoutController<T extends UserFollowDTO.Follower> {

    private final View itemView;
    private final FollowContract.Presenter listener;
    private final TextView nickname;
    private final TextView fans;
    private final TextView follow;
    private T user;
    private int position;

    public FollowLayoutController(View itemView, FollowContract.Presenter listener, T user, int position) {
        this.itemView = itemView;
        this.listener = listener;
        nickname = itemView.findViewById(R.id.tv_user_nickname);
        fans = itemView.findViewById(R.id.tv_user_fans);
        follow = itemView.findViewById(R.id.tv_user_follow);
        follow.setOnClickListener(v -> {
            UserFollowDTO.User target = this.user.getUser();
            if (this.listener != null && target != null) {
                this.listener.follow(target.getUid(), target.getFollowType());
            }
        });
        bind(user, position);
    }

    /** Shows that user of that row. */
    public void bind(T user, int position) {
        this.user = user;
        this.position = position;
        UserFollowDTO.User target = user.getUser();
        nickname.setText(target == null ? "" : target.getNickName());
        int fansNum = user.getStat() == null ? 0 : user.getStat().getFans();
        fans.setText(itemView.getContext().getString(R.string.go_follow_fans, fansNum));
        if (target != null) {
            follow.setText(target.getFollowText(itemView.getContext()));
            follow.setBackgroundResource(target.getFollowDrawable());
        }
    }

    @SuppressWarnings("unchecked")
    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener, int position) {
        this.position = position;
        itemView.setOnClickListener(listener == null ? null : v -> listener.onItemClick(v, this.position, user));
    }
}
