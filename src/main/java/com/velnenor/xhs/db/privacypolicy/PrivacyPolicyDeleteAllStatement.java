/*
 * Reusable compiled statement that removes every row of privacy_policy_table.
 * PrivacyPolicyDaoImpl.deleteAll acquires it, runs it inside a transaction and then releases it.
 */
package com.velnenor.xhs.db.privacypolicy;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class PrivacyPolicyDeleteAllStatement extends SharedSQLiteStatement {
   final PrivacyPolicyDaoImpl dao;


   PrivacyPolicyDeleteAllStatement(PrivacyPolicyDaoImpl dao, RoomDatabase database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM privacy_policy_table";
   }
}
