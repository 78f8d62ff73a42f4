/*
 * Room implementation of PrivacyPolicyDao over privacy_policy_table. Inserts go through a prepared
 * insertion adapter and deletes through a shared statement, each inside a transaction. Reads run a
 * plain query and map each cursor row back into a PrivacyPolicy.
 */
package com.velnenor.xhs.db.privacypolicy;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class PrivacyPolicyDaoImpl implements PrivacyPolicyDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfPrivacyPolicy;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PrivacyPolicyDaoImpl(RoomDatabase database) {
        this.__db = database;
        // Both helpers compile their SQL once and reuse the statement across calls.
        this.__insertionAdapterOfPrivacyPolicy = new PrivacyPolicyInsertionAdapter(this, database);
        this.__preparedStmtOfDeleteAll = new PrivacyPolicyDeleteAllStatement(this, database);
    }

    @Override
    public final void insert(PrivacyPolicy privacyPolicy) {
        // If insert throws, endTransaction runs without setTransactionSuccessful and the insert is
        // rolled back.
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfPrivacyPolicy.insert(privacyPolicy);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public final void deleteAll() {
        // acquire hands out the reusable compiled statement. Releasing it in finally returns it
        // even when the delete throws.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(statement);
        }

    }

    @Override
    public final List<PrivacyPolicy> getAll() {
        // The query takes no bind arguments. It is returned to Room's query pool in finally,
        // together with closing the cursor.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from privacy_policy_table", 0);
        Cursor cursor = this.__db.query(query);

        try {
            // Columns are looked up by name, not position, and the lookup throws if a column is
            // missing from the result.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int privacyPolicyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "privacyPolicy");
            int isSharedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isShared");
            ArrayList<PrivacyPolicy> policies = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()) {
                String privacyPolicy = cursor.getString(privacyPolicyIndex);
                boolean isShared;
                // isShared is stored as an integer: 0 reads as false and any other value as true.
                if(cursor.getInt(isSharedIndex) != 0) {
                    isShared = true;
                } else {
                    isShared = false;
                }

                PrivacyPolicy policy = new PrivacyPolicy(privacyPolicy, isShared);
                // id is set after construction because the constructor takes only the text and the
                // flag.
                policy.id = cursor.getInt(idIndex);
                policies.add(policy);
            }

            return policies;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
