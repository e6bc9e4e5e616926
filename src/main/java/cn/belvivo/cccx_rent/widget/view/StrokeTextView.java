/*
 * Draws text with a white outline by pairing this TextView with a hidden companion TextView built
 * from the same attributes. The companion's paint strokes glyph outlines only. Measure and layout
 * are mirrored onto the companion so it matches this view's size and bounds, and its text is
 * synced from this view during measurement. onDraw paints the outline first and then the normal
 * text on top.
 */
package cn.belvivo.cccx_rent.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.cccx_rent.R;

/**
 * 自定义描边TextView
 */
public class StrokeTextView extends TextView { 
	
	/**
	 * Never attached to a parent; it is measured, laid out and drawn only through this view's own
	 * callbacks.
	 */
	private TextView outlineView = null;

	public StrokeTextView(Context context) { 
		super(context); 
		outlineView = new TextView(context);
		setupStrokePaint();
	} 
	
	public StrokeTextView(Context context, AttributeSet attrs) { 
		super(context, attrs); 
		outlineView = new TextView(context, attrs);
		setupStrokePaint();
	} 
	
	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) { 
		super(context, attrs, defStyle); 
		outlineView= new TextView(context, attrs, defStyle);
		setupStrokePaint();
	} 
	
	public void setupStrokePaint(){
        TextPaint tp = outlineView.getPaint(); 
        // The 2 dp width is converted to pixels; the STROKE style draws only the edges of each
        // glyph.
        tp.setStrokeWidth(SizeUtil.dpToPx(2.0f)); //设置描边宽度
        tp.setStyle(Paint.Style.STROKE);  //对文字只描边 
        // On the companion, the text colour is the outline colour.
        outlineView.setTextColor(getResources().getColor(R.color.white));  //设置描边颜色 
        // Gravity is copied once here, so later gravity changes on this view do not reach the
        // outline.
        outlineView.setGravity(getGravity());        
   }
       
	@Override 
	public void setLayoutParams(ViewGroup.LayoutParams params){
	       super.setLayoutParams(params); 
	       outlineView.setLayoutParams(params); 
	} 
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
	    CharSequence outlineText = outlineView.getText();
	    // Text is copied into the companion only when it differs, and a redraw is posted so the
	    // outline follows text changes made after construction.
	    if(outlineText == null || !outlineText.equals(this.getText())){
	        outlineView.setText(this.getText()); 
	        postInvalidate();
	    }
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
	    // Measured with the same specs so its size matches this view's.
	    outlineView.measure(widthMeasureSpec, heightMeasureSpec); 
	} 

	@Override
	protected void onLayout(boolean changed, int left, int top, 
	                                   int right, int bottom){
	       super.onLayout(changed, left, top, right, bottom); 
	       // Given the same bounds as this view so the outline lines up with the text.
	       outlineView.layout(left, top, right, bottom);
	} 
	
	@Override 
	protected void onDraw(Canvas canvas){
	       // The outline goes first so the normal text is painted over it.
	       outlineView.draw(canvas); 
	       super.onDraw(canvas);
	} 
}
