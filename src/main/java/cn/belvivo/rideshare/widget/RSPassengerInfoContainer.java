/*
 * Stacks one full-width CardPassengerInfoView for each passenger order of an order detail screen.
 * setPassengers rebuilds all cards from scratch. Each card gets the click listener held at that
 * moment, so setClickListener must come before setPassengers to reach the cards. After a layout
 * pass, a pending drag layout is aligned once above the first card.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.order.detail.presenter.OrderDetailFragment2;

import java.util.ArrayList;
import java.util.List;

/*
 多乘客信息容器
 */
public class RSPassengerInfoContainer extends LinearLayout {


    /**
     * Mirrors the card children in insertion order and is cleared together with them.
     */
    private ArrayList<CardPassengerInfoView> passengerViews=new ArrayList<>();
    private CardPassengerInfoView.OrderActionListener clickListener;


    /**
     * Consumed by the next onLayout pass and then set back to null.
     */
    private RSDragableLinearLayout dragLayout;



    public RSPassengerInfoContainer(Context context) {
        super(context);
    }

    /**
     * Binds the data, the listener and the host fragment before adding the card, so the card is
     * fully set up when it enters the hierarchy.
     */
    private void addPassengerView(CardPassengerInfoView.OrderCardData data, OrderDetailFragment2 host, boolean showOrderNumber, CardPassengerInfoView.OrderActionListener clickListener){
        CardPassengerInfoView passengerInfoView=new CardPassengerInfoView(getContext());
        passengerInfoView.bindData(data,showOrderNumber);
        passengerInfoView.setClickListener(clickListener);
        passengerInfoView.setBaseOrderTravelFragment(host);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(passengerInfoView,layoutParams);
        passengerViews.add(passengerInfoView);
    }

    /**
     * Clears existing cards first, so a null or empty list leaves the container empty. Order
     * numbers appear only with more than one passenger: one passenger gives false, two give true.
     */
    public void setPassengers(List<CardPassengerInfoView.OrderCardData> passengers, OrderDetailFragment2 host){

        removeAllViews();
        passengerViews.clear();
        if(passengers==null || passengers.size()==0){
            return;
        }

        boolean showOrderNum=passengers.size()>1;
        for (CardPassengerInfoView.OrderCardData passengerItem : passengers) {
            addPassengerView(passengerItem,host,showOrderNum,clickListener);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs only while a drag layout is pending, asking it to sit 16dp above the first card,
        // and then drops the reference so later passes skip this.
        if(dragLayout!=null){
            dragLayout.layoutAboveView(getChildAt(0), DensityUtil.dpToPx(16.0F));
            dragLayout = null;
        }
    }

    /**
     * Affects only cards created by later setPassengers calls; cards already shown keep their old
     * listener.
     */
    public void setClickListener(CardPassengerInfoView.OrderActionListener clickListener) {
        this.clickListener = clickListener;
    }

    public RSPassengerInfoContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RSPassengerInfoContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
