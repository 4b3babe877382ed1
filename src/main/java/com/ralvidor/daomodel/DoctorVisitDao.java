/*
 * Persists DoctorVisit records in the DOCTOR_VISIT SQLite table through greenDAO's AbstractDao,
 * which calls these overrides to bind, read and key entities. A row holds an autoincrement key,
 * eleven text columns and five integer columns. On write, bindValues puts each non-null field at
 * parameter ordinal + 1. On read, both readEntity methods take column offset + ordinal and turn
 * NULL into null. Text and numbers pass through unparsed, so each value keeps whatever form the
 * caller stored.
 */
package com.ralvidor.daomodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DOCTOR_VISIT".
*/
public class DoctorVisitDao extends AbstractDao<DoctorVisit, Long> {

    /**
     * Must match the literal table name in createTable and dropTable.
     */
    public static final String TABLENAME = "DOCTOR_VISIT";

    /**
     * Properties of entity DoctorVisit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Date is stored as TEXT, so ordering or range queries on it compare strings, not calendar
         * dates.
         */
        public final static Property Date = new Property(1, String.class, "Date", false, "DATE");
        public final static Property Weight = new Property(2, String.class, "Weight", false, "WEIGHT");
        public final static Property Waist = new Property(3, String.class, "Waist", false, "WAIST");
        /**
         * ReminderTime is text kept apart from the integer ReminderHour, ReminderMinute and
         * ReminderMilli columns; this DAO never derives one from the others, so callers must keep
         * them consistent.
         */
        public final static Property ReminderTime = new Property(4, String.class, "ReminderTime", false, "REMINDER_TIME");
        public final static Property RemindMe = new Property(5, String.class, "RemindMe", false, "REMIND_ME");
        public final static Property Mood = new Property(6, String.class, "Mood", false, "MOOD");
        public final static Property Energy = new Property(7, String.class, "Energy", false, "ENERGY");
        public final static Property Appetite = new Property(8, String.class, "Appetite", false, "APPETITE");
        public final static Property Cravings = new Property(9, String.class, "Cravings", false, "CRAVINGS");
        public final static Property MorningSikcness = new Property(10, String.class, "MorningSikcness", false, "MORNING_SIKCNESS");
        public final static Property Notes = new Property(11, String.class, "Notes", false, "NOTES");
        /**
         * Ordinals 12 to 16 are Integer properties over INTEGER columns; they are bound with
         * bindLong and read back with getInt.
         */
        public final static Property Week = new Property(12, Integer.class, "Week", false, "WEEK");
        public final static Property Month = new Property(13, Integer.class, "Month", false, "MONTH");
        public final static Property ReminderHour = new Property(14, Integer.class, "ReminderHour", false, "REMINDER_HOUR");
        public final static Property ReminderMinute = new Property(15, Integer.class, "ReminderMinute", false, "REMINDER_MINUTE");
        /**
         * The last ordinal, 16, maps to bind position 17 and to the final argument of the
         * DoctorVisit constructor in readEntity.
         */
        public final static Property ReminderMilli = new Property(16, Integer.class, "ReminderMilli", false, "REMINDER_MILLI");
    }

    public DoctorVisitDao(DaoConfig config) {
        super(config);
    }
    
    public DoctorVisitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated call into a no-op instead of an execSQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DOCTOR_VISIT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DATE' TEXT," + // 1: Date
                "'WEIGHT' TEXT," + // 2: Weight
                "'WAIST' TEXT," + // 3: Waist
                "'REMINDER_TIME' TEXT," + // 4: ReminderTime
                "'REMIND_ME' TEXT," + // 5: RemindMe
                "'MOOD' TEXT," + // 6: Mood
                "'ENERGY' TEXT," + // 7: Energy
                "'APPETITE' TEXT," + // 8: Appetite
                "'CRAVINGS' TEXT," + // 9: Cravings
                "'MORNING_SIKCNESS' TEXT," + // 10: MorningSikcness
                "'NOTES' TEXT," + // 11: Notes
                "'WEEK' INTEGER," + // 12: Week
                "'MONTH' INTEGER," + // 13: Month
                "'REMINDER_HOUR' INTEGER," + // 14: ReminderHour
                "'REMINDER_MINUTE' INTEGER," + // 15: ReminderMinute
                "'REMINDER_MILLI' INTEGER);"); // 16: ReminderMilli
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DOCTOR_VISIT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DoctorVisit entity) {
        // The statement can serve many entities in turn; clearing first ensures that every null
        // field skipped below is stored as NULL, not as the value bound for the previous visit.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves the key to AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Text fields bind at ordinal plus one: Date, ordinal 1, goes to position 2, and Notes,
        // ordinal 11, to position 12.
        String Date = entity.getDate();
        if (Date != null) {
            stmt.bindString(2, Date);
        }
 
        String Weight = entity.getWeight();
        if (Weight != null) {
            stmt.bindString(3, Weight);
        }
 
        String Waist = entity.getWaist();
        if (Waist != null) {
            stmt.bindString(4, Waist);
        }
 
        String ReminderTime = entity.getReminderTime();
        if (ReminderTime != null) {
            stmt.bindString(5, ReminderTime);
        }
 
        String RemindMe = entity.getRemindMe();
        if (RemindMe != null) {
            stmt.bindString(6, RemindMe);
        }
 
        String Mood = entity.getMood();
        if (Mood != null) {
            stmt.bindString(7, Mood);
        }
 
        String Energy = entity.getEnergy();
        if (Energy != null) {
            stmt.bindString(8, Energy);
        }
 
        String Appetite = entity.getAppetite();
        if (Appetite != null) {
            stmt.bindString(9, Appetite);
        }
 
        String Cravings = entity.getCravings();
        if (Cravings != null) {
            stmt.bindString(10, Cravings);
        }
 
        String MorningSikcness = entity.getMorningSikcness();
        if (MorningSikcness != null) {
            stmt.bindString(11, MorningSikcness);
        }
 
        String Notes = entity.getNotes();
        if (Notes != null) {
            stmt.bindString(12, Notes);
        }
 
        // Integer values widen to long for bindLong; Week, ordinal 12, binds at 13, and a null
        // Week leaves the column NULL rather than 0.
        Integer Week = entity.getWeek();
        if (Week != null) {
            stmt.bindLong(13, Week);
        }
 
        Integer Month = entity.getMonth();
        if (Month != null) {
            stmt.bindLong(14, Month);
        }
 
        Integer ReminderHour = entity.getReminderHour();
        if (ReminderHour != null) {
            stmt.bindLong(15, ReminderHour);
        }
 
        Integer ReminderMinute = entity.getReminderMinute();
        if (ReminderMinute != null) {
            stmt.bindLong(16, ReminderMinute);
        }
 
        // ReminderMilli, ordinal 16, is the last parameter, position 17, matching the 17 columns
        // of the table.
        Integer ReminderMilli = entity.getReminderMilli();
        if (ReminderMilli != null) {
            stmt.bindLong(17, ReminderMilli);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; the isNull check keeps NULL as null instead of the 0 that
        // getLong gives.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DoctorVisit readEntity(Cursor cursor, int offset) {
        // Arguments must follow the constructor's parameter order, which here equals column order;
        // offset + 12 to offset + 16 use getInt, and a NULL in any of them becomes a null Integer
        // instead of the 0 that getInt alone would return.
        DoctorVisit entity = new DoctorVisit( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Weight
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Waist
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ReminderTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // RemindMe
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Mood
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Energy
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Appetite
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Cravings
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // MorningSikcness
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Notes
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // Week
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // Month
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // ReminderHour
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // ReminderMinute
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16) // ReminderMilli
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DoctorVisit entity, int offset) {
        // Updates an existing DoctorVisit in place with the same index-to-field mapping as the
        // constructor call above; a field added there must be added here too.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWeight(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWaist(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReminderTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemindMe(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMood(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEnergy(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAppetite(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCravings(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMorningSikcness(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNotes(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWeek(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setMonth(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setReminderHour(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setReminderMinute(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setReminderMilli(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DoctorVisit entity, long rowId) {
        // Stores the row id that SQLite assigned into the entity, so later updates and deletes of
        // this visit reach that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DoctorVisit entity) {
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
        // Visits of this table may be updated after they are loaded.
        return true;
    }
    
}
