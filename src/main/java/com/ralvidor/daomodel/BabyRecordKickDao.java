/*
 * Maps BabyRecordKick objects to rows of the BABY_RECORD_KICK SQLite table by filling in the hooks
 * that greenDAO's AbstractDao calls when it inserts, loads and updates. On write, data flows from
 * the entity through bindValues into 1-based statement parameters. On read, it flows from a cursor
 * through readKey and readEntity at 0-based indexes shifted by offset. After an insert,
 * updateKeyAfterInsert copies the new row id back into the object. Property ordinals, the column
 * order in createTable, bind positions and cursor indexes must stay aligned.
 */
package com.ralvidor.daomodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BABY_RECORD_KICK".
*/
public class BabyRecordKickDao extends AbstractDao<BabyRecordKick, Long> {

    /**
     * Must equal the table name that createTable and dropTable spell out, since they use their own
     * literals rather than this constant.
     */
    public static final String TABLENAME = "BABY_RECORD_KICK";

    /**
     * Properties of entity BabyRecordKick.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property KickNo = new Property(1, String.class, "kickNo", false, "KICK_NO");
        public final static Property Kicktime = new Property(2, String.class, "kicktime", false, "KICKTIME");
        public final static Property Duration = new Property(3, String.class, "duration", false, "DURATION");
        public final static Property StartTime = new Property(4, String.class, "startTime", false, "START_TIME");
        public final static Property SessionTime = new Property(5, String.class, "sessionTime", false, "SESSION_TIME");
        /**
         * Ordinal 6 maps to bind position 7 and cursor index offset + 6; a new column takes the
         * next ordinal here and in every method below.
         */
        public final static Property Kick_id = new Property(6, String.class, "kick_id", false, "KICK_ID");
    }

    public BabyRecordKickDao(DaoConfig config) {
        super(config);
    }
    
    public BabyRecordKickDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With false, a second call fails because the table already exists and execSQL throws;
        // with true, it does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'BABY_RECORD_KICK' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'KICK_NO' TEXT," + // 1: kickNo
                "'KICKTIME' TEXT," + // 2: kicktime
                "'DURATION' TEXT," + // 3: duration
                "'START_TIME' TEXT," + // 4: startTime
                "'SESSION_TIME' TEXT," + // 5: sessionTime
                "'KICK_ID' TEXT);"); // 6: kick_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BABY_RECORD_KICK'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BabyRecordKick entity) {
        // The statement can be reused across entities, so old bindings are cleared first; a null
        // field below is then left unbound and stored as NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so AUTOINCREMENT assigns the next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Bind position is the ordinal plus one: kickNo, ordinal 1, goes to position 2.
        String kickNo = entity.getKickNo();
        if (kickNo != null) {
            stmt.bindString(2, kickNo);
        }
 
        String kicktime = entity.getKicktime();
        if (kicktime != null) {
            stmt.bindString(3, kicktime);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(4, duration);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(5, startTime);
        }
 
        String sessionTime = entity.getSessionTime();
        if (sessionTime != null) {
            stmt.bindString(6, sessionTime);
        }
 
        String kick_id = entity.getKick_id();
        if (kick_id != null) {
            stmt.bindString(7, kick_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // getLong would return 0 for a NULL key, so the isNull check keeps a missing key as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BabyRecordKick readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column: 0 for a plain query, larger
        // when other columns come first.
        BabyRecordKick entity = new BabyRecordKick( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // kickNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // kicktime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // duration
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sessionTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // kick_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BabyRecordKick entity, int offset) {
        // Refills an existing object in place; its column order must match the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKickNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKicktime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDuration(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSessionTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setKick_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BabyRecordKick entity, long rowId) {
        // Stores the row id that SQLite assigned into the entity, so later updates and deletes of
        // this object reach that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BabyRecordKick entity) {
        // A null entity yields a null key rather than throwing.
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
