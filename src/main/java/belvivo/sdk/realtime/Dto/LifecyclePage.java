/*
 * Tracks whether one activity or fragment is in view and reports that to a listener after every
 * pause, resume, hidden change or user-visibility change. An activity counts as in view only while
 * it is resumed. A fragment needs all three at once: resumed, not hidden and visible to the user.
 * Each report carries the page flag and address, with isOutTime true when the page is out of view.
 */
package belvivo.sdk.realtime.Dto;

/**
 * 将自己本身作为管理类，监测逻辑生命周期
 * <p>
 * 如果为AppCompatActivity的实例，则按照activity的逻辑进行判断
 * 如果为Fragment的实例，按照isshow，isResume，isVisible三个逻辑进行判断
 */
public class LifecyclePage {

    int pageAddress;
    private boolean isActivity;
    /**
     * Starts true, as isVisibleToUser does, so a new fragment is judged by isResume alone until it
     * is told otherwise.
     */
    private boolean isShow = true;
    private final String pageFlag;
    private boolean isResume;
    private boolean isCreate;
    private boolean isVisibleToUser = true;
    private OnPageStatusChangeListener mListener;

    public LifecyclePage(int address, boolean isActivity, String pageFlag, OnPageStatusChangeListener listener){
        pageAddress = address;
        this.isActivity = isActivity;
        this.pageFlag = pageFlag;
        mListener = listener;
    }

    /**
     * Runs after each state change even when the outcome does not change, so the listener can get
     * the same isOutTime twice in a row; for example onResume followed by setUserVisibleHint(true)
     * on a fragment reports false both times.
     */
    private void judgePageStatus() {
        if (isActivity) {
            if (isResume) {
                mListener.onChange(pageFlag, pageAddress, false);
            } else {
                mListener.onChange(pageFlag, pageAddress, true);
            }
        } else {
            if (isResume && isShow && isVisibleToUser) {
                mListener.onChange(pageFlag, pageAddress, false);
            } else {
                mListener.onChange(pageFlag, pageAddress, true);
            }
        }
    }

    public int getPageAddress() {
        return pageAddress;
    }

    public String getPageFlag() {
        return pageFlag;
    }

    public boolean isActivity() {
        return isActivity;
    }

    public void onCreate() {
        isCreate = true;
    }

    public void onDestroy() {
        isCreate = false;
    }

    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            isShow = false;
        } else {
            isShow = true;
        }
        judgePageStatus();
    }

    public void onPause() {
        isResume = false;
        judgePageStatus();
    }

    public void onResume() {
        isResume = true;
        judgePageStatus();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        judgePageStatus();
    }

    public interface OnPageStatusChangeListener {
        void onChange(String flag, int address, boolean isOutTime);
    }

}
