/*
 * Tracks how much of each registered child of contentView falls inside the visible band,
 * rootHeight minus the content top. It tells that child's listener when the child starts showing,
 * becomes fully shown, starts hiding or becomes fully hidden. itemVisibilityChange walks the
 * children top to bottom and sums heights and margins into a running offset. Unregistered children
 * only advance the offset, while registered ones, or each child of a group they supply, are
 * checked in visibilityChangeCall. Per-view bit flags suppress repeat callbacks, and hide
 * transitions store a reduced state that resetItemVisibility can restore. init must run before any
 * check can do anything.
 */
package cn.belvivo.common.travel.widget.drag;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class VisibilityChangeCallHelp implements VisibilityCallback{

    private ViewGroup contentView;

    /**
     * Bottom edge of the visible band. itemVisibilityChange subtracts the content top from it.
     */
    private int rootHeight;

    private Map<View, VisibilityChangeListenerPack> onItemVisibilityChangeListeners;
    /**
     * Keyed by the view actually checked, which for a group is the group's child, not the
     * registered owner.
     */
    private Map<View, VisibilityState> visibilityStateMap;

    /**
     * For each view, the state to restore after a hide, filled by recordItemVisibility.
     */
    private Map<View, Integer> resetItemVisibilityMap;

    /**
     * When set, every callback also carries StateResult.VISIBILITY_PRESS.
     */
    private boolean isTouch;

    public void init(ViewGroup contentView, int rootHeight){
        this.contentView = contentView;

        this.rootHeight = rootHeight;
    }

    @Override
    public void addOnItemVisibilityChangeListener(View owner, OnItemVisibilityChangeListener onItemVisibilityChangeListener,
                                                  OnItemVisibilityGroupGetListener onItemVisibilityGroupGetListener) {
        if(onItemVisibilityChangeListeners == null){
            onItemVisibilityChangeListeners = new HashMap<>();
        }
        onItemVisibilityChangeListeners.put(owner, new VisibilityChangeListenerPack(onItemVisibilityChangeListener, onItemVisibilityGroupGetListener));
    }

    @Override
    public void removeOnItemVisibilityChangeListener(View owner) {
        if(onItemVisibilityChangeListeners != null) {
            onItemVisibilityChangeListeners.remove(owner);
        }
    }

    @Override
    public void resetItemVisibility() {
        if(resetItemVisibilityMap != null && visibilityStateMap != null){

            for (Map.Entry<View, Integer> entry : resetItemVisibilityMap.entrySet()) {
                visibilityStateMap.get(entry.getKey()).state = entry.getValue();
            }
            resetItemVisibilityMap.clear();

        }
    }

    @Override
    public void setTouch(boolean isTouch) {
        this.isTouch = isTouch;
    }

    /**
     * GONE children take no space. Any other child counts its height plus vertical margins, and
     * its layout params must be MarginLayoutParams.
     */
    private int getItemHeight(View child){
        if(child.getVisibility() == View.GONE){
            return 0;
        }
        ViewGroup.MarginLayoutParams ln = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        return child.getHeight() + ln.topMargin + ln.bottomMargin;
    }

    private void recordItemVisibility(View view, int operate, int state){

        if(resetItemVisibilityMap == null){
            resetItemVisibilityMap = new HashMap<>();
        }
        // Clears the bit of the operation just applied. Example: SHOW|FULL_SHOW|HIDE is 0x0E; with
        // operate 0x08 this gives 0x06, and the next step gives 0x02 (shown, not fully). A full
        // hide records 0 instead, as if the view was never seen.
        int nState = state & ~operate;

        if(operate == VisibilityState.STATE_HIDE){
            nState = nState & ~0x04;
        }else if(operate == VisibilityState.STATE_FULL_HIDE){
            nState = 0;
        }
        resetItemVisibilityMap.put(view, nState);
    }


    @Override
    public void itemVisibilityChange(int top){
        if(onItemVisibilityChangeListeners == null
                || contentView == null){
            return;
        }
        // Example: rootHeight 1000 and top 300 give vHeight 700. A child at offset 650 with height
        // 100 is then partly visible.
        int vHeight = rootHeight - top;

        // When nothing of the content is inside the band, no state changes and no callback fires.
        if(vHeight <= 0){
            return;
        }
        int toTop = 0;

        //遍历view，判断可见范围
        for (int i = 0; i < contentView.getChildCount(); i++) {
            View child = contentView.getChildAt(i);
            VisibilityChangeListenerPack listenerPack = onItemVisibilityChangeListeners.get(child);
            if(listenerPack == null || listenerPack.onItemVisibilityChangeListener == null){
                // A child without a listener still takes space, so the offsets of the children
                // below it stay right.
                toTop += getItemHeight(child);
            }else{
                if(listenerPack.onItemVisibilityGroupGetListener != null) {
                    ViewGroup groupViewGet = listenerPack.onItemVisibilityGroupGetListener.onGroupGet();
                    for (int j = 0; j < groupViewGet.getChildCount(); j++) {
                        if(j == 0){
                            // The container's top margin and the group's extra top margin are
                            // added once, before the first group child.
                            toTop += ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).topMargin + listenerPack.onItemVisibilityGroupGetListener.getGroupTopMargin();
                        }
                        // From here child means the group's child, and the index passed on is j,
                        // the position inside the group.
                        child = groupViewGet.getChildAt(j);
                        visibilityChangeCall(vHeight, toTop, child, listenerPack, j);
                        toTop += getItemHeight(child);
                        if(j == groupViewGet.getChildCount() - 1){
                            // The container is fetched again because child now refers to the last
                            // group child.
                            toTop += ((ViewGroup.MarginLayoutParams) contentView.getChildAt(i).getLayoutParams()).bottomMargin + listenerPack.onItemVisibilityGroupGetListener.getGroupBottomMargin();
                        }
                    }
                }else{
                    visibilityChangeCall(vHeight, toTop, child, listenerPack, i);
                    toTop += getItemHeight(child);
                }

            }
        }

    }

    private void visibilityChangeCall(int vHeight, int toTop, View child, VisibilityChangeListenerPack listenerPack, int index){
        int viewHeight = child.getHeight();
        // Zero-height views, for example before their first layout, are skipped and keep their
        // state.
        if(viewHeight == 0){
            return;
        }
        OnItemVisibilityChangeListener listener = listenerPack.onItemVisibilityChangeListener;
        VisibilityState visibilityState = getVisibilityState(child);
        boolean isCall = false;
        int callState = 0;
        // The child's top is above the band's bottom edge, so at least part of it is visible.
        if(vHeight > toTop){
            boolean isFull = vHeight >= getItemHeight(child) + toTop;
            if(!visibilityState.isShow()){
                visibilityState.state |= 0x02;
                // The first show reports SHOW|START (0x14). If the view is also fully inside, the
                // next block adds FULL, giving 0x1C.
                callState |= 0x04 | 0x10;
                isCall = true;
            }
            // Example: vHeight 1000, toTop 950 and height 100 give 1000 >= 1050 false, so only
            // 0x14 is reported.
            if(isFull && !visibilityState.isFullShow()){
                visibilityState.state |= 0x04;
                callState |= 0x4 | 0x8;
                isCall = true;
            }
            if(isTouch){
                callState |= 0x02;
            }
            if(isCall){
                listener.onItemVisibilityChange(new StateResult(callState), index);
            }
        }
        // Second phase: a shown view whose bottom extends past the band's edge.
        if(visibilityState.isShow() && vHeight < getItemHeight(child) + toTop){
            isCall = false;
            callState = 0;
            boolean isHide = vHeight < toTop;
            // The first partial hide after a full show reports START without the SHOW bit, so
            // StateResult.isHide is true.
            if(!visibilityState.isHide() && visibilityState.isFullShow()){
                visibilityState.state |= 0x08;
                isCall = true;
                callState |= 0x10;
                recordItemVisibility(child, VisibilityState.STATE_HIDE, visibilityState.state);
            }
            // The child's top is now below the band's edge: the view is fully hidden, and FULL
            // (0x08) is reported.
            if(isHide && !visibilityState.isFullHide()){
                visibilityState.state |= 0x10;
                callState |= 0x8;
                isCall = true;
                recordItemVisibility(child, VisibilityState.STATE_FULL_HIDE, visibilityState.state);
            }
            if(isTouch){
                callState |= 0x2;
            }
            if(isCall){
                listener.onItemVisibilityChange(new StateResult(callState), index);
            }
        }
    }


    @Override
    public void itemVisibilityRefresh() {
        if(contentView != null) {
            // Posted so the check runs with laid-out heights. Clearing the map means earlier hides
            // are no longer restored by resetItemVisibility.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    if (resetItemVisibilityMap != null) {
                        resetItemVisibilityMap.clear();
                    }
                    if(contentView != null){
                        itemVisibilityChange(contentView.getTop());
                    }
                }
            });
        }
    }


    /**
     * Creates a state lazily for each view, so a view's first check starts with every bit clear.
     */
    private VisibilityState getVisibilityState(View view){
        if(visibilityStateMap == null){
            visibilityStateMap = new HashMap<>();
        }
        VisibilityState visibilityState = visibilityStateMap.get(view);
        if(visibilityState == null){
            visibilityState = new VisibilityState();
            visibilityStateMap.put(view, visibilityState);
        }
        return visibilityState;
    }

    public static interface OnItemVisibilityChangeListener{
        /**
         *
         * @param stateResult 状态 {@link StateResult}
         * @param index item索引值
         */
        void onItemVisibilityChange(StateResult stateResult, int index);
    }

    /**
     * Supplies a group whose children are checked one by one, plus extra margins added before the
     * first child and after the last.
     */
    public static interface OnItemVisibilityGroupGetListener{
        ViewGroup onGroupGet();
        int getGroupTopMargin();
        int getGroupBottomMargin();
    }

    public static class VisibilityChangeListenerPack{
        private final OnItemVisibilityChangeListener onItemVisibilityChangeListener;
        private final OnItemVisibilityGroupGetListener onItemVisibilityGroupGetListener;

        public VisibilityChangeListenerPack(OnItemVisibilityChangeListener onItemVisibilityChangeListener, OnItemVisibilityGroupGetListener onItemVisibilityGroupGetListener) {
            this.onItemVisibilityChangeListener = onItemVisibilityChangeListener;
            this.onItemVisibilityGroupGetListener = onItemVisibilityGroupGetListener;
        }

    }

    private static class VisibilityState{


        /**
         * Bit flags combined in state: SHOW and FULL_SHOW are set on entering the band, HIDE and
         * FULL_HIDE on leaving it.
         */
        public static final int STATE_SHOW = 0x02;

        public static final int STATE_FULL_SHOW = 0x04;

        public static final int STATE_HIDE = 0x08;

        public static final int STATE_FULL_HIDE = 0x10;


        private int state;

        public boolean isShow(){
            return (state & STATE_SHOW) != 0;
        }

        public boolean isFullShow(){
            return (state & STATE_FULL_SHOW) != 0;
        }

        public boolean isHide(){
            return (state & STATE_HIDE) != 0;
        }

        public boolean isFullHide(){
            return (state & STATE_FULL_HIDE) != 0;
        }


    }


    /**
     * Bits passed to listeners. These differ from VisibilityState: show callbacks always carry
     * VISIBILITY_SHOW, and hide callbacks never do.
     */
    public static class StateResult {

        /**
         * view开始可见或开始隐藏
         */
        public static final int VISIBILITY_START = 0x10;
        /**
         * view可见
         */
        public static final int VISIBILITY_SHOW = 0x04;
        /**
         * view完全可见或完全隐藏
         */
        public static final int VISIBILITY_FULL = 0x08;
        /**
         * view手动产生
         */
        public static final int VISIBILITY_PRESS = 0x02;

        private int state;

        public StateResult(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        public boolean isPress(){
            return (state & VISIBILITY_PRESS) != 0;
        }

        public boolean isShow(){
            return (state & VISIBILITY_SHOW) != 0;
        }

        public boolean isFull(){
            return (state & VISIBILITY_FULL) != 0;
        }

        /**
         * True for every callback without the SHOW bit, which includes every hide callback built
         * in visibilityChangeCall.
         */
        public boolean isHide(){
            return !isShow();
        }

        public boolean isStart(){
            return (state & VISIBILITY_START) != 0;
        }



        public void setState(int state) {
            this.state = state;
        }
    }
}
