/*
 * Converts BabyContractionCounter objects to and from rows of the BABY_CONTRACTION_COUNTER SQLite
 * table through the hooks greenDAO's AbstractDao calls when saving and loading. Six columns keep
 * one fixed order across Properties, the table definition, the statement parameters 1 to 6 and the
 * cursor offsets 0 to 5, so changing one place means changing the others. The _id column is an
 * autoincrement key that SQLite assigns when the entity's id is null, and it is then copied back
 * into the entity. All other columns are nullable TEXT.
 */
package com.ralvidor.daomodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BABY_CONTRACTION_COUNTER".
*/
public class BabyContractionCounterDao extends AbstractDao<BabyContractionCounter, Long> {

    public static final String TABLENAME = "BABY_CONTRACTION_COUNTER";

    /**
     * Properties of entity BabyContractionCounter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal here must equal the column's index in the CREATE TABLE statement below,
         * because greenDAO uses it to locate values.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartTime = new Property(1, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(2, String.class, "endTime", false, "END_TIME");
        public final static Property Duration = new Property(3, String.class, "duration", false, "DURATION");
        public final static Property Interval = new Property(4, String.class, "interval", false, "INTERVAL");
        public final static Property Note = new Property(5, String.class, "note", false, "NOTE");
    }

    public BabyContractionCounterDao(DaoConfig config) {
        super(config);
    }
    
    public BabyContractionCounterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix is added only on request, so a plain call fails if the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Duration and interval are TEXT, not INTEGER, so the millisecond counts and the "Active"
        // marker share one column type.
        db.execSQL("CREATE TABLE " + constraint + "'BABY_CONTRACTION_COUNTER' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'START_TIME' TEXT," + // 1: startTime
                "'END_TIME' TEXT," + // 2: endTime
                "'DURATION' TEXT," + // 3: duration
                "'INTERVAL' TEXT," + // 4: interval
                "'NOTE' TEXT);"); // 5: note
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BABY_CONTRACTION_COUNTER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BabyContractionCounter entity) {
        // Clearing first matters because null fields are skipped below. Without it, a statement
        // reused for the next entity would still carry the old values in those slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With no id bound, the _id parameter stays NULL and SQLite assigns the next key on
            // insert.
            stmt.bindLong(1, id);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            // The parameter index is the column ordinal plus one. For example, startTime at
            // ordinal 1 binds to parameter 2, and note at ordinal 5 binds to parameter 6.
            stmt.bindString(2, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(3, endTime);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(4, duration);
        }
 
        String interval = entity.getInterval();
        if (interval != null) {
            stmt.bindString(5, interval);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(6, note);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, so a query that starts this entity's
        // columns later in the row still finds it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BabyContractionCounter readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its ordinal, with SQL NULL turned into a Java null, so
        // an "Active" or numeric duration comes back exactly as stored.
        BabyContractionCounter entity = new BabyContractionCounter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // startTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // endTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // duration
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // interval
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // note
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BabyContractionCounter entity, int offset) {
        // This overwrites all six fields of the given instance, which lets an already loaded
        // object be refreshed from the database.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEndTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDuration(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInterval(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNote(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BabyContractionCounter entity, long rowId) {
        // Stores the new rowId as the entity's id, so a later update or delete targets the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BabyContractionCounter entity) {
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
        // Returning true allows rows of this table to be updated in place, which lets an "Active"
        // row later get its final duration.
        return true;
    }
    
}
