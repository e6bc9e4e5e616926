/*
 * Shows violation data photos in a two-column vertical grid, taking them as a parcelable list
 * under EXTRA_PHOTO_DATA. initView builds the grid and its adapter, handleIntent reads the list,
 * and initData hands the list to the adapter and refreshes it. Tapping a cell collects the car
 * file URL of every photo, in order, and routes to the photo preview page with download enabled
 * and the tapped position preselected, so the preview can page through the whole set.
 */
package cn.belvivo.cccx_rent.pages.user.violation.download;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.base.recyclerview.OnItemClickListener;
import cn.belvivo.cccx_rent.dto.ViolationDataDto;

import java.util.ArrayList;

/**
 * 界面功能描述：违章资料图片下载界面
 *
 */
@Route(path = "/rent/violation/download")
public class RentViolationDataDownloadActivity extends BaseActivityRent {
    /**
     * Intent extra key for the ArrayList of ListBean items that this screen shows.
     */
    public final static String EXTRA_PHOTO_DATA = "key_photo_data";

    /**
     * handleIntent replaces this list with the intent extra, which is null when the extra is
     * missing.
     */
    private ArrayList<ViolationDataDto.ListBean> photoList = new ArrayList<>();
    private RecyclerView recyclerView;
    private DataDownloadAdapter adapter;

    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // URLs are added at the same indexes as photoList, so the clicked adapter position
            // points at the same photo in the preview; for example, tapping the third cell passes
            // position 2 together with the URLs of all photos.
            ArrayList<String> mlist = new ArrayList<>();
            for (int i = 0; i < photoList.size(); i++) {
                mlist.add(i, photoList.get(i).getCarFileUrl());
            }
            Router.build("/rent/photo/preview")
                .withBoolean("key_support_download", true)
                .withInt("key_cur_position", position)
                .withStringArrayList("key_photo_data", mlist)
                .navigation();
        }
    };

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        // Two columns, vertical scrolling, not reversed, so photos fill the grid row by row from
        // the top.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        adapter = new DataDownloadAdapter(this);
        // The listener is a field initializer, so it is already assigned when initView runs.
        adapter.setItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.rent_activity_volation_data_download;
    }

    @Override
    protected void handleIntent(Intent intent) {
        photoList = intent.getParcelableArrayListExtra(EXTRA_PHOTO_DATA);
    }

    @Override
    protected void initData() {
        // Must run after initView and handleIntent, since it needs both the adapter and the parsed
        // list.
        adapter.setItems(photoList);
        // Needed because setItems only swaps the list reference and does not tell the RecyclerView
        // that its data changed.
        adapter.notifyDataSetChanged();
    }

}
