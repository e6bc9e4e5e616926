/*
 * Adapter that lists new-user gift coupons in a RecyclerView, with one row per PersonGiftItem plus
 * one trailing placeholder row. getItemCount reports one more than the list size, and
 * onBindViewHolder hides the row at that extra position while keeping its space. Real rows overlap
 * the row above through a negative top margin and show up to two order-type tags. Each of the two
 * left-hand texts is shrunk, by stepping a Paint text size down, until it measures under 60dp
 * wide.
 */
package cn.belvivo.platform.dialog.personGift;

import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.platform.DTO.PersonGiftItem;
import cn.belvivo.platform.R;

import java.util.List;

public class PersonGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored as-is, not copied, so later changes to it alter what gets bound.
     */
    private List<PersonGiftItem> items;

    public PersonGiftAdapter(List<PersonGiftItem> data) {
        items = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.platform_item_person_gift, parent, false);
        return new GiftHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The slot one past the last item lands here; for example, with 3 items it is position 3.
        // INVISIBLE rather than GONE keeps its row height as empty space.
        if (position == items.size()) { // 补位
            GiftHolder myHolder = (GiftHolder) holder;
            myHolder.itemView.setVisibility(View.INVISIBLE);
            return;
        }

        // onCreateViewHolder only ever creates a GiftHolder, and this check guards the cast.
        // Setting the row VISIBLE is needed because a recycled holder may have last been the
        // invisible placeholder.
        if (holder instanceof GiftHolder) {
            GiftHolder myHolder = (GiftHolder) holder;
            myHolder.itemView.setVisibility(View.VISIBLE);

            PersonGiftItem item = items.get(position);


            // Every row after the first overlaps the one above by 4dp. Position 0 is reset to
            // zero margin, since a recycled holder may still carry the negative margin.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) myHolder.itemView.getLayoutParams();
            layoutParams.topMargin = position != 0 ? - SizeUtil.dpToPx(4) : 0;
            myHolder.itemView.setLayoutParams(layoutParams);

            myHolder.mTvTile.setText(item.getCouponTitle());
            myHolder.mTvDesc.setText(item.getEffectiveDesc());
            myHolder.mTvLimit.setText(item.getLimitCopyWriter());

            // Only the first two names are shown. Each tag is set GONE when its name is absent, so
            // a recycled row does not keep a stale tag.
            List<String> orderTypeNames = item.getOrderTypeNames();
            if (orderTypeNames != null && orderTypeNames.size() > 0) {
                myHolder.mTvExtra1.setVisibility(View.VISIBLE);
                myHolder.mTvExtra1.setText(orderTypeNames.get(0));
            } else {
                myHolder.mTvExtra1.setVisibility(View.GONE);
            }
            if (orderTypeNames != null && orderTypeNames.size() > 1) {
                myHolder.mTvExtra2.setVisibility(View.VISIBLE);
                myHolder.mTvExtra2.setText(orderTypeNames.get(1));
            } else {
                myHolder.mTvExtra2.setVisibility(View.GONE);
            }


            //模拟测量
            Paint paint = new Paint();
            // One Paint serves both measurements. Each pass sets the text size before measuring,
            // so nothing carries over from the first loop to the second.
            if (!TextUtils.isEmpty(item.getLeftText1())) {
                //上行初始字号26，逐步缩小直到宽度小于60dp
                int initDp = SizeUtil.dpToPx(26);
                Rect rect = new Rect();
                // Each pass measures the text bounds at the current size and lowers the size by 1
                // pixel until the width falls below dpToPx(60). For example, starting at 78, a
                // string that first fits at 70 exits after eight decrements.
                while (true) {
                    paint.setTextSize(initDp);
                    paint.getTextBounds(item.getLeftText1(), 0, item.getLeftText1().length(), rect);
                    if (rect.width() < SizeUtil.dpToPx(60)) {
                        break;
                    }
                    initDp--;
                }
                // The measured size is in pixels and goes through SizeUtil.pxToDp before
                // TextView.setTextSize, whose float overload takes scaled (sp) units.
                myHolder.mTv1.setTextSize(SizeUtil.pxToDp(initDp));
                myHolder.mTv1.setVisibility(View.VISIBLE);
                myHolder.mTv1.setText(item.getLeftText1());
            } else {
                myHolder.mTv1.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getLeftText2())) {
                //下行初始字号11，逐步缩小直到宽度小于60dp
                int initDp = SizeUtil.dpToPx(11);
                Rect rect = new Rect();
                // Same shrinking loop as the upper line, starting from dpToPx(11) and using the
                // same 60dp limit.
                while (true) {
                    paint.setTextSize(initDp);
                    paint.getTextBounds(item.getLeftText2(), 0, item.getLeftText2().length(), rect);
                    if (rect.width() < SizeUtil.dpToPx(60)) {
                        break;
                    }
                    initDp--;
                }
                myHolder.mTv2.setTextSize(SizeUtil.pxToDp(initDp));
                myHolder.mTv2.setVisibility(View.VISIBLE);
                myHolder.mTv2.setText(item.getLeftText2());
            } else {
                myHolder.mTv2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the trailing placeholder, so an empty list still yields one invisible
        // row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A constant type means every position, the placeholder included, shares the one
        // GiftHolder layout and can reuse any recycled holder.
        return 1;
    }

    /**
     * Looks up the seven text views once, at creation, so binding only sets text, size, margin and
     * visibility.
     */
    public class GiftHolder extends RecyclerView.ViewHolder {

        public TextView mTv1;
        public TextView mTv2;
        public TextView mTvTile;
        public TextView mTvExtra1;
        public TextView mTvExtra2;
        public TextView mTvDesc;
        public TextView mTvLimit;

        public GiftHolder(View itemView) {
            super(itemView);

            mTv1 = (TextView) itemView.findViewById(R.id.platform_item_person_gift_tv1);
            mTv2 = (TextView) itemView.findViewById(R.id.platform_item_person_gift_tv2);
            mTvTile = (TextView) itemView.findViewById(R.id.platform_item_person_gift_title);
            mTvExtra1 = (TextView) itemView.findViewById(R.id.platform_item_person_gift_tv_extra1);
            mTvExtra2 = (TextView) itemView.findViewById(R.id.platform_item_person_gift_tv_extra2);
            mTvDesc = (TextView) itemView.findViewById(R.id.platform_item_person_gift_tv_desc);
            mTvLimit = (TextView) itemView.findViewById(R.id.platform_item_person_gift_tv_limit);


        }
    }

}
