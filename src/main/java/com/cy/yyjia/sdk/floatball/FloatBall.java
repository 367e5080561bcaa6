/*
 * Shows a draggable ball in a panel window over the host activity, with a menu row that opens
 * beside it. One shared instance is built from an Activity; the constructor reads the screen size
 * and, on first build, adds the view to the WindowManager and leaves it hidden. A short press on
 * the ball toggles the menu, and a longer move drags the window; on release the ball snaps to the
 * nearer side edge and the menu is rebuilt for that side. A Timer task and a Handler share
 * mCanHide: after a delay the handler pushes the ball half past the edge, and the next touch
 * undoes that.
 */
package com.cy.yyjia.sdk.floatball;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cy.yyjia.sdk.interfaces.ActionBarlistener;
import com.cy.yyjia.sdk.utils.LogUtils;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：全局浮标
 */

public class FloatBall extends LinearLayout implements View.OnTouchListener {
    private Context mContext;
    private WindowManager mWindowManager;
    /**
     * Window position and flags; because gravity is LEFT|TOP, x and y are the window's top-left
     * offset in pixels, and every change is applied through updateViewLayout.
     */
    private  WindowManager.LayoutParams mWmParams;


    private  View rootFloatView;
    private LinearLayout llMenu;
    private HorizontalScrollView scrollView;
    private FrameLayout flFloatView;
    private ImageView ivFloatBall;
    private FloatViewBar floatViewBar;

    // handler 消息类型常量
    private final int HANDLER_TYPE_HIDE_LOGO = 100;
    private final int HANDLER_TYPE_CANCEL_ANIM = 101;

    private boolean isMoving = true;

    /**
     * Set by timerForHide and cleared by the handler when it first tucks the ball, so each arming
     * tucks at most once even though the task repeats.
     */
    private boolean mCanHide;
    /* 当前图标是否正在被拖动 */
    private boolean mDraging;

    private boolean mIsRight;  //true: 右边   false: 左边

    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Screen size in pixels, read in init; the snap on release compares x against half of
     * mScreenWidth. letternum is reset to 0 when the menu bar reports position 1.
     */
    private int mScreenWidth, mScreenHeight, letternum=0;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * True until the first show(), and show() re-arms the hide timer only while it is true.
     */
    private boolean mShowLoader = true;



    /**
     * Shared instance handed out by getInstance and replaced by newInstance.
     */
    private static FloatBall fView = null;



    /**
     * Runs after the field initializers, so mTimerHandler, FLOAT_WIDTH and isAddFloatView are
     * already set when init uses them.
     */
    private FloatBall(Activity activity) {
        super(activity);
        init(activity);
    }

    /**
     * Skips init, so no window parameters, WindowManager or child views exist for the other
     * methods to use.
     */
    public FloatBall(Context context) {
        super(context);
    }

    public FloatBall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Double-checked creation; a later call with a different Activity still returns the first
     * instance, which keeps the first Activity as its context.
     */
    public static FloatBall getInstance(Activity context) {
        if(fView == null) {
            synchronized (FloatBall.class) {
                if(fView == null) {
                    fView = new FloatBall(context);
                }
            }
        }
        return fView;
    }

    private void init(Activity activity) {
        this.mContext = activity;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        if(!isAddFloatView) {
            initParams();
        }
    }



    /**
     * Builds the window parameters, inflates the ball into this layout, adds it to the
     * WindowManager, then hides it. TYPE_APPLICATION_PANEL attaches the window to an app window.
     * The ball starts at the left edge, halfway down: on a 1920-pixel-high screen y is 960.
     */
    public void initParams() {
        mWmParams = new WindowManager.LayoutParams();
        mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        mWmParams.format = PixelFormat.RGBA_8888;
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE        //悬浮球 不可聚焦
                |WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;	//保持屏幕常亮

        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        mScreenHeight = dm.heightPixels;
        mWmParams.x = 0;
        mWmParams.y = mScreenHeight/2;
        mWmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        View view = createView(mContext);
        // Views are detached from any earlier parent first, because adding a view that already has
        // a parent throws.
        removeParentView(view);
        addView(view);
        removeParentView(this);
        mWindowManager.addView(this, mWmParams);
        isAddFloatView = true;
        // The Timer is created here and cancelled in destroy.
        mTimer = new Timer();
        hide();
    }

