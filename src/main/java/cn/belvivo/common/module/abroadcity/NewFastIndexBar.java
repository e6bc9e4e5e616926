/*
 * Draws a vertical column of index letters and ties it to a RecyclerView, so touching a letter
 * scrolls the list and scrolling the list highlights a letter. A touched row is found by dividing
 * the touch Y by itemHeight. That row's letter is matched to the first entry in datas with the
 * same letter, and the entry's position goes to scrollToPosition. The scroll listener added in
 * setRecyclerView finishes deferred jumps and otherwise passes the first visible item's letter to
 * setSelectIndex. setRecyclerView and setDatas must run before any touch or scroll reaches this
 * view, since both paths read layoutManager and datas without null checks.
 */
package cn.belvivo.common.module.abroadcity;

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
import belvivo.sdk.ui.common.util.DensityUtils;

import cn.belvivo.common.module.cityselect.Lettered;

import java.util.ArrayList;
import java.util.Collections;

public class NewFastIndexBar extends View {
  /**
   * Default index entries; the constructor copies them into letters, and updateTopMargin uses
   * their count when letters is empty.
   */
  private static final String[] LETTERS = new String[]{"\u2606", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
  private int circleColor;
  private int circleRadius;
  private Context context;
  /**
   * Row drawn highlighted; handleTouch also skips this row, so a finger held on it does not scroll
   * again.
   */
  private int currentIndex;
  /**
   * Letter of the first visible item last seen by the scroll listener, compared first so that an
   * unchanged letter does no work.
   */
  private String currentLetter;
  private ArrayList<Lettered> datas;
  private int headHeight;
  /**
   * Height of one letter row in pixels, set in onMeasure to textSize plus 4dp; touch, drawing and
   * margin math all use it, and it stays zero until the first measure.
   */
  private float itemHeight;
  private ArrayList<String> letters;
  private LinearLayoutManager layoutManager;
  private int measuredWidth;
  /**
   * Set when the target lay below the visible range; the next onScrolled clears it and aligns the
   * target row.
   */
  private boolean pendingScroll;
  private Paint paint;
  private TextView promptView;
  private RecyclerView recyclerView;
  private int selectedTextColor;
  private int selectedTextSize;
  /**
   * Adapter position last requested by scrollToPosition, read back when pendingScroll is handled.
   */
  private int targetPosition;
  private Rect textBounds;
  private int textColor;
  private int textSize;
  private int viewWidth;

  public NewFastIndexBar(Context context) {
    this(context, (AttributeSet)null);
  }

  public NewFastIndexBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NewFastIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.letters = new ArrayList();
    this.textSize = SizeUtil.dpToPx(11);
    this.selectedTextSize = this.textSize;
    this.circleRadius = SizeUtil.dpToPx(11);
    this.textColor = -12369078;
    this.selectedTextColor = -12369078;
    this.circleColor = 0;
    this.currentIndex = 0;
    this.currentLetter = "\u2606";
    this.context = context;
    // Flag 1 enables anti-aliasing; centre alignment lets onDraw pass the column middle as the
    // text x.
    this.paint = new Paint(1);
    this.paint.setColor(this.textColor);
    this.paint.setTextSize((float)this.textSize);
    this.paint.setTextAlign(Paint.Align.CENTER);

    for(int index = 0; index < LETTERS.length; ++index) {
      this.letters.add(LETTERS[index]);
    }

    this.textBounds = new Rect();
  }

  private void handleTouch(MotionEvent event) {
    // Row from touch height: itemHeight 30 and y 95 give 95/30 = 3, the fourth letter. The cast
    // truncates toward zero, so y slightly above the top still maps to row 0.
    int index = (int)(event.getY() / this.itemHeight);
    // Out-of-range rows and the already highlighted row are ignored, so moving within one row does
    // not repeat the scroll.
    if (index >= 0 && index < this.letters.size() && this.currentIndex != index) {
      String letter = this.letters.get(index);
      TextView prompt = this.promptView;
      if (prompt != null) {
        prompt.setText(letter);
      }

      this.scrollToLetter(letter);
      this.setCurrentIndex(index);
    }

  }

