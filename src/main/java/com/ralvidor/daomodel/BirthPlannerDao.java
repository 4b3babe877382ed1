/*
 * Maps BirthPlanner objects to the BIRTH_PLANNER SQLite table through greenDAO's AbstractDao
 * hooks. bindValues turns an entity into 1-based statement parameters for inserts and updates.
 * readKey and readEntity rebuild it from a cursor at offset-shifted indexes, and
 * updateKeyAfterInsert writes the generated row id back. The table layout is the same as
 * BIRTH_PLANNER_RO's, so the same entity class fits either table; only the table name differs.
 */
package com.ralvidor.daomodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BIRTH_PLANNER".
*/
public class BirthPlannerDao extends AbstractDao<BirthPlanner, Long> {

    /**
     * Must match the literal table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "BIRTH_PLANNER";

    /**
     * Properties of entity BirthPlanner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CategoryName = new Property(1, String.class, "CategoryName", false, "CATEGORY_NAME");
        public final static Property CategoryDescription = new Property(2, String.class, "CategoryDescription", false, "CATEGORY_DESCRIPTION");
        /**
         * Declared Boolean but kept in an INTEGER column; bindValues writes 1 or 0, and the
         * readers turn any non-zero value into true.
         */
        public final static Property IsChecked = new Property(3, Boolean.class, "IsChecked", false, "IS_CHECKED");
    }

    public BirthPlannerDao(DaoConfig config) {
        super(config);
    }
    
    public BirthPlannerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated call a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'BIRTH_PLANNER' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CATEGORY_NAME' TEXT," + // 1: CategoryName
                "'CATEGORY_DESCRIPTION' TEXT," + // 2: CategoryDescription
                "'IS_CHECKED' INTEGER);"); // 3: IsChecked
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BIRTH_PLANNER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BirthPlanner entity) {
        // Clears bindings left from a previous entity; null fields below are skipped and would
        // otherwise keep old values instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id lets AUTOINCREMENT choose the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String CategoryName = entity.getCategoryName();
        if (CategoryName != null) {
            stmt.bindString(2, CategoryName);
        }
 
        String CategoryDescription = entity.getCategoryDescription();
        if (CategoryDescription != null) {
            stmt.bindString(3, CategoryDescription);
        }
 
        Boolean IsChecked = entity.getIsChecked();
        if (IsChecked != null) {
            // true binds 1 and false binds 0; a null flag stays NULL.
            stmt.bindLong(4, IsChecked ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BirthPlanner readEntity(Cursor cursor, int offset) {
        // Column indexes run from offset to offset + 3 in Property ordinal order; an IS_CHECKED of
        // 2 reads as true, 0 as false and NULL as null.
        BirthPlanner entity = new BirthPlanner( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CategoryName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CategoryDescription
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // IsChecked
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BirthPlanner entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsChecked(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BirthPlanner entity, long rowId) {
        // Copies the generated row id into the entity so that it can later be updated or deleted.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BirthPlanner entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
