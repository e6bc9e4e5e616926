/*
 * Popup that shows content tags in a four-column grid, placed directly below an anchor view. All
 * constructors run initView, which builds the list and the popup settings. Item taps are forwarded
 * to an optional OnTagClickListener, and showAsDropDown computes the position from the anchor's
 * screen coordinates.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.dto.ContentTagsDTO;
import cn.belvivo.cccx_go.pages.main.recommendation.ContentTagsAdapter;

import java.util.List;

/**
 * 在锚点下方展开的tag选择弹窗
 */
public class TagChoosePopWindow extends PopupWindow {
    private RecyclerView recyclerView;
    private Context context;
    private List<ContentTagsDTO.TagInfosBean> tagList;
    private OnTagClickListener tagClickListener;

    public TagChoosePopWindow(Context context) {
        super(context);
        initView(context);
    }

    public TagChoosePopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TagChoosePopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        final View contentView = LayoutInflater.from(context).inflate(R.layout.go_pop_tag_choose, null);
        recyclerView=contentView.findViewById(R.id.go_pop_tag_choose_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        ContentTagsAdapter tagAdapter = new ContentTagsAdapter(context, tagList);
        // Forwards the adapter's tap with its view, position and tag unchanged; taps are dropped
        // while no listener is set.
        tagAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ContentTagsDTO.TagInfosBean>() {
            @Override
            public void onItemClick(View view, int position, ContentTagsDTO.TagInfosBean data) {
                if(tagClickListener!=null){
                    tagClickListener.onTagClick(view,position,data);
                }
            }
        });
        recyclerView.setAdapter(tagAdapter);
        // Outside touches, focus and a background together let a tap outside the popup or the back
        // key dismiss it.
        setOutsideTouchable(true);
        setContentView(contentView);
        setWidth(RecyclerView.LayoutParams.MATCH_PARENT);
        setHeight(1000);
        contentView.post(new Runnable() {
            @Override
            public void run() {
                TagChoosePopWindow.this.setHeight(contentView.getHeight());
            }
        });
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.go_mine_red)));
    }

    /**
     * Discards every requested height, including the calls made in initView.
     */
    @Override
    public void setHeight(int height) {
        //忽略高度设置
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Uses screen coordinates, so y is the anchor's bottom edge: a top at 200 with a height of
        // 48 gives 248.
        int [] location=new int[2];
        //anchor获得控件在屏幕中的坐标
        anchor.getLocationOnScreen(location);
        int y=location[1]+anchor.getHeight();

        // With NO_GRAVITY the popup's top-left corner goes to x 0 and that y, flush under the
        // anchor.
        showAtLocation(anchor, Gravity.NO_GRAVITY,0,y);
    }

    public void setOnTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public interface OnTagClickListener{
        void onTagClick(View view, int position, ContentTagsDTO.TagInfosBean bean);
    }

}