  private void scrollToLetter(String letter) {
    for(int position = 0; position < this.datas.size(); ++position) {
      // Positions in datas are used directly as adapter positions, so datas must follow the list's
      // order.
      String itemLetter = this.datas.get(position).getLetter();
      // Stops at the first item carrying the letter; when nothing matches, nothing scrolls apart
      // from the case below.
      if (TextUtils.equals(letter, itemLetter)) {
        this.scrollToPosition(position);
        return;
      }

      // For the leading LETTERS entry without a matching item, position 0 is requested instead.
      if (letter.equals("\u2606")) {
        this.scrollToPosition(0);
      }
    }

  }

  private void setSelectIndex(String letter) {
    // Highlights only a letter present in letters; an unknown letter or the current one leaves the
    // index as it is.
    for(int index = 0; index < this.letters.size(); ++index) {
      if (letter.equals(this.letters.get(index))) {
        if (index != this.currentIndex) {
          this.setCurrentIndex(index);
          return;
        }
        break;
      }
    }

  }

  private void updateTopMargin() {
    ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
      // Places the column about a third of the way into the space left below it, using the height
      // from DensityUtils. For example, height 2000, itemHeight 40 and 27 letters give (2000 -
      // 1080) * 0.33 = 303px.
      int screenHeight = DensityUtils.getScreenHeight();
      ((ViewGroup.MarginLayoutParams)layoutParams).topMargin = (int)((double)(this.letters.size() > 0 ? (float)screenHeight - this.itemHeight * (float)this.letters.size() : (float)screenHeight - this.itemHeight * (float)LETTERS.length) * 0.33D);
      this.setLayoutParams(layoutParams);
    }

  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (this.letters == null) {
      return;
    }

    // Each row is itemHeight tall; the baseline sits half the text height below the row middle, so
    // the glyphs are centred vertically.
    for(int index = 0; index < this.letters.size(); ++index) {
      String letter = this.letters.get(index);
      this.paint.getTextBounds(letter, 0, letter.length(), this.textBounds);
      int textHeight = this.textBounds.height();
      float centerX = (float)this.viewWidth / 2.0F;
      float rowHeight = this.itemHeight;
      float halfTextHeight = (float)textHeight / 2.0F;
      float baseline = rowHeight / 2.0F + halfTextHeight + this.itemHeight * (float)index;
      // The shared paint switches to circle and selected styles and is restored afterwards, so
      // later rows draw in the normal style.
      if (this.currentIndex == index) {
        this.paint.setColor(this.circleColor);
        canvas.drawCircle(centerX, baseline - halfTextHeight, (float)this.circleRadius, this.paint);
        this.paint.setTextSize((float)this.selectedTextSize);
        this.paint.setColor(this.selectedTextColor);
        canvas.drawText(letter, centerX, baseline, this.paint);
        this.paint.setColor(this.textColor);
        this.paint.setTextSize((float)this.textSize);
      } else {
        canvas.drawText(letter, centerX, baseline, this.paint);
      }
    }

  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Recomputed on every measure, so a new textSize changes the row height.
    this.itemHeight = (float)this.textSize + SizeUtil.dpToPx(4.0F);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    MeasureSpec.getMode(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    this.measuredWidth = width;
    this.viewWidth = width;
    int contentHeight = (int)(this.itemHeight * (float)this.letters.size());
    int height;
    // EXACTLY uses the given height; AT_MOST (Integer.MIN_VALUE) caps the column at the limit;
    // UNSPECIFIED takes the full column, e.g. 27 rows of 30px give 810.
    if (heightMode != View.MeasureSpec.EXACTLY) {
      if (heightMode == Integer.MIN_VALUE) {
        height = Math.min(contentHeight, heightSize);
      } else {
        height = contentHeight;
      }
    } else {
      height = heightSize;
    }

    this.setMeasuredDimension(width, height);
    // The margin uses the itemHeight just computed, so it must come after it.
    this.updateTopMargin();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (this.letters == null) {
      return super.onTouchEvent(event);
    } else {
      int action = event.getAction();
      // Raw action codes: 0 down, 1 up, 2 move, 3 cancel.
      if (action != 0) {
        if (action != 1 && action != 3) {
          if (action == 2) {
            this.handleTouch(event);
          }
        } else {
          // Lifting or cancelling only hides the prompt; the highlight stays on the last letter.
          TextView prompt = this.promptView;
          if (prompt != null) {
            prompt.setVisibility(View.INVISIBLE);
          }
        }
      } else {
        this.handleTouch(event);
        TextView prompt = this.promptView;
        if (prompt != null) {
          prompt.setVisibility(View.VISIBLE);
          // Set again after handleTouch, because a press on the already highlighted row does not
          // update the prompt text there.
          this.promptView.setText((CharSequence)this.letters.get(this.currentIndex));
        }
      }

      // Consumes every event so move and up events keep arriving after the down.
      return true;
    }
  }

