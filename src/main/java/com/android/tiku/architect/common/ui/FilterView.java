/*
 * A container that slides a content view in from the top or bottom edge over a black backdrop that
 * fades to 70 percent opacity, and slides it back out. setContentView swaps the content child and
 * rebuilds the four animations for the chosen edge; in, out and toggle start the translate on the
 * content and the alpha on the backdrop together. Only the alpha animations report back to this
 * view, so isWorking spans the backdrop fade, and onAnimationEnd hides the whole container after
 * an exit and notifies the end listener. The backdrop ignores clicks while an animation runs and
 * otherwise forwards them to the listener set by setFilterBgClickListener.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 展示类型：筛选类型
 * 使用方法：{@link FilterView}本身是一个Layout，可以直接在xml中配置当作容器使用；
 * 如果需要其他的属性只有通过编程进行设置；
 * 该过滤框目前支持添加底部栏
 *
 */
public class FilterView extends RelativeLayout implements Animation.AnimationListener {
	
	/**
	 * Edge values for the item argument of setContentView; they pick the direction of the
	 * translations built in initAnimation.
	 */
	public static final int IN_FROM_TOP = 0;
	public static final int IN_FROM_BOTTOM = 1;
	public static final int ANIMATION_TIME = 500;
	private Context mContext;
	/**
	 * 内容视图
	 */
	private View mContentView;
	
	private View mBg;
	/**
	 * True from the start to the end of a backdrop fade; toggle and backdrop clicks are ignored
	 * while it is set.
	 */
	private boolean isWorking;
	/**
	 * True while the content is out of view; it starts true, so the first toggle slides in.
	 */
	private boolean isOut;
	private TranslateAnimation mOutTraAnimation;
	private TranslateAnimation mInTraAnimation;
	private AlphaAnimation mOutAlphaAnimation;
	private AlphaAnimation mInAlphaAnimation;
	private OnAnimationStartListener mOnAnimationStartListener;
	private OnAnimationEndListener mOnAnimationEndListener;
	
	private View.OnClickListener mFilterBgClickListener;
	/**
	 * 设置进场、出场动画时间
	 */
	private int mAnimationDuration;

	public FilterView(Context context) {
		super(context);
		init(context);
	}

