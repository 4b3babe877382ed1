/*
 * Maps EstimatedWeight objects to rows of ESTIMATED_WEIGHT for the AbstractDao base class. The
 * column list in createTable fixes the order used everywhere else: Properties ordinals, cursor
 * offsets in both readEntity methods and, one higher, the statement indexes in bindValues. The
 * four weight columns are NOT NULL and are bound and read without null checks, unlike id and week.
 */
package com.ralvidor.daomodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ESTIMATED_WEIGHT".
*/
public class EstimatedWeightDao extends AbstractDao<EstimatedWeight, Long> {

    public static final String TABLENAME = "ESTIMATED_WEIGHT";

    /**
     * Properties of entity EstimatedWeight.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Week = new Property(1, String.class, "week", false, "WEEK");
        /**
         * Declared with the primitive float.class, matching the NOT NULL REAL column behind it.
         */
        public final static Property MinWeightGain = new Property(2, float.class, "minWeightGain", false, "MIN_WEIGHT_GAIN");
        public final static Property MinWeight = new Property(3, float.class, "minWeight", false, "MIN_WEIGHT");
        public final static Property MaxWeightGain = new Property(4, float.class, "maxWeightGain", false, "MAX_WEIGHT_GAIN");
        public final static Property MaxWeight = new Property(5, float.class, "maxWeight", false, "MAX_WEIGHT");
    }

    public EstimatedWeightDao(DaoConfig config) {
        super(config);
    }
    
    public EstimatedWeightDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, an existing table is left as it is instead of making CREATE TABLE
        // fail.
        db.execSQL("CREATE TABLE " + constraint + "'ESTIMATED_WEIGHT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'WEEK' TEXT," + // 1: week
                "'MIN_WEIGHT_GAIN' REAL NOT NULL," + // 2: minWeightGain
                "'MIN_WEIGHT' REAL NOT NULL," + // 3: minWeight
                "'MAX_WEIGHT_GAIN' REAL NOT NULL," + // 4: maxWeightGain
                "'MAX_WEIGHT' REAL NOT NULL);"); // 5: maxWeight
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ESTIMATED_WEIGHT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EstimatedWeight entity) {
        // Clearing first means a null week leaves index 2 unbound and is stored as NULL, rather
        // than as text left from an entity bound earlier to this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id binds NULL, so SQLite assigns the next AUTOINCREMENT value to _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(2, week);
        }
 
        // Each float is widened to double for binding, and getFloat narrows it back to the same
        // float: 0.1f is stored as 0.10000000149011612 and returns as 0.1f.
        stmt.bindDouble(3, entity.getMinWeightGain());
 
        stmt.bindDouble(4, entity.getMinWeight());
 
        stmt.bindDouble(5, entity.getMaxWeightGain());
 
        stmt.bindDouble(6, entity.getMaxWeight());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so its columns can follow
        // others in a wider query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EstimatedWeight readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal, so maxWeight comes from offset + 5. The
        // weight columns skip isNull because the NOT NULL constraint keeps them filled.
        EstimatedWeight entity = new EstimatedWeight( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // week
            cursor.getFloat(offset + 2), // minWeightGain
            cursor.getFloat(offset + 3), // minWeight
            cursor.getFloat(offset + 4), // maxWeightGain
            cursor.getFloat(offset + 5) // maxWeight
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EstimatedWeight entity, int offset) {
        // Refills an existing instance from the same column positions as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeek(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMinWeightGain(cursor.getFloat(offset + 2));
        entity.setMinWeight(cursor.getFloat(offset + 3));
        entity.setMaxWeightGain(cursor.getFloat(offset + 4));
        entity.setMaxWeight(cursor.getFloat(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EstimatedWeight entity, long rowId) {
        // Storing the id SQLite assigned ties this object to its row for later updates and
        // deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EstimatedWeight entity) {
        // Null for a null entity and for one never inserted.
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