  /**
   * Brings the adapter position to just below a header of headHeight pixels. With items 10 to 20
   * visible, target 15 scrolls by the top of child 5 minus headHeight.
   */
  public void scrollToPosition(int position) {
    this.targetPosition = position;
    int firstVisible = this.layoutManager.findFirstVisibleItemPosition();
    int lastVisible = this.layoutManager.findLastVisibleItemPosition();
    // Items at or above the first visible one are brought to the top edge by a plain scroll.
    if (position <= firstVisible) {
      this.recyclerView.scrollToPosition(position);
    } else if (position <= lastVisible) {
      this.recyclerView.scrollBy(0, this.recyclerView.getChildAt(position - firstVisible).getTop() - this.headHeight);
    } else {
      // Target is below the visible range: jump first, then align it in onScrolled
      this.recyclerView.scrollToPosition(position);
      this.pendingScroll = true;
    }

  }

  public void setCurrentIndex(int index) {
    this.currentIndex = index;
    // The relayout runs onMeasure again, which also recomputes the top margin.
    this.requestLayout();
  }

  public void setDatas(ArrayList datas) {
    // Keeps the same list reference and reads it on every touch and scroll.
    this.datas = datas;
  }

  public void setNewLetters(String[] newLetters) {
    // Replaces the entries in place; currentIndex is kept as is, and onTouchEvent reads letters at
    // that index.
    this.letters.clear();
    Collections.addAll(this.letters, newLetters);
    this.requestLayout();
  }

  public void setPeomptView(TextView promptView) {
    this.promptView = promptView;
    // Hidden until the first press on the bar.
    promptView.setVisibility(View.INVISIBLE);
  }

  public void setRecycleHeadHeigh(int height) {
    // Takes dp and stores pixels.
    this.headHeight = SizeUtil.dpToPx(height);
  }

  public void setRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    // Installs its own LinearLayoutManager in place of any the RecyclerView had; scrollToPosition
    // and the listener read visible ranges from it.
    this.layoutManager = new LinearLayoutManager(this.context);
    this.recyclerView.setLayoutManager(this.layoutManager);
    this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
      }

      @Override
      public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        if (NewFastIndexBar.this.letters == null) {
          return;
        }

        // One-shot alignment after a jump past the visible range: the target is now laid out, so
        // its top minus headHeight is scrolled away.
        if (NewFastIndexBar.this.pendingScroll) {
          NewFastIndexBar.this.pendingScroll = false;
          int childIndex = NewFastIndexBar.this.targetPosition - NewFastIndexBar.this.layoutManager.findFirstVisibleItemPosition();
          // Skipped when the target is not among the laid-out children.
          if (childIndex >= 0 && childIndex < NewFastIndexBar.this.recyclerView.getChildCount()) {
            int offset = NewFastIndexBar.this.recyclerView.getChildAt(childIndex).getTop() - NewFastIndexBar.this.headHeight;
            NewFastIndexBar.this.recyclerView.scrollBy(0, offset);
          }
        } else {
          // Normal scrolling: the first visible item's letter drives the highlight, and -1 (no
          // items) ends early.
          int firstVisible = NewFastIndexBar.this.layoutManager.findFirstVisibleItemPosition();
          if (firstVisible < 0) {
            return;
          }

          // Compares with the last seen letter, so the search in setSelectIndex runs only when the
          // letter changes.
          if (!NewFastIndexBar.this.currentLetter.equals(NewFastIndexBar.this.datas.get(firstVisible).getLetter())) {
            NewFastIndexBar.this.currentLetter = NewFastIndexBar.this.datas.get(firstVisible).getLetter();
            NewFastIndexBar bar = NewFastIndexBar.this;
            bar.setSelectIndex(bar.currentLetter);
          }
        }

      }
    });
  }
}
