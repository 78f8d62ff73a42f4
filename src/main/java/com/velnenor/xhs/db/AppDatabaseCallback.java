/*
 * Describes the schema to Room's open helper at schema version 1. It creates and drops the voucher
 * and privacy-policy tables. After a migration it checks that each table matches the expected
 * columns and indices. It forwards create and open events to the callbacks registered on the
 * database. On open it first gives the connection to AppDatabase_Impl, so the invalidation tracker
 * is ready before any callback runs. The identity hash written into room_master_table is the same
 * string passed to RoomOpenHelper in AppDatabase_Impl.createOpenHelper.
 */
package com.velnenor.xhs.db;

import android.database.Cursor;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

final class AppDatabaseCallback extends RoomOpenHelper.Delegate {
   final AppDatabase_Impl database;


   AppDatabaseCallback(AppDatabase_Impl database) {
      // 1 is the schema version that Room compares with the version stored in the file to decide
      // whether migrations run.
      super(1);
      this.database = database;
   }

   @Override
   public final void createAllTables(SupportSQLiteDatabase db) {
      // experienceId is both the primary key and a unique index, so each experience holds at most
      // one reservation. campaignToken and voucherCode may be null.
      db.execSQL("CREATE TABLE IF NOT EXISTS `voucher_reserved_table` (`experienceId` TEXT NOT NULL, `campaignId` TEXT NOT NULL, `campaignToken` TEXT, `voucherCode` TEXT, PRIMARY KEY(`experienceId`))");
      db.execSQL("CREATE UNIQUE INDEX `index_voucher_reserved_table_experienceId` ON `voucher_reserved_table` (`experienceId`)");
      // id autoincrements: the insertion adapter turns an id of 0 into NULL, so SQLite assigns the
      // key.
      db.execSQL("CREATE TABLE IF NOT EXISTS `privacy_policy_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `privacyPolicy` TEXT NOT NULL, `isShared` INTEGER NOT NULL)");
      // room_master_table keeps the identity hash row, so a later open can compare it with the
      // hash given to RoomOpenHelper.
      db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"37ca8b09caf3f44a356888e99b3f438f\")");
   }

   @Override
   public final void dropAllTables(SupportSQLiteDatabase db) {
      // Only the two entity tables are dropped; room_master_table is left in place.
      db.execSQL("DROP TABLE IF EXISTS `voucher_reserved_table`");
      db.execSQL("DROP TABLE IF EXISTS `privacy_policy_table`");
   }

   // Called when the database is created; walks the registered callbacks.
   @Override
   public final void onCreate(SupportSQLiteDatabase db) {
      // callbacks() is null when nothing was registered, so the loop is skipped.
      if(this.database.callbacks() != null) {
         int size = this.database.callbacks().size();

         for(int i = 0; i < size; ++i) {
            this.database.callbacks().get(i).onCreate(db);
         }
      }

   }

   @Override
   public final void onOpen(SupportSQLiteDatabase db) {
      // The tracker is set up before the callbacks run, so writes made by a callback are already
      // observed.
      AppDatabase_Impl.initInvalidationTracker(this.database, db);
      if(this.database.callbacks() != null) {
         int size = this.database.callbacks().size();

         for(int i = 0; i < size; ++i) {
            this.database.callbacks().get(i).onOpen(db);
         }
      }

   }

   @Override
   public final void validateMigration(SupportSQLiteDatabase db) {
      // Column arguments are name, type, notNull and primary-key position (1 for the key column, 0
      // otherwise). They mirror the CREATE TABLE statements in createAllTables.
      HashMap<String, TableInfo.Column> voucherColumns = new HashMap<>(4);
      TableInfo.Column experienceIdColumn = new TableInfo.Column("experienceId", "TEXT", true, 1);
      voucherColumns.put("experienceId", experienceIdColumn);
      TableInfo.Column campaignIdColumn = new TableInfo.Column("campaignId", "TEXT", true, 0);
      voucherColumns.put("campaignId", campaignIdColumn);
      TableInfo.Column campaignTokenColumn = new TableInfo.Column("campaignToken", "TEXT", false, 0);
      voucherColumns.put("campaignToken", campaignTokenColumn);
      TableInfo.Column voucherCodeColumn = new TableInfo.Column("voucherCode", "TEXT", false, 0);
      voucherColumns.put("voucherCode", voucherCodeColumn);
      HashSet<TableInfo.ForeignKey> voucherForeignKeys = new HashSet<>(0);
      HashSet<TableInfo.Index> voucherIndices = new HashSet<>(1);
      TableInfo.Index experienceIdIndex = new TableInfo.Index("index_voucher_reserved_table_experienceId", true, Arrays.asList(new String[]{"experienceId"}));
      voucherIndices.add(experienceIdIndex);
      TableInfo expectedTable = new TableInfo("voucher_reserved_table", voucherColumns, voucherForeignKeys, voucherIndices);
      // TableInfo.read reads the schema actually present in the file. Equality compares columns,
      // foreign keys and indices with the expected description.
      TableInfo foundTable = TableInfo.read(db, "voucher_reserved_table");
      if(!expectedTable.equals(foundTable)) {
         StringBuilder message = new StringBuilder("Migration didn't properly handle voucher_reserved_table(com.velnenor.xhs.db.voucherreservation.VoucherReservedEntity).\n Expected:\n");
         message.append(expectedTable);
         message.append("\n Found:\n");
         message.append(foundTable);
         // Throwing here aborts the open, so a table that a migration left in the wrong shape is
         // never used.
         throw new IllegalStateException(message.toString());
      } else {
         // This branch is reached only when the voucher table matched. The policy table has no
         // foreign keys and no indices.
         HashMap<String, TableInfo.Column> policyColumns = new HashMap<>(3);
         TableInfo.Column idColumn = new TableInfo.Column("id", "INTEGER", true, 1);
         policyColumns.put("id", idColumn);
         TableInfo.Column privacyPolicyColumn = new TableInfo.Column("privacyPolicy", "TEXT", true, 0);
         policyColumns.put("privacyPolicy", privacyPolicyColumn);
         TableInfo.Column isSharedColumn = new TableInfo.Column("isShared", "INTEGER", true, 0);
         policyColumns.put("isShared", isSharedColumn);
         HashSet<TableInfo.ForeignKey> policyForeignKeys = new HashSet<>(0);
         HashSet<TableInfo.Index> policyIndices = new HashSet<>(0);
         TableInfo expectedPolicyTable = new TableInfo("privacy_policy_table", policyColumns, policyForeignKeys, policyIndices);
         foundTable = TableInfo.read(db, "privacy_policy_table");
         if(!expectedPolicyTable.equals(foundTable)) {
            StringBuilder message = new StringBuilder("Migration didn't properly handle privacy_policy_table(com.velnenor.xhs.db.privacypolicy.PrivacyPolicyEntity).\n Expected:\n");
            message.append(expectedPolicyTable);
            message.append("\n Found:\n");
            message.append(foundTable);
            throw new IllegalStateException(message.toString());
         }
      }
   }

   // Drops the FTS content sync triggers before a migration runs.
   @Override
   public final void onPreMigrate(SupportSQLiteDatabase db) {
      // All trigger names are collected and the cursor is closed before any DROP runs, so the
      // schema does not change while the query is still being read.
      List<String> triggerNames = new ArrayList<>();
      Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");

      try {
         while(cursor.moveToNext()) {
            triggerNames.add(cursor.getString(0));
         }
      } finally {
         cursor.close();
      }

      Iterator<String> iterator = triggerNames.iterator();

      while(iterator.hasNext()) {
         String triggerName = iterator.next();
         // Only triggers with this prefix are dropped; all other triggers stay. createAllTables
         // itself creates no triggers.
         if(triggerName.startsWith("room_fts_content_sync_")) {
            StringBuilder statement = new StringBuilder("DROP TRIGGER IF EXISTS ");
            statement.append(triggerName);
            db.execSQL(statement.toString());
         }
      }

   }
}
