/*
 * Bound service that owns one float ball for the current game Activity. init ties the ball to an
 * Activity, showFloat and hideFloat forward to it, and destroyFloat tears it down and clears the
 * field. Show, hide and destroy do nothing while no ball exists.
 */
package com.cy.yyjia.sdk.floatball;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 悬浮球服务，在游戏Activity上显示、隐藏、销毁悬浮球
 */
public class FloatViewService extends Service {
    private final IBinder mBinder = new FloatViewServiceBinder();
    private FloatBall mFloatBall;

    /**
     * onBind returns this binder, so a client bound in the same process can call getService and
     * reach this instance directly.
     */
    public class FloatViewServiceBinder extends Binder {
        public FloatViewService getService() {
            return FloatViewService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void init(Activity activity) {
        mFloatBall = FloatBall.getInstance(activity);
        if (mFloatBall.getContext() != activity) {
            // 悬浮球属于上一个Activity的窗口，重新创建
            mFloatBall = mFloatBall.newInstance(activity);
        }
    }

    public void showFloat(Activity activity) {
        if (mFloatBall != null) {
            mFloatBall.show();
        }
    }

    public void hideFloat(Activity activity) {
        if (mFloatBall != null) {
            mFloatBall.hide();
        }
    }

    public void destroyFloat(Activity activity) {
        if (mFloatBall != null) {
            mFloatBall.destroy();
            // With the field cleared, later show and hide calls do nothing until init runs again.
            mFloatBall = null;
        }
    }
}
