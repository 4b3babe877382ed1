/*
 * Maps Recommendation objects to rows of RECOMMENDATION for the AbstractDao base class.
 * createTable fixes the order of the six text columns. That order also sets the Properties
 * ordinals, the cursor offsets in both readEntity methods and, one higher, the statement indexes
 * in bindValues. All columns are nullable, so each field is null-checked on the way in and out.
 * After an insert, updateKeyAfterInsert writes the new row id back onto the object.
 */
package com.ralvidor.daomodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "RECOMMENDATION".
*/
public class RecommendationDao extends AbstractDao<Recommendation, Long> {

    public static final String TABLENAME = "RECOMMENDATION";

    /**
     * Properties of entity Recommendation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property AndroidUrl = new Property(3, String.class, "androidUrl", false, "ANDROID_URL");
        /**
         * The Java name imageUrl500 maps to column IMAGE_URL500, with no underscore before the
         * digits; queries by column name must use that spelling.
         */
        public final static Property ImageUrl500 = new Property(4, String.class, "imageUrl500", false, "IMAGE_URL500");
        public final static Property ImageUrl1000 = new Property(5, String.class, "imageUrl1000", false, "IMAGE_URL1000");
    }

    public RecommendationDao(DaoConfig config) {
        super(config);
    }
    
    public RecommendationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, an existing table is left as it is instead of making CREATE TABLE
        // fail.
        db.execSQL("CREATE TABLE " + constraint + "'RECOMMENDATION' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'DESCRIPTION' TEXT," + // 2: description
                "'ANDROID_URL' TEXT," + // 3: androidUrl
                "'IMAGE_URL500' TEXT," + // 4: imageUrl500
                "'IMAGE_URL1000' TEXT);"); // 5: imageUrl1000
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RECOMMENDATION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Recommendation entity) {
        // Clearing first means every null field below leaves its index unbound and is written as
        // NULL, rather than keeping text bound earlier to the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id binds NULL, so SQLite assigns the next AUTOINCREMENT value to _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String androidUrl = entity.getAndroidUrl();
        if (androidUrl != null) {
            stmt.bindString(4, androidUrl);
        }
 
        String imageUrl500 = entity.getImageUrl500();
        if (imageUrl500 != null) {
            stmt.bindString(5, imageUrl500);
        }
 
        String imageUrl1000 = entity.getImageUrl1000();
        if (imageUrl1000 != null) {
            stmt.bindString(6, imageUrl1000);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so its columns can come after
        // others in a wider query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Recommendation readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its ordinal; with offset 4, name comes from column 5
        // and imageUrl1000 from column 9. NULL columns become null fields, not empty strings.
        Recommendation entity = new Recommendation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // androidUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageUrl500
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // imageUrl1000
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Recommendation entity, int offset) {
        // Refills an existing instance from the same positions as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAndroidUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageUrl500(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageUrl1000(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Recommendation entity, long rowId) {
        // Stores the id SQLite assigned, so later updates and deletes of this object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Recommendation entity) {
        // Returns null for a null entity and for one never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Always true for this entity, marking its rows as ones the base class may update in
        // place.
        return true;
    }
    
}
