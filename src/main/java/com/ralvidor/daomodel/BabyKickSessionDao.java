/*
 * Maps BabyKickSession objects to the BABY_KICK_SESSION SQLite table and back, supplying the
 * column layout and conversions that greenDAO's AbstractDao runs on insert, update and query. The
 * Properties ordinals, the CREATE TABLE column list, the bind indexes 1 to 6 and the cursor
 * offsets 0 to 5 all follow the same order and must change together. SQLite assigns the
 * autoincrement _id when an entity with a null id is inserted, and the DAO copies it back. Every
 * other column is nullable TEXT.
 */
package com.ralvidor.daomodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BABY_KICK_SESSION".
*/
public class BabyKickSessionDao extends AbstractDao<BabyKickSession, Long> {

    public static final String TABLENAME = "BABY_KICK_SESSION";

    /**
     * Properties of entity BabyKickSession.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Date and Status are plain column names. An ordinal that drifts from the table order
         * would make queries read the wrong column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property KickNo = new Property(1, String.class, "kickNo", false, "KICK_NO");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property StartTime = new Property(3, String.class, "startTime", false, "START_TIME");
        public final static Property Duration = new Property(4, String.class, "duration", false, "DURATION");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
    }

    public BabyKickSessionDao(DaoConfig config) {
        super(config);
    }
    
    public BabyKickSessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Without the flag, creating the table a second time raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KICK_NO is TEXT, so kick counts are stored and compared as strings in SQL.
        db.execSQL("CREATE TABLE " + constraint + "'BABY_KICK_SESSION' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'KICK_NO' TEXT," + // 1: kickNo
                "'DATE' TEXT," + // 2: date
                "'START_TIME' TEXT," + // 3: startTime
                "'DURATION' TEXT," + // 4: duration
                "'STATUS' TEXT);"); // 5: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BABY_KICK_SESSION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BabyKickSession entity) {
        // Fields left null are not bound below. Clearing the statement first makes them NULL
        // instead of keeping values left from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // An unbound id leaves _id NULL, which makes SQLite pick the next autoincrement value
            // on insert.
            stmt.bindLong(1, id);
        }
 
        String kickNo = entity.getKickNo();
        if (kickNo != null) {
            // Bind positions are the ordinal plus one. For example, kickNo at ordinal 1 goes to
            // parameter 2, and status at ordinal 5 goes to parameter 6.
            stmt.bindString(2, kickNo);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(5, duration);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start anywhere in a wider cursor row. The key sits
        // at the offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BabyKickSession readEntity(Cursor cursor, int offset) {
        // Reads each field at offset plus its ordinal and maps SQL NULL to a Java null. For
        // example, with offset 0 the date comes from column 2.
        BabyKickSession entity = new BabyKickSession( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // kickNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // duration
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BabyKickSession entity, int offset) {
        // This refreshes an existing object in place with the same column mapping as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKickNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDuration(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BabyKickSession entity, long rowId) {
        // The inserted row's id is written into the entity, so it can be updated afterwards and
        // its id stored in BabyRecordKick.kick_id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BabyKickSession entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update saved sessions, which a running session needs
        // when its count, duration or status change.
        return true;
    }
    
}