    /**
     * The queued message always closes the menu, and tucks the ball only if mCanHide is still set;
     * any pending auto-tuck task is cancelled.
     */
    public void hide() {
        setVisibility(View.GONE);
        Message message = mTimerHandler.obtainMessage();
        message.what = HANDLER_TYPE_HIDE_LOGO;
        mTimerHandler.sendMessage(message);
        removeTimerTask();
    }

    /**
     * Does nothing when already visible. On the first call, timerForHide sets mCanHide, so the
     * message queued right after tucks the ball half past the edge. The repeating task itself is
     * cancelled by removeTimerTask below.
     */
    public void show() {
        if(getVisibility()!=View.VISIBLE){
            setVisibility(View.VISIBLE);
            if (mShowLoader) {
                mWmParams.alpha = 1f;
                mWindowManager.updateViewLayout(this, mWmParams);
                timerForHide();
                mShowLoader = false;
                Message message = mTimerHandler.obtainMessage();
                message.what = HANDLER_TYPE_HIDE_LOGO;
                mTimerHandler.sendMessage(message);
            }
            removeTimerTask();
        }
    }


    /**
     * removeMessages also drops the hide message that hide() has just queued, so the handler will
     * not change the layout after the view has left the window.
     */
    public void destroy() {
        hide();
        removeFloatView();
        removeTimerTask();
        if(mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        try {
            mTimerHandler.removeMessages(HANDLER_TYPE_HIDE_LOGO);
        } catch (Exception e) {
            LogUtils.D("destory"+ e.toString());
        }
        flFloatView = null;
    }

    private void removeTimerTask() {
        if(mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * removeView throws if the view is not attached; the exception is caught, so a second removal
     * only prints a stack trace.
     */
    public void removeFloatView() {
        try {
            mWindowManager.removeView(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Arms the auto-tuck. The task posts a hide message after 3 s and then every 10 s, so the
     * layout change runs on the handler's thread rather than on the Timer thread. A cancelled
     * TimerTask cannot be scheduled again, so a new one replaces any earlier task.
     */
    private void timerForHide() {
        mCanHide = true;
        if(mTimerTask != null) {
            try {
                mTimerTask.cancel();
                mTimerTask = null;
            } catch (Exception e) {

            }

        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = mTimerHandler.obtainMessage();
                message.what = HANDLER_TYPE_HIDE_LOGO;
                mTimerHandler.sendMessage(message);
            }

        };
        if(mCanHide){
            mTimer.schedule(mTimerTask, 3000, 10000);
        }
    }

    /**
     * Inflates the ball layout by resource name and makes the ball a FLOAT_WIDTH dp square. A tap
     * toggles the menu row, which holds one FloatViewBar. Taps are ignored while mDraging is set,
     * and onTouch sets it once a move passes its threshold.
     */
    private View createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootFloatView =  inflater.inflate(ResourceUtils.getIdByLayout(context,
                "yyj_sdk_floatball"),null);
        llMenu = rootFloatView.findViewById(ResourceUtils.getIdById(context,
                "ll_menu"));
        scrollView = rootFloatView.findViewById(ResourceUtils.getIdById(context,
                "scrollView"));
        flFloatView = rootFloatView.findViewById(ResourceUtils.getIdById(context, "fl_float_view"));
        ivFloatBall = rootFloatView.findViewById(ResourceUtils.getIdById(context, "iv_floatball_view"));
        ivFloatBall.setLayoutParams(new FrameLayout.LayoutParams(Utils.dip2px(mContext,FLOAT_WIDTH), Utils.dip2px(mContext, FLOAT_WIDTH)));
        flFloatView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.E("ivFloatBall  onClick mDraging  "+ mDraging);
                if(!mDraging) {
                    if (llMenu.getVisibility() == View.GONE) {
                        llMenu.setVisibility(View.VISIBLE);
                    } else {
                        llMenu.setVisibility(View.GONE);
                    }
                }
            }
        });
        floatViewBar = new FloatViewBar(mContext, new ActionBarlistener() {
            @Override
            public void changeBar(int position) {
                LogUtils.E(" changeBar "+position);
                if (position==1){
                    letternum=0;
                }
                llMenu.setVisibility(View.GONE);
            }
        });
        llMenu.addView(floatViewBar);
        // onTouch returns false, so the frame still gets its click after a short press.
        flFloatView.setOnTouchListener(this);
        return rootFloatView;
    }

    /**
     * Set by initParams; init checks it so the window is only built while it is still false.
     */
    private boolean isAddFloatView = false;

    /**
     * Ball side in dp; also the menu row height and the bar's margin on the ball's side.
     */
    public final int FLOAT_WIDTH = 45;

    /**
     * Every touch cancels the pending auto-tuck, and release re-arms it. Returning false lets the
     * frame's own click handling run afterwards.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        removeTimerTask();
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDraging = false;
                isMoving = false;
                LogUtils.E( "ACTION_DOWN");
                mTouchStartX = event.getRawX();
                mTouchStartY = event.getRawY();
                // New layout params have zero margins, so this undoes the negative margin a tuck
                // left and restores the full-size ball.
                setFloatIvParam(Utils.dip2px(mContext, FLOAT_WIDTH), Utils.dip2px(mContext, FLOAT_WIDTH));
                mWindowManager.updateViewLayout(this, mWmParams);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtils.E( "ACTION_CANCEL");
                // Snaps to the nearer side: on a 1080-pixel-wide screen, a release at x=600 sets
                // x=1080 and the right side, while x=400 sets x=0 and the left side.
                if(mWmParams.x >= (mScreenWidth / 2)) {
                    mWmParams.x = mScreenWidth;
                    mIsRight = true;
                } else if(mWmParams.x < (mScreenWidth / 2)) {
                    mIsRight = false;
                    mWmParams.x = 0;
                }
                refreshFloatMenu(mIsRight);
                timerForHide();
                mWindowManager.updateViewLayout(this, mWmParams);
                mTouchStartX = mTouchStartY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.E( "ACTION_MOVE");
                float mMoveStartX = event.getRawX();
                float mMoveStartY = event.getRawY();
                // Movement counts as a drag only once it passes 50 px horizontally or 20 px
                // vertically from the press point; smaller jitter stays a tap.
                if (Math.abs(mTouchStartX -mMoveStartX) > 50
                            ||  Math.abs(mTouchStartY - mMoveStartY) > 20) {
                    LogUtils.E( "ACTION_MOVE2");
                    mDraging = true;
                    // Centers the ball under the finger: rawX 500 with a 135-pixel ball gives x =
                    // 500 - 67 = 433.
                    mWmParams.x =(int) mMoveStartX-ivFloatBall.getMeasuredWidth()/2;
                    mWmParams.y =(int) mMoveStartY-ivFloatBall.getMeasuredHeight()/2;
                    mWindowManager.updateViewLayout(this, mWmParams);
                    llMenu.setVisibility(View.GONE);
                    isMoving = true;
                }
                break;
            default:
                break;
        }

        return false;
    }
    /**
     * Swaps in a new FloatViewBar, so a bar that hid itself after a click is visible again, then
     * lays out the ball, frame and bar for the chosen side. The bar gets a FLOAT_WIDTH dp margin
     * on the ball's side so its items start past the ball, and the menu row spans the full width
     * at the ball's height.
     */
    private void refreshFloatMenu(boolean right) {
        llMenu.removeView(floatViewBar);
        floatViewBar.removeAllViews();
        floatViewBar = new FloatViewBar(mContext, new ActionBarlistener() {
            @Override
            public void changeBar(int position) {
                LogUtils.E(" changeBar "+position);
                if (position==1){
                    letternum=0;
                }
                llMenu.setVisibility(View.GONE);
            }
        });
        llMenu.addView(floatViewBar);
        llMenu.setGravity(Gravity.CENTER);
        if(right) {
            FrameLayout.LayoutParams paramsFloatImage = (FrameLayout.LayoutParams) ivFloatBall.getLayoutParams();
            paramsFloatImage.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            ivFloatBall.setLayoutParams(paramsFloatImage);

            FrameLayout.LayoutParams paramsFlFloat = (FrameLayout.LayoutParams) flFloatView.getLayoutParams();
            paramsFlFloat.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            flFloatView.setLayoutParams(paramsFlFloat);

            LinearLayout.LayoutParams paramsMenuAccount = (LinearLayout.LayoutParams) floatViewBar.getLayoutParams();
            paramsMenuAccount.rightMargin = Utils.dip2px(mContext, FLOAT_WIDTH);
            floatViewBar.setLayoutParams(paramsMenuAccount);

            FrameLayout.LayoutParams paramsMenu = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, FLOAT_WIDTH));
            llMenu.setLayoutParams(paramsMenu);
        } else {
            FrameLayout.LayoutParams paramsFloatImage = (FrameLayout.LayoutParams) ivFloatBall.getLayoutParams();
            paramsFloatImage.setMargins(0, 0, 0, 0);
            paramsFloatImage.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            ivFloatBall.setLayoutParams(paramsFloatImage);

            FrameLayout.LayoutParams paramsFlFloat = (FrameLayout.LayoutParams) flFloatView.getLayoutParams();
            paramsFlFloat.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            flFloatView.setLayoutParams(paramsFlFloat);

            LinearLayout.LayoutParams paramsMenuAccount = (LinearLayout.LayoutParams) floatViewBar.getLayoutParams();
            paramsMenuAccount.leftMargin = Utils.dip2px(mContext, FLOAT_WIDTH);
            floatViewBar.setLayoutParams(paramsMenuAccount);

            FrameLayout.LayoutParams paramsMenu = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, FLOAT_WIDTH));
            llMenu.setLayoutParams(paramsMenu);

        }

    }

    /**
     * The null check covers calls made before createView has run.
     */
    private void setFloatIvParam(int w, int h){
        if(ivFloatBall != null) {
            ivFloatBall.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        }

    }

    public void removeParentView(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Handles messages on the looper of the thread that created the view, which lets messages
     * posted from the Timer thread change the layout there.
     */
    final Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_TYPE_HIDE_LOGO:
                    // Tucks the ball by giving it a negative margin of half its current width on
                    // its snapped side: a 135-pixel ball gets -67 and sits half off screen.
                    // Clearing mCanHide makes later timer repeats leave it alone until the timer
                    // is re-armed.
                    if (mCanHide) {
                        mCanHide = false;
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivFloatBall.getLayoutParams();
                        if(mIsRight) {
                            params.rightMargin = -ivFloatBall.getWidth()/2;
                        } else {
                            params.leftMargin = -ivFloatBall.getWidth()/2;
                        }
                        ivFloatBall.setLayoutParams(params);
                        mWmParams.alpha = 1f;
                        mWindowManager.updateViewLayout(FloatBall.this, mWmParams);
                    } else if (msg.what == HANDLER_TYPE_CANCEL_ANIM) {
                        mShowLoader = false;
                    }
                    // Any hide message closes the menu, whether or not the ball was tucked.
                    llMenu.setVisibility(View.GONE);
                    break;
                case 200:
                    // Rebuilds the window parameters and adds the view through initParams.
                    initParams();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Drops the shared reference so getInstance builds a new ball bound to the given Activity.
     */
    public FloatBall newInstance(Activity activity){
        fView = null;
        fView = getInstance(activity);
        return fView;
    }

    /**
     * Whether initParams has added this view to the window.
     */
    public boolean isAddFloatView() {
        return isAddFloatView;
    }
}
