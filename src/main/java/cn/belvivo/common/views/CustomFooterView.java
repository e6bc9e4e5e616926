/*
 * Extends SmartRefreshLayout's ClassicsFooter so the finish, loading and no-more-data texts can be
 * replaced per instance, each falling back to the library's static default while unset.
 * onStateChanged and onFinish set the title and arrow for each state and read the custom texts
 * through the getters; both leave the footer untouched once no-more-data is set. setNoMoreData
 * switches between the no-more-data text with a hidden arrow and the pull text with a visible
 * arrow.
 */
package cn.belvivo.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class CustomFooterView extends ClassicsFooter {
    /**
     * Null means the library default is used; passing null to a setter restores it.
     */
    private String finishText;
    private String loadingText;
    private String nothingText;

    public CustomFooterView(Context context) {
        this(context,null);
    }

    public CustomFooterView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The custom texts are read when a state needs them, so a setter call shows at the next state
     * change, not on text already displayed.
     */
    protected String getRefreshFooterFinish(){
        if (finishText != null){
            return finishText;
        }
        return ClassicsFooter.REFRESH_FOOTER_FINISH;
    }

    protected String getRefreshFooterLoading(){
        if (loadingText != null){
            return loadingText;
        }
        return ClassicsFooter.REFRESH_FOOTER_LOADING;
    }

    protected String getRefreshFooterNothing(){
        if (nothingText != null){
            return nothingText;
        }
        return ClassicsFooter.REFRESH_FOOTER_NOTHING;
    }


    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // With no more data the nothing text stays and 0 is returned without calling the
        // superclass.
        if (!mNoMoreData) {
            // Failure uses the library's failed text; only the success text can be customized.
            mTitleText.setText(success ? getRefreshFooterFinish() : REFRESH_FOOTER_FAILED);
            return super.onFinish(refreshLayout, success);
        }
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View arrowView = mArrowView;

        if (!mNoMoreData) {
            switch (newState) {
                // None falls through to PullUpToLoad, so the arrow is shown and the pull text set.
                case None:
                    arrowView.setVisibility(VISIBLE);
                    // falls through to the pulling state
                case PullUpToLoad:
                    mTitleText.setText(REFRESH_FOOTER_PULLING);
                    // The arrow turns to 180 degrees while pulling and back to 0 for release.
                    arrowView.animate().rotation(180);
                    break;
                // Both loading states hide the arrow and show the custom or default loading text.
                case Loading:
                case LoadReleased:
                    arrowView.setVisibility(GONE);
                    mTitleText.setText(getRefreshFooterLoading());
                    break;
                case ReleaseToLoad:
                    mTitleText.setText(REFRESH_FOOTER_RELEASE);
                    arrowView.animate().rotation(0);
                    break;
                case Refreshing:
                    mTitleText.setText(REFRESH_FOOTER_REFRESHING);
                    arrowView.setVisibility(GONE);
                    break;
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only on a change, so repeated calls with the same value leave text and arrow alone;
        // the result is true in every case.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            View arrowView = mArrowView;
            if (noMoreData) {
                mTitleText.setText(getRefreshFooterNothing());
                arrowView.setVisibility(GONE);
            } else {
                mTitleText.setText(REFRESH_FOOTER_PULLING);
                arrowView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    public void setRefreshFooterFinish(String text){
        this.finishText = text;
    }

    public void setRefreshFooterLoading(String text){
        this.loadingText = text;
    }

    public void setRefreshFooterNothing(String text){
        this.nothingText = text;
    }
}
