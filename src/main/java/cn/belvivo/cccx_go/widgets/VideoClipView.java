/*
 * Clip-selection panel that inflates a layout holding a slice seek bar, a horizontal thumbnail
 * strip and a text line, then mostly forwards setters to the seek bar. setListViewAdapter builds
 * the strip's adapter from a video path, duration and item count. The duration it stores is what
 * setOnScrollListener scales the strip's scroll offset by when scrolling stops. A tap that reaches
 * this view itself, rather than being swallowed by the inflated content, hides the panel, notifies
 * the ClipListener and shows a toast.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.edit.VideoPathHolder;
import cn.belvivo.cccx_go.pages.edit.VideoTrimAdapter;
import cn.belvivo.common.utils.ViewUtil;

public class VideoClipView extends FrameLayout implements View.OnClickListener {
    private VideoSliceSeekBar seekBar;
    private RecyclerView thumbList;
    private TextView contentText;
    private ClipListener clipListener;
    private VideoPathHolder videoPathHolder;
    private LinearLayoutManager layoutManager;
    /**
     * Length used to turn scroll offsets into positions; it is 0 until setListViewAdapter runs,
     * which makes every reported seek position 0.
     */
    private long duration;
    View rootView;


    public interface ClipListener {
        void onClipConfirmed();
    }

    public interface ClipScrollListener {

        void onScrollStart();

        void onSeek(long pos);

        void onScrollEnd();
    }

    public VideoClipView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public VideoClipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoClipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setClipListener(ClipListener clipListener) {
        this.clipListener = clipListener;
    }

    private void initViews() {
        // Inflated without attaching, then added at the end of initViews once the click listeners
        // are in place.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_clip, this, false);
        seekBar = rootView.findViewById(R.id.video_clip_seek_bar);
        thumbList = rootView.findViewById(R.id.video_clip_hlv_thumb);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thumbList.setLayoutManager(layoutManager);
        contentText = rootView.findViewById(R.id.video_clip_tv_content);
        setSeekBarLayout();
        setOnClickListener(this);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // consume clicks so they don't reach this view's own click handler
            }
        });
        addView(rootView);
    }

    public void setOnScrollListener(ClipScrollListener listener) {
        // Each call adds another listener without removing earlier ones, so a listener registered
        // twice sees every state change twice.
        thumbList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        listener.onScrollStart();

                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // A position is reported only when scrolling comes to rest. For example,
                        // offset 300 of range 1200 with duration 60000 gives 15000.
                        int offset = computeScrollOffset(layoutManager);
                        // A range of 0 makes the float division infinite or NaN, which the long
                        // cast turns into Long.MAX_VALUE or 0.
                        int range = thumbList.computeHorizontalScrollRange();
                        //duration * offset/range
                        long pos = (long) (offset * 1.0f * duration / range);
                        listener.onSeek(pos);


                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // Settling, a fling still moving after the finger lifts, is what reports
                        // onScrollEnd; the seek itself waits for idle.
                        listener.onScrollEnd();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

    }

    /**
     * Estimates the strip's scrolled distance by assuming every item is as wide as the first
     * visible one. Position 3, width 100, left -40 and no padding give 340. Needs at least one
     * visible item.
     */
    public int computeScrollOffset(LinearLayoutManager layoutManager) {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstChild = layoutManager.findViewByPosition(position);
        return position * firstChild.getWidth() - firstChild.getLeft() + thumbList.getPaddingLeft();
    }

    public void setClipProgress(int lo, int ro) {
        seekBar.setProgress(lo, ro);
    }

    private void setSeekBarLayout() {
        // Height is one eighth of DeviceUtil.getWidth(), and the width fills the panel.
        seekBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceUtil.getWidth() / 8));

    }

    public void setSeekBarChangeListener(VideoSliceSeekBar.SliceChangeListener listener) {
        seekBar.setSeekBarChangeListener(listener);
    }

    public void setContentText(String textContent) {
        ViewUtil.setText(contentText, textContent);
    }

    public void setProgressMinDiff(float progressMinDiff) {
        seekBar.setProgressMinDiff(progressMinDiff);
    }

    /**
     * Stores the duration for the seek mapping and replaces the strip's adapter, which is also
     * handed the seek bar.
     */
    public void setListViewAdapter(Context context, String url, long duration, int itemCount) {
        this.duration = duration;
        videoPathHolder = new VideoPathHolder();
        videoPathHolder.setPath(url);
        VideoTrimAdapter adapter = new VideoTrimAdapter(context, duration, itemCount, videoPathHolder, seekBar);

        thumbList.setAdapter(adapter);
    }

    public void setFrameVisible(boolean frameVisible) {
        seekBar.setFrameVisible(frameVisible);
    }

    public void setFrameProgress(float frameProgress) {
        seekBar.setFrameProgress(frameProgress);
    }

    public void show() {

        ViewUtil.show2(this);

    }

    @Override
    public void onClick(View v) {
        // Reached only by taps that the inflated content does not swallow. The panel hides before
        // the listener runs, and the toast shows even when no listener is set.
        ViewUtil.hide(this);
        if (clipListener != null) {
            clipListener.onClipConfirmed();
        }
        ToastUtil.showMessage(getContext().getString(R.string.go_video_clipped));

    }

    public void setSliceBlocked(boolean blocked) {
        seekBar.setSliceBlocked(blocked);
    }
}
