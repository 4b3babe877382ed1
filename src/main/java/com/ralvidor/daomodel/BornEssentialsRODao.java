/*
 * Maps BornEssentials entities to and from rows of the BORN_ESSENTIALS_RO SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable run the schema SQL, bindValues copies an
 * entity's fields into a prepared statement, and readKey and the two readEntity methods rebuild
 * values from a cursor. All of these rely on the same column order. Properties ordinals 0 to 3,
 * statement indices 1 to 4 and cursor positions offset+0 to offset+3 must stay in step with the
 * CREATE TABLE column list.
 */
package com.ralvidor.daomodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BORN_ESSENTIALS_RO".
*/
public class BornEssentialsRODao extends AbstractDao<BornEssentials, Long> {

    public static final String TABLENAME = "BORN_ESSENTIALS_RO";

    /**
     * Properties of entity BornEssentials.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id maps to the _id column and is the only property flagged as primary key (the true
         * argument); its ordinal 0 matches cursor position offset+0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CategoryName = new Property(1, String.class, "CategoryName", false, "CATEGORY_NAME");
        public final static Property CategoryDescription = new Property(2, String.class, "CategoryDescription", false, "CATEGORY_DESCRIPTION");
        /**
         * IsChecked is a Boolean held in an INTEGER column as 1 or 0, as bindValues and readEntity
         * below convert it.
         */
        public final static Property IsChecked = new Property(3, Boolean.class, "IsChecked", false, "IS_CHECKED");
    }

    public BornEssentialsRODao(DaoConfig config) {
        super(config);
    }
    
    public BornEssentialsRODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes "CREATE TABLE IF NOT EXISTS 'BORN_ESSENTIALS_RO'
        // (...)", so a repeated call leaves an existing table alone; with false, SQLite throws if
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CATEGORY_NAME' TEXT," + // 1: CategoryName
                "'CATEGORY_DESCRIPTION' TEXT," + // 2: CategoryDescription
                "'IS_CHECKED' INTEGER);"); // 3: IsChecked
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BornEssentials entity) {
        // A reused statement can still hold values from the previous entity; clearing first makes
        // every field skipped below for being null go in as NULL instead of a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 unbound, so the AUTOINCREMENT primary key takes the next
            // row id.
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
            // true is stored as 1 and false as 0, while null leaves the column NULL, so all three
            // states survive a round trip.
            stmt.bindLong(4, IsChecked ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, so the key is always at
        // offset+0; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BornEssentials readEntity(Cursor cursor, int offset) {
        // For IsChecked, any nonzero stored value becomes true, e.g. 1 gives true and 0 gives
        // false, and NULL gives null rather than false.
        BornEssentials entity = new BornEssentials( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CategoryName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CategoryDescription
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // IsChecked
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BornEssentials entity, int offset) {
        // Overwrites every field of an existing instance, setting null where a column is NULL, so
        // no value from before the reload survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsChecked(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected Long updateKeyAfterInsert(BornEssentials entity, long rowId) {
        // Receives the SQLite row id of the insert; for an INTEGER PRIMARY KEY that row id is the
        // _id value, so the entity now carries its row's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BornEssentials entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets this DAO's update methods write changed entities back.
        return true;
    }
    
}
