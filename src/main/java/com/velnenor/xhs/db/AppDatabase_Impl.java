/*
 * Concrete Room database. It builds the SQLite open helper around AppDatabaseCallback and
 * registers both tables with the invalidation tracker. It empties both tables in one transaction
 * and creates one DAO of each kind per database instance on first request. Its two package-level
 * static helpers let AppDatabaseCallback, which is not a subclass, reach the protected connection
 * field and callback list of RoomDatabase.
 */
package com.velnenor.xhs.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velnenor.xhs.db.privacypolicy.PrivacyPolicyDao;
import com.velnenor.xhs.db.privacypolicy.PrivacyPolicyDaoImpl;
import com.velnenor.xhs.db.voucher.VoucherDao;
import com.velnenor.xhs.db.voucher.VoucherDaoImpl;

import java.util.HashMap;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
   private volatile VoucherDao voucherReservationDao;
   private volatile PrivacyPolicyDao privacyPolicyDao;


   @Override
   public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The first hash is the current schema identity and the second the legacy one.
      // RoomOpenHelper checks them against the row in room_master_table when the file opens.
      RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new AppDatabaseCallback(this), "37ca8b09caf3f44a356888e99b3f438f", "0f6a952493bd0b4eb1a8b00109aeab46");
      Context context = configuration.context;
      SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(context);
      // configuration.name is the database name passed to Room.databaseBuilder in
      // AppDatabase.getInstance.
      builder.name(configuration.name);
      builder.callback(openHelperCallback);
      SupportSQLiteOpenHelper.Configuration helperConfiguration = builder.build();
      return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
   }

   @Override
   public final void clearAllTables() {
      // Room refuses to run this on the main thread unless the configuration allows main-thread
      // queries.
      super.assertNotMainThread();
      SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
      try {
         // Both deletes share one transaction: either both tables are emptied or, if one statement
         // throws, neither is.
         super.beginTransaction();
         db.execSQL("DELETE FROM `voucher_reserved_table`");
         db.execSQL("DELETE FROM `privacy_policy_table`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
      }
   }

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      HashMap<String, String> shadowTablesMap = new HashMap<>(0);
      HashMap<String, Set<String>> viewTables = new HashMap<>(0);
      // Listing both tables lets observers hear about changes to either one. This schema has no
      // shadow tables and no views.
      return new InvalidationTracker(this, shadowTablesMap, viewTables, "voucher_reserved_table", "privacy_policy_table");
   }

   @Override
   public final VoucherDao getVoucherReservationDao() {
      // Fast path without the lock. The volatile field plus the second check under
      // synchronized(this) ensure one VoucherDaoImpl per database.
      if(this.voucherReservationDao != null) {
         return this.voucherReservationDao;
      }
      synchronized(this) {
         if(this.voucherReservationDao == null) {
            this.voucherReservationDao = new VoucherDaoImpl(this);
         }

         return this.voucherReservationDao;
      }
   }

   @Override
   public final PrivacyPolicyDao getPrivacyPolicyDao() {
      // Same lazy, double-checked creation as the voucher DAO, giving one PrivacyPolicyDaoImpl per
      // database.
      if(this.privacyPolicyDao != null) {
         return this.privacyPolicyDao;
      }
      synchronized(this) {
         if(this.privacyPolicyDao == null) {
            this.privacyPolicyDao = new PrivacyPolicyDaoImpl(this);
         }

         return this.privacyPolicyDao;
      }
   }

   // Stores the opened connection and sets up the invalidation tracker's log table and triggers
   // (Room does this once per tracker).
   static void initInvalidationTracker(AppDatabase_Impl database, SupportSQLiteDatabase db) {
      database.mDatabase = db;
      database.internalInitInvalidationTracker(db);
   }

   // The registered Room callbacks, for AppDatabaseCallback.
   java.util.List<Callback> callbacks() {
      return mCallbacks;
   }
}
