/*
 * Shows a tappable info row with an icon, a name label and a content text, inflated from its own
 * layout. setInfo sets up everything and attaches a row click handler that reports this whole view
 * to an InfoClickListener, while setContent later updates only the content. The name label is
 * visible only while the content is non-empty.
 */
package cn.belvivo.rideshare.trip.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.rideshare.R;

public class RsPublishInfoEditView extends RelativeLayout {
    private ImageView iconView;
    private TextView nameView, contentView;
    private View rowView;

    public RsPublishInfoEditView(Context context) {
        this(context, null);
    }

    public RsPublishInfoEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RsPublishInfoEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.rs_publish_info_edit_view, this, true);
        bindViews();
    }

    private void bindViews() {
        iconView = findViewById(R.id.iv_info_icon);
        nameView = findViewById(R.id.tv_info_name);
        contentView = findViewById(R.id.tv_info_content);
        rowView = findViewById(R.id.rl_info);
    }

    /**
     * Empty or null content hides the name but leaves the old content text in place, because the
     * text is set only when non-empty.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            nameView.setVisibility(VISIBLE);
            contentView.setText(content);
        } else {
            nameView.setVisibility(GONE);
        }
    }

    public void setInfo(int icon, String name, String placeholder, String content,
                        final InfoClickListener listener) {
        this.iconView.setImageResource(icon);
        // An empty placeholder or name leaves whatever hint or label the layout already had.
        if (!TextUtils.isEmpty(placeholder)) {
            contentView.setHint(placeholder);
        }
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
        if (!TextUtils.isEmpty(content)) {
            nameView.setVisibility(VISIBLE);
            contentView.setText(content);
        } else {
            nameView.setVisibility(GONE);
        }
        // The handler passes this whole view rather than the tapped inner row, so callers can tell
        // rows apart; with a null listener, taps do nothing.
        rowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(RsPublishInfoEditView.this);
                }
            }
        });
    }

    public interface InfoClickListener {
        void onClick(View view);
    }
}
