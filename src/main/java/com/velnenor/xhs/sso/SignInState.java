/*
 * Holds a sign-in result code with its id, enabled flag and optional display name.
 */
package com.velnenor.xhs.sso;

public final class SignInState {
    public String displayName;
    public boolean enabled;
    public int state;
    String id;

    public SignInState(boolean enabled, int state, String id) {
        this.enabled = enabled;
        this.state = state;
        this.id = id;
    }

    SignInState(int state, String id, String displayName) {
        this(false, state, id);
        this.displayName = displayName;
    }

    final boolean isStateValid() {
        // Partial success also counts as valid; any other code does not.
        return state == ResultCode.SUCCESS || state == ResultCode.PARTIAL_SUCCESS;
    }
}
