/*
 * Draws a gauge: a ring of tick marks and value labels rendered once into an offscreen bitmap,
 * with a gradient progress arc and a rotated arrow bitmap drawn over it on every frame.
 * onSizeChanged must run before onDraw, because it creates the paints, the circle path measured
 * for the arrow, and the cached bitmap. drawTicks fills startTickInner, which drawLabels then
 * reads to place the first and last labels. setRange and setProgress turn a value into a sweep
 * angle and animate the progress field, and each frame invalidates the view.
 */
package com.midenix.home.weight;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.midenix.home.R;

/**
 * 带刻度、标签和箭头的进度圆弧
 */
public class ArcView extends View {

    private Bitmap arrowBitmap;//箭头图片
    private float arrowMargin;//箭头路径距外圆的间距
    /**
     * Pivot for the arrow's rotation, and also the offset that centers the bitmap on the path
     * point.
     */
    private int[] arrowCenter = new int[2];//箭头的中心位置
    /**
     * A clockwise circle of radius minus arrowMargin, centered at (radius, radius). Its length is
     * used to map an angle to a distance along the path.
     */
    private Path arcPath = new Path();//箭头移动的圆形路径
    /**
     * Written by drawTicks and read by drawLabels. It is relative to the circle center, because
     * both methods translate the canvas by radius.
     */
    private float[] startTickInner = new float[2];//起始刻度内端点的坐标

    private Canvas cacheCanvas;//刻度线和标签的缓存画布
    private Bitmap cacheBitmap;//刻度线和标签的缓存图片

    /**
     * 属性设置
     */
    private float startAngle = 142;
    /**
     * Used by drawLabels to place the last label. 142 + 256 = 398, which is 38 past a full turn,
     * so this angle matches the end of the arc.
     */
    private float labelAngle = 38;
    /**
     * 扫过的总角度
     */
    private float sweepAngle = 256;
    /**
     * 当前进度角度
     */
    private float progress = 0;
    /**
     * 圆环的宽度
     */
    private float strokeWidth = dpToPx(8);
    /**
     * 刻度的间隔
     */
    private float tickStep = 5;
    /**
     * 刻度文字的距离
     */
    private float labelInset = dpToPx(8);
    /**
     * 直径
     */
    private float diameter = 0;
    /**
     * 刻度文本
     */
    private String[] labels;

    private Paint arcPaint;
    private Paint textPaint;//标签文字画笔

    private int lastValue;
    /**
     * minValue and maxValue only enter the angle math as |max - min|.
     */
    private int minValue;
    private int maxValue;
    private int currentValue;

    private ValueAnimator animator;//动画类

    /**
     * 圆弧路径测量 用于箭头移动位置计算
     */
    private PathMeasure pathMeasure;
    private float centerX, centerY;
    private float radius;
    /**
     * 箭头Matrix
     */
    private Matrix arrowMatrix;
    private Rect textBounds;//用于获取字体的宽高
    //计算弧度对应的坐标值，后面箭头需要根据此弧度进行移动
    private float[] arrowPos = new float[2];
    /**
     * Unit tangent at arrowPos, filled by getPosTan.
     */
    private float[] tan = new float[2];

    private RectF arcBounds;
    private Path textPath;

    private StringBuffer labelBuffer;

    public ArcView(Context context) {
        this(context, null, 0);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * Called from every constructor. It sets up only what does not depend on view size; paints and
     * geometry wait for onSizeChanged.
     */
    private void initData() {
        labels = new String[]{"0", "2500", "5000", "7500", "10000"};//刻度文本
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.outHeight = (int) dpToPx(22);
        opts.outWidth = (int) dpToPx(22);
        arrowBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.home_arrow, opts);//箭头
        arrowCenter[0] = (int) dpToPx(22) / 2;//箭头的中心位置 用于计算箭头位置
        arrowCenter[1] = (int) dpToPx(22) / 2;
        //初始化Matrix 用于箭头旋转参照
        arrowMatrix = new Matrix();
        arrowMargin = dpToPx(10);
    }

    /**
     * 设置画笔相关
     */
    private void initPaints() {
        //圆弧画笔
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setAntiAlias(true);// 设置画笔的锯齿效果
        arcPaint.setColor(Color.parseColor("#EDC1BE"));
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);// 将画笔样式设置为->空心
        arcPaint.setStrokeWidth(dpToPx(strokeWidth));

