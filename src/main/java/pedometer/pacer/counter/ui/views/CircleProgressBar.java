/*
 * Draws a square step-progress dial: a ring of 72 tick marks, one every 5 degrees from the top
 * running clockwise, filled up to the angle of the current value over the maximum, with a percent,
 * the raw value and the target written in the middle. Setters clamp the value to 0..max, turn it
 * into an angle and invalidate, while initSizes, run on each measure, derives every radius, stroke
 * width and text size from the square side. Two animators share one progress fraction and one
 * flag: a start sweep from zero whose length scales with the angle, and a 300 ms move from the
 * last shown angle to the new one, which onDraw blends between.
 */
package pedometer.pacer.counter.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.Observer;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.ThemeEnum;

public class CircleProgressBar extends View implements Observer<Integer> {

    /**
     * Bounds of the thin gray circle, inset by a third of the inner radius.
     */
    private RectF mBackgroundGrayRectF;
    /**
     * Bounds of the transparent ring, inset by half the ring width so its stroke reaches the view
     * edge.
     */
    private RectF mBackgroundRectF;
    /**
     * Paint for filling the circle.
     */
    private Paint mProgressLinePaint;
    /**
     * Tick paint in the empty colour, used for ticks beyond the current angle.
     */
    private Paint mEmptyProgressLinePaint;

    private Paint mBackgroundPaint;
    private Paint mBackgroundGrayPaint;


    /**
     * Half the square side.
     */
    private float mAreaRadius;
    /**
     * Midway between the inner and outer radius; ticks are centred on it.
     */
    private float mCenterRadius;
    /**
     * Inner radius, the side divided by 2.75.
     */
    private float mMinRadius;
    /**
     * Angle the running animation starts from; onDraw blends from it toward mCurrentAngle.
     */
    private float mOldAngleValue;

    /**
     * Max value of the progress.
     */
    private int mMaxValue = 1000;
    private Paint mCurrentProgressTextPaint;
    private ValueAnimator mProgressAnimator;
    private Paint mTargetProgressTextPaint;

    private static final float MAX_ANGLE = 360;
    private int mWidth;
    private int mHeight;
    /**
     * Clamped to 0..mMaxValue; it drives the angle and the percent.
     */
    private int mCurrentValue = 0;
    /**
     * Duration until the progress bar completes a full circle.
     */
    private static final long ANIMATION_DURATION = 3000;
    /**
     * Duration in ms of the move to a new value.
     */
    private static final long UPDATE_ANIMATION = 300;
    private float mCurrentAngle = 0;
    /**
     * Set while an animator runs; onDraw then uses the blended angle instead of mCurrentAngle.
     */
    private boolean mIsAnimate = false;

    private ValueAnimator mProgressChangeAnimator;
    /**
     * Fraction shared by both animators, reset to 0 when either reaches its duration.
     */
    private float mAnimationProgress = 0;

    private String mTargetString = String.valueOf(1000);
    /**
     * Raw text of the last value set, never clamped, so 1500 of 1000 still reads 1500.
     */
    private String mValueString = String.valueOf(mCurrentValue);
    private String mPercentText = "";
    /**
     * Value at the start of the running animation, kept so a retarget can resume from the shown
     * point.
     */
    private float mOldValue;
    private Paint mTargetPercentTextPaint;


    public CircleProgressBar(Context context) {
        super(context);
        init(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes derive from the spec sizes, then the square side is passed back with the original
        // modes.
        initSizes(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.getMode(heightMeasureSpec)));
    }


