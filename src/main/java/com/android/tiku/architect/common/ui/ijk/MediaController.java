/*
 * Draws a video control overlay over a player reached through MediaPlayerControl, and reports
 * back, lock and expand taps through OnMediaControllerClickListener. Both must be set through
 * setMediaPlayer and setMcListener before taps or touches arrive, because most handlers call them
 * without null checks. Once setOnPrepared sizes the seek bar to the duration and posts
 * PROGRESS_CHANGED, mHandler re-posts that message every second to sync the bar and time labels.
 * HIDE_CONTROLER messages posted DETENTION_TIME later slide the top and bottom bars out.
 * onTouchEvent turns a tap into show or hide and a mostly horizontal drag into a seek, sharing
 * mInitProgress, mForwardOrBackwardProgress, isMoving and mTouchMode across one gesture, while the
 * top bar animations drive mIsDoingAnimation to block overlapping show or hide animations.
 */
package com.android.tiku.architect.common.ui.ijk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.tiku.architect.utils.AnimationUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Media控制面板
 */
public class MediaController extends RelativeLayout {
	private static final String TAG = "MediaController";
	/** 触屏状态 */
	private final int TOUCH_MODE_TAP = 0, TOUCH_MODE_TAP_TIMEOUT = 1,
			TOUCH_MODE_ADJUST_BRIGHTNESS = 2, TOUCH_MODE_ADJUST_VOLUME = 3,
			TOUCH_MODE_ADJUST_PROGRESS = 4;

	/**
	 * 更新进度条
	 */
	private static final int PROGRESS_CHANGED = 0;
	/**
	 * 4秒内无操作控制面板，则隐藏
	 */
	private static final int HIDE_CONTROLER = 1;
	/**
	 * Delay in milliseconds before a posted HIDE_CONTROLER message slides the bars out.
	 */
	private static final int DETENTION_TIME = 4000;
	/**
	 * Minimum gap in milliseconds between accepted taps. The play button and the centre icon share
	 * lastTimemPlayListener, so a tap on either blocks the other for this long, while screen taps
	 * use lastTimeonSingleTapConfirmed.
	 */
	private static long CLICK_INTERVAL = 800;
	/** 上次点击play时间 */
	private long lastTimemPlayListener;
	/** 上次单击屏幕时间 */
	private long lastTimeonSingleTapConfirmed;
	private static final int PAUSE = 3;

	private TextView mTvCurrentTime;
	private TextView mTvSurplusTime;
	private TextView mTvTitle;
	private TextView mTvAdvanceTime;
	private TextView mTvTotalTime;
	private ImageView mIvPlay;
	private ImageView mIvPlayIcon;
	private ImageView mIvScreenLock;
	private ImageView mIvBack;
	private ImageView mIvExpandOrCollapse;
	private ImageView mIvDurationArrow;
	private RelativeLayout rl_container;
	private RelativeLayout mRlTop;
	private RelativeLayout mRlBottom;
	private RelativeLayout mRlDurationContainer;
	private RelativeLayout mRlLoadingContainer;
	private RelativeLayout mRlScreenLock;
	private SeekBar mSeekBar;
	/**
	 * The play handlers flip this after calling start or pause, and it also lets play taps and
	 * seeks proceed while the player reports it is not playing.
	 */
	private boolean isPaused = false;// 判断播放暂停的变量
	/** 屏幕是否上锁 */
	private boolean isScreenLock;
	/** 是否在线课 */
	private boolean isOnline = false;
	/** 是否在执行动画 */
	private boolean mIsDoingAnimation = false;
	/*** 播放控制的接口 **/
	private MediaPlayerControl mPlayer;
	/*** 播放界面与播放器回调逻辑处理的接口 **/
	private OnMediaControllerClickListener mMcListener;
	/*** 播放控制器是否显示 **/
	private boolean isControllerShow = true;
	/**
	 * Built once in onFinishInflate; only the top pair gets mAnimationListener, so the top bar's
	 * animation alone decides when mIsDoingAnimation clears and when the panel views are hidden.
	 */
	private TranslateAnimation mTopIn;
	private TranslateAnimation mTopOut;
	private TranslateAnimation mBottomIn;
	private TranslateAnimation mBottomOut;
	private long DEFAULT_ANIM_DURATION = 500;// 为播放控制器的进出动画
	// 进出动画持续时长
	private long mInitProgress;// 每次触屏操作时，记录当前播放的进度，为以后的前进或后退做准备。
	private long mForwardOrBackwardProgress;// 每次前进或后退的进度
	private int mWidth;
	private int mHeight;
	private float mDownY;
	private float mDownX;
	private int mTouchSlop;
	private int mTouchMode;// 根据用户点击的手势坐标，来确定用户的操作。前进或后退currentPosition值
	private boolean isMoving;// 判断用户手指是否移动
	private long mProgressForwardFactor;// 进度快进或快退的因子值。

