/*
 * Shared Room statement that deletes the reservations of one experience; the caller binds
 * experienceId at index 1, and a NULL binding deletes nothing.
 */
package com.velnenor.xhs.db.voucher;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class VoucherDeleteByExperienceAdapter extends SharedSQLiteStatement {
    final VoucherDaoImpl dao;

    VoucherDeleteByExperienceAdapter(VoucherDaoImpl voucherDaoImpl, RoomDatabase database) {
        super(database);
        this.dao = voucherDaoImpl;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM voucher_reserved_table WHERE experienceId == ?";
    }
}