    /**
     * The view is always square, sized by the smaller measured side so that it fits both. For a
     * 550 px side: area radius 275, inner radius 200, tick-centre radius 237.5, ring width 75,
     * indent 37.5, tick stroke 5.
     */
    private void initSizes(int width, int height) {
        mWidth = Math.min(width, height);
        mHeight = mWidth;

        mAreaRadius = mWidth / 2f;
        mMinRadius = mWidth / 2.75f;
        mCenterRadius = ((mAreaRadius - mMinRadius) / 2) + mMinRadius;

        float ringWidth = (mAreaRadius - mMinRadius);
        float indent = ringWidth/ 2f;
        mBackgroundRectF = new RectF(indent, indent, (mWidth) - indent, (mHeight) - indent);
        mBackgroundPaint.setStrokeWidth(ringWidth);

        // For a 550 px side this inset is about 66.7, giving a gray circle of radius about 208.3.
        float grayIndent = mMinRadius / 3f;
        mBackgroundGrayRectF = new RectF( grayIndent, grayIndent,  (mWidth) - grayIndent, (mHeight) - grayIndent);
        mBackgroundGrayPaint.setStrokeWidth(3);

        mProgressLinePaint.setStrokeWidth(indent / 7.5f);
        mEmptyProgressLinePaint.setStrokeWidth(indent / 7.5f);
        mCurrentProgressTextPaint.setTextSize(mMinRadius * 0.7f);
        mTargetProgressTextPaint.setTextSize(mCurrentProgressTextPaint.getTextSize() * 0.20f);
        mTargetPercentTextPaint.setTextSize(mCurrentProgressTextPaint.getTextSize() * 0.20f);
        calculateAngleFromProgress();
        invalidate();
    }



    /**
     * For max 1000 and value 270: 360 / 1000 * 270 = 97.2 degrees.
     */
    private void calculateAngleFromProgress() {
        mCurrentAngle = (MAX_ANGLE / mMaxValue) * mCurrentValue;
    }

    public void setStartValue(int steps) {
        // Sets the value without animation, then sweeps to it from zero.
        setCurrentValue(steps);
        startAnimation();
    }


    public void setMaxValue(int maxValue) {
        this.mMaxValue = maxValue;
        mTargetString = String.valueOf(maxValue);
        // The shown value is clamped again to the new maximum, which also recomputes the angle.
        setCurrentValue(Integer.parseInt(mValueString));
    }
    public void setCurrentValue(int currentValue) {
        mValueString = String.valueOf(currentValue);
        // The text keeps the raw input: with max 1000, 1200 still reads 1200 but fills the whole
        // circle at 100%, and -5 fills nothing.
        if (currentValue > mMaxValue) {
            mCurrentValue = mMaxValue;
        } else if (currentValue < 0) {
            mCurrentValue = 0;
        } else {
            mCurrentValue = currentValue;
        }
        calculateAngleFromProgress();
        invalidate();
    }


    /**
     * Same as {@link #setCurrentValue(int)}, but animate to this value.
     */
    public void setValueWithAnimation(int newValue) {
        // Compared against the unclamped input, so a value above max while already full still
        // passes; clamping then leaves the angle unchanged and only the new text is redrawn.
        if (mCurrentValue != newValue) {
            // The start sweep counts as a running animation too, so only one animator drives the
            // shared progress.
            if(mProgressChangeAnimator.isRunning() || mProgressAnimator.isRunning()){
                // Freeze the start at the point drawn now: start 0°, target 180° and progress 0.5
                // give a new start of 90°, so the dial continues without a jump.
                mOldAngleValue = mOldAngleValue + (mCurrentAngle - mOldAngleValue) * mAnimationProgress;
                mOldValue = mOldValue + (mCurrentValue - mOldValue) * mAnimationProgress;
                setCurrentValue(newValue);
                mProgressChangeAnimator.cancel();
                mProgressAnimator.cancel();
                // Marked animating only when an animator will clear the mark again.
                mIsAnimate = mOldValue != mCurrentValue;

                if (mOldValue != mCurrentValue) {
                    mProgressChangeAnimator.start();
                } else {
                    invalidate();
                }

            }else {
                // Idle, so the new animation starts from the angle shown at rest.
                mOldValue = mCurrentValue;
                mOldAngleValue = mCurrentAngle;
                setCurrentValue(newValue);
                this.mIsAnimate = mOldValue != mCurrentValue;
                if (mOldValue != mCurrentValue) {
                    mProgressChangeAnimator.start();
                } else {
                    invalidate();
                }
            }
        }
    }


