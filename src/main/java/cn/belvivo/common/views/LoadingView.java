/*
 * Draws a button-like view that moves between string states and paints according to the current
 * one: centered text in NORMAL, three pulsing dots in LOADING, a gradient oval in UP, a gradient
 * rect in DOWN, and a ring with a seconds countdown in COUNT. Each BallAnimator is posted as a
 * Runnable and reports back through onAnimationUpdate and onAnimationEnd with its index: 0–2 drive
 * the dot radii, 3 reshapes the view through applyExpandProgress, 4 raises it through
 * applyCollapseProgress and 5 drives the descent. Both callbacks check the status before acting,
 * so frames from a finished or cancelled phase change nothing. Geometry is changed through the
 * RelativeLayout.LayoutParams of this view and, when the parent is a StartView, of that parent
 * too. cacheParentLayout records the resting values once so that resetState can put them back. The
 * countdown runs on a task reposted every second and ends with onCountdownFinished.
 */
package cn.belvivo.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.belvivo.common.R;

import cn.belvivo.common.utils.BallAnimator;

import java.util.ArrayList;

public class LoadingView extends View implements BallAnimator.BallAnimatorListener{
    /**
     * Optional image made visible when COUNT is entered and hidden again by resetState; while null
     * nothing is toggled.
     */
    private ImageView imgView;

    /**
     * Owner callbacks: onStatusChanged gets the new status string after the moves into LOADING,
     * COUNT and NORMAL made here, and onCountdownFinished fires when the countdown task reaches
     * zero.
     */
    interface LoadingListener{
        void onStatusChanged(String status);
        void onCountdownFinished();
    }

    LoadingListener listener;

    /**
     * Always compared with equals, and onDraw switches on it, so it must hold one of the status
     * constants.
     */
    private String status = STATUS_NORMAL;

    //状态改变顺序
    private static final String STATUS_NORMAL = "NORMAL";
    private static final String STATUS_LOADING = "LOADING";
    private static final String STATUS_UP = "UP";
    private static final String STATUS_COUNT = "COUNT";
    private static final String STATUS_DOWN = "DOWN";


    //上行和下行动画关键转折点
    private int baseBottomMargin;
    /**
     * Layout values of a StartView parent, recorded by cacheParentLayout only when the parent is a
     * StartView and left at 0 otherwise; applyCollapseProgress adds the bottom and left ones to
     * this view's margins, and resetState restores all of them.
     */
    private int parentBottomMargin;
    private int parentLeftMargin;
    private int parentRightMargin;
    private int parentWidth;
    private int baseLeftMargin;
    /**
     * Written only by setBottomMargin; onDraw subtracts it from maxBottomMargin to decide how much
     * connector line to draw.
     */
    private int currentBottomMargin;//记录当前的底部在屏幕中的距离
    private int baseHeight;
    private int baseWidth;
    private int parentHeight;// 上行状态前父View的高度
    float heightScale;//view高度变化和边距变化的倍数关系
    /**
     * Extra height over the full width shrink, recomputed in applyExpandProgress to trim the
     * oval's rect.
     */
    float expandProgress;



    /**
     * A dot's position in this list equals its callback index 0–2, which also addresses ballRadii
     * and startTimes.
     */
    private ArrayList<BallAnimator> ballList = new ArrayList<>();//三角晃动圆点的集合
    /**
     * Both radii are kept in dp and converted with dpToPx wherever an animator is armed.
     */
    private float startRadius = 3;//开始半径
    private float endRadius = 5;//结束半径
    /**
     * Current dot radii in px, written by the dot frames and read by onDraw.
     */
    float[] ballRadii;//三角晃动圆点的半径动画数据
    /**
     * In dp; used both for the dot offsets in onDraw and for the content size in onMeasure.
     */
    private float spacing= 16;//三个圆点的间距

    private Paint ballPaint;
    private final Paint ringPaint;//移动的圆
    private Paint textPaint;//底部字
    private Paint countdownPaint;//移动圆里的倒计时
    private Paint fillPaint;//背景色
    private Paint linePaint;

