/*
 * Button whose background and outline come from layout attributes. The constructor reads the solid
 * color, stroke color and width, corner radius and clip flag from the UXUIShapeCorner styleable.
 * It uses a state list background from StateDrawableFactory when one is returned; otherwise it
 * builds a rounded GradientDrawable from the solid color. When clipping is on, the radius is
 * copied into cornerRadii, and draw turns that array into a rounded-rectangle clip around the
 * whole drawing pass. setRadius rewrites the same array, so later radius changes reach only the
 * clip, not the background shape.
 */
package belvivo.sdk.ui.common.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import belvivo.sdk.ui.common.R;
import belvivo.sdk.ui.common.util.StateDrawableFactory;

public class UXUIShapeButton extends AppCompatButton {
    private Paint paint;
    private int solidColor;
    private int strokeColor;
    private int strokeWidth;
    /**
     * Eight radii as x,y pairs for the top-left, top-right, bottom-right and bottom-left corners,
     * the layout Path.addRoundRect reads. They stay zero until the constructor or setRadius fills
     * them.
     */
    private float[] cornerRadii;
    private int cornerRadius;
    /**
     * Decides in draw whether drawing is clipped. It comes from the attribute and is forced on
     * when a state list background and a positive radius are both present.
     */
    private boolean useRadiusClip;

    public UXUIShapeButton(Context context) {
        this(context,null);
    }

    public UXUIShapeButton(Context context, AttributeSet attrs) {
        // Passes the theme's button style attribute, so a button declared without its own style
        // still gets the default button look.
        this(context, attrs, R.attr.buttonStyle);
    }

    public UXUIShapeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint=new Paint();
        cornerRadii=new float[8];
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.UXUIShapeCorner);
        solidColor=typedArray.getColor(R.styleable.UXUIShapeCorner_uxui_shape_solid_color,Color.TRANSPARENT);
        strokeColor=typedArray.getColor(R.styleable.UXUIShapeCorner_uxui_shape_stroke_color,Color.TRANSPARENT);
        strokeWidth=typedArray.getDimensionPixelSize(R.styleable.UXUIShapeCorner_uxui_shape_stroke_width,0);
        cornerRadius=typedArray.getDimensionPixelSize(R.styleable.UXUIShapeCorner_uxui_shape_corner_radius,0);
        useRadiusClip=typedArray.getBoolean(R.styleable.UXUIShapeCorner_uxui_use_radius_clip,false);
        // A non-null state list takes priority over the solid color; the solid-color shape is then
        // never built.
        StateListDrawable drawable= StateDrawableFactory.createStateListDrawable(context,attrs);
        if(drawable!=null){
            setBackground(drawable);
            // Clipping rounds the state list background to the attribute radius. This has to be
            // set before the check below so that the radii get filled.
            if(cornerRadius>0){
                useRadiusClip=true;
            }
        }else if(solidColor!=Color.TRANSPARENT){
            // Reached only with no state list and a non-transparent solid color, so a stroke set
            // without a solid color produces no background.
            GradientDrawable gradientDrawable=new GradientDrawable();
            gradientDrawable.setColor(solidColor);
            gradientDrawable.setCornerRadius(cornerRadius);
            gradientDrawable.setStroke(strokeWidth,strokeColor);
            // setBackground exists from API 16 (Jelly Bean); older releases take the same drawable
            // through setBackgroundDrawable.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                setBackground(gradientDrawable);
            }else{
                setBackgroundDrawable(gradientDrawable);
            }
        }
        // With clipping on but a zero radius, the array stays all zero and draw clips to the plain
        // rectangle. Example: a 4dp radius at density 2 is read as 8 px, and all eight entries
        // become 8.
        if(useRadiusClip&&cornerRadius>0){
            setCornerRadii(cornerRadius,cornerRadius,cornerRadius,cornerRadius);
        }
        // Returns the attribute array to the framework; nothing may be read from it after this.
        typedArray.recycle();
    }


    /**
     * Writes each corner's radius into both its x and y slots, so every corner is a circular arc
     * rather than an elliptical one.
     */
    private void setCornerRadii(float tl,float tr,float br,float bl){
        cornerRadii[0]=tl;
        cornerRadii[1]=tl;
        cornerRadii[2]=tr;
        cornerRadii[3]=tr;
        cornerRadii[4]=br;
        cornerRadii[5]=br;
        cornerRadii[6]=bl;
        cornerRadii[7]=bl;
    }


    @Override
    public void draw(Canvas canvas) {
        // Clipping in draw rather than onDraw also trims the background, because super.draw paints
        // it inside the clip.
        if(!useRadiusClip){
            super.draw(canvas);
        }else{
            // The save before clipping pairs with the restore below, so the clip does not carry
            // over to what the canvas draws after this view.
            canvas.save();
            Path path=new Path();
            int padding=0;
            // The rectangle spans the full bounds from 0,0 to width by height, so the clip follows
            // the view's current size on every pass.
            path.addRoundRect(new RectF(padding,padding,getWidth()+padding,getHeight()+padding),cornerRadii,Path.Direction.CW);
            canvas.clipPath(path);
            super.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Sets one radius for every corner of the clip only. It neither turns clipping on nor reshapes
     * the background. The value shows at the next draw, which this method does not request.
     */
    public void setRadius(float cornerRadius){
        cornerRadii[0]=cornerRadius;
        cornerRadii[1]=cornerRadius;
        cornerRadii[2]=cornerRadius;
        cornerRadii[3]=cornerRadius;
        cornerRadii[4]=cornerRadius;
        cornerRadii[5]=cornerRadius;
        cornerRadii[6]=cornerRadius;
        cornerRadii[7]=cornerRadius;
    }
}
