package cn.belvivo.cccx_rent.pages.user.violation.download;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.recyclerview.BaseViewHolder;
import cn.belvivo.cccx_rent.dto.ViolationDataDto;

/**
 * One of the car's papers on the download page: its picture. A tap goes to the adapter's item
 * click, which opens the preview.
 */
public class DataDownloadViewHolder extends BaseViewHolder<ViolationDataDto.ListBean> {
    private final UXImageView imageView;

    public DataDownloadViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.rent_item_violation_data_download, parent, false));
        imageView = itemView.findViewById(R.id.item_image);
    }

    @Override
    public void bind(int position, ViolationDataDto.ListBean item) {
        ImageLoader.with(imageView)
                .load(item.getCarFileUrl())
                .placeholder(R.drawable.img_accident_defult_2)
                .error(R.drawable.img_accident_fail_2)
                .show();
    }
}
