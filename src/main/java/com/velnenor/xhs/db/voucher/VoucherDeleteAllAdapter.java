/*
 * Shared, reusable Room statement that empties the whole voucher reservation table; Room compiles
 * createQuery once and reuses the compiled statement between acquire and release.
 */
package com.velnenor.xhs.db.voucher;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class VoucherDeleteAllAdapter extends SharedSQLiteStatement {
    final VoucherDaoImpl dao;

    VoucherDeleteAllAdapter(VoucherDaoImpl voucherDaoImpl, RoomDatabase database) {
        super(database);
        this.dao = voucherDaoImpl;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM voucher_reserved_table";
    }
}