    public void startAnimation() {
        // The sweep begins at zero.
        mOldValue = 0;
        mOldAngleValue = 0;
        calculateAngleFromProgress();
        // A zero value has nothing to sweep.
        if(mOldValue == mCurrentValue){
            return;
        }
        // While an animator runs no new sweep starts, though the start point reset above still
        // feeds the blend in onDraw.
        if (!mIsAnimate) {
            // A full circle takes 3000 ms, so 180° takes 1500 ms.
            long duration = (long) (mCurrentAngle / MAX_ANGLE * ANIMATION_DURATION);//Duration depends on value moving to
            mProgressAnimator.setDuration(duration);
            mIsAnimate = true;
            mProgressAnimator.start();
        }
    }



    private void init(Context context) {
        // With the defaults this is 0%; onDraw recomputes it on each frame.
        mPercentText = String.valueOf(mCurrentValue * 100 / mMaxValue) + "%";
        mProgressLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCurrentProgressTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTargetProgressTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTargetPercentTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mProgressLinePaint.setColor(getResources().getColor(ThemeEnum.COLOR_LINE_CIRCLE_PROGRESSBAR.getRes()));
        mTargetProgressTextPaint.setColor(getResources().getColor(ThemeEnum.COLOR_TEXT_CIRCLE_PROGRESSBAR.getRes()));
        mTargetPercentTextPaint.setColor(getResources().getColor(ThemeEnum.COLOR_TEXT_CIRCLE_PROGRESSBAR.getRes()));
        mCurrentProgressTextPaint.setColor(getResources().getColor(ThemeEnum.COLOR_TEXT_CIRCLE_PROGRESSBAR.getRes()));
        mBackgroundPaint.setColor(getResources().getColor(android.R.color.transparent));
        mBackgroundGrayPaint.setColor(getResources().getColor(ThemeEnum.COLOR_EMPTY_LINE_CIRCLE_PROGRESSBAR.getRes()));

        mProgressLinePaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundGrayPaint.setStyle(Paint.Style.STROKE);
        mCurrentProgressTextPaint.setTextAlign(Paint.Align.CENTER);
        mTargetProgressTextPaint.setTextAlign(Paint.Align.CENTER);
        mTargetPercentTextPaint.setTextAlign(Paint.Align.CENTER);

        // Copied after the style is set, so it inherits STROKE and anti-aliasing; its stroke width
        // comes later in initSizes.
        mEmptyProgressLinePaint = new Paint(mProgressLinePaint);
        mEmptyProgressLinePaint.setColor(getResources().getColor(ThemeEnum.COLOR_EMPTY_LINE_CIRCLE_PROGRESSBAR.getRes()));
        mProgressAnimator = new ValueAnimator();
        mProgressAnimator.setFloatValues(1);
        mProgressAnimator.setInterpolator(new FastOutSlowInInterpolator());
        mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimationProgress = (float) animation.getAnimatedValue();
                // Once play time reaches the duration the flag drops and the fraction returns to
                // 0, so onDraw falls back to mCurrentAngle.
                if (animation.getDuration() <= animation.getCurrentPlayTime()) {
                    mIsAnimate = false;
                    mAnimationProgress = 0;
                }
                postInvalidate();
            }
        });
        mProgressChangeAnimator = new ValueAnimator();
        mProgressChangeAnimator.setFloatValues(1);
        mProgressChangeAnimator.setDuration(UPDATE_ANIMATION);
        mProgressChangeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimationProgress = (float) animation.getAnimatedValue();
                // Same end handling as the start sweep.
                if (animation.getDuration() <= animation.getCurrentPlayTime()) {
                    mIsAnimate = false;
                    mAnimationProgress = 0;
                }
                postInvalidate();
            }
        });
    }

    private float getXfromAngle(float angle, float r) {
        return (float) (Math.cos(Math.toRadians(angle)) * r);
    }

    /**
     * Subtracting from the centre puts angle 0 left of the centre and 90 above it; the 90° canvas
     * rotation in onDraw turns these to the top and the right, so angles run clockwise from the
     * top.
     */
    private float getCenterXfromAngle(float angle, float r) {
        return mAreaRadius - getXfromAngle(angle,  r);
    }

    private float getYfromAngle(float angle, float r) {
        return (float) (Math.sin(Math.toRadians(angle)) * r);
    }

    private float getCenterYfromAngle(float angle, float r) {
        return mAreaRadius - getYfromAngle(angle, r);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawArc(mBackgroundRectF, 0, MAX_ANGLE, false, mBackgroundPaint);
        canvas.drawArc(mBackgroundGrayRectF, 0, MAX_ANGLE, false, mBackgroundGrayPaint);

        //we need to change point of start to the up
        canvas.save();
        canvas.rotate(90, mWidth / 2f, mWidth / 2f);

        float angle;
        if (mIsAnimate) {
            // Blend from the animation's start angle by the shared fraction.
            angle = mOldAngleValue + (mCurrentAngle - mOldAngleValue) * mAnimationProgress;
        } else {
            angle = mCurrentAngle;
        }

        // Each tick spans a quarter ring width on either side of mCenterRadius: 237.5 ± 18.75 for
        // a 550 px view.
        float lineLength = (mAreaRadius - mMinRadius) / 4;
        // Snapped to the nearest 5°: 97.2 gives 95, so ticks 0 to 90 are filled and ticks from 95
        // on are empty.
        int minAngle = (Math.round(angle/5)*5);
        for (int i = minAngle; i < MAX_ANGLE; i+=5) {
            canvas.drawLine(
                    getCenterXfromAngle(i, mCenterRadius - lineLength),
                    getCenterYfromAngle(i, mCenterRadius - lineLength),
                    getCenterXfromAngle(i, mCenterRadius + lineLength),
                    getCenterYfromAngle(i, mCenterRadius + lineLength),
                    mEmptyProgressLinePaint);
        }

        // Filled ticks from the top up to the snapped angle; together the two loops draw each of
        // the 72 positions once.
        for (int i = 0; i < minAngle; i+=5) {
            canvas.drawLine(
                    getCenterXfromAngle(i, mCenterRadius - lineLength),
                    getCenterYfromAngle(i, mCenterRadius - lineLength),
                    getCenterXfromAngle(i, mCenterRadius + lineLength),
                    getCenterYfromAngle(i, mCenterRadius + lineLength),
                    mProgressLinePaint);
        }

        canvas.restore();
        // For 140 px text and a centre of 275, the percent baseline sits at 195, the value at
        // about 326 and the target line at about 382.
        float center = mWidth /2f;
        // Integer percent of the clamped value, so it stays within 0..100 and truncates: 999 of
        // 1000 shows 99%.
        mPercentText = String.valueOf((mCurrentValue * 100 / mMaxValue)) + "%";

        //painting of percent
        float percentPosY = center - mCurrentProgressTextPaint.getTextSize() / 1.75f;
        if (mPercentText != null && !mPercentText.isEmpty()) {
            canvas.drawText(mPercentText, center, percentPosY, mTargetPercentTextPaint);
        }
        //painting of progress
        float valuePosY = center + mCurrentProgressTextPaint.getTextSize() / 2.75f;
        if (mValueString != null && !mValueString.isEmpty()) {
            canvas.drawText(mValueString, center, valuePosY, mCurrentProgressTextPaint);
        }
        //painting of max value
        float maxValuePosY = valuePosY + mCurrentProgressTextPaint.getTextSize() / 2.5f;
        if (mTargetString != null && !mTargetString.isEmpty()) {
            // Target label from resources, upper-cased and followed by the maximum.
            canvas.drawText(getResources().getString(R.string.steps_target_text).toUpperCase() + " " + mTargetString, center, maxValuePosY, mTargetProgressTextPaint);
        }

    }


    @Override
    public void onChanged(Integer steps) {
        // The passed steps are not used; only layout and the angle are refreshed from stored
        // values.
        requestLayout();
        calculateAngleFromProgress();
    }
}
