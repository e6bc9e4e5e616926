/*
 * Adapter whose VH looks up the image, description and location views once in findViews and fills
 * them on each bind from the GoodItem's avatar url, address and name. toBaseViewHolder casts every
 * holder it receives to VH, so a holder of any other type fails with ClassCastException. The image
 * is requested again only when the url differs from the one tagged on the view.
 */
package cn.belvivo.cccx_go.base.demo;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;

import com.bumptech.glide.g;

public class BaseRecyclerAdapterDemo2 extends BaseRecyclerAdapter<GoodItem> {


    class VH extends BaseViewHolder {
        private ImageView avatar;
        private TextView address;
        private TextView name;

        public VH(View itemView) {
            super(itemView);
        }

        @Override
        public void findViews() {
            avatar = (ImageView) itemView.findViewById(R.id.item_good_rec_image);
            address = (TextView) itemView.findViewById(R.id.item_good_rec_description);
            name = (TextView) itemView.findViewById(R.id.item_good_rec_location);

        }

        @Override
        protected void setHolderListeners(GoodItem data, int position) {

        }

        @Override
        protected void setHolderViews(GoodItem data, int position) {
            shouldLoadImage(avatar, data.getAvatarUrl());
            address.setText(data.getAddress());
            name.setText(data.getName());

            // Stores the position of the last bind on the row; it stays correct only while rows
            // are rebound after moves.
            itemView.setTag(position);

        }

        // Loads the image only when the url differs from the one already tagged on the view
        private void shouldLoadImage(ImageView imageView, String url) {
            if (!TextUtils.isEmpty(url)) {
                // With no tag set, String.valueOf gives the text "null", which differs from a real
                // url, so the request runs.
                String loadedUrl = String.valueOf(imageView.getTag(R.id.image_url));
                if (TextUtils.isEmpty(loadedUrl) || !loadedUrl.equals(url)) {
                    g.b(context).a(url).d().a(imageView.getDrawable()).a(false).a().a(imageView);
                }
                // The tag is recorded after the request, so rebinding the same url later skips it;
                // a keyed tag keeps it apart from any plain tag on the view.
                imageView.setTag(R.id.image_url, url);
            } else {
                // Clearing both the image and the tag keeps a recycled view from showing an old
                // picture and lets a later url load again.
                imageView.setImageDrawable(null);
                imageView.setTag(R.id.image_url, null);
            }
        }

        @Override
        protected void handleHolder(GoodItem data, int position) {

        }
    }

    @Override
    protected BaseViewHolder toBaseViewHolder(RecyclerView.ViewHolder vh) {
        return castViewHolder(vh);
    }

    public BaseRecyclerAdapterDemo2(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.rv_item_go_good_rec_item;
    }

    protected VH castViewHolder(RecyclerView.ViewHolder vh) {
        return (VH) vh;
    }
}