    private RectF rect;
    /**
     * Rebuilt from rect's corners at the end of animator 3 and on each descent frame; while null,
     * fillPaint draws with its plain color.
     */
    LinearGradient gradient;

    /**
     * Set only in onMeasure, so they are 0 until the first measure pass, which also leaves
     * cacheParentLayout's baseWidth guard open for another try.
     */
    private int viewWidth;
    private int viewHeight;
    private int loadingColor = Color.parseColor("#DFE3E6");
    /**
     * Duration in ms of one dot grow or shrink leg, 150 unless set in XML.
     */
    private int animaTime ;
    /**
     * Extra pause in ms added to each dot restart, 400 unless set in XML.
     */
    private int spaceTime;
    private float stretchFactor;//view拉伸的倍数
    private float arcPadding;//上行后椭圆长短轴的差值
    /**
     * Seconds left; 0 means no countdown is running, which startCountdown and setStatusCount test.
     */
    private int countdown;
    /**
     * Wall-clock ms when each dot last began growing; onAnimationEnd uses the gap between
     * neighbours to keep the stagger.
     */
    private long[] startTimes = new long[3];
    private String text = "22";

    private Rect textBounds = new Rect();

    /**
     * Field initializers run after the View super constructor, so getResources() inside dpToPx
     * already works here.
     */
    float ballOffset = dpToPx(30);//圆中心距背框中心的距离
    int circleSize = dpToPx(44f);//移动圆的直径
    private int countdownCircleSize = dpToPx(36f);//图中心的直径
    private int countdownGap = dpToPx(13.5f);//图边距框底部的距离
    /**
     * Bottom margin in px that the rise animates to.
     */
    private int maxBottomMargin = dpToPx(200f);//圆的位置底部距离的大值
    private float textSizePx = spToPx(15f);//笔的字体大小
    /**
     * Duration in ms of the rise animator 4.
     */
    private long animationDuration = 450;
    private int gradientStartColor = Color.parseColor("#67c944");//背景色渐变开始色
    private int gradientEndColor = Color.parseColor("#67c944");//背景色渐变结束色
    private int textColor;//底部文字的颜色
    /**
     * Length of a countdown in seconds and the cap applied by setStatusCount.
     */
    private int totalCountdown = 20;
    private DecelerateInterpolator decelerateInterpolator;
    private AccelerateInterpolator accelerateInterpolator;
    /**
     * Used only for the rise, so the margin passes maxBottomMargin briefly before settling; onDraw
     * clamps the resulting negative distance.
     */
    Interpolator overshootInterpolator = new OvershootInterpolator(1.0f);

    public LoadingView(Context context) {
        this(context, null);
    }


    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the LoadingView attributes, builds the paints from them and creates the three dot
     * animators; the dots only start when startLoading posts them.
     */
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        //get the xml attr
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        String colorString = typedArray.getString(R.styleable.LoadingView_mColor);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so an
        // unusable mColor value fails construction.
        if (!TextUtils.isEmpty(colorString)) {
            loadingColor = Color.parseColor(colorString);
        }

        animaTime = typedArray.getInt(R.styleable.LoadingView_mAinimaTime, 150);

        startRadius = typedArray.getFloat(R.styleable.LoadingView_startRadiu, 3);
        endRadius = typedArray.getFloat(R.styleable.LoadingView_endRadiu, 5);
        spacing = typedArray.getFloat(R.styleable.LoadingView_spac, 16);

        spaceTime = typedArray.getInt(R.styleable.LoadingView_spacTime,400);

        textSizePx = spToPx(typedArray.getFloat(R.styleable.LoadingView_TextSize, 15));
        textColor = typedArray.getColor(R.styleable.LoadingView_TextColor, Color.WHITE);
        text = typedArray.getString(R.styleable.LoadingView_Text);
        // onDraw calls text.length(), so a missing attribute becomes an empty string.
        if (text == null) text = "";

