package com.velnenor.xperiaservices;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Stand-in for the Xperia Services app's token provider (content://com.velnenor.xperiaservices.provider/token):
 * one row, column sso_token, holding the "sso" token that the AccountManager keeps for the
 * device's Xperia account; no rows without an account or token.
 */
public class TokenProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"sso_token"});
        AccountManager manager = AccountManager.get(getContext());
        Account[] accounts = manager.getAccountsByType(SignInActivity.ACCOUNT_TYPE);
        String token = accounts.length == 0 ? null : manager.peekAuthToken(accounts[0], "sso");
        if ("token".equals(uri.getLastPathSegment()) && token != null) {
            cursor.addRow(new Object[] {token});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
