/*
 * Shows one tab of a ride confirmation screen, with the car image and an optional business remark
 * chosen by a confirm type. Callers pass the type, remark and page parameter through
 * setConfirmData. When the view is created, initViews applies the type to the views. A tap on the
 * right container opens an H5 page, but only while the remark is visible.
 */
package cn.belvivo.taxi.module.home;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.taxi.R;
import cn.belvivo.taxi.config.H5UrlBuilder;

/**
 * 确认页fragment
 */
public class TaxiConfirmChildFragment extends Fragment implements View.OnClickListener {

    private ImageView carImage;
    private TextView remarkText;
    private LinearLayout rightContainer;
    private View contentView;
    /**
     * Appended as is to the H5 base URL when the right container is tapped.
     */
    private String pageParam = "";
    private String remark = "";
    /**
     * Default 1 falls to the default branch, so the remark stays hidden until setConfirmData
     * passes 6.
     */
    private int confirmType = 1;
    private String extraInfo = "";
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root element's own layout attributes from the XML are not
        // applied.
        contentView = inflater.inflate(R.layout.taxi_confirm_tab_layout, null);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        View[] clickableViews = getClickableViews();
        // Null entries are skipped, so an overriding getClickableViews may return views that are
        // absent from the layout.
        if (clickableViews != null && clickableViews.length != 0) {
            for (View mClickableView : clickableViews) {
                if (mClickableView != null) {
                    mClickableView.setOnClickListener(this);
                }
            }
        }
    }

    protected View[] getClickableViews() {
        return new View[]{rightContainer};
    }

    @Override
    public void onClick(View v) {
        // Only type 6 makes the remark visible, so only that type opens the page; with type 1 a
        // tap does nothing.
        if (v == rightContainer && remarkText.getVisibility() == View.VISIBLE) {
            H5Launcher.launch(H5UrlBuilder.BASE_URL + "" + pageParam, true);
        }
    }

    protected void initViews() {
        rootView = findView(R.id.root_view);
        carImage =  findView(R.id.iv_confirm_car);
        remarkText =  findView(R.id.tv_businessremark);
        rightContainer =  findView(R.id.ll_right_container);
        // Reads the field as stored at this point, so setConfirmData must run before the view is
        // created.
        updateViewByType(confirmType);
    }

    private void updateViewByType(int confirmType) {
        switch (confirmType) {
            case 6:
                carImage.setImageResource(R.mipmap.confirm_img_car2);
                showViews(remarkText);
                remarkText.setText(remark);
                break;
            default:
                carImage.setImageResource(R.mipmap.confirm_img_car1);
                hideViews(remarkText);
                break;
        }
    }

    /**
     * Only stores the values and does not redraw views that already exist.
     */
    public void setConfirmData(int confirmType,String extraInfo,String remark,String pageParam) {
        this.extraInfo = extraInfo;
        this.confirmType =confirmType;
        this.remark = remark;
        this.pageParam = pageParam;
    }

    /**
     * Depends on getView, so it works only after onCreateView has returned the inflated view.
     */
    public <V extends View> V findView(int id) {
        return getView().findViewById(id);
    }

    public void showViews(View ... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideViews(View ... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

}
