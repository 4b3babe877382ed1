/*
 * Maps BabyCategory objects to and from the BABY_CATEGORY SQLite table by filling in the hooks
 * that greenDAO's AbstractDao calls on insert, update and load. Column order is fixed in four
 * places: the Properties ordinals, the CREATE TABLE statement, the 1-based parameter indexes in
 * bindValues, and the 0-based cursor offsets in readEntity. Adding or moving a column therefore
 * means changing all four together. The key is the autoincrement _id column: inserting with a null
 * id lets SQLite choose it, and updateKeyAfterInsert copies it into the entity.
 */
package com.ralvidor.daomodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BABY_CATEGORY".
*/
public class BabyCategoryDao extends AbstractDao<BabyCategory, Long> {

    public static final String TABLENAME = "BABY_CATEGORY";

    /**
     * Properties of entity BabyCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The Property arguments are the ordinal, Java type, field name, primary-key flag and
         * column name. The ordinal must equal the column's position in the table.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Version_no = new Property(1, String.class, "version_no", false, "VERSION_NO");
        public final static Property CategoryName = new Property(2, String.class, "categoryName", false, "CATEGORY_NAME");
    }

    public BabyCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public BabyCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, the call succeeds on a database that already has the table,
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'BABY_CATEGORY' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'VERSION_NO' TEXT," + // 1: version_no
                "'CATEGORY_NAME' TEXT);"); // 2: categoryName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BABY_CATEGORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BabyCategory entity) {
        // A null field skips its bind. Without clearing, a reused statement would keep the
        // previous entity's value in that slot; cleared slots bind as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving parameter 1 unbound when the id is null makes an insert take the next
            // autoincrement key.
            stmt.bindLong(1, id);
        }
 
        String version_no = entity.getVersion_no();
        if (version_no != null) {
            stmt.bindString(2, version_no);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(3, categoryName);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor row. For example, with
        // offset 3 the key is read from column 3 and the category name from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BabyCategory readEntity(Cursor cursor, int offset) {
        BabyCategory entity = new BabyCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // version_no
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // categoryName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BabyCategory entity, int offset) {
        // This fills an existing instance in place rather than creating a new one, using the same
        // offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion_no(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BabyCategory entity, long rowId) {
        // The rowId returned by the SQLite insert becomes the entity's id, so later updates and
        // deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BabyCategory entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows rather than only insert them.
        return true;
    }
    
}
