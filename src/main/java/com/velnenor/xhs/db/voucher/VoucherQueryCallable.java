/*
 * Runs the bound voucher query on each refresh of findVoucherCode's LiveData, returning the first
 * row's code or null when none matches.
 */
package com.velnenor.xhs.db.voucher;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

final class VoucherQueryCallable implements Callable {
    final VoucherDaoImpl dao;
    final RoomSQLiteQuery statement;

    VoucherQueryCallable(VoucherDaoImpl voucherDaoImpl, RoomSQLiteQuery statement) {
        this.dao = voucherDaoImpl;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        return queryFirstCode();
    }

    private String queryFirstCode() throws Exception {
        Cursor query = this.dao.database.query(this.statement);
        try {
            return query.moveToFirst() ? query.getString(0) : null;
        } finally {
            // Closing in finally frees the cursor even when reading throws.
            query.close();
        }
    }

    @Override
    protected final void finalize() {
        // The statement is reused on every refresh, so it is returned to Room's pool only here.
        this.statement.release();
    }
}
