package com.velnenor.xhs.db.voucher;

import androidx.room.aa;

/**
 * Binds a ReservedVoucher to the statement below. Indexes 1 to 4 follow the column order in the
 * SQL, so both must change together.
 */
final class VoucherInsertAdapter extends androidx.room.b_2 {
    final VoucherDaoImpl dao;

    VoucherInsertAdapter(VoucherDaoImpl voucherDao, aa database) {
        super(database);
        this.dao = voucherDao;
    }

    @Override // androidx.room.b_2
    public final void a(androidx.g.a.j statement, Object object) {
        ReservedVoucher voucherReserve = (ReservedVoucher) object;
        // Each null field takes the one-argument path instead of being bound as a string.
        if (voucherReserve.experienceId == null) {
            statement.a(1);
        } else {
            statement.a(1, voucherReserve.experienceId);
        }
        if (voucherReserve.campaignId == null) {
            statement.a(2);
        } else {
            statement.a(2, voucherReserve.campaignId);
        }
        if (voucherReserve.campaignToken == null) {
            statement.a(3);
        } else {
            statement.a(3, voucherReserve.campaignToken);
        }
        if (voucherReserve.voucherCode == null) {
            statement.a(4);
        } else {
            statement.a(4, voucherReserve.voucherCode);
        }
    }

    @Override // androidx.room.b_2
    public final String a() {
        return "INSERT OR REPLACE INTO `voucher_reserved_table`(`experienceId`,`campaignId`,`campaignToken`,`voucherCode`) VALUES (?,?,?,?)";
    }
}
