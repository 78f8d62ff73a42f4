/*
 * Stores reservations and exposes each experience's stored voucher code as observable LiveData.
 */
package com.velnenor.xhs.db.voucher;

import androidx.lifecycle.LiveData;

public interface VoucherDao {
    void saveVoucher(ReservedVoucher voucher);

    LiveData<String> findVoucherCode(String experienceId);
}
