package com.velnenor.xhs.db.voucher;

import androidx.room.aa;
import androidx.room.am;

/**
 * Statement that removes every stored voucher row. It has no parameters to bind.
 */
final class VoucherDeleteAllAdapter extends am {
    final VoucherDaoImpl dao;

    VoucherDeleteAllAdapter(VoucherDaoImpl voucherDaoImpl, aa database) {
        super(database);
        this.dao = voucherDaoImpl;
    }

    @Override // androidx.room.am
    public final String a() {
        return "DELETE FROM voucher_reserved_table";
    }
}