        // The TypedArray goes back to its pool once every value has been copied out.
        typedArray.recycle();

        decelerateInterpolator = new DecelerateInterpolator();//快出慢进

        accelerateInterpolator = new AccelerateInterpolator();
        ballRadii = new float[3];
        for (int i = 0; i < 3; i++) {
            ballRadii[i] = dpToPx(startRadius);
        }
        ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ballPaint.setColor(loadingColor);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(Color.WHITE);
        // Stroke style makes the COUNT circle an outline around the number.
        ringPaint.setStyle(Paint.Style.STROKE);


        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSizePx);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));// 设置字体
        textPaint.setTextAlign(Paint.Align.CENTER);//使文字水平居中

        countdownPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        countdownPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));// 设置字体
        countdownPaint.setColor(Color.WHITE);
        countdownPaint.setTextSize(dpToPx(15));
        countdownPaint.setTextAlign(Paint.Align.CENTER);//使文字水平居中

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This color shows only while no gradient shader is set.
        fillPaint.setColor(Color.parseColor("#67c944"));

        linePaint = new Paint();
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(dpToPx(2));

        rect = new RectF();

        // One animator per dot, indices 0 to 2.
        for (int i = 0; i < 3; i++) {
            addBall(i);
        }

    }

    /**
     * Records the resting size and margins once, guarded by baseWidth == 0, and casts to
     * RelativeLayout.LayoutParams, which throws ClassCastException under any other parent layout.
     * It has to run before any expand changes width, height or margins, or resetState would
     * restore the reshaped values.
     */
    private void cacheParentLayout() {
        if (baseWidth == 0 ) {
            baseWidth = viewWidth;
            baseHeight = viewHeight;
            baseBottomMargin = ((RelativeLayout.LayoutParams) getLayoutParams()).bottomMargin;
            baseLeftMargin = ((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin;
            if(getParent() instanceof StartView){
                StartView startView = (StartView) getParent();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)startView.getLayoutParams();
                parentBottomMargin = params.bottomMargin;
                parentHeight =  params.height;
                parentLeftMargin = params.leftMargin;
                parentRightMargin = params.rightMargin;
                parentWidth = params.width;
            }


        }
    }

    /**
     * Arms dot i to grow from startRadius to endRadius in px over animaTime with the decelerate
     * curve, with this view as its listener.
     */
    private void addBall(int i) {
        BallAnimator ball = new BallAnimator(i, dpToPx(startRadius), dpToPx(endRadius),
                decelerateInterpolator, animaTime, this);

        ball.setListener(this);
        ballList.add(ball);
        startTimes[i] = System.currentTimeMillis();
    }

    /**
     * Animator 4 runs from the current bottom margin to maxBottomMargin over animationDuration
     * with the overshoot curve and is started at once on this thread; while status is UP its
     * frames go to applyCollapseProgress and its end enters COUNT.
     */
    private void startFinalBall() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        BallAnimator ball = new BallAnimator(
                4,
                params.bottomMargin,
                maxBottomMargin,
                overshootInterpolator,animationDuration,
                this);

        ball.setListener(this);
        ball.run();
    }


    private void setMarginLeft(int i)
    {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        setLayoutParams(params);
        params.leftMargin = i;
        invalidate();
    }

    private void setWith(int i)
    {
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) getLayoutParams();
        params.width=i;
        setLayoutParams(params);
        invalidate();
    }

    /**
     * v is the inset in px taken from each side: width shrinks by 2v, leftMargin becomes v so the
     * shape stays centered, height grows by heightScale·v and the bottom margin rises by
     * ballOffset scaled by v / (baseWidth/2 − circleSize/2). Example at density 3 with a 300×150
     * view: circleSize 132, countdownGap 41, full v = 84 and heightScale = 23/84, ending 132 wide,
     * 173 high, left margin 84 and bottom margin base + 90.
     */
    private void applyExpandProgress(float v) {
        // This fallback records only this view's size and bottom margin, not the left margin or
        // the parent values.
        if (baseHeight == 0){
            baseHeight = viewHeight;
            baseWidth = viewWidth;
            baseBottomMargin = ((RelativeLayout.LayoutParams) getLayoutParams()).bottomMargin;
        }

        setHeight((int) (baseHeight + heightScale * v));
        setWith((int) (baseWidth - v * 2));
        setMarginLeft((int) (v));
        setBottomMargin(baseBottomMargin + (int) (ballOffset / ((baseWidth / 2 - circleSize / 2)) * v));

        // Keeps the StartView tall enough to hold the raised bottom margin plus the current
        // height.
        if (getParent() instanceof StartView) {
            StartView startView = (StartView) getParent();
            ViewGroup.LayoutParams params1 = startView.getLayoutParams();
            params1.height =  (int) (baseBottomMargin + (int) (ballOffset / ((baseWidth / 2 - circleSize / 2)) * v) + baseHeight +  heightScale * v);
        }
        // Continuing the example: expandProgress = 41/168 ≈ 0.244 and startSize = (int)(0.244 ×
        // 84) = 20, so the oval rect is 132 wide and 173 − 40 = 133 high from the view's top-left.
        expandProgress = (baseHeight +  heightScale * v - circleSize) * 1f / (baseWidth - circleSize);
        int startSize = (int) (expandProgress * v);
        rect.set(0, 0, baseWidth - v * 2, baseHeight +  heightScale * v -  startSize *2);
        invalidate();
    }

    /**
     * value is the bottom margin in px, from animator 4 or passed as maxBottomMargin by
     * setStatusCount; the StartView is set to MATCH_PARENT height while the view rises.
     */
    private void applyCollapseProgress(float value) {
        int currentValue = (int) value;
        setBottomMargin(currentValue);

        if (getParent() instanceof  StartView) {
            StartView startView = (StartView) getParent();
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)startView.getLayoutParams();
            params1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Only the exact final value takes this branch: the StartView gets full width and zero
            // margins, and its old bottom and left margins are added to this view's margins so the
            // view keeps its on-screen spot, e.g. parentBottomMargin 30 and maxBottomMargin 600
            // give 630.
            if (value == maxBottomMargin)
            {
                params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params1.bottomMargin = 0;
                params1.leftMargin = 0;
                params1.rightMargin = 0;
                setBottomMargin(currentValue + parentBottomMargin);
                setMarginLeft(((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin + parentLeftMargin);
            }
        }
    }

    /**
     * Routes each animator frame by index; every branch first checks that the status matches its
     * phase, so frames arriving after stopLoading or another change do nothing.
     */
    @Override
    public void onAnimationUpdate(int i, float v) {
        if (status.equals(STATUS_NORMAL))
            return;
        switch (i) {
            case 0:
            case 1:
            case 2:
                if (!status.equals(STATUS_LOADING)) break;
                ballRadii[i] = v;
                // Only dots 0 and 2 request a redraw; dot 1's new radius appears with the next
                // redraw.
                if (i==0 || i==2)
                    invalidate();
                break;
            case 5:
                if (!status.equals(STATUS_DOWN)) break;
                // v grows from baseBottomMargin: width widens by 2·stretchFactor·(v −
                // baseBottomMargin) around circleSize while the left margin moves left by half
                // that, keeping the shape centered, and the bottom margin drops from
                // maxBottomMargin by v − baseBottomMargin.
                setMarginLeft((int) (baseWidth /2 - circleSize /2 - stretchFactor * (v - baseBottomMargin)));
                int width = (int) (circleSize + stretchFactor * (v - baseBottomMargin) * 2);
                setWith(width);
                // The rect is circleSize plus 2·arcPadding·v high, centered on baseHeight/2.
                rect.set(0, baseHeight /2 - circleSize /2 - arcPadding * v, width, baseHeight /2 + circleSize /2 + arcPadding * v);
                gradient = new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
                setBottomMargin((int) (maxBottomMargin - v + baseBottomMargin));
                if (getParent() instanceof StartView) {
                    StartView startView = (StartView) getParent();
                    ViewGroup.LayoutParams params = startView.getLayoutParams();
                    // Parent height covers the falling margin plus the rect height.
                    params.height = (int) (maxBottomMargin - v + baseBottomMargin + circleSize + arcPadding * 2 * v);
                }
                invalidate();
                break;

            case 4:
                if (!status.equals(STATUS_UP)) break;
                applyCollapseProgress(v);
                break;

            case 3:
                if (!status.equals(STATUS_UP)) break;
                applyExpandProgress(v);
                break;
        }
    }

    /**
     * Chains the phases: dots loop, 3 starts the rise, 4 enters COUNT and 5 returns to NORMAL,
     * with the same status guards as the frame callback.
     */
    @Override
    public void onAnimationEnd(BallAnimator ballAnimator, int i) {
        if (status.equals(STATUS_NORMAL))
            return;
        switch (i) {
            case 0:
            case 1:
            case 2:
                if (!status.equals(STATUS_LOADING)) break;
                // A dot that finished at its start radius has completed a shrink, so it is
                // re-armed to grow and posted after a pause; one that finished growing is turned
                // to shrink at once.
                if (ballAnimator.currentValue == dpToPx(startRadius)) {
                    ballAnimator.startTime = -1;
                    ballAnimator.currentValue = -1;
                    ballAnimator.startValue = dpToPx(startRadius);
                    ballAnimator.endValue = dpToPx(endRadius);
                    ballAnimator.interpolator = decelerateInterpolator;
                    startTimes[i] = System.currentTimeMillis();

                    //圆点的晃动的动画时间 ，等于圆点间的时间差 + 两个圆点运动距离距离的时间
                    if (i==0) {
                        postDelayed(ballAnimator, animaTime * 2 + spaceTime);
                    }else {
                        // Pins each dot's next start to animaTime after the previous dot's next
                        // start. With animaTime 150 and spaceTime 400, dot 0 restarts after 700
                        // ms; if dot 1 ends 170 ms after dot 0 its delay is 150 − 170 + 700 = 680,
                        // so it still starts 150 ms after dot 0.
                        postDelayed(ballAnimator, animaTime - (startTimes[i] - startTimes[i - 1]) + animaTime * 2 + spaceTime);
                    }
                } else {
                    ballAnimator.startTime = -1;
                    ballAnimator.currentValue = -1;
                    ballAnimator.startValue = dpToPx(endRadius);
                    ballAnimator.endValue = dpToPx(startRadius);
                    ballAnimator.interpolator = accelerateInterpolator;
                    // run() is called directly, so the shrink leg starts inside this callback with
                    // no delay.
                    ballAnimator.run();
                }

                break;
            case 5:
                if (!status.equals(STATUS_DOWN)) break;
                this.status = STATUS_NORMAL;
                if (getParent() instanceof StartView)
                {
                    StartView startView = (StartView) getParent();
                    ViewGroup.LayoutParams params = startView.getLayoutParams();
                    // Puts back the StartView height recorded before the rise.
                    params.height = parentHeight;

                }
                if (listener != null) listener.onStatusChanged(status);
                break;
            case 4:
                if (!status.equals(STATUS_UP)) break;
                // Status changes before the listener is told, so getStatus already reports COUNT
                // inside the callback.
                status = STATUS_COUNT;
                if (this.listener != null) this.listener.onStatusChanged(STATUS_COUNT);
                startCountdown();
                if (imgView != null) imgView.setVisibility(VISIBLE);
                break;

            case 3:
                if (!status.equals(STATUS_UP)) break;
                startFinalBall();
                // Fixes the gradient to the fully expanded rect, which the oval keeps during the
                // rise.
                gradient = new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
                break;

        }
    }

    public String getStatus() {
        return status;
    }


    /**
     * Adding 0.5 before the int cast rounds non-negative values to the nearest px: 13.5 dp at
     * density 3 gives 40.5 + 0.5 = 41.
     */
    public int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Also mirrors the margin into currentBottomMargin, which onDraw reads.
     */
    public void setBottomMargin(int i) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.bottomMargin = i;
        currentBottomMargin = i;
        setLayoutParams(params);
        invalidate();
    }

    /**
     * scaledDensity includes the user's font scale, unlike density in dpToPx.
     */
    public int spToPx(float spSize) {
        return (int) (spSize * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int distance;
        switch (status) {
            case STATUS_NORMAL:
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                int textHeight = textBounds.height();
                // Baseline is the middle of the height above the bottom padding plus half the text
                // bounds height, with integer division, which centers the glyphs vertically.
                canvas.drawText(text, viewWidth /2f, (viewHeight -getPaddingBottom())/2 + textHeight /2, textPaint);
                break;
            case STATUS_LOADING:
                for (int i = 0; i < ballRadii.length; i++) {
                    // Dot i sits at center − spacing·(1 − i): with 16 dp at density 3 (48 px) and
                    // a 300 px width, x = 102, 150 and 198.
                    canvas.drawCircle(viewWidth /2-dpToPx(spacing)*(1-i), viewHeight /2, ballRadii[i], ballPaint);
                }
                break;
            case STATUS_UP:
                distance = (maxBottomMargin - currentBottomMargin);

                // In the last countdownGap px of the rise a line grows down from y = circleSize
                // with length countdownGap − distance; an overshoot past maxBottomMargin clamps
                // distance to 0 for the full gap. Example: gap 41 and distance 10 draw 31 px.
                if (distance < countdownGap) {
                    int  x = distance < 0 ? 0 : distance;
                    canvas.drawLine(viewWidth /2, circleSize, viewWidth /2, circleSize+ countdownGap -x,linePaint);


                }
                // The background is cleared on each frame of the rise so only the oval shows.
                setBackgroundColor(Color.TRANSPARENT);
                fillPaint.setShader(gradient);
                canvas.drawOval(rect, fillPaint);
                break;
            case STATUS_DOWN:
                fillPaint.setShader(gradient);
                canvas.drawRect(rect, fillPaint);
                break;
            case STATUS_COUNT:
                int distance2 = (maxBottomMargin - currentBottomMargin);
                // Centering on (viewHeight − countdownGap)/2 leaves the gap below the circle: with
                // height 173 and gap 41 the center is 66, exactly circleSize/2.
                canvas.drawCircle(viewWidth /2, (viewHeight - countdownGap )/2 , countdownCircleSize /2,  ringPaint);

                // Local copy of the count, shadowing the text field.
                String text = ""+countdown;
                countdownPaint.getTextBounds(text, 0, text.length(), textBounds);
                int countdownTextHeight = textBounds.height();
                canvas.drawText(text, viewWidth /2f, (viewHeight - countdownGap)/2 + countdownTextHeight /2, countdownPaint);
                break;
            default:
                break;
        }
    }

    /**
     * With EXACTLY the given size is used. With AT_MOST the content size (5 spacings wide, 2 high
     * plus padding) is capped by the limit. With UNSPECIFIED the content size is used as is.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            viewWidth = measureWidth;
        } else {
            // Content width is dpToPx(spacing × 5): 16 dp at density 3 gives 240 px plus
            // horizontal padding.
            int paddingHorizontal = getPaddingLeft() + getPaddingRight() + dpToPx(spacing * 5);
            //wrap_content to measureWidth, get the smaller
            if (mode == MeasureSpec.AT_MOST) {
                viewWidth = Math.min(paddingHorizontal, measureWidth);
            } else {
                viewWidth = paddingHorizontal;
            }
        }

        mode = MeasureSpec.getMode(heightMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            viewHeight = measureHeight;
        } else {
            // Content height is two spacings, 96 px at 16 dp and density 3, plus vertical padding.
            int paddingVertical = getPaddingTop() + getPaddingBottom() + dpToPx(spacing * 2);
            if (mode == MeasureSpec.AT_MOST) {
                viewHeight = Math.min(paddingVertical, measureHeight);
            } else {
                viewHeight = paddingVertical;
            }
        }


        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Acts only from NORMAL and caches the layout first; then every dot is re-armed to grow and
     * posted staggered by animaTime, so with 150 ms the dots start at 20, 170 and 320 ms.
     */
    public void startLoading()
    {
        if (!status.equals(STATUS_NORMAL)) return;
        cacheParentLayout(); //为了再上行前获取底部边距和高度
        status = STATUS_LOADING;
        if (listener != null) listener.onStatusChanged(STATUS_LOADING);
        for (int i = 0; i < ballRadii.length; i++) {
            ballRadii[i] = dpToPx(startRadius);
            startTimes[i] = System.currentTimeMillis();
        }
        for (int i = 0; i < ballList.size(); i++) {
            BallAnimator ball = ballList.get(i);
            ball.startTime = -1;
            ball.currentValue = -1;
            ball.startValue = dpToPx(startRadius);
            ball.endValue = dpToPx(endRadius);
            ball.interpolator = decelerateInterpolator;
            ball.setActive(true);
            ball.lastFrameTime = -1;
            postDelayed(ball, animaTime * i + 20); //20 delay
        }
    }

    /**
     * Ends the loading or the countdown and goes back to NORMAL: the balls stop, a pending tick is
     * dropped and the listener is told, as at the end of the descent.
     */
    public void stopLoading() {
        // Dots and the countdown tick are cancelled before the status check, so a call in NORMAL
        // still clears anything pending, and countdown 0 lets startCountdown arm again.
        for (int i = 0; i < ballList.size(); i++) {
            ballList.get(i).setActive(false);
            removeCallbacks(ballList.get(i));
        }
        removeCallbacks(countdownTask);
        countdown = 0;
        if (status.equals(STATUS_NORMAL)) return;
        status = STATUS_NORMAL;
        invalidate();
        if (listener != null) listener.onStatusChanged(status);
    }

    /**
     * Back to the resting button: NORMAL, with the size and margins cached before the rise.
     */
    public void resetState() {
        stopLoading();
        // baseWidth != 0 means resting values were recorded; the instanceof check keeps the cast
        // from failing under another parent layout.
        if (baseWidth != 0 && getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.width = baseWidth;
            params.height = baseHeight;
            params.bottomMargin = baseBottomMargin;
            params.leftMargin = baseLeftMargin;
            setLayoutParams(params);
            if (getParent() instanceof StartView) {
                StartView startView = (StartView) getParent();
                RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) startView.getLayoutParams();
                parentParams.height = parentHeight;
                parentParams.width = parentWidth;
                parentParams.bottomMargin = parentBottomMargin;
                parentParams.leftMargin = parentLeftMargin;
                parentParams.rightMargin = parentRightMargin;
                startView.setLayoutParams(parentParams);
            }
        }
        if (imgView != null) imgView.setVisibility(INVISIBLE);
        invalidate();
    }

    /**
     * Starts at totalCountdown and ticks once a second: with 20 the view shows 20, then 19 a
     * second later, and onCountdownFinished fires on the 20th tick. Returns early while a
     * countdown runs, so repeated calls post nothing.
     */
    public void startCountdown() {
        if (countdown != 0) return;
        countdown = totalCountdown;
        invalidate();
        postDelayed(countdownTask, 1000);
    }

    /**
     * Each run lowers the count and redraws, then reposts itself while the count is above zero, so
     * removeCallbacks in stopLoading is what halts it early.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            invalidate();
            if (countdown <=0) {
                if (listener != null) listener.onCountdownFinished();
            }
            else {
                postDelayed(countdownTask, 1000);

                ((View) getParent().getParent()).getLayoutParams();
            }
        }
    };

    //设置底部文字颜色
    public void setBottonTextColor(String mTextColor){
        // Empty input keeps the current color; an unparsable string makes Color.parseColor throw.
        if(TextUtils.isEmpty(mTextColor)) return;
        textColor = Color.parseColor(mTextColor);
        textPaint.setColor(textColor);
        invalidate();
    }

    /**
     * Size is in sp and converted with spToPx.
     */
    public void setBottonTextSize(float mTextSize){
        textPaint.setTextSize(spToPx(mTextSize));
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled)
            textPaint.setColor(textColor);
        else {

            textPaint.setColor(Color.parseColor("#80ffffff"));
        }
    }

    public void setHeight(int i) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.height = i;
        setLayoutParams(params);
        invalidate();
    }

    public void setImgView(ImageView imgView) {
        this.imgView = imgView;
    }
    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setListener(LoadingListener listener){
        this.listener = listener;
    }

    //设置圆点运动时间
    public void setLoadingAnimalTime(int animaTime) {
        this.animaTime = animaTime;
    }

    //设置loading颜色
    public void setLoadingColor(String loadingColor) {
        if (!TextUtils.isEmpty(loadingColor)){
            this.loadingColor = Color.parseColor(loadingColor);
            ballPaint.setColor(this.loadingColor);
        }
    }

    //设置loading半径
    public void setLoadingEndRadiu(float endRadiu) {
        // In dp; takes effect when startLoading or a dot restart re-arms the animators.
        endRadius = endRadiu;
    }

    public void setLoadingStartRadiu(float startRadiu) {
        startRadius = startRadiu;
    }

    public void setMaxBottomMargin(float maxBottomMargin) {
        // Takes dp and stores px.
        this.maxBottomMargin = dpToPx(maxBottomMargin);
    }

    /**
     * In dp; read by the next measure and draw.
     */
    public void setSpace(float space) {
        this.spacing = space;
    }

    public void setSpaceTime(int spaceTime)
    {
        this.spaceTime = spaceTime;
    }
    /**
     * With a finished countdown in COUNT it starts a new one of time seconds; from NORMAL it jumps
     * straight to COUNT with min(time, totalCountdown) seconds (30 with a total of 20 gives 20)
     * and reshapes after the next layout. In other states it does nothing.
     */
    public void setStatusCount(int time){
        if (status.equals(STATUS_COUNT) && countdown == 0) {
            totalCountdown = time;
            startCountdown();
        }
        else {
            if (!status.equals(STATUS_NORMAL)) return;
            countdown = time>totalCountdown ? totalCountdown : time;
            status = STATUS_COUNT;
            if (listener != null) listener.onStatusChanged(STATUS_COUNT);

            if (imgView != null) {
                imgView.setVisibility(VISIBLE);
            }
            // Waits for a layout pass so viewWidth and viewHeight are measured; the listener
            // removes itself to run once and rechecks the status in case a stop came first.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    if (!status.equals(STATUS_COUNT)) return;
                    cacheParentLayout();//为了再上行前获取底部边距和高度
                    // Height change per px of inset, chosen so the full inset viewWidth/2 −
                    // circleSize/2 brings the height to circleSize + countdownGap; a 300×150 view
                    // at density 3 gives (132 + 41 − 150) / 84 ≈ 0.274.
                    heightScale = circleSize +  countdownGap  - viewHeight;
                    heightScale = heightScale * 1f / (viewWidth /2 - circleSize /2);
                    //先让view变为完全变长
                    applyExpandProgress(viewWidth /2 - circleSize /2);
                    //再让位置变高
                    int bottomDelta = maxBottomMargin;
                    // Jumps to the end of the rise, taking the final branch that moves the
                    // StartView margins into this view.
                    applyCollapseProgress(bottomDelta);
                    // Posted directly because countdown is already nonzero and startCountdown
                    // would return early.
                    postDelayed(countdownTask, 1000);
                }
            });
        }
    }


    public void setText(String text){
        this.text = text;
        invalidate();
    }

    /**
     * Used by the next startCountdown and as the cap in setStatusCount; a running countdown keeps
     * its count.
     */
    public void setTime(int countdownTime) {
        this.totalCountdown = countdownTime;
    }
}
