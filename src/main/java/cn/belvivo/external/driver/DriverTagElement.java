/*
 * Adds a brand tag, made of a label and an icon, to the driver card bound by DriverInfoElement. On
 * the first bind with a DriverInfo, the tag layout is inflated once into the driver container and
 * its views are cached. Later binds only update visibility, text, text size and image. Driver data
 * of any other type leaves the tag untouched.
 */
package cn.belvivo.external.driver;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.travel.model.ui.BaseDriverInfo;
import cn.belvivo.common.travel.module.base.element.DriverInfoElement;
import cn.belvivo.external.R;
import cn.belvivo.external.model.ui.DriverInfo;

/**
 * 司机标签元素
 */

public class DriverTagElement extends DriverInfoElement {

    private View tagView;
    private UXImageView brandIcon;
    private TextView brandText;

    @Override
    protected void bindDriverInfo(BaseDriverInfo driverInfo) {
        super.bindDriverInfo(driverInfo);
        // Anything other than DriverInfo keeps only the base binding.
        if (!(driverInfo instanceof DriverInfo)) {
            return;
        }
        DriverInfo info = (DriverInfo) driverInfo;
        // Inflated and added only once, so repeated binds reuse the same tag instead of stacking
        // copies in the container.
        if (tagView == null) {
            ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.ll_driver_container);
            tagView = LayoutInflater.from(context)
                    .inflate(R.layout.external_element_driver_tag, null);
            viewGroup.addView(tagView);
            brandText = (TextView) tagView.findViewById(R.id.tv_brand);
            brandIcon = (UXImageView) tagView.findViewById(R.id.iv_brand_icon);
        }

        String tagName = info.getDriverTagName();
        String tagImage = info.getDriverTagImage();
        // Shows the tag only when both name and image are present; if either is empty, the whole
        // tag is hidden.
        if (TextUtils.isEmpty(tagName) || TextUtils.isEmpty(tagImage)) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            brandText.setText(tagName);
            // Names under five characters use 9dp text, and longer names use 8dp. For example, a
            // four-character name gives 9 and a six-character name gives 8.
            if (tagName.length() < 5) {
                brandText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            } else {
                brandText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
            }
            // A failed image load shows the fallback drawable instead of an empty icon.
            ImageLoader.from(brandIcon)
                    .load(info.getDriverTagImage())
                    .error(R.drawable.external_img_load_fail_loogo)
                    .show();
        }
    }

}
