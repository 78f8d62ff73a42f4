/*
 * Binds a PrivacyPolicy to the insert statement for privacy_policy_table, for use by
 * PrivacyPolicyDaoImpl.insert.
 */
package com.velnenor.xhs.db.privacypolicy;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

final class PrivacyPolicyInsertionAdapter extends EntityInsertionAdapter {
   final PrivacyPolicyDaoImpl dao;


   PrivacyPolicyInsertionAdapter(PrivacyPolicyDaoImpl dao, RoomDatabase database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      PrivacyPolicy policy = (PrivacyPolicy)entity;
      // An id of 0 becomes NULL through nullif in the query, so SQLite assigns a new key. A
      // non-zero id is kept, and INSERT OR ABORT fails if a row with that id already exists.
      statement.bindLong(1, (long)policy.id);
      if(policy.privacyPolicy == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, policy.privacyPolicy);
      }

      // The boolean is stored as 1 for true and 0 for false, matching how getAll reads it back.
      statement.bindLong(3, (long)(policy.isShared ? 1 : 0));
   }

   @Override
   public final String createQuery() {
      return "INSERT OR ABORT INTO `privacy_policy_table`(`id`,`privacyPolicy`,`isShared`) VALUES (nullif(?, 0),?,?)";
   }
}
