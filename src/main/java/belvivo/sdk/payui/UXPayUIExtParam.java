/*
 * Holds two optional label settings for the pay activity: a drawable resource id and a text.
 * PayUiLauncher.startPayUi copies each non-null one into the launch Bundle under its own key,
 * rather than passing this object itself.
 */
package belvivo.sdk.payui;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * UXPayUIActivity支付页面参数扩展
 */
public class UXPayUIExtParam implements Serializable {

    /**
     * Boxed Integer, so null can mean no drawable instead of using 0 to mean none.
     */
    @Nullable private Integer labelDrawableRes;
    @Nullable private CharSequence labelContent;

    public UXPayUIExtParam() {
    }

    @Nullable
    public CharSequence getLabelContent() {
        return labelContent;
    }

    @Nullable
    public Integer getLabelDrawableRes() {
        return labelDrawableRes;
    }

    public void setLabelContent(@Nullable CharSequence labelContent) {
        this.labelContent = labelContent;
    }

    public void setLabelDrawableRes(@Nullable Integer labelDrawableRes) {
        this.labelDrawableRes = labelDrawableRes;
    }

    @Override
    public String toString() {
        return "UXPayUIExtParam{" +
                "labelDrawableRes=" + labelDrawableRes +
                ", labelContent=" + labelContent +
                '}';
    }
}