	/**
	 * Divisor applied to the horizontal offset before it is stored in proMoveX, which the next
	 * MOVE compares against to pick the forward or back arrow.
	 */
	private final float VALVE = 2;
	float proMoveX = 0;
	/**
	 * 播放器内部的handler
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HIDE_CONTROLER:// 隐藏控制面板
				hideController();
				break;
			case PROGRESS_CHANGED:// 更新进度条
				int currentTime = mPlayer.getCurrentPosition();
				int totalTime = mPlayer.getDuration();
				mSeekBar.setProgress(currentTime);
				if (isOnline) {
					int percent = mPlayer.getBufferPercentage();
					// Converts the buffer percent to seek-bar units; with a max of 600000 ms and
					// 25 percent this gives 150000. The product is computed in int, so it stays in
					// range while the max is under about 21.4 million.
					int secProgress = mSeekBar.getMax() * percent / 100;
					mSeekBar.setSecondaryProgress(secProgress);
				} else {
					mSeekBar.setSecondaryProgress(0);
				}
				updateTime(currentTime, totalTime);
				sendEmptyMessageDelayed(PROGRESS_CHANGED, 1000);
				break;
			}
			super.handleMessage(msg);
		}
	};

	public MediaController(Context context) {
		super(context);
		init(context);
		// Built in code, not inflated from XML, so onFinishInflate would never wire the views.
		onFinishInflate();
	}

	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MediaController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		LogUtils.w(TAG, "test_1  mWidth=" + mWidth);
	}

	private void init(Context context) {
		// Touch slop in pixels, squared later in tendToMove to tell a tap from a drag.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Inflates the control layout as children of this view; the views themselves are looked up
		// in onFinishInflate.
		LayoutInflater.from(context).inflate(R.layout.videoplayer_controller,
				this);
	}

	@Override
	protected void onFinishInflate() {
		rl_container = (RelativeLayout) findViewById(R.id.rl_container);
		mRlTop = (RelativeLayout) findViewById(R.id.rl_top);
		mRlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mIvPlay = (ImageView) findViewById(R.id.iv_play);
		mIvExpandOrCollapse = (ImageView) findViewById(R.id.cb_expand_collapse);
		mTvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
		mTvSurplusTime = (TextView) findViewById(R.id.tv_surplus_time);
		mSeekBar = (SeekBar) findViewById(R.id.sb_seekbar);
		mRlDurationContainer = (RelativeLayout) findViewById(R.id.rl_duration_container);
		mIvDurationArrow = (ImageView) findViewById(R.id.iv_duration_arrow);
		mTvTotalTime = (TextView) findViewById(R.id.tv_total_time);
		mTvAdvanceTime = (TextView) findViewById(R.id.tv_advanve_time);
		mRlLoadingContainer = (RelativeLayout) findViewById(R.id.rl_loading_container);
		mIvPlayIcon = (ImageView) findViewById(R.id.iv_play_icon);
		mRlScreenLock = (RelativeLayout) findViewById(R.id.rl_screen_lock);
		mIvScreenLock = (ImageView) findViewById(R.id.iv_screen_lock);

		// Animations and their listener must exist before any show or hide, so they are created
		// here together with the view lookups, each running 500 ms.
		mTopIn = AnimationUtils.getTopInAnimation(DEFAULT_ANIM_DURATION);
		mTopOut = AnimationUtils.getTopOutAnimation(DEFAULT_ANIM_DURATION);
		mBottomIn = AnimationUtils.getBottomInAnimation(DEFAULT_ANIM_DURATION);
		mBottomOut = AnimationUtils
				.getBottomOutAnimation(DEFAULT_ANIM_DURATION);
		mTopIn.setAnimationListener(mAnimationListener);
		mTopOut.setAnimationListener(mAnimationListener);

		initListener();
		super.onFinishInflate();
	}

	/**
	 * Pauses without showing the centre icon, and sets isPaused so the next play tap resumes.
	 */
	public void pausePlayer() {
		mPlayer.pause();
		// 修改播放按钮
		setBtnPlayStatus(true);
		isPaused = true;
	}

