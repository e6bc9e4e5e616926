/*
 * Builds an avatar image with a small badge pinned to its bottom-right corner; both children are
 * created in code. Sizes, placeholder, circular rounding, badge background and badge mode come
 * from XML attributes or setters, but only layoutViews applies them, and setTalent runs it on
 * every call, so size and mode changes show on the next badge update. The badge type and mode
 * together pick an icon. Once enabled, badge taps go either to a registered listener or to the
 * router with the stored URL. Image loading and Fresco hierarchy calls are forwarded to the avatar
 * view.
 */
package cn.belvivo.cccx_go.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseClickListener;
import cn.belvivo.cccx_go.base.BaseRelativeLayout;
import cn.belvivo.cccx_go.router.GoRouter;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.cccx_go.widgets.DraweeViewInterface;

import com.facebook.drawee.generic.RoundingParams;

public class TalentAvatarView extends BaseRelativeLayout implements DraweeViewInterface {
    /**
     * Pixel sizes; 0 leaves the matching child at wrap-content.
     */
    int avatarWidth;
    int avatarHeight;
    int talentWidth;
    int talentHeight;
    int avatarPlaceholder;

    int avatarBackground;
    int talentBackground;
    /**
     * When non-zero, this is a badge edge length in dp that also selects the icon set; 0 uses
     * talentBackground as the icon and keeps the explicit talent sizes.
     */
    int talentMode;

    boolean avatarSupportPreview;
    boolean avatarRoundAsCircle;

    /**
     * Badge taps do nothing until this is set by enableTalentClick or by registering a talent
     * listener.
     */
    boolean talentClickable;

    OnTalentClickListener talentClickListener;
    OnAvatarClickListener avatarClickListener;

    CCImageView avatarView;
    ImageView talentView;

    /**
     * Route opened on a badge tap when no talent listener is registered; showTalent stores an
     * empty string.
     */
    String talentUrl;

    public TalentAvatarView(Context context) {
        super(context);
    }

