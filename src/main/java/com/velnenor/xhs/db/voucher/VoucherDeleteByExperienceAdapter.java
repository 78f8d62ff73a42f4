package com.velnenor.xhs.db.voucher;

import androidx.room.aa;
import androidx.room.am;

/**
 * Statement for deleting the stored row of one experience. The single placeholder takes the
 * experienceId.
 */
final class VoucherDeleteByExperienceAdapter extends am {
    final VoucherDaoImpl dao;

    VoucherDeleteByExperienceAdapter(VoucherDaoImpl voucherDaoImpl, aa database) {
        super(database);
        this.dao = voucherDaoImpl;
    }

    @Override // androidx.room.am
    public final String a() {
        return "DELETE FROM voucher_reserved_table WHERE experienceId == ?";
    }
}
