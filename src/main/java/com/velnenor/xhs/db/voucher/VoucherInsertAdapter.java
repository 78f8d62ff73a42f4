/*
 * Room insertion adapter for ReservedVoucher: createQuery supplies the INSERT statement and bind
 * fills its four placeholders from one reservation before each execution.
 */
package com.velnenor.xhs.db.voucher;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

final class VoucherInsertAdapter extends EntityInsertionAdapter {
    final VoucherDaoImpl dao;

    VoucherInsertAdapter(VoucherDaoImpl voucherDao, RoomDatabase database) {
        super(database);
        this.dao = voucherDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object object) {
        // Fields are bound in the same order as the column list in createQuery; null fields are
        // bound as SQL NULL explicitly because bindString does not accept null.
        ReservedVoucher voucherReserve = (ReservedVoucher) object;
        if (voucherReserve.experienceId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, voucherReserve.experienceId);
        }
        if (voucherReserve.campaignId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, voucherReserve.campaignId);
        }
        if (voucherReserve.campaignToken == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, voucherReserve.campaignToken);
        }
        if (voucherReserve.voucherCode == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, voucherReserve.voucherCode);
        }
    }

    @Override
    public final String createQuery() {
        // OR REPLACE makes a reservation that conflicts on a key or unique column overwrite the
        // existing row instead of failing.
        return "INSERT OR REPLACE INTO `voucher_reserved_table`(`experienceId`,`campaignId`,`campaignToken`,`voucherCode`) VALUES (?,?,?,?)";
    }
}
