/*
 * Feeds a ViewPager2 with full-size, centre-cropped ad pictures, each loaded by its URL. With two
 * or more ads the page count is made huge, and each bound position is folded back onto the list
 * with a modulo, so swiping keeps cycling through the same ads. The click callback is read only at
 * tap time, so it can be set before or after pages are bound.
 */
package cn.belvivo.autodrive.module.ad;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.autodrive.module.ad.entity.AutoAdv;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The pages of the robotaxi ad pager: each shows an ad's picture; the pages repeat without end,
 * so page n shows ad n % size. A tap hands the ad and its page to the click callback.
 */
public class AutoDriveAdAdapter extends RecyclerView.Adapter<AutoDriveAdAdapter.Holder> {

    private final List<AutoAdv> ads;
    private Function2<AutoAdv, Integer, Unit> onItemClick;

    public AutoDriveAdAdapter(List<AutoAdv> ads) {
        this.ads = ads;
    }

    public void setOnItemClick(Function2<AutoAdv, Integer, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UXImageView image = new UXImageView(parent.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Folds the page onto the list: with 3 ads, page 7 gives 7 % 3 = 1, the second ad.
        // getItemCount returns 0 for an empty list, so this modulo is never reached with a size of
        // zero.
        final int index = position % ads.size();
        final AutoAdv ad = ads.get(index);
        ImageLoader.from(holder.image).url(ad.getUrl()).show();
        // The callback gets the index in the ad list, not the page position, so every lap of the
        // loop reports the same numbers.
        holder.image.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.invoke(ad, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (ads.isEmpty()) {
            return 0;
        }
        return ads.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final UXImageView image;

        Holder(UXImageView image) {
            super(image);
            this.image = image;
        }
    }
}
