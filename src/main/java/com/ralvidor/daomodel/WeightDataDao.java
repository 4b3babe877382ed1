/*
 * greenDAO mapping between WeightData objects and a thirteen-column SQLite table. AbstractDao
 * calls bindValues to fill insert and update statements, readEntity to build or refill objects
 * from cursor rows, readKey to get the id alone and updateKeyAfterInsert to put the new row id
 * into the object. Integer fields go to INTEGER columns, string fields to TEXT, and the Date to an
 * INTEGER of milliseconds. Indexes 0 to 12 must agree across Properties, CREATE TABLE, bindValues
 * (shifted by one) and both readEntity forms.
 */
package com.ralvidor.daomodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "WEIGHT_DATA".
*/
public class WeightDataDao extends AbstractDao<WeightData, Long> {

    public static final String TABLENAME = "WEIGHT_DATA";

    /**
     * Properties of entity WeightData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column position; QueryBuilder conditions use these
         * to name columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Week = new Property(1, Integer.class, "Week", false, "WEEK");
        /**
         * StartWeight, CurrentWeight and Change are String properties, so the table keeps whatever
         * text the entity holds, not a number.
         */
        public final static Property StartWeight = new Property(2, String.class, "StartWeight", false, "START_WEIGHT");
        public final static Property CurrentWeight = new Property(3, String.class, "CurrentWeight", false, "CURRENT_WEIGHT");
        public final static Property Change = new Property(4, String.class, "Change", false, "CHANGE");
        public final static Property ChangeStatus = new Property(5, String.class, "ChangeStatus", false, "CHANGE_STATUS");
        public final static Property StartWeek = new Property(6, Integer.class, "StartWeek", false, "START_WEEK");
        public final static Property WheelYear = new Property(7, Integer.class, "WheelYear", false, "WHEEL_YEAR");
        public final static Property WheelMonth = new Property(8, Integer.class, "WheelMonth", false, "WHEEL_MONTH");
        public final static Property WheelDay = new Property(9, Integer.class, "WheelDay", false, "WHEEL_DAY");
        public final static Property WheelWeightInt = new Property(10, Integer.class, "WheelWeightInt", false, "WHEEL_WEIGHT_INT");
        public final static Property WheelWeightFloat = new Property(11, Integer.class, "WheelWeightFloat", false, "WHEEL_WEIGHT_FLOAT");
        /**
         * Date is kept as a long of milliseconds, the value Date.getTime() gives.
         */
        public final static Property Date = new Property(12, java.util.Date.class, "Date", false, "DATE");
    }

    public WeightDataDao(DaoConfig config) {
        super(config);
    }
    
    public WeightDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of making execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'WEIGHT_DATA' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'WEEK' INTEGER," + // 1: Week
                "'START_WEIGHT' TEXT," + // 2: StartWeight
                "'CURRENT_WEIGHT' TEXT," + // 3: CurrentWeight
                "'CHANGE' TEXT," + // 4: Change
                "'CHANGE_STATUS' TEXT," + // 5: ChangeStatus
                "'START_WEEK' INTEGER," + // 6: StartWeek
                "'WHEEL_YEAR' INTEGER," + // 7: WheelYear
                "'WHEEL_MONTH' INTEGER," + // 8: WheelMonth
                "'WHEEL_DAY' INTEGER," + // 9: WheelDay
                "'WHEEL_WEIGHT_INT' INTEGER," + // 10: WheelWeightInt
                "'WHEEL_WEIGHT_FLOAT' INTEGER," + // 11: WheelWeightFloat
                "'DATE' INTEGER);"); // 12: Date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping removes every stored weight row; ifExists avoids an error when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WEIGHT_DATA'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WeightData entity) {
        // The statement is reused between entities; without clearing, a null field would keep the
        // previous entity's value. Parameter numbers start at 1, one above the column index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays NULL, so an insert gets a fresh AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer Week = entity.getWeek();
        if (Week != null) {
            // Integer values bind through bindLong, widened from int; readEntity reads them back
            // with getInt.
            stmt.bindLong(2, Week);
        }
 
        String StartWeight = entity.getStartWeight();
        if (StartWeight != null) {
            // A null string is left unbound and stored as NULL, not as an empty string.
            stmt.bindString(3, StartWeight);
        }
 
        String CurrentWeight = entity.getCurrentWeight();
        if (CurrentWeight != null) {
            stmt.bindString(4, CurrentWeight);
        }
 
        String Change = entity.getChange();
        if (Change != null) {
            stmt.bindString(5, Change);
        }
 
        String ChangeStatus = entity.getChangeStatus();
        if (ChangeStatus != null) {
            stmt.bindString(6, ChangeStatus);
        }
 
        Integer StartWeek = entity.getStartWeek();
        if (StartWeek != null) {
            stmt.bindLong(7, StartWeek);
        }
 
        Integer WheelYear = entity.getWheelYear();
        if (WheelYear != null) {
            stmt.bindLong(8, WheelYear);
        }
 
        Integer WheelMonth = entity.getWheelMonth();
        if (WheelMonth != null) {
            stmt.bindLong(9, WheelMonth);
        }
 
        Integer WheelDay = entity.getWheelDay();
        if (WheelDay != null) {
            stmt.bindLong(10, WheelDay);
        }
 
        Integer WheelWeightInt = entity.getWheelWeightInt();
        if (WheelWeightInt != null) {
            stmt.bindLong(11, WheelWeightInt);
        }
 
        Integer WheelWeightFloat = entity.getWheelWeightFloat();
        if (WheelWeightFloat != null) {
            stmt.bindLong(12, WheelWeightFloat);
        }
 
        java.util.Date Date = entity.getDate();
        if (Date != null) {
            // Stored as epoch milliseconds: a Date whose getTime() is 86400000 writes 86400000,
            // and readEntity rebuilds an equal Date from it.
            stmt.bindLong(13, Date.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row, 0 for a plain select; a NULL key
        // reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WeightData readEntity(Cursor cursor, int offset) {
        // Arguments follow WeightData's constructor order, which must match indexes 0 to 12; a
        // shifted index would put, say, WHEEL_DAY into WheelMonth with no error.
        WeightData entity = new WeightData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // Week
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // StartWeight
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CurrentWeight
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Change
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ChangeStatus
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // StartWeek
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // WheelYear
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // WheelMonth
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // WheelDay
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // WheelWeightInt
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // WheelWeightFloat
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)) // Date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WeightData entity, int offset) {
        // Refills an existing object in place with the same column order and null handling as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeek(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setStartWeight(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrentWeight(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChange(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChangeStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartWeek(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setWheelYear(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setWheelMonth(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setWheelDay(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setWheelWeightInt(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setWheelWeightFloat(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        // Same conversion as above: milliseconds back to a Date, null when the column is NULL.
        entity.setDate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(WeightData entity, long rowId) {
        // rowId is the id SQLite assigned; with an INTEGER PRIMARY KEY it is also the _id value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WeightData entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets the base class issue UPDATE statements for this entity.
        return true;
    }
    
}
