/*
 * Runs the DAO's saveVoucher on a background thread for the first reservation passed to execute;
 * any further arguments are ignored.
 */
package com.velnenor.xhs.db.voucher;

import android.os.AsyncTask;

public final class DeleteVoucherTask extends AsyncTask<ReservedVoucher, Void, Void> {
    private VoucherDao dao;

    public DeleteVoucherTask(VoucherDao dao) {
        this.dao = dao;
    }

    @Override
    protected Void doInBackground(ReservedVoucher... voucherReservations) {
        dao.saveVoucher(voucherReservations[0]);
        return null;
    }
}
