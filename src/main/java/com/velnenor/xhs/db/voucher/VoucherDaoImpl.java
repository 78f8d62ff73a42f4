/*
 * Room-backed implementation of VoucherDao: writes go through a prebuilt insert statement inside a
 * transaction, while reads return LiveData that Room re-queries whenever voucher_reserved_table
 * changes.
 */
package com.velnenor.xhs.db.voucher;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

public final class VoucherDaoImpl implements VoucherDao {
    final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final SharedSQLiteStatement deleteByExperienceAdapter;
    private final SharedSQLiteStatement deleteAllAdapter;

    public VoucherDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new VoucherInsertAdapter(this, database);
        this.deleteByExperienceAdapter = new VoucherDeleteByExperienceAdapter(this, database);
        this.deleteAllAdapter = new VoucherDeleteAllAdapter(this, database);
    }

    @Override
    public final void saveVoucher(ReservedVoucher voucher) {
        // setTransactionSuccessful is reached only if insert returns normally, so if insert
        // throws, endTransaction in the finally block rolls the write back.
        this.database.beginTransaction();

        try {
            this.insertAdapter.insert(voucher);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public final LiveData<String> findVoucherCode(String experienceId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT voucherCode from voucher_reserved_table WHERE experienceId == ?", 1);
        // A null id is bound as NULL, and in SQL NULL == anything matches no rows, so the LiveData
        // then yields null.
        if (experienceId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, experienceId);
        }

        String[] tableNames = new String[1];
        tableNames[0] = "voucher_reserved_table";
        VoucherQueryCallable callable = new VoucherQueryCallable(this, _statement);
        // Because the table is listed here, any later saveVoucher invalidates the query and
        // observers receive the fresh code.
        return this.database.getInvalidationTracker().createLiveData(tableNames, callable);
    }
}
