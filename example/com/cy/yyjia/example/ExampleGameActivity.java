/*
 * Connects a host Activity to the SDK singleton. onCreate registers a listener for each callback
 * kind, then calls sdk.init and sdk.onCreate, and the resume, pause and destroy hooks forward to
 * the matching SDK calls. Every callback goes through report, which appends to the public events
 * list and prints a line, so a driver such as RunExample can poll events to see that the SDK has
 * answered. A confirmed exit also finishes the Activity.
 */
package com.cy.yyjia.example;

import android.app.Activity;
import android.os.Bundle;

import com.cy.yyjia.sdk.center.SdkManager;
import com.cy.yyjia.sdk.listener.ChangePasswordListener;
import com.cy.yyjia.sdk.listener.ExitGameListener;
import com.cy.yyjia.sdk.listener.InitListener;
import com.cy.yyjia.sdk.listener.LoginListener;
import com.cy.yyjia.sdk.listener.LogoutListener;
import com.cy.yyjia.sdk.listener.PayListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Example game: the host's part of using the SDK. It sets the listeners, calls init and the
 * lifecycle methods, and reports (prints and keeps) every callback the SDK hands back.
 */
public class ExampleGameActivity extends Activity {
    /**
     * RunExample reads this list and waits until it holds at least one entry before it presses
     * login.
     */
    public final List<String> events = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SdkManager sdk = SdkManager.getInstance();
        sdk.setInitListener(new InitListener() {
            @Override
            public void onSuccess() {
                report("init onSuccess");
            }

            @Override
            public void onError(String msg) {
                report("init onError " + msg);
            }
        });
        sdk.setLoginListener(new LoginListener() {
            @Override
            public void onSuccess() {
                // The user name and uid are read from the singleton when the SDK reports login
                // success, not earlier.
                report("login onSuccess " + sdk.getUserName() + " uid=" + sdk.getUid());
            }

            @Override
            public void onError(String msg) {
                report("login onError " + msg);
            }

            @Override
            public void onCancel() {
                report("login onCancel");
            }
        });
        sdk.setLogoutListener(new LogoutListener() {
            @Override
            public void onSuccess() {
                report("logout onSuccess");
            }
        });
        sdk.setPayListener(new PayListener() {
            @Override
            public void onSuccess(String status, String orderId) {
                report("pay onSuccess " + status + " " + orderId);
            }

            @Override
            public void onError() {
                report("pay onError");
            }

            @Override
            public void onCancel() {
                report("pay onCancel");
            }
        });
        sdk.setExitGameListener(new ExitGameListener() {
            @Override
            public void onSuccess() {
                report("exit onSuccess");
                // The Activity closes only after the SDK confirms the exit; on cancel the game
                // stays open.
                finish();
            }

            @Override
            public void onCancel() {
                report("exit onCancel");
            }
        });
        sdk.setChangePasswordListener(new ChangePasswordListener() {
            @Override
            public void onSuccess() {
                report("password changed");
            }
        });
        // All listeners are registered before these calls; init runs before onCreate, and both
        // receive this Activity.
        sdk.init(this);
        sdk.onCreate(this);
    }

    /** The game's login button. */
    public void login() {
        // Hands control to the SDK's login; RunExample reads back the Activity this starts through
        // getNextStartedActivity.
        SdkManager.getInstance().login();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle hook calls super first and then passes this Activity to the SDK method of
        // the same name.
        SdkManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkManager.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkManager.getInstance().onDestroy(this);
    }

    /**
     * Every listener method above goes through here, so events keeps the callbacks in the order
     * the SDK delivered them.
     */
    private void report(String event) {
        events.add(event);
        System.out.println("[example] " + event);
    }
}
