/*
 * A compact follow button: a "follow" label and a followed icon sit centred on top of each other
 * inside a FrameLayout with a shaped background. Every constructor calls initViews, which creates
 * both children. bindUser then shows exactly one of them from the user's follow flag. The
 * protected resource helpers resolve drawables, colours, strings and dp sizes through the view's
 * own context, so subclasses can override how resources are loaded.
 */
package cn.belvivo.cccx_go.pages.main.recommend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.RecommendListDTO.Recommend.User;
import cn.belvivo.common.utils.ViewUtil;

public class RecommendFollowView extends FrameLayout {

    TextView followText;
    ImageView followIcon;

    public RecommendFollowView( @NonNull Context context) {
        super(context);
        initViews();
    }

    public RecommendFollowView( @NonNull Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RecommendFollowView( @NonNull Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Until bindUser or updateFollowState runs, both children stay VISIBLE and overlap, because
     * neither visibility is set here.
     */
    protected void initViews() {
        setBackground( loadDrawable(R.drawable.shape_recommend_user_follow));

        followText = new TextView(getContext());
        // The label gets a fixed 48×27 dp box, converted to pixels through dp2px, and its text is
        // centred inside that box.
        LayoutParams textLayoutParams = new LayoutParams(dp2px(48), dp2px(27));
        textLayoutParams.gravity = Gravity.CENTER;
        followText.setLayoutParams(textLayoutParams);
        // The size is in dip units, so the label does not follow the system font-scale setting the
        // way sp units would.
        followText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        followText.setTextColor(loadColor(R.color.go_green));
        followText.setGravity(Gravity.CENTER);
        followText.setText(loadString(R.string.recommend_user_follow));

        addView(followText);

        followIcon = new ImageView(getContext());
        // The icon is a fixed 18 dp square centred over the label's area.
        LayoutParams followIconLayoutParams = new LayoutParams(dp2px(18),dp2px(18));
        followIconLayoutParams.gravity = Gravity.CENTER;
        followIcon.setLayoutParams(followIconLayoutParams);
        // The drawable is set as the background rather than the image source, so it is stretched
        // to fill the 18 dp box.
        followIcon.setBackgroundResource(R.drawable.go_602_btn_attention);

        addView(followIcon);
    }

    /**
     * The user must be non-null, because its follow flag is read directly.
     */
    public void bindUser(User user) {
        updateFollowState(followText,user);
    }

    /**
     * GONE removes the hidden child from layout, so only one child takes space. A followed user
     * shows the icon; a user not followed shows the text.
     */
    public void updateFollowState(TextView view,User user) {
        followText.setVisibility(user.isFollow()?View.GONE:View.VISIBLE);
        followIcon.setVisibility(user.isFollow()?View.VISIBLE:View.GONE);
    }


    protected Drawable loadDrawable(@DrawableRes int drawableId){
        return ContextCompat.getDrawable(getContext(),drawableId);
    }

    /**
     * This replaces the label set in initViews, and bindUser does not restore it.
     */
    public void setText(String text){
        followText.setText(text);
    }

    protected int loadColor(@ColorRes int colorRes){
        return ContextCompat.getColor(getContext(),colorRes);
    }

    protected int dp2px(float dp){
        return ViewUtil.dpToPx(dp);
    }
    protected String loadString(@StringRes int stringRes) {
        return getContext().getString(stringRes);
    }

}
