/*
 * Lists the models of a chosen car brand and returns the user's pick to the hosting activity.
 * showBrand records the brand, clears the adapter and requests that brand's models through
 * CarModelApi. The response is appended only while it still matches the current brand. Tapping a
 * model puts the brand and model names and ids into a result intent and finishes the activity.
 * onViewCreated must run before showBrand, because the list, the adapter and the brand label are
 * assigned there.
 */
package cn.belvivo.rideshare.verify.brandselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.OnItemClickListener;
import cn.belvivo.rideshare.base.RSBaseFragment;
import cn.belvivo.rideshare.verify.api.CarModelApi;
import cn.belvivo.rideshare.verify.adapter.CarModelAdapter;
import cn.belvivo.rideshare.verify.entity.CarBrand;
import cn.belvivo.rideshare.verify.entity.CarModel;
import cn.belvivo.rideshare.widget.DividerItemDecoration;

import java.util.List;

public class CarModelSelectFragment extends RSBaseFragment {
    private RecyclerView modelList;
    private CarModelAdapter modelAdapter;

    private TextView brandText;

    /**
     * Brand whose models are shown; only showBrand sets it, and both the item click and the
     * response check read it.
     */
    private CarBrand brand;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.rs_fragment_car_model_select, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        modelList = (RecyclerView) view.findViewById(R.id.rs_recyclerview_model);
        modelList.setLayoutManager(new LinearLayoutManager(getContext()));
        modelList.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        brandText = (TextView) view.findViewById(R.id.tv_brand);

        modelAdapter = new CarModelAdapter(this);
        modelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Both ids are turned into strings with + "", so the caller reads all four extras
                // as strings.
                intent.putExtra("brand", brand.getBrand());
                intent.putExtra("brandCode", brand.getId() + "");
                intent.putExtra("model", modelAdapter.getItem(position).getMode());
                intent.putExtra("modelCode", modelAdapter.getItem(position).getId() + "");
                // The result reaches the activity as RESULT_OK, and finish() then closes it.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        brandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        modelList.setAdapter(modelAdapter);
    }



    /**
     * Precondition: onViewCreated has already run; otherwise brandText and modelAdapter are still
     * null here.
     */
    public void showBrand(CarBrand brand) {
        this.brand = brand;
        brandText.setText(this.brand.getBrand());
        // Clearing first matters because bindModels appends: without it, the previous brand's
        // models would stay above the new ones.
        modelAdapter.clearData();
        showLoading();
        /** 获取车型列表 */
        CarModelApi.queryCarModels(1, brand.getId()).execute(new ApiCallback<List<CarModel>>(true) {
            @Override
            protected void onCCSuccess(List<CarModel> response) {
                // The comparison is by reference: the callback holds the argument of this call,
                // and any later showBrand call replaces the field. So even an equal brand passed
                // again makes this response stale.
                if (brand != CarModelSelectFragment.this.brand) {
                    return;
                }
                bindModels(response);
            }

            protected void bindModels(List<CarModel> data) {
                // This appends to the adapter. A late response for a brand that is no longer
                // shown is dropped in onCCSuccess.
                modelAdapter.addData(data);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // hideLoading pairs with the showLoading call made before the request.
                hideLoading();
            }
        });
    }
}
