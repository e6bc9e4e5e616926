/*
 * Provides the travel input block for the home screen on top of CommonInput, which drives the view
 * through the overridden hooks. getLayoutId supplies the layout. onInitView finds the single
 * CurrentInputView and makes it visible, and getChildInputs reports it as the only child.
 * loadRecommendEndAddress asks the server for recommended destinations near a point in a city and
 * passes the result to setRecommendEndAddress. When the user is not logged in or the request
 * fails, it passes null instead.
 */
package cn.belvivo.poly.product.home;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.poly.PolyIds;
import app.res.poly.PolyLayouts;

import cn.belvivo.common.base.Session;
import cn.belvivo.common.travel.model.RecommendEndAddress;
import cn.belvivo.common.travel.widget.home.travelinput.CommonInput;
import cn.belvivo.common.travel.widget.home.travelinput.RecommendEndAddressRequest;
import cn.belvivo.common.travel.widget.home.travelinput.input.CurrentInputView;

import net.http.rx.base.callback.ResponseCallback;

import java.util.HashMap;
import java.util.List;

public class PolyInputView extends CommonInput {

    private CurrentInputView currentInputView;

    public PolyInputView(@NonNull Context context) {
        super(context);
    }

    public PolyInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadRecommendEndAddress(final String cityCode, final double lat, final double lon) {
        // When the user is logged out, no request is sent and any shown recommendations are
        // cleared with null.
        if (!Session.isLoggedIn()) {
            setRecommendEndAddress(null);
            return;
        }
        RecommendEndAddressRequest presenter = new RecommendEndAddressRequest();
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf formats the doubles, so 31.2 is sent as "31.2". A null cityCode is sent
        // as the text "null".
        params.put("latitude", String.valueOf(lat));
        params.put("longitude", String.valueOf(lon));
        params.put("cityCode", String.valueOf(cityCode));
        presenter.getRecommendEndAddress(params)
                .execute(new ResponseCallback<List<RecommendEndAddress>>() {
                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        // A failed request clears the recommendations after the base class handles
                        // the error.
                        PolyInputView.this.setRecommendEndAddress(null);
                    }

                    @Override
                    protected void onCCSuccess(List<RecommendEndAddress> data) {
                        PolyInputView.this.setRecommendEndAddress(data);
                    }
                });
    }

    @Override
    protected CommonInput[] getChildInputs() {
        // currentInputView stays null until onInitView has run, so the array holds null before
        // that.
        return new CommonInput[]{currentInputView};
    }

    @Override
    protected int getLayoutId() {
        return PolyLayouts.poly_view_input_travel;
    }

    @Override
    protected void onInitView() {
        currentInputView = findViewById(PolyIds.currentInputView);
        currentInputView.setVisible(true, false);
    }
}
