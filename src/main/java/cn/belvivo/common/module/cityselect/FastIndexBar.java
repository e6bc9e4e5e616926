/*
 * Draws a vertical letter index, a star followed by A to Z, and drives a RecyclerView from it. A
 * touch maps to a letter by dividing y by the row height. The bar highlights that letter, shows it
 * in an optional prompt TextView, and scrolls the list to the first data item with that letter,
 * leaving it just under a header of headerOffset pixels. A scroll listener works the other way,
 * moving the highlight to the letter of the first visible item. setRecyclerView and setDatas must
 * be called before the first touch or scroll event, since both paths read the layout manager and
 * dataList.
 */
package cn.belvivo.common.module.cityselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import java.util.ArrayList;

public class FastIndexBar extends View {
    /**
     * 侧边字母栏列表
     */
    private static final String[] INDEX_LETTERS =
            {"☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * 自身宽度
     */
    private int viewWidth;

    /**
     * 绘制用画笔
     */
    private Paint paint;

    /**
     * 字母栏列表
     */
    private ArrayList<String> letters = new ArrayList<>();

    /**
     * 字母栏文字矩形范围
     */
    private Rect textBounds;

    /**
     * 字母栏中每一个item高度
     */
    private float itemHeight;
    /**
     * 字母栏字母字体大小
     */
    private int textSize = 11;

    /**
     * Size of the highlighted letter; converted from dp to px in the constructor, like textSize
     * and circleRadius.
     */
    private int promptTextSize = 11;

    /**
     * 字母栏选中圆形半径
     */
    private int circleRadius = 11;

    /**
     * 正常状态下字母颜色
     */
    private int normalTextColor = 0xFF43434A;

    /**
     * 选中状态下字母颜色
     */
    private int selectedTextColor = 0xFF43434A;

    /**
     * 选中状态下圆形颜色
     */
    private int circleColor = 0x00000000;

    /**
     * 当前选中index
     */
    private int currentIndex = 0;

    private Context context;

    /**
     * RecycleView
     */
    private RecyclerView recyclerView;

    /**
     * Items in adapter order: index i must match adapter position i, because the touch and scroll
     * paths both index it by position.
     */
    private ArrayList<Lettered> dataList;

    /**
     * Letter of the first visible item as last seen by the scroll listener; it starts at the star
     * so that the first change is detected.
     */
    private String currentLetter = "☆";
    /**
     * 布局管理器
     */
    private LinearLayoutManager layoutManager;
    /**
     * 下一个 scroll状态
     */
    private boolean scrollPending;
    /**
     * 目标index
     */
    private int targetPosition;
    /**
     * Recycle头高
     */
    private int headerOffset;

    /**
     * 提示字符
     */
    private TextView promptView;

    private int measuredWidth;

    public FastIndexBar(Context context) {
        this(context, null);
    }

    public FastIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastIndexBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        // The size fields above are given in dp and become px here, before the paint reads
        // textSize.
        promptTextSize = SizeUtil.dpToPx(promptTextSize);
        textSize = SizeUtil.dpToPx(textSize);
        circleRadius = SizeUtil.dpToPx(circleRadius);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(normalTextColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);

        // letters holds the same 27 entries as INDEX_LETTERS; drawing and touch mapping both index
        // into it.
        for (int i = 0; i < INDEX_LETTERS.length; i++) {
            letters.add(INDEX_LETTERS[i]);
        }
        textBounds = new Rect();
    }


    /**
     * 根据自身高度设置上下边距，使字母栏垂直居中
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each slot is the text size plus 4 dp of spacing; the touch mapping divides by the same
        // height.
        itemHeight = textSize + SizeUtil.dpToPx(4f);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        measuredWidth =  MeasureSpec.getSize(widthMeasureSpec);
        viewWidth = measuredWidth;

        // Example: at 3 px per dp, itemHeight is 33 + 12 = 45 px, so the 27 letters need 1215 px;
        // a 1500 px height leaves 285, and 142 px go above and below to center the letters.
        int a = (int) (measuredHeight - INDEX_LETTERS.length * itemHeight);
        int vMargin = a / 2;
        if (vMargin > 0) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // The parent must supply MarginLayoutParams or this cast throws; margins are only set
            // when there is spare height.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.setMargins(params.leftMargin, vMargin, params.rightMargin, vMargin);
            setLayoutParams(layoutParams);

        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 每次重绘时把全部字母依次绘制
     * 根据选中状态更改画笔颜色，绘制文字
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (letters == null) {
            return;
        }
        for (int i = 0; i < letters.size(); i++) {
            String letter = letters.get(i);

            paint.getTextBounds(letter, 0, letter.length(), textBounds);
            int textHeight = textBounds.height();
            float centerX = viewWidth / 2f;
            // Baseline of letter i: the slot's middle plus half the glyph height, so the glyph's
            // box is vertically centered in its slot.
            float centerY = itemHeight / 2f + textHeight / 2f + i * itemHeight;
            if (currentIndex == i) {
                paint.setColor(circleColor);
                // The circle is centered on the glyph's middle, half a text height above the
                // baseline.
                canvas.drawCircle(centerX, centerY - textHeight / 2f, circleRadius, paint);
                paint.setTextSize(promptTextSize);
                paint.setColor(selectedTextColor);
                canvas.drawText(letter, centerX, centerY, paint);
                // Restores the normal color and size so the following letters draw unchanged.
                paint.setColor(normalTextColor);
                paint.setTextSize(textSize);
            } else {
                canvas.drawText(letter, centerX, centerY, paint);
            }
        }
    }

    private void handleTouchMove(MotionEvent event) {
        float y = event.getY();
        // Truncation picks the slot: with itemHeight 45, y = 100 gives index 2, the letter B.
        int index = (int) (y / itemHeight);
        // Only a change of slot acts, so moving within one slot does nothing; y outside the bar's
        // slots is ignored.
        if (index >= 0 && index < letters.size() && currentIndex != index) {
            String letter = letters.get(index);
            if (promptView != null) {
                promptView.setText(letter);
            }
            scrollToLetter(letter);

            setCurrentIndex(index);
        }
    }


    /**
     * 根据字母设置选中状态
     *
     * @param selectedLetter 要选中的字母
     */
    private void setSelectIndex(String selectedLetter) {
        // Linear scan over the letters; a letter that is not in the bar changes nothing.
        for (int i = 0; i < letters.size(); i++) {
            String letter = letters.get(i);
            if (!selectedLetter.equals(letter)) {
                continue;
            }
            if (i != currentIndex) {
                setCurrentIndex(i);
            }
            break;
        }

    }