	public FilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public FilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * 设置内容试图，并且指定进出方式，默认的动画时间为{@value #ANIMATION_TIME}
	 * <p>
	 * Warning : 不要轻易改变内容视图的布局样式，如有改变，请修正样式
	 * @param view
	 * @param item filter item type IN_FROM_TOP or IN_FROM_BOTTOM
	 */
	public void setContentView(View view,int item){
		// A null view only clears mContentView, after which in and out do nothing.
		if(view != null){
			setContentView(view,item,ANIMATION_TIME);
		}else{
			mContentView = null;
		}
	}
	
	/**
	 * 设置内容试图，并且指定进出方式，动画时间
	 * <p>
	 * Warning : 不要轻易改变内容视图的布局样式，如有改变，请修正样式
	 * @param view
	 * @param item filter item type IN_FROM_TOP or IN_FROM_BOTTOM
	 * @param animTime
	 */
	public void setContentView(View view,int item, int animTime){
		// Hides the container first, so new content stays hidden until in is called.
		setVisibility(View.GONE);
		if (mContentView != null) {
			removeView(mContentView);
		}
		mContentView = view;
		// Durations below 100 ms are raised to 100: 50 becomes 100, while 300 stays 300.
		mAnimationDuration  = (animTime >= 100) ? animTime : 100;
		// Added after the backdrop created in init, so the content draws above it.
		addView(mContentView);
		initAnimation(item);
		
		//强制添加布局规则 +_+
		if(item == IN_FROM_BOTTOM){
			// Must run after addView, which gives the content the RelativeLayout params that
			// addRule casts and edits.
			addRule();
		}
	}
	
	/**
	 * 设置内容试图，并且指定进出方式，默认的动画时间为{@value #ANIMATION_TIME}
	 * @param layoutId
	 * @param item filter item type IN_FROM_TOP or IN_FROM_BOTTOM
	 */
	public void setContentView(int layoutId,int item){
		// Layout id 0 is treated like a null view; the layout is inflated without a parent, so its
		// root's layout params come from addView.
		if(layoutId != 0){
			View view = LayoutInflater.from(mContext).inflate(layoutId,null);
			setContentView(view,item,ANIMATION_TIME);
		}else{
			mContentView = null;
		}
	}
	
	/**
	 * Pins bottom-entering content to the bottom edge, so its slide starts and ends there.
	 */
	private void addRule() {
		RelativeLayout.LayoutParams params = (LayoutParams) mContentView.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mContentView.setLayoutParams(params);
		
	}

	private void init(Context context){
		mContext = context;
		initBg();
		isOut = true;
	}
	
	/**
	 * 初始化View的背景
	 */
	private void initBg() {
		// The backdrop fills the container and is added first, under any content.
		mBg = new View(this.mContext);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		mBg.setLayoutParams(params);
		mBg.setBackgroundColor(Color.parseColor("#000000"));
		mBg.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (isWorking) {
					return;
				}
				if(mFilterBgClickListener != null){
					mFilterBgClickListener.onClick(v);
				}
			}
		});
		addView(mBg);
	}
	
	/**
	 * 初始化动画，添加动画监听
	 *@param item
	 */
	private void initAnimation(int item){
		// The backdrop fades between fully transparent and 0.7 alpha and never becomes fully
		// opaque.
		mInAlphaAnimation = new AlphaAnimation(0.0f, 0.7f);
		mOutAlphaAnimation = new AlphaAnimation(0.7f, 0.0f);
		if(item == IN_FROM_BOTTOM){
			// Bottom-entering content starts one of its own heights below its place and exits to
			// that point; top-entering content uses minus one height, above its place.
			mInTraAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF,0f, 
					Animation.RELATIVE_TO_SELF,0f,
					Animation.RELATIVE_TO_SELF, 1,
					Animation.RELATIVE_TO_SELF,0f);
			mOutTraAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF,0f,
					Animation.RELATIVE_TO_SELF,0f,
					Animation.RELATIVE_TO_SELF,0f,
					Animation.RELATIVE_TO_SELF, 1);
		}else if(item == IN_FROM_TOP){
			mInTraAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF,0f,
					Animation.RELATIVE_TO_SELF,0f,
					Animation.RELATIVE_TO_SELF, -1,
					Animation.RELATIVE_TO_SELF,0f);
			mOutTraAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF,0f,
					Animation.RELATIVE_TO_SELF,0f,
					Animation.RELATIVE_TO_SELF,0f,
					Animation.RELATIVE_TO_SELF,-1);
		}
		// Only the alpha animations get this listener, so callbacks fire once per in or out rather
		// than once per animation.
		mInAlphaAnimation.setAnimationListener(this);
		mOutAlphaAnimation.setAnimationListener(this);
		
		// fillAfter keeps each final transform, so the content stays in place or offscreen and the
		// backdrop keeps its alpha until the next animation starts.
		mInAlphaAnimation.setFillAfter(true);
		mOutAlphaAnimation.setFillAfter(true);
		
		mInTraAnimation.setFillAfter(true);
		mOutTraAnimation.setFillAfter(true);
		
		mInAlphaAnimation.setDuration(mAnimationDuration);
		mInTraAnimation.setDuration(mAnimationDuration);
		mOutAlphaAnimation.setDuration(mAnimationDuration);
		mOutTraAnimation.setDuration(mAnimationDuration);
	}
	
	public boolean isWorking() {
		return isWorking;
	}

	public boolean isOpened() {
		return !isOut;
	}
	
	/**
	 * 动画进场
	 */
	public void in() {
		// Unlike toggle, this does not check isWorking; isOut is cleared before animating so
		// onAnimationEnd will not hide the container.
		if (mContentView != null) {
			isOut = false;
			this.setVisibility(View.VISIBLE);
			mContentView.startAnimation(mInTraAnimation);
			mBg.startAnimation(mInAlphaAnimation);
			if(mOnAnimationStartListener != null){
				mOnAnimationStartListener.onMoveIn(mContentView);
			}
		}
	}
	
	/**
	 * 进场动画结束后，重置回原place
	 */
	public void out() {
		if (mContentView != null) {
			// Set before animating so that onAnimationEnd hides the container when the exit fade
			// ends.
			isOut = true;
			mContentView.startAnimation(mOutTraAnimation);
			mBg.startAnimation(mOutAlphaAnimation);
			if(mOnAnimationStartListener != null){
				mOnAnimationStartListener.onMoveOut(mContentView);
			}
			
		}
	}
	
	public void toggle(){
		if(isWorking()){
			return;
		}
		
		if(!isOpened()){
			//进入模式
			in();
		}else{
			//移除模式
			out();
		}
	}
	
	/**
	 * Only the alpha animations call this; comparing identity with the two fields tells entry from
	 * exit for the end listener.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		isWorking = false;
		if (isOut == true) {
			this.setVisibility(View.GONE);
		}
		if(animation == mInAlphaAnimation){
			if(mOnAnimationEndListener != null){
				mOnAnimationEndListener.onMoveInEnd();
			}
		}else if(animation == mOutAlphaAnimation){
			if(mOnAnimationEndListener != null){
				mOnAnimationEndListener.onMoveOutEnd();
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		isWorking = true;
	}
	
	public OnAnimationStartListener getOnAnimationStartListener() {
		return mOnAnimationStartListener;
	}

	public void setOnAnimationStartListener(
			OnAnimationStartListener mOnAnimationStartListener) {
		this.mOnAnimationStartListener = mOnAnimationStartListener;
	}
	/**
	 * 设置进出场动画结束时Listener
	 * @param listener
	 */
	public void setOnAnimationEndListener(
			OnAnimationEndListener listener){
		mOnAnimationEndListener = listener;
	}
	/**
	 * 获得进出场动画结束时Listener
	 */
	public OnAnimationEndListener getOnAnimationEndListener(){
		return mOnAnimationEndListener; 
	}
	/**
	 * 设置背景的点击事件
	 */
	public void setFilterBgClickListener(
			View.OnClickListener mFilterBgClickListener) {
		this.mFilterBgClickListener = mFilterBgClickListener;
	}

	public static interface OnAnimationStartListener {
		/**
		 * FilterView moving from out to in 
		 */
		public void onMoveIn(View view);
		/**
		 * FilterView moving from in to out
		 */
		public void onMoveOut(View view);
	}
	
	public static interface  OnAnimationEndListener{
		/**
		 * FilterView moved in 
		 */
		public void onMoveInEnd();
		/**
		 * FilterView moved out 
		 */
		public void onMoveOutEnd();
	}

}
