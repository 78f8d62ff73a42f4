package com.velnenor.xhs.db.voucher;

import androidx.lifecycle.LiveData;
import androidx.room.aa;
import androidx.room.ah;
import androidx.room.ai;
import androidx.room.am;

import java.util.Locale;

public final class VoucherDaoImpl implements VoucherDao {
    final aa database;
    private final androidx.room.b_2 insertAdapter;
    private final am deleteByExperienceAdapter;
    private final am deleteAllAdapter;

    public VoucherDaoImpl(aa database) {
        this.database = database;
        this.insertAdapter = new VoucherInsertAdapter(this, database);
        this.deleteByExperienceAdapter = new VoucherDeleteByExperienceAdapter(this, database);
        this.deleteAllAdapter = new VoucherDeleteAllAdapter(this, database);
    }

    @Override
    public final void saveVoucher(ReservedVoucher voucher) {
        // The insert runs between these calls. The last call sits in finally, so it runs even when
        // the insert throws.
        this.database.d();

        try {
            this.insertAdapter.a(voucher);
            this.database.f();
        } finally {
            this.database.e();
        }

    }

    @Override
    public final LiveData<String> findVoucherCode(String experienceId) {
        final ah _statement = ah.a("SELECT voucherCode from voucher_reserved_table WHERE experienceId == ?", 1);
        // A null experienceId takes a separate path instead of being bound as a string.
        if (experienceId == null) {
            _statement.e[1] = 1;
        } else {
            _statement.a(1, experienceId);
        }

        final androidx.room.j tracker = this.database.d;
        String[] tableNames = new String[1];
        tableNames[0] = "voucher_reserved_table";
        VoucherQueryCallable callable = new VoucherQueryCallable(this, _statement);
        androidx.room.i container = tracker.i;
        String[] resolvedNames = tracker.a(tableNames);
        // Every table name must be known to the tracker, or this throws IllegalArgumentException
        // before any query is built.
        for (String tableName : resolvedNames) {
            // Locale.US keeps the lower-casing independent of the device language. For example,
            // the Turkish dotless i would break the match.
            if (!tracker.a.containsKey(tableName.toLowerCase(Locale.US))) {
                throw new IllegalArgumentException("There is no table with name ".concat(String.valueOf(tableName)));
            }
        }
        return new ai<>(container.b, container, callable, resolvedNames);
    }
}
