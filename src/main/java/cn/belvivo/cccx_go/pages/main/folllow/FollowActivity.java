/*
 * Shows either the followees or the followers of a user, chosen by followType, where 0 means
 * followees per isFolloweeType. The target user and the type arrive as intent extras, read both by
 * router injection and again in handleIntent. getTargetUserId falls back to the session user when
 * no id is given. initWidgets wraps the presenter from createContractPresenter in a
 * FollowPresenter, and the load callbacks for both lists go to the same showList, appendList and
 * showError calls.
 */
package cn.belvivo.cccx_go.pages.main.folllow;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BaseEasyActivity;
import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.dto.FollowDTO;
import cn.belvivo.cccx_go.dto.UserFollowDTO;

@Route(path = "/go/follow")
public class FollowActivity extends BaseEasyActivity<FollowContract.Presenter> implements FollowContract.View2 {
    @Autowired(name = "user_id")
    String userId;          // 查询目标userId

    @Autowired(name = "follow_type")
    int followType;
    FollowPresenter followPresenter;

    @Override
    protected BasePresenter createPresenter() {
        return createContractPresenter();
    }

    protected FollowContract.Presenter createContractPresenter() {
        return new FollowModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_follow;
    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("user_id");
            // Unlike the injected default, a missing extra here resets followType to 0, the
            // followee list, whatever value it held before.
            followType = getIntent().getIntExtra("follow_type", 0);
        }
    }
    public String getPageId() {
        // Only types 0 and 1 have page ids; any other value yields an empty string.
        switch(followType){
            case 0:
                return "Z100027";
            case 1:
                return "Z100026";
        }
        return "";
    }
    @Override
    protected void initData() {
    }

    @Override
    protected void initWidgets() {
        // followPresenter is null until this runs, so each callback below checks it and silently
        // drops results that arrive earlier.
        followPresenter = new FollowPresenter(this,presenter);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected View[] getClickableViews() {
        return new View[0];
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void onFollowFailed(String message) {
    }

    @Override
    public void onFolloweesLoaded(UserFollowDTO u) {
        if(followPresenter != null)
            followPresenter.showList(u);
    }

    @Override
    public void onMoreFolloweesLoaded(UserFollowDTO u) {
        if(followPresenter != null)
            followPresenter.appendList(u);
    }

    @Override
    public void onFolloweesFailed(String err) {
        if(followPresenter != null)
            followPresenter.showError(err);
    }

    @Override
    public void onFollowersLoaded(UserFollowDTO u) {
        if(followPresenter != null)
            followPresenter.showList(u);
    }

    @Override
    public void onMoreFollowersLoaded(UserFollowDTO u) {
        if(followPresenter != null)
            followPresenter.appendList(u);
    }

    @Override
    public void onFollowersFailed(String err) {
        if(followPresenter != null)
            followPresenter.showError(err);
    }

    @Override
    public void onFollowChanged(int type, FollowDTO data) {
    }

    public String getTargetUserId() {
        // A null or empty userId falls back to UserSession's id, so opening the screen without the
        // extra shows the session user's own list.
        return TextUtils.isEmpty(userId) ? UserSession.getUserId() : userId;
    }

    public boolean isFolloweeType(){
        return followType == 0;
    }
}
