package com.velnenor.xhs.db;

import android.content.Context;
import android.util.Log;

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

/**
 * Concrete database for the voucher and privacy policy tables. Each DAO is created lazily and
 * cached for the life of this instance.
 */
public final class AppDatabase_Impl extends AppDatabase {
   private volatile VoucherDao voucherReservationDao;
   private volatile PrivacyPolicyDao privacyPolicyDao;


   @Override
   public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The first string is the schema identity hash that createAllTables writes into
      // room_master_table. Changing any table means changing it in both places.
      RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new AppDatabaseCallback(this), "37ca8b09caf3f44a356888e99b3f438f", "0f6a952493bd0b4eb1a8b00109aeab46");
      Context context = configuration.context;
      SupportSQLiteOpenHelper.Configuration.Builder builder = new SupportSQLiteOpenHelper.Configuration.Builder(context);
      builder.mName = configuration.name;
      builder.mCallback = openHelperCallback;
      if(builder.mCallback == null) {
         throw new IllegalArgumentException("Must set a callback to create the configuration.");
      } else if(builder.mContext == null) {
         throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
      } else {
         SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(builder.mContext, builder.mName, builder.mCallback);
         return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
      }
   }

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      HashMap<String, String> shadowTablesMap = new HashMap<>(0);
      HashMap<String, Set<String>> viewTables = new HashMap<>(0);
      // These table names must match the tables created in AppDatabaseCallback. There are no
      // shadow tables or views, so both maps stay empty.
      return new InvalidationTracker(this, shadowTablesMap, viewTables, "voucher_reserved_table", "privacy_policy_table");
   }

   @Override
   public final VoucherDao getVoucherReservationDao() {
      // Same double-checked pattern as getInstance. Because the field is volatile, the unlocked
      // read returns either null or a fully constructed DAO.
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

   // Sets up the table modification log and triggers used by the invalidation tracker, once per tracker.
   static void initInvalidationTracker(AppDatabase_Impl database, SupportSQLiteDatabase db) {
      // Locking the tracker stops two opens from both running setup. A repeat call is logged and
      // returns without changes.
      InvalidationTracker tracker = database.mInvalidationTracker;
      synchronized(tracker) {
         if(tracker.mInitialized) {
            Log.e("ROOM", "Invalidation tracker is initialized twice :/.");
            return;
         }

         // temp_store MEMORY keeps the log table in memory. A temp table exists only for its
         // connection, so it is recreated on every open.
         db.beginTransaction();
         try {
            db.execSQL("PRAGMA temp_store = MEMORY;");
            db.execSQL("PRAGMA recursive_triggers='ON';");
            db.execSQL("CREATE TEMP TABLE room_table_modification_log(table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
            db.setTransactionSuccessful();
         } finally {
            db.endTransaction();
         }

         // Triggers write into the log table, so they are synced only after it exists.
         // mInitialized is set last, so an exception above leaves the tracker uninitialized.
         tracker.syncTriggers(db);
         // Compiled once here and reused to clear every invalidated flag in one statement.
         tracker.mCleanupStatement = db.compileStatement("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1 ");
         tracker.mInitialized = true;
      }
   }
}