    /**
     * 设置选中index
     *
     * @param currentIndex 要设置选中的index
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        requestLayout();
    }

    /**
     * Hides the prompt at once; onTouchEvent shows it only between ACTION_DOWN and ACTION_UP or
     * ACTION_CANCEL.
     */
    public void setPeomptView(TextView textView) {
        promptView = textView;
        promptView.setVisibility(View.INVISIBLE);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Replaces any layout manager the list had with a vertical LinearLayoutManager, which
        // scrollToIndex and the listener use to find visible positions.
        layoutManager =
                new LinearLayoutManager(context);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (letters == null) {
                    return;
                }

                // Set by scrollToIndex after a jump to a target below the visible range; the
                // target is now on screen, so its top can be read.
                if (scrollPending) {
                    // Cleared first, so the scroll caused by scrollBy below takes the sync branch
                    // instead of correcting again.
                    scrollPending = false;
                    // Turns the adapter position into a child index, since children are laid out
                    // starting from the first visible item.
                    int n = targetPosition - layoutManager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < FastIndexBar.this.recyclerView.getChildCount()) {
                        int top = FastIndexBar.this.recyclerView.getChildAt(n).getTop();
                        // Moves the target's top to headerOffset: a top of 300 px with a 120 px
                        // header scrolls by 180.
                        int offConfition = top - headerOffset;
                        FastIndexBar.this.recyclerView.scrollBy(0, offConfition);
                    }
                } else {
                    // Follows the list: the letter of the first visible item becomes the
                    // highlighted letter, but only when it differs from the last one seen.
                    int index = layoutManager.findFirstVisibleItemPosition();
                    if (index < 0) {
                        return;
                    }
                    if (currentLetter.equals(dataList.get(index).getLetter())) {
                        return;
                    }

                    currentLetter = dataList.get(index).getLetter();
                    setSelectIndex(currentLetter);
                }

            }
        });

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Runs the move handler first, so the prompt shows the letter under the finger.
                handleTouchMove(event);
                if (promptView != null) {
                    promptView.setVisibility(View.VISIBLE);
                    promptView.setText(letters.get(currentIndex));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (promptView != null) {
                    promptView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
        // Returning true keeps the bar receiving the rest of the gesture.
        return true;
    }


    private void scrollToLetter(String letter) {
        // Jumps to the first item carrying the letter; a letter with no items leaves the list
        // where it is.
        for (int i = 0;i < dataList.size(); i++) {
            if (TextUtils.equals(letter,dataList.get(i).getLetter()) ) {
                scrollToIndex(i);
                break;
            } else {
                // When no item carries the star, this scrolls to position 0, and the call repeats
                // for each non-matching item until the loop ends.
                if (letter.equals("☆")) {
                    scrollToIndex(0);
                }
            }
        }
    }

    /**
     * 将第n项滚动到头部下方；目标在可见范围之后时先滚动过去，在下一次滚动回调中再校正位置
     */
    public void scrollToIndex(int n) {
        targetPosition = n;
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // Targets at or above the first visible item use scrollToPosition, with no header
        // correction.
        if (n <= firstPosition) {
            recyclerView.scrollToPosition(n);
        } else if (n <= lastPosition) {
            // Child index of the target among the on-screen children.
            int a = n - firstPosition;
            View view = recyclerView.getChildAt(a);
            int scroll = view.getTop() - headerOffset;
            recyclerView.scrollBy(0, scroll);
        } else {
            // A target below the screen only becomes visible after this scroll, so its exact
            // offset is fixed in the next onScrolled call.
            recyclerView.scrollToPosition(n);
            scrollPending = true;
        }
    }

    /**
     * A raw list whose elements are read as Lettered, so it must hold Lettered items in adapter
     * order.
     */
    public void setDatas(ArrayList datas) {
        dataList = datas;
    }

    public void setRecycleHeadHeigh(int headerOffset) {
        // Takes the header height in dp and stores it in px.
        this.headerOffset = SizeUtil.dpToPx(headerOffset);
    }
}
