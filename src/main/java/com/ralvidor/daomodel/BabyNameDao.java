/*
 * Moves BabyName objects into and out of the BABY_NAME SQLite table via the hooks greenDAO's
 * AbstractDao calls. The eight columns keep one order across Properties, the table definition,
 * bind indexes 1 to 8 and cursor offsets 0 to 7. Six columns are nullable TEXT, but TOTAL_PAGES
 * and LAT_INDEX are INTEGER NOT NULL and match the primitive int fields. Those two are therefore
 * always bound and always read without a null test. The autoincrement _id is assigned by SQLite
 * when the id is null and copied back after insert.
 */
package com.ralvidor.daomodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BABY_NAME".
*/
public class BabyNameDao extends AbstractDao<BabyName, Long> {

    public static final String TABLENAME = "BABY_NAME";

    /**
     * Properties of entity BabyName.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The entity's local key is _id, while NameId maps to its own NAME_ID text column and is
         * not the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NameId = new Property(1, String.class, "nameId", false, "NAME_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property NameDescription = new Property(3, String.class, "nameDescription", false, "NAME_DESCRIPTION");
        public final static Property Category = new Property(4, String.class, "category", false, "CATEGORY");
        public final static Property Gender = new Property(5, String.class, "gender", false, "GENDER");
        /**
         * Typed int.class rather than a boxed type, which matches the primitive field and the NOT
         * NULL column.
         */
        public final static Property TotalPages = new Property(6, int.class, "totalPages", false, "TOTAL_PAGES");
        public final static Property LatIndex = new Property(7, int.class, "latIndex", false, "LAT_INDEX");
    }

    public BabyNameDao(DaoConfig config) {
        super(config);
    }
    
    public BabyNameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix appears only when requested, so creating an existing table
        // otherwise fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The two INTEGER NOT NULL columns mean an insert must always supply them, which
        // bindValues does.
        db.execSQL("CREATE TABLE " + constraint + "'BABY_NAME' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'NAME_ID' TEXT," + // 1: nameId
                "'NAME' TEXT," + // 2: name
                "'NAME_DESCRIPTION' TEXT," + // 3: nameDescription
                "'CATEGORY' TEXT," + // 4: category
                "'GENDER' TEXT," + // 5: gender
                "'TOTAL_PAGES' INTEGER NOT NULL," + // 6: totalPages
                "'LAT_INDEX' INTEGER NOT NULL);"); // 7: latIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BABY_NAME'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BabyName entity) {
        // Clearing matters for the nullable text fields skipped below. Without it, values from a
        // previous entity on the same statement would carry over.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite allocates it on insert.
            stmt.bindLong(1, id);
        }
 
        String nameId = entity.getNameId();
        if (nameId != null) {
            // The parameter is the ordinal plus one. For example, nameId at ordinal 1 binds to
            // parameter 2, and gender at ordinal 5 binds to parameter 6.
            stmt.bindString(2, nameId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String nameDescription = entity.getNameDescription();
        if (nameDescription != null) {
            stmt.bindString(4, nameDescription);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(5, category);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(6, gender);
        }
 
        // There is no null check because the field is a primitive. The int is widened to long for
        // bindLong, and a never-set value is stored as 0.
        stmt.bindLong(7, entity.getTotalPages());
 
        // Always bound, so a latIndex of -1 is stored as -1 rather than NULL.
        stmt.bindLong(8, entity.getLatIndex());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the start of this entity's columns, which can sit at any offset in the
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BabyName readEntity(Cursor cursor, int offset) {
        // Text columns map SQL NULL to a Java null. The int columns are read with getInt directly,
        // which the NOT NULL constraint allows.
        BabyName entity = new BabyName( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nameId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nameDescription
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // category
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gender
            cursor.getInt(offset + 6), // totalPages
            cursor.getInt(offset + 7) // latIndex
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BabyName entity, int offset) {
        // Updates every field of an existing instance in place, using the same offsets as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNameId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNameDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTotalPages(cursor.getInt(offset + 6));
        entity.setLatIndex(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BabyName entity, long rowId) {
        // The SQLite row id becomes the entity's id, so later updates and deletes reach the same
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BabyName entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets saved names be updated, for example when their page fields change.
        return true;
    }
    
}
