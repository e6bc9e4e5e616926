/*
 * Fragment that reports when it is shown to or hidden from the user, and passes visibility changes
 * down to its child TrackFragments. It registers with TrackUtil2 in onCreate and unregisters in
 * onDestroy. Show and hide reports come from resume, pause, hidden changes and user-visible hints.
 * All of them go through onFragmentShow and onFragmentHide, which ignore calls made without a
 * created view and calls that repeat the current state, so two shows in a row report once.
 */
package belvivo.sdk.track;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Map;

/**
 * 埋点Fragment类,用于页面事件采集.
 * <ul><li> {@link #onCreate(Bundle)} 时注册页面
 * <li> {@link #onDestroy()} 时注销页面
 * <li> {@link #onResume()}、{@link #onPause()}、{@link #onHiddenChanged(boolean)} 与
 * {@link #setUserVisibleHint(boolean)} 时统计页面显示或隐藏,并传递给可见的子 {@link TrackFragment}
 * </ul>
 */
public class TrackFragment extends Fragment implements TrackPage {

    private boolean hidden = false;
    /**
     * Starts true, so a fragment that is never given a hint counts as visible.
     */
    private boolean isVisibleToUser = true;
    private boolean isViewCreated = false;
    private static final int FRAGMENT_SHOW = 1;
    private static final int FRAGMENT_HIDE = 2;
    /**
     * Zero until the first report, then FRAGMENT_SHOW or FRAGMENT_HIDE. It is compared to drop
     * repeated reports.
     */
    private int isFragmentShow = 0;

    void callOnHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        if (hidden) {
            onFragmentHide();
        } else {
            onFragmentShow();
        }

        if (getChildFragmentManager().getFragments() != null) {
            List<Fragment> childFragments = getChildFragmentManager().getFragments();
            for (int i = 0; i < childFragments.size(); i++) {
                Fragment child = childFragments.get(i);
                // Only children that are currently visible and hinted visible receive the new
                // hidden state and pass it further down.
                if (child != null && child.getUserVisibleHint() && child.isVisible()) {
                    if (child instanceof TrackFragment) {
                        ((TrackFragment) child).callOnHiddenChanged(hidden);
                    }
                }
            }
        }
    }

    void callSetUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;

        if (!isVisibleToUser) {
            onFragmentHide();
        } else if (isVisibleToUser) {
            onFragmentShow();
        }

        // Children are updated only while this fragment itself is visible.
        if (isVisible() && getChildFragmentManager().getFragments() != null) {
            List<Fragment> childFragments = getChildFragmentManager().getFragments();
            for (int i = 0; i < childFragments.size(); i++) {
                Fragment child = childFragments.get(i);
                if (child != null && child.isVisible()) {
                    if (child instanceof TrackFragment) {
                        ((TrackFragment) child).callSetUserVisibleHint(isVisibleToUser);
                    }
                }
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackUtil2.registerPage(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TrackUtil2.unregisterPage(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Show and hide calls are ignored from here until onViewCreated runs again.
        isViewCreated = false;
    }

    void onFragmentHide() {
        if (!isViewCreated) return;

        if (isFragmentShow == FRAGMENT_HIDE) return;
        isFragmentShow = FRAGMENT_HIDE;
        TrackUtil2.pageHide(this);
    }

    void onFragmentShow() {
        if (!isViewCreated) return;

        if (isFragmentShow == FRAGMENT_SHOW) return;
        isFragmentShow = FRAGMENT_SHOW;
        TrackUtil2.pageShow(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        callOnHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause counts as a hide only while the fragment is neither hidden nor hinted invisible.
        // In those states the hide goes through onHiddenChanged or the hint instead.
        if (!hidden && isVisibleToUser) {
            onFragmentHide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume mirrors pause, reporting a show only when neither hidden nor hinted invisible.
        if (!hidden && isVisibleToUser) {
            onFragmentShow();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here on show and hide reports are accepted.
        isViewCreated = true;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        callSetUserVisibleHint(isVisibleToUser);
    }

    /**
     * 子类如果需要对外提供动态的埋点信息，可以重写该方法
     *
     * @return 给埋点提供动态的参数
     */
    @Override
    public Map<String, String> provideTrackMap() {
        return null;
    }
}
