package com.velnenor.xhs.state;

import com.velnenor.xhs.membership.DialogEventListener;
import com.velnenor.xhs.membership.PendingLevel;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.sso.SignInType;
import com.velnenor.xhs.theme.ExperienceTheme;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide state the new-model screens read: whether a user is signed in (kept by
 * SettingsManager), the membership level with any pending upgrade, and the account ids in use,
 * pending and saved.
 */
public final class AppState {
    private static AppState instance;

    public ExperienceTheme membershipLevel = ExperienceTheme.BLUE;
    /**
     * The look the screens show; it follows the membership level.
     */
    public ExperienceTheme theme = ExperienceTheme.BLUE;
    /**
     * A higher level the user may register for; null when there is none.
     */
    public PendingLevel pendingLevel;

    public String accountId;
    public SignInType signInType = SignInType.INVALID_SIGN_IN_TYPE;
    public String pendingAccountId;
    public SignInType pendingSignInType = SignInType.INVALID_SIGN_IN_TYPE;
    public String savedAccountId;
    public SignInType savedSignInType = SignInType.INVALID_SIGN_IN_TYPE;

    private final List<DialogEventListener> listeners = new CopyOnWriteArrayList<DialogEventListener>();

    private AppState() {
    }

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return SettingsManager.getInstance().isLoggedIn();
    }

    /**
     * VIP experiences open only for a VIP user (as the app settings say).
     */
    public static boolean isVipMember() {
        return SettingsManager.getInstance().appSettings.vipEnabled;
    }

    public boolean isSignedIn() {
        return isLoggedIn();
    }

    /**
     * A signed-in user's own lists (My Experiences) exist only while signed in.
     */
    public boolean isActive() {
        return isLoggedIn();
    }

    public void addListener(DialogEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DialogEventListener listener) {
        listeners.remove(listener);
    }
}
