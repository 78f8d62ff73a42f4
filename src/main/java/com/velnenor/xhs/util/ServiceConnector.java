package com.velnenor.xhs.util;

import android.content.Context;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.model.AccountManager;
import com.velnenor.xhs.model.ConnectionTask;
import com.velnenor.xhs.sso.SignInManager;
import com.velnenor.xhs.sso.SignInType;

/**
 * Connects screens to the account services: marks the connection in AccountManager, tells the
 * connect callback and runs the screen's ConnectionTask. Login requests go to SignInManager.
 */
public final class ServiceConnector {

    /**
     * Told when a connection has been made.
     */
    public interface ConnectCallback {
        void onConnected();
    }

    private static final ServiceConnector instance = new ServiceConnector();

    private ConnectCallback connectCallback;
    private Context context;

    private ServiceConnector() {
    }

    public static ServiceConnector getInstance() {
        return instance;
    }

    public static void connect(Context context, ConnectionTask task) {
        instance.context = context;
        AccountManager.setConnected(true);
        if (instance.connectCallback != null) {
            instance.connectCallback.onConnected();
        }
        task.run();
    }

    public void disconnect() {
        AccountManager.reset();
        context = null;
    }

    public void setConnectCallback(ConnectCallback callback) {
        connectCallback = callback;
    }

    /**
     * Starts the sign-in of the account type whose login button has this id, e.g.
     * R.id.login_facebook. Needs a connection made by connect.
     */
    public void requestLogin(int loginButtonId) {
        SignInType type;
        if (loginButtonId == R.id.login_facebook) {
            type = SignInType.FACEBOOK;
        } else if (loginButtonId == R.id.login_google) {
            type = SignInType.GOOGLE;
        } else {
            type = SignInType.XPERIA;
        }
        SignInManager.getInstance(context).signIn(context, type, "kicker", SyncMode.ACTIVE);
    }
}
