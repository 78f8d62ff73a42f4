/*
 * UI surface the sign-in flow reports to: error displays, plain messages, the loading state, the
 * hosting activity and, on success, the fetched user profile with its access token.
 */
package com.velnenor.xhs.sso;

import androidx.fragment.app.FragmentActivity;

interface SsoUiHost {

    void showErrorCode(int errorCode, String errorMessage);

    void showMessage(String message);

    FragmentActivity getActivity();

    void onUserInfo(final String userId, final String name, final String email, final String imageUrl, final boolean newsletter, final String accessToken);

    void hideLoading();

    void showErrorMessage(String title, String errorMessage);
}
