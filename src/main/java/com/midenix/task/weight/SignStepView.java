/*
 * Draws a seven-slot sign-in strip: onSizeChanged places one anchor point per seventh of the
 * content width, and onDraw draws a connecting line, dot, day label, gold amount and icon for each
 * slot, styled by signDays and isDouble. While isDouble is false, the slot at signDays - 1 is
 * highlighted with a badge that bobs with the animator's offset. Callers set state through
 * setSignData, which also rebuilds labels, or through the single setters. startAnimation,
 * stopAnimation and finishAnimation drive an animator that exists only after inflation from a
 * layout.
 */
package com.midenix.task.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.midenix.base.util.DensityUtil;
import com.midenix.task.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SignStepView extends View {

    /**
     * Stroke width shared by both line paints.
     */
    private int lineStrokeWidth = DensityUtil.dp2px(4);
    /**连接点的半径*/
    private int dotRadius = DensityUtil.dp2px(2);

    /**
     * Text sizes for the day label, the gold amount and the badge text, converted from sp.
     */
    private int dayTextSize = DensityUtil.sp2px(14);
    private int goldTextSize = DensityUtil.sp2px(12);
    private int tipTextSize = DensityUtil.sp2px(10);

    /**圆点的画笔*/
    private Paint dotPaint;
    /**线的画笔*/
    private Paint linePaint;
    /**
     * Paints the segments between two signed slots; linePaint paints the rest.
     */
    private Paint lineDonePaint;
    private Paint dayPaint;
    /**
     * Paints the label of the last signed slot while its reward is not yet doubled; donePaint
     * paints the other signed labels.
     */
    private Paint todayPaint;
    private Paint donePaint;
    private Paint goldPaint;
    private Paint goldDonePaint;
    private Paint tipPaint;

    /**内容宽度*/
    private int contentWidth;
    /**
     * Seven anchors filled by onSizeChanged; onDraw reads all seven, so it needs a layout pass
     * first.
     */
    private List<Point> points = new ArrayList<>();
    /**
     * One label per slot, seeded with the week-day names and rebuilt by buildDayLabels.
     */
    private List<String> dayLabels = new ArrayList<>();
    /**
     * Gold amount per slot; slots past the end of the list show 0.
     */
    private List<Integer> goldList = new ArrayList<>();

    /**
     * Number of signed slots counted from the left; slot signDays - 1 is the latest one.
     */
    private int signDays = 0;
    /**
     * When false, the latest signed slot gets the double label, the special gold text, the badge
     * and the special icon.
     */
    private boolean isDouble = false;
    private String[] weekDays;

    private ValueAnimator animator;
    /**
     * Current animator value between 0 and 10, added to the badge's y so it moves down and back.
     */
    private float animatedOffset;
    /**
     * Index 0 is the last slot's icon, 1 the latest undoubled slot, 2 other signed slots, 3
     * unsigned slots.
     */
    private Bitmap[] iconBitmaps = new Bitmap[4];
    private Bitmap doubleBgBitmap;
    /**
     * Reused by onDraw for measuring and placement, so no Rect is allocated per frame.
     */
    private Rect dayTextBounds;
    private Rect goldTextBounds;
    private Rect bitmapRect;
    private Rect iconRect;

    /**
     * Chains through the two-argument constructor to the three-argument one, which sets up paints
     * and resources.
     */
    public SignStepView(Context context) {
        this(context, null);
    }

    private void initResources() {
        weekDays = getResources().getStringArray(R.array.task_week_day);
        // Seeding with raw names lets onDraw run before setSignData; the array must hold at least
        // seven entries because onDraw reads indexes 0 to 6.
        Collections.addAll(dayLabels, weekDays);
        doubleBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.task_header_sign_double_bg);
        dayTextBounds = new Rect();
        goldTextBounds = new Rect();
        bitmapRect = new Rect();
        iconRect = new Rect();

        // Bitmaps are decoded once here and drawn at their natural size.
        iconBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.task_header_sign_completed_icon);
        iconBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.task_header_sign_special_icon);
        iconBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.task_header_sign_icon);
        iconBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.task_header_sign_default_icon);
    }

    public SignStepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        initResources();
    }

    private void initPaints() {
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.parseColor("#fff2f2"));//圓圈的顏色
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#ff6d05"));//線的顏色
        linePaint.setStrokeWidth(lineStrokeWidth);//線的寬度
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeCap(Paint.Cap.SQUARE);

        lineDonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineDonePaint.setColor(Color.parseColor("#45fbb00f"));//線的顏色
        lineDonePaint.setStrokeWidth(lineStrokeWidth);//線的寬度
        lineDonePaint.setStyle(Paint.Style.FILL);
        lineDonePaint.setStrokeCap(Paint.Cap.SQUARE);

        dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayPaint.setColor(Color.parseColor("#a5a5a5"));
        dayPaint.setTextSize(dayTextSize);
        dayPaint.setStyle(Paint.Style.FILL);

        donePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        donePaint.setColor(Color.parseColor("#80a5a5a5"));
        donePaint.setTextSize(dayTextSize);
        donePaint.setStyle(Paint.Style.FILL);

        todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        todayPaint.setColor(Color.parseColor("#eea700"));
        todayPaint.setTextSize(dayTextSize);
        todayPaint.setStyle(Paint.Style.FILL);

        goldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        goldPaint.setColor(Color.parseColor("#ffc001"));
        goldPaint.setTextSize(goldTextSize);
        goldPaint.setStyle(Paint.Style.FILL);

        goldDonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        goldDonePaint.setColor(Color.parseColor("#99ffc001"));
        goldDonePaint.setTextSize(goldTextSize);
        goldDonePaint.setStyle(Paint.Style.FILL);

        tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipPaint.setColor(Color.parseColor("#ffffff"));
        tipPaint.setTextSize(tipTextSize);
        tipPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Like the other animator methods, this does nothing when the view was not inflated from a
     * layout, because the animator is made in onFinishInflate.
     */
    public void finishAnimation() {
        if (animator != null) {
            animator.end();
        }
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /**
     * Removing the update listeners means a later startAnimation no longer changes animatedOffset,
     * so the badge stays where it stopped.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    /**
     * Example: signDays 3 with isDouble false puts the received text on slots 0 and 1, the double
     * text on slot 2 and week names on slots 3 to 6. With isDouble true, slot 2 also shows the
     * received text, and signDays 0 leaves only week names.
     */
    public void buildDayLabels() {
        dayLabels.clear();
        for (int index = 0; index < weekDays.length; index++) {
            if (index < signDays) {
                if (index == signDays - 1) {
                    if (!isDouble) {
                        dayLabels.add(getResources().getString(R.string.task_header_sign_double_txt));
                    } else {
                        dayLabels.add(getResources().getString(R.string.task_item_has_receive_btn_txt));
                    }
                } else {
                    dayLabels.add(getResources().getString(R.string.task_item_has_receive_btn_txt));
                }
            } else {
                dayLabels.add(weekDays[index]);
            }
        }
    }

    public void startAnimation() {
        if (animator != null) {
            animator.start();
        }
    }

    public List<Integer> getGoldList() {
        return goldList;
    }

    public int getSignDays() {
        return signDays;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every pass draws all seven slots, each in the order line, dot, label, gold, icon.
        for (int index = 0; index < 7; index++) {
            // Slot 6 has no outgoing line, so segments run from each of slots 0 to 5 to its right
            // neighbour.
            if (index <= 5) {
                // A segment counts as done when both its ends are signed. Example: signDays 3
                // draws segments 0-1 and 1-2 with lineDonePaint and the rest with linePaint.
                if (index < signDays - 1) {
                    // Only the done segment into slot 6 stops dotRadius short of the final center;
                    // the others end at the next center.
                    if (index == 5) {
                        canvas.drawLine(points.get(index).x + dotRadius, points.get(index).y + DensityUtil.dp2px(75), points.get(index + 1).x - dotRadius, points.get(index + 1).y + DensityUtil.dp2px(75), lineDonePaint);
                    } else {
                        canvas.drawLine(points.get(index).x + dotRadius, points.get(index).y + DensityUtil.dp2px(75), points.get(index + 1).x, points.get(index + 1).y + DensityUtil.dp2px(75), lineDonePaint);
                    }
                } else {
                    canvas.drawLine(points.get(index).x + dotRadius, points.get(index).y + DensityUtil.dp2px(75), points.get(index + 1).x, points.get(index + 1).y + DensityUtil.dp2px(75), linePaint);
                }
            }
            // Line and dot share the row 75 dp below the anchor.
            canvas.drawCircle(points.get(index).x, points.get(index).y + DensityUtil.dp2px(75), dotRadius, dotPaint);
            String dayLabel = dayLabels.get(index);
            // Every label is measured with dayPaint; the other label paints use the same text
            // size, so the width still centers the text.
            dayPaint.getTextBounds(dayLabel, 0, dayLabel.length(), dayTextBounds);
            if (index < signDays) {
                if (index == signDays - 1) {
                    if (!isDouble) {
                        canvas.drawText(dayLabel, points.get(index).x - dayTextBounds.width() / 2, points.get(index).y + DensityUtil.dp2px(90) + dayTextBounds.height() / 2, todayPaint);
                    } else {
                        canvas.drawText(dayLabel, points.get(index).x - dayTextBounds.width() / 2, points.get(index).y + DensityUtil.dp2px(90) + dayTextBounds.height() / 2, donePaint);
                    }
                } else {
                    canvas.drawText(dayLabel, points.get(index).x - dayTextBounds.width() / 2, points.get(index).y + DensityUtil.dp2px(90) + dayTextBounds.height() / 2, donePaint);
                }
            } else {
                canvas.drawText(dayLabel, points.get(index).x - dayTextBounds.width() / 2, points.get(index).y + DensityUtil.dp2px(90) + dayTextBounds.height() / 2, dayPaint);
            }
            int goldCounts = 0;
            if (index < goldList.size()) {
                goldCounts = goldList.get(index);
            }
            String gold = "";
            // The special format is chosen for the latest undoubled slot; at slot 6 it is computed
            // but never drawn.
            if (!isDouble && index == signDays - 1) {
                gold = getResources().getString(R.string.task_item_gold_num_special, goldCounts);
            } else {
                gold = getResources().getString(R.string.task_item_gold_num, goldCounts);
            }
            goldPaint.getTextBounds(gold, 0, gold.length(), goldTextBounds);

            int goldTextHalfWidth = goldTextBounds.width() / 2;
            Point point = points.get(index);
            // The badge rect keeps the bitmap's natural size with its top 11 dp below the anchor
            // plus animatedOffset, so it slides down up to 10 px and back.
            bitmapRect.set(point.x - doubleBgBitmap.getWidth() / 2,
                    (int) (point.y + DensityUtil.dp2px(11) + animatedOffset),
                    point.x + doubleBgBitmap.getWidth() / 2,
                    (int) (point.y + DensityUtil.dp2px(11) + doubleBgBitmap.getHeight() + animatedOffset));

            if (index < signDays) {
                // Slot 6 never shows gold text or a badge; only its icon is drawn.
                if (index == signDays - 1 && index != 6) {
                    if (!isDouble) {
                        canvas.drawBitmap(doubleBgBitmap, null, bitmapRect, goldPaint);
                        // The badge text uses the same animatedOffset, so it moves with the badge.
                        canvas.drawText(gold, point.x - goldTextHalfWidth, points.get(index).y + animatedOffset + DensityUtil.dp2px(12) + doubleBgBitmap.getHeight() / 2, tipPaint);
                    } else {
                        canvas.drawText(gold, points.get(index).x - goldTextHalfWidth, points.get(index).y + DensityUtil.dp2px(18) + goldTextBounds.height() / 2, goldDonePaint);
                    }
                } else {
                    if (index != 6) {
                        canvas.drawText(gold, points.get(index).x - goldTextHalfWidth, points.get(index).y + DensityUtil.dp2px(18) + goldTextBounds.height() / 2, goldDonePaint);
                    }
                }
            } else {
                if (index != 6) {
                    canvas.drawText(gold, points.get(index).x - goldTextHalfWidth, points.get(index).y + DensityUtil.dp2px(18) + goldTextBounds.height() / 2, goldPaint);
                }
            }

            Bitmap bitmap = null;
            // Slot 6 always uses icon 0, whatever the sign state.
            if (index == 6) {
                bitmap = iconBitmaps[0];
            } else {
                if (index < signDays) {
                    if (index == signDays - 1) {
                        if (!isDouble) {
                            bitmap = iconBitmaps[1];
                        } else {
                            bitmap = iconBitmaps[2];
                        }
                    } else {
                        bitmap = iconBitmaps[2];
                    }
                } else {
                    bitmap = iconBitmaps[3];
                }
            }

            // The chosen bitmap is centered on the anchor x, 33 dp below the anchor, at natural
            // size.
            int iconHeight = bitmap.getHeight();
            int iconHalfW = bitmap.getWidth() / 2;
            Point point1= points.get(index);
            iconRect.set(point1.x - iconHalfW,
                    point1.y + DensityUtil.dp2px(33),
                    point1.x + iconHalfW,
                    point1.y + DensityUtil.dp2px(33) + iconHeight);
            canvas.drawBitmap(bitmap, null, iconRect, linePaint);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs from 0 to 10 and back forever. It is not started here, and each frame stores the
        // value and requests a redraw.
        animator = ValueAnimator.ofFloat(0f, 10f);
        animator.setRepeatCount(ValueAnimator.INFINITE);//無限循環
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedOffset = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //獲取內容寬度
        contentWidth = w - getPaddingLeft() - getPaddingRight();
        //獲取每個Item寬度
        int itemWidth = contentWidth / 7;
        //獲取連接點的X座標
        int drawLineX = itemWidth / 2;
        //設置連接點
        points.clear();
        // Example: width 700 with no padding gives itemWidth 100 and x values 50, 150, up to 650;
        // y is 0, and onDraw adds fixed offsets.
        for (int i = 0; i < 7; i++) {
            Point point = new Point(itemWidth * i + drawLineX, 0);
            points.add(point);
        }
    }

    /**
     * Keeps the caller's list itself, so later changes to it show on the next draw.
     */
    public void setGoldList(List<Integer> goldList) {
        this.goldList = goldList;
        postInvalidate();
    }

    /**
     * setIsDouble and setSignDay do not rebuild dayLabels; call buildDayLabels or use setSignData
     * so the labels follow the new state.
     */
    public void setIsDouble(boolean isDouble) {
        this.isDouble = isDouble;
        postInvalidate();
    }

    public void setSignDay(int signDays) {
        this.signDays = signDays;
        postInvalidate();
    }

    public SignStepView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets all three fields before rebuilding labels, because buildDayLabels reads signDays and
     * isDouble.
     */
    public void setSignData(List<Integer> goldList, int signDays, boolean isDouble) {
        this.goldList = goldList;
        this.signDays = signDays;
        this.isDouble = isDouble;
        buildDayLabels();
        postInvalidate();
    }

}
