/*
 * Shows one horizontal row of up to six user avatars followed by a "more" tile, all sized from the
 * screen width. A tap on an avatar reports that user through SearchUserResultListener.onUserClick,
 * while a tap on the more tile or on the row itself reports onMoreClick. With no listener set,
 * taps do nothing. An empty list hides the whole row.
 */
package cn.belvivo.cccx_go.pages.search.result.page.full;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseClickListener;
import cn.belvivo.cccx_go.dto.SearchResultDTO;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.view.TalentAvatarView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ViewUtil;

import java.util.List;

public class SearchUserResultLayout extends LinearLayout {
    public SearchUserResultLayout(Context context) {
        super(context);
        init();
    }

    public SearchUserResultLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchUserResultLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Taps that reach the row itself ask for more results, the same as the more tile.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });
    }

    /**
     * Raw-typed copy of the last non-empty list bound; an empty bind does not clear it.
     */
    List userList;

    public void bindUsers(List<SearchResultDTO.UserList> userList) {
        removeAllViews();
        if (CollectionUtils.isEmpty(userList)) {
            setVisibility(GONE);
            measure(0, 0);
        } else {
            setVisibility(VISIBLE);
            this.userList = userList;
            // Worked sizes for a 1080px screen at density 3: wid = 98, moreWid = 115, dp2px(16) =
            // 48, margin = (1080 - 96 - 588 - 115) / 6 = 46.
            int width = DeviceUtil.getWidth();
            int wid = (int) (width * 0.091f);
            int moreWid = (int) (width * 0.107f * 1f);
            // The margin is always computed for a full row of six avatars, so with fewer users the
            // gaps keep this size and the row simply ends earlier.
            int margin = (width - ViewUtil.dp2px(16.0f) * 2 - wid * 6 - moreWid) / 6;
            // Caps the avatars at six. For example, three users give a loop over i = 0..3, so four
            // views with the more tile last.
            int itemCount = userList.size() >= 6 ? 6 : userList.size();
            // the last position holds the "more" entry
            for (int i = 0; i <= itemCount; i++) {
                TalentAvatarView userView = new TalentAvatarView(getContext());
                userView.setTalentMode(12);
                userView.setAvatarWidth(wid);
                userView.setAvatarHeight(wid);
                LayoutParams userViewLayoutParams;
                // Every view, including the more tile, gets the default avatar drawable as its
                // background.
                userView.getView().setBackgroundResource(R.drawable.go_204_img_avatar_default);
                if (i != itemCount) {
                    final SearchResultDTO.UserList mUser = userList.get(i);
                    userViewLayoutParams = createLayoutParams(wid, wid);
                    // Loads the user's photo cropped to a circle into the avatar view.
                    ImageLoader2
                            .with(userView)
                            .circle()
                            .load(mUser.getUserPhoto())
                            .show();
                    userView.setOnAvatarViewClickListener(new TalentAvatarView.OnAvatarClickListener() {
                        @Override
                        public void onAvatarClick() {
                            if (listener != null) {
                                listener.onUserClick(mUser);
                            }
                        }
                    });
                    // Each avatar captures its own user in mUser, so the click reports the right
                    // user.
                    userView.setAuthType(mUser.getExtraAuthType());
                } else {
                    userView.setOnClickListener(new BaseClickListener.DebouncedClickListener() {
                        @Override
                        public void onClick(View view, long interval) {
                            if (listener != null) {
                                listener.onMoreClick();
                            }
                        }
                    });
                    // The more tile is larger than the avatars, using moreWid for both width and
                    // height.
                    userViewLayoutParams = createLayoutParams(moreWid, moreWid);
                    userView.getView().setImageResource(R.drawable.go_206_img5);
                }
                // Only the first view has no left margin; every later view is spaced by the
                // computed margin.
                userViewLayoutParams.setMargins(i==0?0:margin, 0, 0, 0);
                userView.setLayoutParams(userViewLayoutParams);
                addView(userView);
            }
        }
    }

    /**
     * The listener is read at tap time, so setting it after binding still takes effect.
     */
    private SearchUserResultListener listener;

    public void setOnSearchUserResultLayoutListener(SearchUserResultListener listener) {
        this.listener = listener;
    }

    /**
     * The first argument is the width and the second the height, whatever the parameter names say.
     */
    private LinearLayout.LayoutParams createLayoutParams(int wid, int moreWid) {
        return new LayoutParams(wid, moreWid);
    }

    public interface SearchUserResultListener {
        void onMoreClick();

        void onUserClick(SearchResultDTO.UserList user);
    }
}
