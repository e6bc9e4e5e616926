/*
 * Each constructor inflates the same row layout into this view and keeps its icon, name and red
 * dot views. The setters then change those three views directly. Text and icon come from resource
 * ids, and the dot is the only part that is shown or hidden.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;

/**
 * One row of the Go "mine" page (wallet, orders, collection, messages, ...): an icon, the row's
 * name and a red dot telling of something new.
 */
public class MineItemContainer extends RelativeLayout {

    private ImageView typeImage;
    private TextView typeText;
    private View redDot;

    public MineItemContainer(Context context) {
        super(context);
        initViews(context);
    }

    public MineItemContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MineItemContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflating with this as root and attachToRoot true adds the layout's views as children here,
     * so findViewById works right after. Every constructor runs this before any setter can touch
     * the three fields.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.go_layout_mine_item_container, this, true);
        typeImage = findViewById(R.id.go_mine_item_iv_type);
        typeText = findViewById(R.id.go_mine_item_tv_type);
        redDot = findViewById(R.id.go_mine_item_red_dot);
    }

    public void setTypeText(@StringRes int textRes) {
        typeText.setText(textRes);
    }

    public void setTypeImg(@DrawableRes int imageRes) {
        typeImage.setImageResource(imageRes);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden dot takes no room in the row.
     */
    public void showRedDot(boolean show) {
        redDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