    public TalentAvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TalentAvatarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        // Fields are filled before the base class initialization runs; without attributes, every
        // size, resource id, mode and flag stays 0 or false.
        if (null != attrs) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TalentAvatarView);
            if (null != ta) {
                avatarWidth = ta.getDimensionPixelSize(R.styleable.TalentAvatarView_avatar_width, 0);
                avatarHeight = ta.getDimensionPixelSize(R.styleable.TalentAvatarView_avatar_height, 0);
                talentWidth = ta.getDimensionPixelSize(R.styleable.TalentAvatarView_talent_width, 0);
                talentHeight = ta.getDimensionPixelSize(R.styleable.TalentAvatarView_talent_height, 0);
                avatarRoundAsCircle = ta.getBoolean(R.styleable.TalentAvatarView_avatar_round_as_circle, false);
                avatarBackground = ta.getResourceId(R.styleable.TalentAvatarView_avatar_background, 0);
                talentBackground = ta.getResourceId(R.styleable.TalentAvatarView_talent_background, 0);
                talentMode = ta.getInteger(R.styleable.TalentAvatarView_talent_mode, 0);
                avatarSupportPreview = ta.getBoolean(R.styleable.TalentAvatarView_isAvatarSupportPreview, false);
                avatarPlaceholder = ta.getResourceId(R.styleable.TalentAvatarView_avatar_placeholderImage, 0);
                ta.recycle();
            }
        }
        super.initAttrs(attrs);
    }

    @Override
    protected void initView() {
        avatarView = new CCImageView(getContext());
        // The badge's ALIGN_RIGHT and ALIGN_BOTTOM rules refer to the avatar by this id, so it
        // must be set before layoutViews runs.
        avatarView.setId(32);
        talentView = new ImageView(getContext());
        talentView.setId(16);
        addView(avatarView);
        addView(talentView);
        setClickListeners();
    }

    protected void layoutViews() {
        // A mode overrides any explicit badge size with a square of that many dp; for example,
        // mode 16 gives a 16 x 16 dp badge.
        if (talentMode != 0) {
            talentWidth = dpToPx(talentMode);
            talentHeight = talentWidth;
        }
        LayoutParams params = createLayoutParams(avatarWidth > 0 ? avatarWidth : getWrapContent(), avatarHeight > 0 ? avatarHeight : getWrapContent());

        avatarView.setLayoutParams(params);
        // 设置头像大图预览
        avatarView.setSupportPreview(avatarSupportPreview);
        avatarView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // 设置头像占位图
        Drawable avatarPlaceDrawable = avatarPlaceholder == 0 ? null : getContext().getResources().getDrawable(avatarPlaceholder);
        // Both the placeholder and the rounding steps are skipped when getHierarchy() returns
        // null.
        if(avatarPlaceDrawable != null && getHierarchy() != null){
            getHierarchy().setPlaceholderImage(avatarPlaceDrawable);
        }

        //设置头像是否为圆角
        if(avatarRoundAsCircle && getHierarchy() != null){
            RoundingParams roundNormalParams = RoundingParams.asCircle();
            getHierarchy().setRoundingParams(roundNormalParams);
        }

        LayoutParams layoutParams = createLayoutParams(talentWidth > 0 ? talentWidth : getWrapContent(), talentHeight > 0 ? talentHeight : getWrapContent());

        layoutParams.addRule(ALIGN_RIGHT, avatarView.getId());
        layoutParams.addRule(ALIGN_BOTTOM, avatarView.getId());
        talentView.setLayoutParams(layoutParams);
        // Hidden here; setTalent shows it again for a non-zero type.
        setTalentVisible(false);
    }

    public void showTalent(int talentType) {
        setTalent(talentType, "");
    }

    /**
     * Layout is re-applied on every call, so setter changes to sizes or mode take effect here.
     * Type 0 hides the badge. Otherwise the icon is talentBackground when the mode is 0, or else
     * the mode's certification icon; an icon of 0 leaves the previous image in place but still
     * shows the badge.
     */
    public void setTalent(int talentType, String talentUrl) {
        layoutViews();
        this.talentUrl = talentUrl;
        if (talentType == 0) {
            setTalentVisible(false);
        } else {
            int icon = talentBackground;
            if (talentMode != 0) {
                icon = getCertificationIcon(talentType);
            }
            if (icon > 0) {
                talentView.setImageResource(icon);
            }
            setTalentVisible(true);
        }
    }

    /**
     * Type 1 maps to the certification set and type 2 to the shop set, chosen by mode 12, 16, 20
     * or 24, with 0 treated as 12. Any other type or mode yields 0; for example, type 2 with mode
     * 20 gives certification_shop20, while type 1 with mode 18 gives 0.
     */
    private int getCertificationIcon(int talentType) {
        if (talentType == 1) {
            switch (talentMode) {
                case 0:
                case 12:
                    return R.drawable.go_506_ic_certification12;
                case 16:
                    return R.drawable.go_506_ic_certification16;
                case 20:
                    return R.drawable.go_506_ic_certification20;
                case 24:
                    return R.drawable.go_506_ic_certification24;
                default:
                    break;
            }
        }
        if (talentType == 2) {
            switch (talentMode) {
                case 0:
                case 12:
                    return R.drawable.go_506_ic_certification_shop12;
                case 16:
                    return R.drawable.go_506_ic_certification_shop16;
                case 20:
                    return R.drawable.go_506_ic_certification_shop20;
                case 24:
                    return R.drawable.go_506_ic_certification_shop24;
                default:
                    break;
            }
        }
        return 0;
    }

    protected void setTalentVisible(boolean visibility) {
        talentView.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * Calling this again, as setOnAvatarViewClickListener does, replaces both handlers with fresh
     * debounced ones.
     */
    protected void setClickListeners() {
        // The avatar handler is attached only if avatarClickListener is set when this runs.
        if (null != avatarClickListener) {
            avatarView.setOnClickListener(new BaseClickListener.DebouncedClickListener() {
                @Override
                protected void onClick(View v, long duration) {
                    if (avatarClickListener != null) {
                        avatarClickListener.onAvatarClick();
                    }
                }
            });
        }

        talentView.setOnClickListener(new BaseClickListener.DebouncedClickListener() {
            @Override
            protected void onClick(View v, long duration) {
                // A registered listener takes precedence over the router; the router gets
                // talentUrl as stored by the last setTalent call.
                if (talentClickable) {
                    if (talentClickListener != null) {
                        talentClickListener.onTalentClick();
                    } else {
                        GoRouter.open(getContext(), talentUrl);
                    }
                }
            }
        });
    }

    public void enableTalentClick() {
        talentClickable = true;
    }

    /**
     * Image calls are dropped while avatarView is null.
     */
    public void setImageURI(Uri uri) {
        if (avatarView != null) {
            avatarView.setImageURI(uri);
        }
    }

    public void setImageURI(@Nullable String uri) {
        if (avatarView != null) {
            avatarView.setImageURI(uri);
        }
    }

    public ImageView getTalentView() {
        return talentView;
    }

    @Override
    public com.facebook.drawee.generic.GenericDraweeHierarchy getHierarchy() {
        return avatarView != null ? avatarView.getHierarchy() : null;
    }

    @Override
    public void setHierarchy(com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy) {
        if (avatarView != null) {
            avatarView.setHierarchy(hierarchy);
        }
    }

    @Override
    public void setController(com.facebook.drawee.interfaces.DraweeController controller) {
        if (avatarView != null) {
            avatarView.setController(controller);
        }
    }

    public void setTargetUri(Uri targetUri) {
        if (avatarView != null) {
            avatarView.setTargetUri(targetUri);
        }
    }

    public CCImageView getView() {
        return avatarView;
    }

    /**
     * Registering a listener also turns badge taps on, and passing null then falls back to opening
     * talentUrl.
     */
    public void setOnTalentAvatarViewClickListener(OnTalentClickListener listener){
        enableTalentClick();
        talentClickListener = listener;
    }

    public void setOnAvatarViewClickListener(OnAvatarClickListener listener){
        // The field is set before setClickListeners runs, so the avatar handler gets attached.
        avatarClickListener = listener;
        setClickListeners();
    }

    public void setAvatarWidth(int avatarWidth) {
        this.avatarWidth = avatarWidth;
    }

    public void setAvatarHeight(int avatarHeight) {
        this.avatarHeight = avatarHeight;
    }

    /**
     * Ignored while talentMode is non-zero, since layoutViews overwrites both talent sizes from
     * the mode.
     */
    public void setTalentWidth(int talentWidth) {
        this.talentWidth = talentWidth;
    }

    public void setTalentHeight(int talentHeight) {
        this.talentHeight = talentHeight;
    }

    public void setTalentMode(int talentMode) {
        this.talentMode = talentMode;
    }

    /** The badge of a user's certification type (0: none), as the search and recommendation rows call it. */
    public void setAuthType(int authType) {
        showTalent(authType);
    }

    public interface OnTalentClickListener {
        void onTalentClick();
    }

    public interface OnAvatarClickListener {
        void onAvatarClick();
    }
}