	/**
	 * 为控制面板内的View设置点击事件
	 */
	private void initListener() {
		mIvPlay.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				// Ignored until a player exists and is either playing or paused from this panel,
				// so taps before playback starts do nothing.
				if (mPlayer != null && (mPlayer.isPlaying() || isPaused)) {
					long time = System.currentTimeMillis();
					// Drops a tap within 800 ms of the last accepted one; taps at 1000 and 1500 ms
					// count once.
					if (time - lastTimemPlayListener < CLICK_INTERVAL) {
						return;
					}
					lastTimemPlayListener = time;
					if (isPaused) {
						mPlayer.start();
						// 开始播放，修改播放按钮
						setBtnPlayStatus(false);
						mIvPlayIcon.setVisibility(View.GONE);
						mHandler.removeMessages(HIDE_CONTROLER);
						// Resuming restarts the 4 second auto-hide; pausing below only cancels it,
						// so the panel stays up while paused.
						mHandler.sendEmptyMessageDelayed(HIDE_CONTROLER,
								DETENTION_TIME);
					} else {
						mPlayer.pause();
						// 暂停播放，修改播放按钮
						setBtnPlayStatus(true);
						mIvPlayIcon.setVisibility(View.VISIBLE);
						mHandler.removeMessages(HIDE_CONTROLER);
					}
					isPaused = !isPaused;
				}
			}
		});
		// Same toggle as the play button but without the player state check, so mPlayer must
		// already be set.
		mIvPlayIcon.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				long time = System.currentTimeMillis();
				if (time - lastTimemPlayListener < CLICK_INTERVAL) {
					return;
				}
				lastTimemPlayListener = time;
				if (isPaused) {
					mPlayer.start();
					// 开始播放，修改播放按钮
					setBtnPlayStatus(false);
					mIvPlayIcon.setVisibility(View.GONE);
					mHandler.removeMessages(HIDE_CONTROLER);
					mHandler.sendEmptyMessageDelayed(HIDE_CONTROLER,
							DETENTION_TIME);
				} else {
					mPlayer.pause();
					// 暂停播放，修改播放按钮
					setBtnPlayStatus(true);
					mIvPlayIcon.setVisibility(View.VISIBLE);
					mHandler.removeMessages(HIDE_CONTROLER);
				}
				isPaused = !isPaused;
			}
		});
		mRlScreenLock.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The lock state flips first, then the button look and the enabled views follow,
				// and only then is the listener told.
				isScreenLock = !isScreenLock;
				setBtnScreenLockStatus(isScreenLock);
				mMcListener.onLockScreen(isScreenLock);
				// With no hide pending, no animation running and playback going, the lock button
				// is hidden right away instead of waiting for an auto-hide.
				if (!mHandler.hasMessages(HIDE_CONTROLER)
						&& !mIsDoingAnimation && !isPaused) {
					mRlScreenLock.setVisibility(View.GONE);
				}
			}
		});
		mIvBack.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				mMcListener.onBackClick();
			}
		});
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Fires for user drags and for programmatic setProgress calls, including the
			// once-a-second refresh, so the labels always follow the bar; the second label gets
			// the bar's max.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// 当进度改变时，更新当前播放时间和剩余播放时间
				updateTime(progress, mSeekBar.getMax());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Holds the panel open while the thumb is dragged; onStopTrackingTouch posts a
				// fresh hide.
				mHandler.removeMessages(HIDE_CONTROLER);
			}

			@Override
			@Instrumented
			public void onStopTrackingTouch(SeekBar seekBar) {
				VdsAgent.onStopTrackingTouch(this, seekBar);
				if (mPlayer != null && (mPlayer.isPlaying() || isPaused)) {
					// The seek happens only on release, using the bar position in milliseconds,
					// since the bar's max equals the duration.
					mPlayer.seekTo(mSeekBar.getProgress());
					mIvPlayIcon.setVisibility(View.GONE);
					mHandler.sendEmptyMessageDelayed(HIDE_CONTROLER,
							DETENTION_TIME);
				}
			}

		});
		mIvExpandOrCollapse.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Forwards the tap only once a player is attached.
				if (mPlayer != null) {
					mMcListener.onExpandOrCollapseClick();
				}
			}
		});
	}

	/**
	 * 隐藏中心播放按钮
	 */
	public void hideBtnPlayIcon() {
		mIvPlayIcon.setVisibility(View.GONE);
	}

	/**
	 * 展示加载视图
	 */
	public void showLoading() {
		mRlLoadingContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏加载视图
	 */
	public void hideLoading() {
		mRlLoadingContainer.setVisibility(View.GONE);
	}

	/**
	 * 设置视频名字
	 * 
	 * @param videoName
	 */
	public void setVideoTitle(String videoName) {
		mTvTitle.setText(videoName);
	}

	/**
	 * 准备完毕时
	 */
	public void setOnPrepared() {
		// 更改seekBar 的最大值，与视频时长一致。 视频时长不能直接获取需在完成回调处理
		mSeekBar.setMax(mPlayer.getDuration());
		// The bar max must equal the duration before the first PROGRESS_CHANGED, which sets
		// progress in milliseconds and starts the one-second refresh loop.
		mPlayer.start();
		// 开始播放，修改播放按钮
		setBtnPlayStatus(false);
		mHandler.sendEmptyMessage(PROGRESS_CHANGED);
		if (mRlLoadingContainer.getVisibility() == View.VISIBLE) {
			mRlLoadingContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 播放视频被改变，停止更新播放控制面板进度
	 */
	public void changed() {
		// Stops the refresh loop; setOnPrepared starts it again.
		mHandler.removeMessages(PROGRESS_CHANGED);
	}

	/**
	 * 暂停
	 */
	public void pause() {
		// Unlike pausePlayer, this leaves isPaused unchanged.
		if (mPlayer != null) {
			mPlayer.pause();
		}
		setBtnPlayStatus(true);
	}

	public OnMediaControllerClickListener getMcListener() {
		return mMcListener;
	}

	/**
	 * 设置播放界面与播放器回调逻辑处理的接口
	 * 
	 * @param mcListener
	 */
	public void setMcListener(OnMediaControllerClickListener mcListener) {
		this.mMcListener = mcListener;
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		this.mPlayer = player;
	}

	public void hideController() {
		// Cancels a pending auto-hide so that a manual hide is not followed by a second one.
		mHandler.removeMessages(HIDE_CONTROLER);
		if (!mIsDoingAnimation) {
			mRlTop.startAnimation(mTopOut);
			mRlBottom.startAnimation(mBottomOut);
		}
		// isControllerShow is true while the panel is hidden or hiding and false after
		// showController. isShowing negates it, and onTouchEvent uses it to choose between show
		// and hide on a tap.
		isControllerShow = true;
	}

	/**
	 * 显示播放控制器
	 */
	public void showController() {
		// While a top bar animation runs, the views and animation are skipped, but the flag below
		// is still updated.
		if (!mIsDoingAnimation) {
			rl_container.setVisibility(View.VISIBLE);
			mRlTop.setVisibility(View.VISIBLE);
			mRlBottom.setVisibility(View.VISIBLE);
			// The lock button appears only when the listener reports a horizontal screen.
			if (mMcListener.iScreenHorizontal()) {
				mRlScreenLock.setVisibility(View.VISIBLE);
			}
			mRlTop.startAnimation(mTopIn);
			mRlBottom.startAnimation(mBottomIn);
			mSeekBar.setEnabled(true);
			mIvPlay.setEnabled(true);
			mIvExpandOrCollapse.setEnabled(true);
			mIvBack.setEnabled(true);
		}
		isControllerShow = false;
	}

	/**
	 * Attached only to mTopIn and mTopOut, so mIsDoingAnimation spans one top bar animation, and
	 * the bottom bar is hidden in step with the top one.
	 */
	private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
			if (animation.equals(mTopIn) || animation.equals(mTopOut)) {
				mIsDoingAnimation = true;
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (animation.equals(mTopIn) || animation.equals(mTopOut)) {
				mIsDoingAnimation = false;
				if (animation.equals(mTopOut)
						|| animation.equals(mBottomOut)) {
					// Views are set GONE and disabled only after the slide-out ends. The lock
					// button stays visible if the screen is locked, so it can still be unlocked.
					rl_container.setVisibility(View.GONE);
					mRlTop.setVisibility(View.GONE);
					mRlBottom.setVisibility(View.GONE);
					if (!isScreenLock) {
						mRlScreenLock.setVisibility(View.GONE);
					}
					mIvPlay.setEnabled(false);
					mIvExpandOrCollapse.setEnabled(false);
					mIvBack.setEnabled(false);
					mSeekBar.setEnabled(false);
					LogUtils.w(TAG, "test_1   onAnimationEnd mRlBottom gone");
				}
			}
		}
	};

	/**
	 * 判断播放控制器是否被打开
	 */
	public boolean isShowing() {
		return !isControllerShow;
	}

	/**
	 * 触屏事件，手势来控播放器的快进与后退
	 * 
	 * @param event
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are swallowed without action while the centre play icon shows, while the screen
		// is locked, or before a player is set; returning true still claims the gesture.
		if (mIvPlayIcon.getVisibility() == View.VISIBLE) {
			return true; // 播放器处于暂停时无法触屏
		}
		if (isScreenLock) {
			return true; // 屏幕被锁住时，无法触屏
		}
		if (mPlayer == null) {
			return true; // 播放器尚未准备完毕
		}
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			proMoveX = mDownX;
			mDownY = event.getY();
			// Snapshots the bar position so that drag offsets are measured from where the gesture
			// began.
			getInitSettingsValue();
			break;
		case MotionEvent.ACTION_MOVE:
			float mx = event.getX() - mDownX;
			float my = event.getY() - mDownY;
			// Chooses the forward or back arrow by comparing this offset with the value stored in
			// proMoveX on the previous event.
			if (mx > proMoveX) {
				mIvDurationArrow.setImageResource(R.mipmap.fullscress_duration_advance);
			} else {
				mIvDurationArrow.setImageResource(R.mipmap.fullscress_duration_back);
			}
			proMoveX = mx / VALVE;
			// The mode is decided once per gesture; after isMoving turns true, later moves keep
			// the same mode until reset.
			if (!isMoving) {
				tendToMove(mx, my);
			}
			if (isMoving) {
				// While the panel is shown, a drag cancels its auto-hide, and UP posts a new one.
				if (!isControllerShow) {
					mHandler.removeMessages(HIDE_CONTROLER);
				}
				switch (mTouchMode) {
				case TOUCH_MODE_ADJUST_VOLUME:
					Log.w("test_2", "声音调节" + String.valueOf(my)); // 调节声音

					break;
				case TOUCH_MODE_ADJUST_BRIGHTNESS:
					Log.w("test_2", "亮度调节" + String.valueOf(my)); // 调节亮度
					break;
				case TOUCH_MODE_ADJUST_PROGRESS:// 调节播放进度
					if (mRlLoadingContainer.getVisibility() == VISIBLE) {
						mRlLoadingContainer.setVisibility(View.GONE);
						LogUtils.w(TAG,
								"test_6 onTouchEvent TOUCH_MODE_ADJUST_PROGRESS mRlLoadingContainer.gone");
					}
					mRlDurationContainer.setVisibility(View.VISIBLE);
					// Progress follows the full offset from the down point, not the step since the
					// last move.
					setForwardOrBackwardProgress(mx);
					break;
				default:
					break;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// A tap toggles the panel, and a tap within 800 ms of the previous accepted one is
			// ignored.
			if (!isMoving) {
				long time = System.currentTimeMillis();
				if (time - lastTimeonSingleTapConfirmed < CLICK_INTERVAL) {
					return true;
				}
				lastTimeonSingleTapConfirmed = time;
				if (isControllerShow) {
					showController();
					LogUtils.w(TAG, "test_5  action_up的时候 showController()");
					Message msg = mHandler.obtainMessage(HIDE_CONTROLER);
					mHandler.sendMessageDelayed(msg, DETENTION_TIME);
				} else {
					hideController();
					LogUtils.w(TAG, "test_5  action_up的时候 hideController()");
				}
			} else {
				if (mTouchMode != TOUCH_MODE_TAP) {
					switch (mTouchMode) {
					case TOUCH_MODE_ADJUST_PROGRESS:
						mRlDurationContainer.setVisibility(View.GONE);
						// The seek is applied only on release, to the clamped value from the last
						// move.
						mPlayer.seekTo((int) (mForwardOrBackwardProgress));
						mIvPlayIcon.setVisibility(View.GONE);
						break;
					}
				}
				Message msg = mHandler.obtainMessage(HIDE_CONTROLER);
				mHandler.sendMessageDelayed(msg, DETENTION_TIME);
			}
			// Clears isMoving and the mode so the next DOWN starts fresh; CANCEL does the same
			// without seeking.
			reset();
			break;
		case MotionEvent.ACTION_CANCEL:
			reset();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 保存每次触屏事件初始播放进度， 为接下来的前进或后退做准备
	 */
	private void getInitSettingsValue() {
		mInitProgress = mSeekBar.getProgress();
		// 初始化前进或后退的进度
		mForwardOrBackwardProgress = 0;
	}

	/**
	 * 判断用户手指是否移动，来决定用户下一步的操作，前进或者后退，还是 调节亮度或声音。
	 * 
	 * @param x
	 *            x轴移动的距离
	 * @param y
	 *            y轴距离
	 */
	private void tendToMove(float x, float y) {
		// Compares the squared distance with the squared slop to avoid a square root. With a slop
		// of 8 the limit is 64, and a move of (10, 3) gives 109, so it counts as moving.
		isMoving = (int) (x * x + y * y) > (mTouchSlop * mTouchSlop) ? true : false;
		if (isMoving) {
			// 根据x、y轴移动的大小来判断用户想要做什么
			if (Math.abs(y) < Math.abs(x) * 2) {
				// Horizontal wins unless the vertical offset is at least twice the horizontal one;
				// for (10, 3), 3 < 20, so this seeks. Steeper drags are split by the down x
				// against half the width: the left half adjusts brightness and the right half
				// volume.
				mTouchMode = TOUCH_MODE_ADJUST_PROGRESS;
			} else {
				// 从中间为界限，来判断是调节音量还是调节亮度。
				mTouchMode = mDownX < mWidth / 2.0 ? TOUCH_MODE_ADJUST_BRIGHTNESS
						: TOUCH_MODE_ADJUST_VOLUME;
			}
		}
	}

	/**
	 * 判断时间进度条是否被显示
	 */
	public boolean isDurationContainerShow() {
		return mRlDurationContainer.getVisibility() == View.VISIBLE;
	}

	/**
	 * 隐藏掉时间进度展示视图
	 */
	public void setDurationContainerHide() {
		// Cancels a seek preview: it zeroes the pending target and resets the gesture, so a
		// following UP is treated as a tap.
		mRlDurationContainer.setVisibility(View.GONE);
		mForwardOrBackwardProgress = 0;
		reset();
	}

	/**
	 * 获取手势快进或快退的值
	 * 
	 * @param x
	 *            move坐标x
	 */
	private void setForwardOrBackwardProgress(float x) {
		// Maps a drag across the full width to the whole duration. With a max of 600000 ms and a
		// width of 1080 px, a 270 px drag adds 150000 ms, and negative offsets rewind.
		long longx = (long) (mSeekBar.getMax() * x / mWidth); // 转为long值
		mForwardOrBackwardProgress = mInitProgress + longx;
		// Clamps the target to the range 0 to max; starting at 500000 and adding 150000 gives
		// 600000.
		if (mForwardOrBackwardProgress < 0) {
			mForwardOrBackwardProgress = 0;
		} else if (mForwardOrBackwardProgress > mSeekBar.getMax()) {
			mForwardOrBackwardProgress = mSeekBar.getMax();
		}
		updateDurationTime((int) mForwardOrBackwardProgress, mSeekBar.getMax());
		// Moving the bar also fires onProgressChanged, so the main labels follow the preview.
		mSeekBar.setProgress((int) mForwardOrBackwardProgress);
	}

	/**
	 * 触摸监听事件改变的状态改变为初始值
	 */
	private void reset() {
		isMoving = false;
		mTouchMode = TOUCH_MODE_TAP;
	}

	/**
	 * 为了隐藏播放控制器
	 */
	public void hideControllerMessage() {
		// Unlike the touch path, this does not remove an earlier pending hide first.
		Message message = mHandler.obtainMessage(HIDE_CONTROLER);
		mHandler.sendMessageDelayed(message, DETENTION_TIME);
	}

	/**
	 * 移动时间
	 * 
	 * @param currentTime
	 * @param totalTime
	 */
	private void updateDurationTime(int currentTime, int totalTime) {
		// Whole seconds are split into minutes and seconds, so 125000 ms gives 02:05. Minutes are
		// not capped at 59, so 3600000 ms shows 60:00.
		int currentMinutes = (currentTime / 1000) / 60;
		int currentSeconds = (currentTime / 1000) % 60;
		int totalMinutes = (totalTime / 1000) / 60;
		int totalSeconds = (totalTime / 1000) % 60;

		String currentTimes = String.format("%02d:%02d", currentMinutes,
				currentSeconds);
		String totalTimes = String.format("%02d:%02d", totalMinutes,
				totalSeconds);
		mTvAdvanceTime.setText(currentTimes);
		// The slash is added here so the two labels read as current/total.
		mTvTotalTime.setText("/" + totalTimes);
	}

	/**
	 * 更新播放时间
	 * 
	 * @param currentTime
	 * @param totalTime
	 */
	private void updateTime(int currentTime, int totalTime) {
		// Same formatting as updateDurationTime, but for the bar's labels; the second label shows
		// the total, not a remaining time.
		int currentMinutes = (currentTime / 1000) / 60;
		int currentSeconds = (currentTime / 1000) % 60;
		int totalMinutes = (totalTime / 1000) / 60;
		int totalSeconds = (totalTime / 1000) % 60;

		String currentTimes = String.format("%02d:%02d", currentMinutes,
				currentSeconds);
		String totalTimes = String.format("%02d:%02d", totalMinutes,
				totalSeconds);
		mTvCurrentTime.setText(currentTimes);
		mTvSurplusTime.setText(totalTimes);
	}

	/**
	 * Refreshes the labels from the player at once instead of waiting for the next tick.
	 */
	public void setTotalTime() {
		if (mPlayer != null) {
			int currentTime = mPlayer.getCurrentPosition();
			int totalTime = mPlayer
					.getDuration();
			updateTime(currentTime, totalTime);
		}
	}

	public void setControllerInfo(String videoName) {
		setTotalTime();

		// Cancels any pending auto-hide. mPlayer must be set here, since isPlaying is called
		// without a null check.
		if (mHandler.hasMessages(HIDE_CONTROLER)) {
			mHandler.removeMessages(HIDE_CONTROLER);
		}
		if (mPlayer.isPlaying()) {
			setBtnPlayStatus(false);
			LogUtils.w(TAG, "test_1   setControllerinfo()");
		}

	}

	/**
	 * 根据播放状态，选取对应的播放按钮样式
	 * 
	 * @param isPlay
	 */
	public void setBtnPlayStatus(boolean isPlay) {
		// true selects the pause drawable, and false the play drawable. Callers pass true right
		// after pausing and false after starting.
		if (isPlay) {
			mIvPlay.setImageDrawable(getResources().getDrawable(
					R.drawable.selector_controller_pause));
		} else {
			mIvPlay.setImageDrawable(getResources().getDrawable(
					R.drawable.selector_controller_play));
		}
	}

	/**
	 * 设置屏幕锁的状态
	 * 
	 * @param isScreenLock
	 */
	public void setBtnScreenLockStatus(boolean isScreenLock) {
		// Locking disables every control except the lock button, so only the lock button stays
		// tappable.
		if (isScreenLock) {
			mIvScreenLock.setImageResource(R.mipmap.video_screen_lock_close);
			mIvBack.setEnabled(false);
			mIvPlay.setEnabled(false);
			mIvPlayIcon.setEnabled(false);
			mIvExpandOrCollapse.setEnabled(false);
			mSeekBar.setEnabled(false);
		} else {
			mIvScreenLock.setImageResource(R.mipmap.video_screen_lock_open);
			mIvBack.setEnabled(true);
			mIvPlay.setEnabled(true);
			mIvPlayIcon.setEnabled(true);
			mIvExpandOrCollapse.setEnabled(true);
			mSeekBar.setEnabled(true);
		}
	}

	/**
	 * 设置窗口播放按钮的样式
	 * 
	 * @param isExpand
	 */
	public void setBtnExpandCollapseStatus(boolean isExpand) {
		if (isExpand) {
			mIvExpandOrCollapse
					.setImageResource(R.mipmap.video_detail_expand_selector);
		} else {
			mIvExpandOrCollapse
					.setImageResource(R.mipmap.video_detail_collapse_pressed);
		}

	}

	/**
	 * Positions and durations are in milliseconds, as the time formatting and the seek bar math
	 * assume.
	 */
	public interface MediaPlayerControl {
		/** 判断当前是否播放 */
		boolean isPlaying();

		/** 播放视频 */
		void start();

		/** 暂停播放 */
		void pause();

		/** 获取视频总时长 */
		int getDuration();

		/** 获取当前播放时间 */
		int getCurrentPosition();

		/** 设置快进或后退 */
		void seekTo(long msec);

		/** 获取缓存进度 */
		int getBufferPercentage();
	}

	/**
	 * 播放器回调逻辑处理的接口
	 * 
	 */
	public interface OnMediaControllerClickListener {
		void onBackClick();

		void onLockScreen(boolean isLock);

		void onExpandOrCollapseClick();

		/**
		 * Queried by showController to decide whether the lock button appears.
		 */
		boolean iScreenHorizontal();
	}

}
