/*
 * Provides one process-wide Room database named app_database, built lazily from the application
 * context, and exposes the DAOs for reserved vouchers and for privacy policies.
 */
package com.velnenor.xhs.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.velnenor.xhs.db.privacypolicy.PrivacyPolicyDao;
import com.velnenor.xhs.db.voucher.VoucherDao;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance, not a half-constructed one.
     */
    private static volatile AppDatabase INSTANCE;

    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used so the singleton does not hold on to
                    // whatever activity or service context the caller passed in.
                    Context applicationContext = context.getApplicationContext();
                    String databaseName = "app_database";
                    RoomDatabase.Builder<AppDatabase> builder;
                    // Blank names are rejected, because Room needs a file name for an on-disk
                    // database.
                    if (databaseName.trim().length() != 0) {
                        builder = Room.databaseBuilder(applicationContext, AppDatabase.class, databaseName);
                        INSTANCE = builder.build();
                    } else {
                        throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                    }
                }
            }
        }
        return INSTANCE;
    }

    public abstract VoucherDao getVoucherReservationDao();

    public abstract PrivacyPolicyDao getPrivacyPolicyDao();
}
