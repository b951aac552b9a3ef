/*
 * Draws a filled rounded rectangle with one line of centred text, and changes the background
 * colour from a small touch state machine. onTouchEvent moves mState between idle, pressed,
 * long-pressed, moved and clicking. Each change goes through updateBackground, which picks the
 * paint colour and invalidates. Clicks are posted to the message queue, and a delayed runnable
 * turns a held press into a long press. The checked flag changes only after enableCheckable(true)
 * has been called.
 */
package com.android.tiku.architect.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Checkable;

import com.lorlanex.android.tiku.utils.LogUtils;

public class RoundTextView extends View implements Checkable {
    
    private Paint mBgPaint;
    private Paint mTextPaint;
    
    /**
     * Holds one of the STATE_ constants and starts at 0, which is idle.
     */
    private int mState;
    
    private boolean isChecked;
    
    private boolean isChackable;
    
    private final int STATE_IDLE = 0;
    private final int STATE_PRESS = 1;
    private final int STATE_LONGPRESS = 2;
    private final int STATE_MOVE = 3;
    private final int STATE_CLICKING = 4;
    
    private RectF mRectF;
    private float mRoundX;
    private float mRoundY;
    private float mTextSizeInPixel;
    private String mText;
    
    private float mDownX;
    private float mDownY;
    
    private int mNormalBgColor = 0xfff8f8f8;
    private int mPressBgColor = 0xffaaaaaa;
    private int mCheckBgColor = 0x33ff0000;
    private int mNormalTextColor = 0xffffffff;
    private int mPressTextColor = 0xff00ff00;

    public RoundTextView(Context context) {
        super(context);

        init();
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init();
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        
        init();
    }

    private void init() {
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setStrokeWidth(3);
        mTextPaint.setColor(mNormalTextColor);
        
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBgPaint.setColor(mNormalBgColor);
        
        mRectF = new RectF();
        // Both corner radii are 4dp converted to pixels with the display density, so the corners
        // keep the same physical size on screens of different density.
        mRoundX = mRoundY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getContext().getResources().getDisplayMetrics());
    }
    
    /**
     * Expects at least five entries in this order: normal background, pressed background, checked
     * background, normal text, pressed text. A shorter array throws
     * ArrayIndexOutOfBoundsException. The background is repainted at once for the current state.
     */
    public void setColors(int[] colors){
        mNormalBgColor = colors[0];
        mPressBgColor = colors[1];
        mCheckBgColor = colors[2];
        mNormalTextColor = colors[3];
        mPressTextColor = colors[4];
        updateBackground();
    }
    
    public void enableCheckable(boolean enable){
        isChackable = enable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        
        // Keeps the background rectangle equal to the measured size, and pointInView also uses it
        // as the view's bounds.
        mRectF.set(0, 0, getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        canvas.drawRoundRect(mRectF, mRoundX, mRoundY, mBgPaint);
        
        float[] textPos = preHandleText();
        canvas.drawText(mText, textPos[0], textPos[1], mTextPaint);
    }
    
    private float[] preHandleText(){
        mTextPaint.setTextSize(mTextSizeInPixel);
        // The text colour is reset to the normal colour on every draw.
        mTextPaint.setColor(mNormalTextColor);
        
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        mTextPaint.measureText(mText);
        float textCenterHorizontalBaselineX = getMeasuredWidth() / 2;
        // Places the baseline so that the text's ascent-to-descent box is centred vertically. For
        // example, height 100, ascent -30 and descent 10 give 50 - 10 + 20 = 60.
        float textCenterVerticalBaselineY = getMeasuredHeight() / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;
        return new float[]{textCenterHorizontalBaselineX, textCenterVerticalBaselineY};
    }
    
    /**
     * The new text appears on the next redraw, since this method makes no invalidate call.
     */
    public void setText(String text){
        mText = text;
    }
    
    public void setTextSize(float sizeInPixel){
        mTextSizeInPixel = sizeInPixel;
    }
    
    public void setTextColor(int textColor){
        mNormalTextColor = textColor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:
            LogUtils.d("ACTION_DOWN");
            mDownX = event.getX();
            mDownY = event.getY();
            mState = STATE_PRESS;
            updateBackground();
            
            // If the finger is still down and has not left the bounds when the system long-press
            // timeout ends, mCheckLongPress turns the press into a long press.
            postDelayed(mCheckLongPress, ViewConfiguration.getLongPressTimeout());
            break;
        case MotionEvent.ACTION_MOVE:
            LogUtils.d("ACTION_MOVE");
            // Leaving the bounds, widened by the touch slop, cancels the pending long press. Only
            // a PRESS state moves to MOVE, so a long press stays a long press.
            if(!pointInView(event.getX(), event.getY(), ViewConfiguration.get(getContext()).getScaledTouchSlop())){
                if(mState == STATE_PRESS){
                    removeCallbacks(mCheckLongPress);
                    mState = STATE_MOVE;
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            LogUtils.d("ACTION_UP");
            // A long press or a drag out of bounds ends without a click.
            if(mState == STATE_LONGPRESS || mState == STATE_MOVE){
                
            }else{
                removeCallbacks(mCheckLongPress);
                // The click is normally posted to run after this event. Only when posting fails is
                // it performed here, and only then can a checkable view enter the clicking state.
                // A posted click leaves mState at PRESS, so the next step resets it to idle.
                if(!post(mPerformClick)){
                    performClick();
                    if(mState == STATE_PRESS){
                        if(isChackable)
                            mState = STATE_CLICKING;
                    }
                }
            }
            // A checkable view left in the clicking state keeps the checked background, and every
            // other path returns to idle.
            if(isChackable && mState == STATE_CLICKING){
                
            }else
                mState = STATE_IDLE;
            
            updateBackground();
            break;
        case MotionEvent.ACTION_CANCEL:
            LogUtils.d("ACTION_CANCEL");
            // Both pending runnables are dropped, so a cancelled gesture neither clicks nor
            // becomes a long press.
            removeCallbacks(mCheckLongPress);
            removeCallbacks(mPerformClick);
            mState = STATE_IDLE;
            updateBackground();
            break;
        }
        
        return true;
    }
    
    private void updateBackground(){
        // LONGPRESS and MOVE have no case, so the background keeps the pressed colour from
        // ACTION_DOWN until release or cancel sets idle.
        switch(mState){
        case STATE_IDLE:
            mBgPaint.setColor(mNormalBgColor);
            break;
        case STATE_PRESS:
            mBgPaint.setColor(mPressBgColor);
            break;
        case STATE_CLICKING:
            mBgPaint.setColor(mCheckBgColor);
            break;
        }
        invalidate();
    }
    
    /**
     * Accepts points up to slop pixels outside the rectangle on each side. For example, with width
     * 100 and slop 8, x may run from -8 up to, but not including, 108.
     */
    public boolean pointInView(float localX, float localY, float slop){
        return localX >= -slop && localY >= -slop && localX < ((mRectF.right - mRectF.left) + slop) 
                && localY < ((mRectF.bottom - mRectF.top) + slop);
    }
    
    Runnable mPerformClick = new Runnable() {
        public void run() {
            performClick();
        }
    };
    
    Runnable mCheckLongPress = new Runnable() {
        public void run() {
            if(mState == STATE_PRESS)
                mState = STATE_LONGPRESS;
        }
    };

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Ignored unless enableCheckable(true) was called, and toggle follows the same rule.
        if(isChackable)
            isChecked = checked;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        if(isChackable)
            isChecked = !isChecked;
    }
    
}
