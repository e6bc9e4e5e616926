/*
 * Wraps an inflated layout holding a seek bar, a percent label and an optional title into one
 * frame that reports a percent value. The seek bar's change callback is where progress is copied
 * into the label, into percent and out to the listener, so setProgress, setEnable and
 * initialization all send their updates through it. Disabling parks the current percent in
 * savedPercent and drops the bar to zero, and enabling restores that value or falls back to 50.
 */
package cn.belvivo.cccx_go.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.common.utils.ViewUtil;

public class SlidePercentView extends FrameLayout {
    public interface OnPercentChangedListener {
        void onPercentChanged(int percent);
    }

    /**
     * Codes for the percent_position attribute; titlePosition holds the one read from XML and
     * starts at positionStart.
     */
    private int positionStart = 0;
    private int positionTop = 1;
    private int positionEnd = 2;
    private int positionBottom = 3;
    private int positionCenter = 4;

    private String title;
    private View contentView;
    private SeekBar seekBar;
    private TextView titleView;
    private TextView percentView;
    private int percent;
    private boolean enabled;
    /**
     * -1 means nothing has been saved yet, and setEnable(true) then uses 50.
     */
    private int savedPercent = -1;
    private int titlePosition = positionStart;
    private OnPercentChangedListener listener;

    public SlidePercentView(Context context) {
        super(context);

        initView(null);
    }

    public SlidePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(attrs);
    }

    public SlidePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(attrs);
    }


    public OnPercentChangedListener getListener() {
        return listener;
    }

    public int getPercent() {
        return percent;
    }

    /**
     * percent is updated only through the seek bar callback, which fires when the value actually
     * changes.
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
        ViewUtil.setIntText(percentView, progress);
    }

    public SlidePercentView setListener(OnPercentChangedListener listener) {
        this.listener = listener;

        return this;
    }

    public void setEnable(boolean enable) {
        // Repeated calls with the same state return early, so a second disable cannot overwrite
        // savedPercent with the 0 left by the first.
        if (enabled == enable) {
            return;
        }

        enabled = enable;

        if (enabled) {
            ViewUtil.enableViews(seekBar, percentView, titleView);

            int progress = savedPercent >= 0 ? savedPercent : 50;

            seekBar.setProgress(progress);
            // Assigned directly as well, because the callback does not fire when the bar already
            // shows this value.
            percent = progress;
        } else {
            ViewUtil.disableViews(seekBar, percentView, titleView);

            // Saved before the bar drops to zero, because that setProgress(0) runs the callback,
            // which overwrites percent with 0 and notifies the listener.
            savedPercent = percent;

            seekBar.setProgress(0);
        }
    }

    private void initView(AttributeSet attrs) {
        //拦截view的点击事件，
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        enabled = true;
        percent = 50;
        titlePosition = positionStart;
        title = null;

        // Without attributes, the defaults set just above stay in place: no title and 50 percent.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SlidePercentView);
            title = ta.getString(R.styleable.SlidePercentView_title);
            percent = ta.getInt(R.styleable.SlidePercentView_percent, 50);
            titlePosition = ta.getInt(R.styleable.SlidePercentView_percent_position, positionStart);
            ta.recycle();
        }

        // Inflated without attaching so its children can be wired up first; it is added to this
        // frame at the end.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_v_slide_percent_view, this, false);

        //滑动条进度监听
        seekBar = contentView.findViewById(R.id.slide_percent_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ViewUtil.setIntText(percentView, progress);
                SlidePercentView.this.percent = progress;
                notifyPercentChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        //文字设置
        if (!TextUtils.isEmpty(title)) {
            // titleView stays null when no title is given.
            titleView = contentView.findViewById(R.id.slide_percent_tv_title);
            ViewUtil.setText(titleView, title);
        }

        //设置滑动条数值视图
        percentView = contentView.findViewById(R.id.slide_percent_tv_percent);

        // Runs after percentView is looked up, because the callback registered above writes to it;
        // a change also sets percent and notifies, though no listener can be registered yet.
        seekBar.setProgress(percent);

        addView(contentView);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void notifyPercentChanged(int percent) {
        if (listener != null) {
            listener.onPercentChanged(percent);
        }
    }
}
