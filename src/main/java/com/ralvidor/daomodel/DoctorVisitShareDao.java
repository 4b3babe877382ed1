/*
 * Maps DoctorVisitShare objects to rows of DOCTOR_VISIT_SHARE for the AbstractDao base class. The
 * column order in createTable is the contract the rest of the file relies on. Properties ordinals,
 * cursor offsets in both readEntity methods and, one higher, the statement indexes in bindValues
 * all follow it. After an insert, updateKeyAfterInsert puts the new row id back on the entity.
 */
package com.ralvidor.daomodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DOCTOR_VISIT_SHARE".
*/
public class DoctorVisitShareDao extends AbstractDao<DoctorVisitShare, Long> {

    public static final String TABLENAME = "DOCTOR_VISIT_SHARE";

    /**
     * Properties of entity DoctorVisitShare.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset 0 and statement index 1; the true flag marks it as the
         * primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Share = new Property(1, String.class, "share", false, "SHARE");
        public final static Property DoctorId = new Property(2, Long.class, "doctorId", false, "DOCTOR_ID");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property Month = new Property(4, Integer.class, "month", false, "MONTH");
    }

    public DoctorVisitShareDao(DaoConfig config) {
        super(config);
    }
    
    public DoctorVisitShareDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of making CREATE TABLE fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DOCTOR_VISIT_SHARE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SHARE' TEXT," + // 1: share
                "'DOCTOR_ID' INTEGER," + // 2: doctorId
                "'DATE' TEXT," + // 3: date
                "'MONTH' INTEGER);"); // 4: month
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DOCTOR_VISIT_SHARE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DoctorVisitShare entity) {
        // Clearing first means a null field below leaves its index unbound, so it is written as
        // NULL rather than as a value left from an entity bound earlier to the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id binds NULL, and SQLite then assigns the next AUTOINCREMENT value to _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String share = entity.getShare();
        if (share != null) {
            stmt.bindString(2, share);
        }
 
        Long doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindLong(3, doctorId);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
 
        Integer month = entity.getMonth();
        if (month != null) {
            // The Integer is unboxed and widened to long, since the statement only binds long
            // integers; readEntity narrows it back with getInt.
            stmt.bindLong(5, month);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so a query that puts
        // other columns first can still be read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DoctorVisitShare readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal; with offset 2, id comes from column 2 and
        // month from column 6. NULL columns become null fields instead of 0 or empty text.
        DoctorVisitShare entity = new DoctorVisitShare( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // share
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // doctorId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // month
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DoctorVisitShare entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShare(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDoctorId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMonth(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DoctorVisitShare entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it lets later updates and deletes of
        // this object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DoctorVisitShare entity) {
        // Returns null both for a null entity and for one not yet inserted.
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
