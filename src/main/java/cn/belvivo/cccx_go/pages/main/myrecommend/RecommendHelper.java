/*
 * Fills the collection page's list with the contents the page's target user collected, one title
 * per row. The constructor wires a vertical layout manager and the adapter to the page's
 * SlideRecyclerView. Each refresh() then asks the backend for that user's list and replaces the
 * adapter's rows with it.
 */
package cn.belvivo.cccx_go.pages.main.myrecommend;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.dto.MyRecommendDTO;
import cn.belvivo.common.network.ApiCallback;

/**
 * The collection page's list: the contents the page's user collected, one row each with its title, asked of
 * the backend again on every {@link #refresh()}.
 */
public class RecommendHelper {
    private final MyRecommendActivity activity;
    private final ContentAdapter adapter;

    /** The presenter is the page's own (the page holds none); the list asks the backend itself. */
    public RecommendHelper(MyRecommendActivity activity, BasePresenter presenter) {
        this.activity = activity;
        adapter = new ContentAdapter(activity);
        SlideRecyclerView list = activity.findViewById(R.id.my_recommend_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
    }

    public void refresh() {
        // The target user comes from the activity at each call, so a refresh always asks for
        // whichever user the page holds at that moment.
        ApiClient.GoApiService.getMyRecommend(activity.getTargetUserId())
                .bindLifecycle(activity)
                .subscribe(new ApiCallback() {
                    @Override
                    protected void onCCSuccess(Object o) {
                        // The callback is raw, so the result arrives as Object and is cast here. A
                        // null result leaves the rows already shown.
                        MyRecommendDTO recommend = (MyRecommendDTO) o;
                        if (recommend != null) {
                            adapter.setData(recommend.getList());
                        }
                    }
                });
    }

    /** A row per collected content: its title. */
    static class ContentAdapter extends BaseRecyclerAdapter<MyRecommendDTO.RecommendContent> {

        ContentAdapter(MyRecommendActivity activity) {
            super(activity);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.rv_item_my_recommend;
        }

        @Override
        protected BaseViewHolder createViewHolder(View view, int viewType) {
            return new BaseViewHolder(view) {
                // Looked up once per holder in findViews and then reused by every bind of this
                // holder.
                TextView titleText;

                @Override
                protected void findViews() {
                    titleText = itemView.findViewById(R.id.rv_item_my_recommend_tv_title);
                }

                @Override
                protected void setHolderViews(MyRecommendDTO.RecommendContent item, int position) {
                    // The title is set at every bind, so a recycled holder never keeps another
                    // row's title.
                    titleText.setText(item.getTitle());
                }

                // Rows take no listeners and no further handling; only the title is bound.
                @Override
                protected void setHolderListeners(MyRecommendDTO.RecommendContent item, int position) {
                }

                @Override
                protected void handleHolder(MyRecommendDTO.RecommendContent item, int position) {
                }
            };
        }
    }
}
