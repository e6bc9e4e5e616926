/*
 * Draws group headers and dividers for a RecyclerView. Titles are stored in a SparseArray keyed by
 * item position, with an entry only at the first item of each group. getItemOffsets reserves a
 * header-high gap above group-start rows and a divider-high gap above all other rows. onDraw
 * paints headers and dividers into those gaps. onDrawOver then paints a sticky header for the
 * group of the first visible item, pushed upward as the next group's first row approaches.
 */
package cn.belvivo.common.module.cityselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义的RecyclerView分类Item的分隔线和Header
 */
public class GroupHeaderDecoration extends RecyclerView.ItemDecoration {
    //文字左边距
    private int textPaddingLeft = 17;
    //头部布局的颜色
    private Paint bgPaint;
    //文字颜色
    private Paint titlePaint;
    //分类头部标题数组
    private SparseArray<String> titles;
    //分隔线
    private Drawable divider;
    //分隔线高度
    private int dividerHeight;
    //头部布局的高度
    private int headerHeight;
    //上下文
    private Context context;
    //文字所占的矩形大小
    private Rect textBounds;

    /**
     * 构造方法,初始化参数
     *
     * @param mContext 上下文
     * @param dividerColor 分隔线颜色
     * @param dividerHeightDp 分隔线高度（单位dp）
     */
    public GroupHeaderDecoration(Context mContext, @ColorInt int dividerColor, @Dimension float dividerHeightDp) {
        divider = new ColorDrawable(dividerColor);
        dividerHeight = dpToPx(mContext, dividerHeightDp);
        initPaints(mContext);
    }

    /**
     * dp转px，四舍五入取整
     *
     * @param context 上下文
     * @param dp  原始dp数值
     * @return  转换后的px数值
     */
    public static int dpToPx(Context context, float dp) {
        // Rounds half away from zero. At density 3, 0.5dp gives 1.5 + 0.5 = 2px, and -0.5dp gives
        // -2px.
        return (int) (context.getResources().getDisplayMetrics().density * dp + (dp >= 0 ? 0.5f : -0.5f));
    }

    /**
     * 从指定position向前查找最近的已赋值的标题
     *
     * @param pos 列表中条目的position
     * @return 该条目所属分类的标题
     */
    private String findTitle(int pos) {
        // Requires a title at pos or at some earlier position, typically position 0, so that the
        // backward walk stops.
        while (titles.get(pos) == null) {
            pos--;
        }
        return titles.get(pos);
    }

    /**
     * 初始化画笔工具
     *
     * @param mContext 上下文
     */
    private void initPaints(Context mContext) {
        // The context is stored here, and setHeaderHeight and onDraw use it later for unit
        // conversion.
        context = mContext;
        //文字画笔
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(spToPx(context, 12));
        // Both colors are opaque ARGB values: grey text on a light grey header background.
        titlePaint.setColor(0xff9f9f9f);
        //背景颜色画笔
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(0xfff1f2f5);
        //文字所占的矩形
        textBounds = new Rect();
    }

    /**
     * sp转px
     *
     * @param context 上下文
     * @param spValue sp值
     * @return px值
     */
    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // For example, 12sp with a scaledDensity of 2.75 gives 33 + 0.5, which truncates to 33px.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 设置各条目被分类的标题数组
     *
     * @param titles  各条目分类名称数组
     */
    public void setTitles(SparseArray<String> titles) {
        this.titles = titles;
    }

    /**
     * 根据dp设置头部布局的高度
     *
     * @param height dp单位的头部布局高度
     */
    public void setHeaderHeight(int height) {
        // The height starts at 0, so headers take no space until this is called. For example, 30dp
        // at density 3 gives 90px.
        this.headerHeight = dpToPx(context, height);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (titles == null) {
            return;
        }
        // This uses the adapter position while onDraw uses the layout position. Both index into
        // the same titles array.
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        //如果标题不为空，说明此处需要分类分隔线,增加Item分隔线偏移的高度值
        if (titles.get(position) != null) {
            // Group-start rows get the header gap; other rows get a divider-high gap, where onDraw
            // paints a divider above them.
            outRect.set(0, headerHeight, 0, 0);
        } else {
            outRect.set(0, dividerHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (titles == null) {
            return;
        }

        //等分隔线的绘制区间
        int dividerLeft = parent.getPaddingLeft();
        int dividerRight = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        //循环画分隔线
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //没有标题的条目只绘制分隔线，否则绘制头部区域
            if (titles.get(params.getViewLayoutPosition()) == null) {
                //计算分隔线的高度范围
                int dividerTop = child.getTop() - params.topMargin - dividerHeight;
                int dividerBottom = dividerTop + dividerHeight;
                //绘制分隔线Drawable
                divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                divider.draw(c);
            }else {
                //计算头部布局区域范围
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // The header rectangle fills the headerHeight gap that getItemOffsets opened above
                // this group's first row.
                int top = child.getTop() - params.topMargin - headerHeight;
                int bottom = top + headerHeight;
                //画头部布局背景色
                c.drawRect(left, top, right, bottom, bgPaint);
                //文字所占的高度
                float textX = dpToPx(context, textPaddingLeft);
                titlePaint.getTextBounds(titles.get(params.getViewLayoutPosition()), 0, titles.get(params.getViewLayoutPosition()).length(), textBounds);
                int textHeigh = textBounds.height();
                // Places the baseline half of the spare height above the header bottom, using
                // integer division. A 90px header with 30px-tall text gives (90 - 30) / 2 = 30, so
                // the baseline sits 30px above the bottom.
                float textY = bottom - (headerHeight - textHeigh) / 2;
                //写文字
                c.drawText(titles.get(params.getViewLayoutPosition()), textX, textY, titlePaint);
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (titles == null) {
            return;
        }
        //获取第一个可见的Item的位置
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (position == -1) {
            return;
        }
        String title = findTitle(position);
        if (TextUtils.isEmpty(title)) {
            return;
        }
        //两个头部布局标题不相同，并且第二个头部部未达到显示粘停时显示的高度
        boolean flag = false;
        // When the next position belongs to another group, the sticky header may be pushed upward.
        // If the first visible row's bottom is above headerHeight, the canvas shifts by the
        // difference. For example, a row at top -50 with height 100 ends at 50, and with a 90px
        // header the header moves up 40px.
        if (findTitle(position + 1) != null && !title.equals(findTitle(position + 1))) {
            View child = parent.findViewHolderForAdapterPosition(position).itemView;
            if (child.getTop() + child.getMeasuredHeight() < headerHeight) {
                c.save();
                // The flag ensures that restore runs only when save ran, so the canvas save stack
                // stays balanced.
                flag = true;
                c.translate(0, child.getTop() + child.getMeasuredHeight() - headerHeight);
            }
        }
        //确定绘制头部布局的区域
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // The header is drawn from the list's top padding. It covers the rows because onDrawOver
        // runs after the children are drawn.
        int top = parent.getPaddingTop();
        int bottom = top + headerHeight;
        //画头部布局
        c.drawRect(left, top, right, bottom, bgPaint);
        //根据标题去写文字
        float textX = dpToPx(context, textPaddingLeft);
        titlePaint.getTextBounds(title, 0, title.length(), textBounds);
        int textHeigh = textBounds.height();
        float textY = bottom - (headerHeight - textHeigh) / 2;
        //写文字
        c.drawText(title, textX, textY, titlePaint);
        if (flag) {
            c.restore();
        }
    }

}
