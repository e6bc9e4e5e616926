/*
 * Gives typed access to the seven views of the sdk_ad_item_union_ad layout, in the usual
 * view-binding style. inflate adds the layout into a required parent, then binds from that parent,
 * so getRoot returns the parent and not the layout's own top view. bind looks up each view by ID
 * in a fixed order. It stops at the first one that is missing and throws a NullPointerException
 * naming that ID's resource.
 */
package belvivo.sdk.ad.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import belvivo.sdk.ad.R;
import belvivo.sdk.uximage.UXRoundImageView;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Objects;

public final class AdUnionItemBinding implements ViewBinding {
    /**
     * Holds whatever view bind was given. After inflate, that is the parent passed in.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final UXRoundImageView adImage;

    @NonNull
    public final LinearLayout infoContainer;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView closeText;

    @NonNull
    public final FrameLayout unionContainer;

    @NonNull
    public final NativeAdContainer nativeAdContainer;

    private AdUnionItemBinding(@NonNull View rootView,
                               @NonNull UXRoundImageView adImage,
                               @NonNull LinearLayout infoContainer,
                               @NonNull TextView descText,
                               @NonNull TextView titleText,
                               @NonNull TextView closeText,
                               @NonNull FrameLayout unionContainer,
                               @NonNull NativeAdContainer nativeAdContainer) {
        this.rootView = rootView;
        this.adImage = adImage;
        this.infoContainer = infoContainer;
        this.descText = descText;
        this.titleText = titleText;
        this.closeText = closeText;
        this.unionContainer = unionContainer;
        this.nativeAdContainer = nativeAdContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AdUnionItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The null check fails before any inflation. Because a parent is given,
        // LayoutInflater.inflate attaches the new layout to it, and the lookups below then search
        // the whole parent.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.sdk_ad_item_union_ad, parent);
        return bind(parent);
    }

    @NonNull
    public static AdUnionItemBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block, so after a break it still holds the ID of the lookup
        // that found nothing.
        int id;
        // A failed lookup breaks out of this block to the throw below. Only when all seven views
        // are found does the code reach the constructor and return.
        missingId:
        {
            id = R.id.ad_img;
            UXRoundImageView adImage = rootView.findViewById(id);
            if (adImage == null) {
                break missingId;
            }

            id = R.id.ad_info_container;
            LinearLayout infoContainer = rootView.findViewById(id);
            if (infoContainer == null) {
                break missingId;
            }

            id = R.id.ad_text_desc;
            TextView descText = rootView.findViewById(id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.ad_text_title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.ad_tv_close;
            TextView closeText = rootView.findViewById(id);
            if (closeText == null) {
                break missingId;
            }

            id = R.id.ad_union_container;
            FrameLayout unionContainer = rootView.findViewById(id);
            if (unionContainer == null) {
                break missingId;
            }

            id = R.id.native_ad_container;
            NativeAdContainer nativeAdContainer = rootView.findViewById(id);
            if (nativeAdContainer == null) {
                break missingId;
            }

            return new AdUnionItemBinding(rootView, adImage, infoContainer, descText,
                    titleText, closeText, unionContainer, nativeAdContainer);
        }
        // getResourceName turns the integer ID into its package:type/entry name, so the message
        // names the missing view, for example one ending in id/ad_tv_close.
        String missingId = rootView.getResources().getResourceName(id);
        // An unknown ID makes getResourceName throw Resources.NotFoundException before this line
        // runs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