        //刻度文本画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#FF4A40"));//设置红色
        textPaint.setTextAlign(Paint.Align.CENTER);//将字体摆放的位置居中调整
        textPaint.setTextSize(dpToPx(50));
        labelBuffer = new StringBuffer();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Everything that depends on size is rebuilt here, so each resize creates new paints, a
        // new path and measure, and a new cache bitmap.
        super.onSizeChanged(w, h, oldw, oldh);
        //取宽高中较小的值作为直径
        diameter = w > h ? h : w;
        //设置半径
        radius = diameter / 2;
        //中心点
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        initPaints();
        arcPath.reset();
        // The circle is centered at (radius, radius), which is the view center only when the view
        // is square.
        arcPath.addCircle(diameter / 2f, diameter / 2f, radius - arrowMargin, Path.Direction.CW);
        //初始化路径测量 用于箭头移动位置计算
        pathMeasure = new PathMeasure(arcPath, true);
        //开辟离屏 画刻度和标签
        cacheCanvas = new Canvas();
        cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cacheCanvas.setBitmap(cacheBitmap);
        cacheRect = new Rect(0, 0, w, h);
        cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        //缓存刻度和标签
        drawTicks(cacheCanvas);
        drawLabels(cacheCanvas);
    }

    private Rect cacheRect;

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cached ticks and labels are copied 1:1 on each frame; only the progress arc and the
        // arrow are drawn live.
        canvas.drawBitmap(cacheBitmap, cacheRect, cacheRect, null);
        drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas) {
        // This save is matched by the restore inside drawArrow, on both branches.
        canvas.save();
        // At zero no arc is drawn, but the arrow is still placed at the start angle.
        if (progress == 0) {
            /**
             * 数据为0的时候 箭头停在圆弧的起始位置
             */
            drawArrow(canvas, startAngle, progress);
            return;
        }
        // The progress arc is inset 11dp from every edge of the view.
        RectF rectF = new RectF(dpToPx(11), dpToPx(11), getWidth() - dpToPx(11), getHeight() - dpToPx(11));
        //绘制进度圆弧
        int[] color = new int[]{0xffdd5f26, 0xfffea550};
        LinearGradient shader = new LinearGradient(0, 0, getMeasuredWidth(), 0,
                color, null, Shader.TileMode.CLAMP);
        arcPaint.setAlpha(0xff);
        // arcPaint is shared with drawLabels, which left it in FILL style with a label color, so
        // style and alpha are set again here.
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setShader(shader);
        // drawArc measures angles clockwise from three o'clock, so 142 starts at the lower left,
        // and a full sweep of 256 ends at 38.
        canvas.drawArc(rectF, startAngle, progress, false, arcPaint);
        //绘制箭头
        drawArrow(canvas, startAngle, progress);
    }

    /**
     * 沿圆形路径绘制箭头，并恢复调用方保存的画布状态
     */
    private void drawArrow(Canvas canvas, float start, float sweep) {
        // The arrow sits 10 degrees beyond the end of the arc.
        float angle = start + sweep + 10;
        //角度换算为路径上的比例
        float fraction = (angle > 360 ? angle - 360 : angle) / 360;
        float distance = pathMeasure.getLength() * fraction;
        pathMeasure.getPosTan(distance, arrowPos, tan);
        arrowMatrix.reset();
        //切线方向的角度
        float degrees = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);
        // The bitmap is first rotated about its own center, then translated so that center lands
        // on the path point. Swapping the two steps would rotate it around the wrong point.
        arrowMatrix.postRotate(degrees, arrowCenter[0], arrowCenter[1]);
        arrowMatrix.postTranslate(arrowPos[0] - arrowCenter[0], arrowPos[1] - arrowCenter[1]);
        canvas.drawBitmap(arrowBitmap, arrowMatrix, null);
        // Pops the save made in drawProgress, so this method must only run after a matching save.
        canvas.restore();
    }

    private void drawTicks(Canvas canvas) {
        canvas.save();
        //把坐标系移动到圆心
        canvas.translate(radius, radius);
        arcPaint.setStrokeWidth(dpToPx(2f));
        arcPaint.setColor(Color.parseColor("#60EDC1BE"));
        //初始箭头位置角度 起始位置角度 和 进度无关
        float arrowAngle = (float) Math.toRadians(startAngle);
        //圆心坐标 0 0
        float[] outerPoint = new float[2];
        float[] innerPoint = new float[2];
        //外圆半径
        float outerR = radius - arrowMargin;
        //外圆X坐标，由于canvas.translate(radius, radius)：原点在圆心
        outerPoint[0] = (float) (Math.cos(arrowAngle) * outerR);
        //外圆Y坐标
        outerPoint[1] = (float) (Math.sin(arrowAngle) * outerR);
        //内圆X、Y坐标 起始位置 保持位置恒定
        innerPoint[0] = (float) (Math.cos(arrowAngle) * (outerR - labelInset + dpToPx(4)));
        innerPoint[1] = (float) (Math.sin(arrowAngle) * (outerR - labelInset + dpToPx(4)));
        startTickInner[0] = innerPoint[0];
        startTickInner[1] = innerPoint[1];
        /*
         * 从起始角度开始，按刻度间隔画满 sweepAngle 范围内的刻度
         */
        for (float i = 0; i <= sweepAngle; i += tickStep) {
            //外圆属性 经过顺时针的变换后 就可以直接计算
            canvas.drawLine(innerPoint[0], innerPoint[1], outerPoint[0], outerPoint[1], arcPaint);
            //顺时针旋转画布
            canvas.rotate(tickStep);
        }
        //恢复圆环宽度
        arcPaint.setStrokeWidth(strokeWidth);
        // Undoes the translate and all the accumulated rotations.
        canvas.restore();
    }

    private void drawLabels(Canvas canvas) {
        canvas.save();
        canvas.translate(radius, radius);
        // The label circle is shrunk from the radius by two stroke widths, labelInset and
        // arrowMargin on each side.
        arcBounds = new RectF(
                -radius + strokeWidth + strokeWidth + labelInset + arrowMargin,
                -radius + strokeWidth + strokeWidth + labelInset + arrowMargin,
                radius - strokeWidth - strokeWidth - labelInset - arrowMargin,
                radius - strokeWidth - strokeWidth - labelInset - arrowMargin);
        //文字路径
        textPath = new Path();
        textBounds = new Rect();
        arcPaint.setTextAlign(Paint.Align.LEFT);
        arcPaint.setTextSize(spToPx(12));
        arcPaint.setColor(Color.parseColor("#e02e26"));
        arcPaint.setStyle(Paint.Style.FILL);
        //角度偏移
        float offsetAngle = (float) Math.toRadians(labelAngle);
        float labelR = radius - dpToPx(1);

        for (int i = 0; i < labels.length; i++) {
            arcPaint.getTextBounds(labels[i], 0, labels[i].length(), textBounds);//获取字体的宽高
            //文字越长 起始角度需要回退越多 使文字居中于刻度
            double textWidth = (textBounds.width() / 2) * 180;
            double textOffset = (int) (textWidth / (diameter * Math.PI / 2 - strokeWidth - strokeWidth));
            //设置圆弧路径
            textPath.reset();
            // Label i starts at 142 - 4 + i * 64 - offset, since five labels give a step of 256 /
            // 4 = 64. For the 5000 label that is 266 minus its offset.
            textPath.addArc(arcBounds,
                    startAngle - 4 + i * (sweepAngle / (labels.length - 1)) - (int) textOffset,
                    sweepAngle);
            //首尾标签水平绘制，中间标签沿圆弧绘制
            if (i == 0) {
                // The first label is drawn level at the inner end of the start tick, moved right
                // by one stroke width.
                canvas.drawText(labels[i], startTickInner[0] + strokeWidth, startTickInner[1], arcPaint);
            } else if (i == labels.length - 1) {
                // Mirrors the first label on the other side: cos(38°) on a slightly larger radius,
                // minus a stroke width and the text width so the text ends near the last tick. It
                // uses the same y as the first label.
                float x = (float) (Math.cos(offsetAngle) * (labelR - labelInset + dpToPx(2))) - strokeWidth - textBounds.width();
                float y = startTickInner[1];
                canvas.drawText(labels[i], x - dpToPx(4), y, arcPaint);
            } else {
                //文字绕圆弧绘制
                canvas.drawTextOnPath(labels[i], textPath, 0, 0, arcPaint);
            }
        }
        canvas.restore();
    }

    private void animateProgress(final float start, float end, final int newValue, int duration) {
        // Any running animation is stopped before a new one replaces it, so only one animator
        // writes progress at a time.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.setTarget(progress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // progress holds degrees of sweep, not the raw value.
                progress = (float) animation.getAnimatedValue();
                // Triggers onDraw, which redraws the arc and arrow at the new angle.
                postInvalidate();
            }
        });
        animator.start();
    }

    /**
     * sp转换为px
     */
    public static int spToPx(float spValue) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive values: 12sp at scale 2.625 is 31.5, plus
        // 0.5 gives 32.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 将dp转换为px
     */
    public float dpToPx(float dpValue) {
        final float density = Resources.getSystem().getDisplayMetrics().density;
        // No rounding here. It uses the system display metrics, not this view's context.
        return dpValue * density;
    }

    /**
     * 释放资源
     */
    public void release() {
        // The recycled check stops a second release call from recycling the bitmap again.
        if (arrowBitmap != null && !arrowBitmap.isRecycled()) {
            arrowBitmap.recycle();
        }
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /**
     * 首次设置数据的时候 调用
     *
     * @param min   最小值
     * @param max   最大值
     * @param value 最新值
     */
    public void setRange(int min, int max, int value) {
        maxValue = max;
        minValue = min;
        currentValue = value;
        // Only the animation target is capped; currentValue keeps the value as passed.
        if (value > max) {
            value = max;
        }
        // Example: min 0, max 10000 and value 5000 give 5000 / 10000 * 256 = 128 degrees, animated
        // from 0 over 1000 ms. If min equals max, the float division yields Infinity or NaN and
        // does not throw.
        animateProgress(0, (float) value / Math.abs(max - min) * sweepAngle, value, 1000);
    }

    public void setProgress(int value) {
        // The start angle comes from the previous currentValue, so the animation continues from
        // the last target of setRange or setProgress.
        float oldProgress = (float) currentValue / Math.abs(maxValue - minValue) * sweepAngle;
        currentValue = value;
        // The stored value is capped at maxValue before it becomes the new target angle.
        if (currentValue > maxValue) {
            currentValue = maxValue;
        }
        animateProgress(oldProgress, (float) currentValue / Math.abs(maxValue - minValue) * sweepAngle, currentValue, 1000);
    }
}
