/*
 * Maps GalleryMgt objects to rows of GALLERY_MGT for the AbstractDao base class. Its four columns,
 * created in the order given in createTable, set the Properties ordinals, the cursor offsets both
 * readEntity methods use and, one higher, the bindValues statement indexes. Every column is
 * nullable, and bind and read map null fields to NULL and back.
 */
package com.ralvidor.daomodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "GALLERY_MGT".
*/
public class GalleryMgtDao extends AbstractDao<GalleryMgt, Long> {

    public static final String TABLENAME = "GALLERY_MGT";

    /**
     * Properties of entity GalleryMgt.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Column names are the Java names in capitals with underscores, so weekNo is stored as
         * WEEK_NO; queries by column name must use that form.
         */
        public final static Property WeekNo = new Property(1, String.class, "weekNo", false, "WEEK_NO");
        public final static Property TotalImages = new Property(2, String.class, "totalImages", false, "TOTAL_IMAGES");
        public final static Property CurrentImage = new Property(3, String.class, "currentImage", false, "CURRENT_IMAGE");
    }

    public GalleryMgtDao(DaoConfig config) {
        super(config);
    }
    
    public GalleryMgtDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of making CREATE TABLE
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'GALLERY_MGT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'WEEK_NO' TEXT," + // 1: weekNo
                "'TOTAL_IMAGES' TEXT," + // 2: totalImages
                "'CURRENT_IMAGE' TEXT);"); // 3: currentImage
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GALLERY_MGT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GalleryMgt entity) {
        // Clearing first makes every null field below bind as NULL, instead of keeping a value
        // bound earlier to the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id binds NULL and SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String weekNo = entity.getWeekNo();
        if (weekNo != null) {
            stmt.bindString(2, weekNo);
        }
 
        String totalImages = entity.getTotalImages();
        if (totalImages != null) {
            stmt.bindString(3, totalImages);
        }
 
        String currentImage = entity.getCurrentImage();
        if (currentImage != null) {
            stmt.bindString(4, currentImage);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so its columns can follow
        // others in a wider query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GalleryMgt readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its ordinal; with offset 0, currentImage comes from
        // column 3. NULL columns become null fields.
        GalleryMgt entity = new GalleryMgt( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // weekNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // totalImages
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // currentImage
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GalleryMgt entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeekNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTotalImages(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrentImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GalleryMgt entity, long rowId) {
        // Copies the id SQLite assigned onto the entity, so later updates and deletes target its
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GalleryMgt entity) {
        // Null for a null entity and for one not yet inserted.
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
