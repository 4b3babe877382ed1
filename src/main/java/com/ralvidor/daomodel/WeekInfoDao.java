/*
 * Maps WeekInfo objects to rows of the WEEK_INFO SQLite table through greenDAO's AbstractDao, with
 * a Long primary key. createTable and dropTable issue the schema statements. The base class calls
 * bindValues to write an entity into a prepared statement, readEntity or readKey to turn cursor
 * rows back into objects, and updateKeyAfterInsert to copy the new row id onto the entity. All of
 * these rely on one shared layout: position i in Properties, in the CREATE TABLE list and at
 * cursor offset i, and statement parameter i + 1. Adding or moving a field therefore means
 * changing every one of those places together.
 */
package com.ralvidor.daomodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "WEEK_INFO".
 */
public class WeekInfoDao extends AbstractDao<WeekInfo, Long> {

    /**
     * Table name without quotes; the SQL below spells the same name in double quotes, so the two
     * must be kept equal by hand.
     */
    public static final String TABLENAME = "WEEK_INFO";

    /**
     * Properties of entity WeekInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal must equal the column's position in createTable and its cursor offset
         * in readEntity. Only Id is flagged as the primary key, and it maps to the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WeekNo = new Property(1, String.class, "weekNo", false, "WEEK_NO");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public final static Property MainPhotoUrl = new Property(4, String.class, "mainPhotoUrl", false, "MAIN_PHOTO_URL");
        public final static Property BabyInfo = new Property(5, String.class, "babyInfo", false, "BABY_INFO");
        public final static Property BabyInfoPhoto = new Property(6, String.class, "babyInfoPhoto", false, "BABY_INFO_PHOTO");
        public final static Property BabyWeight = new Property(7, String.class, "babyWeight", false, "BABY_WEIGHT");
        public final static Property BabySize = new Property(8, String.class, "babySize", false, "BABY_SIZE");
        public final static Property MotherInfo = new Property(9, String.class, "motherInfo", false, "MOTHER_INFO");
        public final static Property MotherInfoPhoto = new Property(10, String.class, "motherInfoPhoto", false, "MOTHER_INFO_PHOTO");
        public final static Property Symptoms = new Property(11, String.class, "symptoms", false, "SYMPTOMS");
        public final static Property SymptomsUrl = new Property(12, String.class, "symptomsUrl", false, "SYMPTOMS_URL");
        public final static Property Tips = new Property(13, String.class, "tips", false, "TIPS");
        public final static Property TipUrl = new Property(14, String.class, "tipUrl", false, "TIP_URL");
        public final static Property SourceUrl = new Property(15, String.class, "sourceUrl", false, "SOURCE_URL");
        public final static Property ExtraInfo = new Property(16, String.class, "extraInfo", false, "EXTRA_INFO");
        public final static Property ExtraInfoUrl = new Property(17, String.class, "extraInfoUrl", false, "EXTRA_INFO_URL");
        public final static Property ForumUrl = new Property(18, String.class, "forumUrl", false, "FORUM_URL");
        public final static Property LastUpdate = new Property(19, String.class, "lastUpdate", false, "LAST_UPDATE");
        public final static Property Version_no = new Property(20, String.class, "version_no", false, "VERSION_NO");
        public final static Property VideoUrl = new Property(21, String.class, "videoUrl", false, "VIDEO_URL");

    }


    public WeekInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao together with the config; the one-argument form above
     * leaves it out.
     */
    public WeekInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting NULL there makes SQLite assign a
        // new id that is not reused from deleted rows. Every other column is TEXT with no NOT NULL
        // constraint, so any of those fields may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WEEK_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WEEK_NO\" TEXT," + // 1: weekNo
                "\"TITLE\" TEXT," + // 2: title
                "\"SUMMARY\" TEXT," + // 3: summary
                "\"MAIN_PHOTO_URL\" TEXT," + // 4: mainPhotoUrl
                "\"BABY_INFO\" TEXT," + // 5: babyInfo
                "\"BABY_INFO_PHOTO\" TEXT," + // 6: babyInfoPhoto
                "\"BABY_WEIGHT\" TEXT," + // 7: babyWeight
                "\"BABY_SIZE\" TEXT," + // 8: babySize
                "\"MOTHER_INFO\" TEXT," + // 9: motherInfo
                "\"MOTHER_INFO_PHOTO\" TEXT," + // 10: motherInfoPhoto
                "\"SYMPTOMS\" TEXT," + // 11: symptoms
                "\"SYMPTOMS_URL\" TEXT," + // 12: symptomsUrl
                "\"TIPS\" TEXT," + // 13: tips
                "\"TIP_URL\" TEXT," + // 14: tipUrl
                "\"SOURCE_URL\" TEXT," + // 15: sourceUrl
                "\"EXTRA_INFO\" TEXT," + // 16: extraInfo
                "\"EXTRA_INFO_URL\" TEXT," + // 17: extraInfoUrl
                "\"FORUM_URL\" TEXT," + // 18: forumUrl
                "\"LAST_UPDATE\" TEXT," + // 19: lastUpdate
                "\"VERSION_NO\" TEXT," + // 20: version_no
                "\"VIDEO_URL\" TEXT);"); // 21: videoUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; passing
        // true makes that case silent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEEK_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WeekInfo entity) {
        // A compiled statement can be reused for many entities, so earlier bindings are cleared
        // first. A null field is then simply left unbound, which SQLite reads as NULL, instead of
        // carrying over the previous entity's value.
        stmt.clearBindings();
 
        // Statement parameters are one-based, so column ordinal i binds at i + 1: id at 1, and
        // videoUrl (ordinal 21) at 22. A null id leaves _id NULL, and SQLite picks the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String weekNo = entity.getWeekNo();
        if (weekNo != null) {
            stmt.bindString(2, weekNo);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
 
        String mainPhotoUrl = entity.getMainPhotoUrl();
        if (mainPhotoUrl != null) {
            stmt.bindString(5, mainPhotoUrl);
        }
 
        String babyInfo = entity.getBabyInfo();
        if (babyInfo != null) {
            stmt.bindString(6, babyInfo);
        }
 
        String babyInfoPhoto = entity.getBabyInfoPhoto();
        if (babyInfoPhoto != null) {
            stmt.bindString(7, babyInfoPhoto);
        }
 
        String babyWeight = entity.getBabyWeight();
        if (babyWeight != null) {
            stmt.bindString(8, babyWeight);
        }
 
        String babySize = entity.getBabySize();
        if (babySize != null) {
            stmt.bindString(9, babySize);
        }
 
        String motherInfo = entity.getMotherInfo();
        if (motherInfo != null) {
            stmt.bindString(10, motherInfo);
        }
 
        String motherInfoPhoto = entity.getMotherInfoPhoto();
        if (motherInfoPhoto != null) {
            stmt.bindString(11, motherInfoPhoto);
        }
 
        String symptoms = entity.getSymptoms();
        if (symptoms != null) {
            stmt.bindString(12, symptoms);
        }
 
        String symptomsUrl = entity.getSymptomsUrl();
        if (symptomsUrl != null) {
            stmt.bindString(13, symptomsUrl);
        }
 
        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(14, tips);
        }
 
        String tipUrl = entity.getTipUrl();
        if (tipUrl != null) {
            stmt.bindString(15, tipUrl);
        }
 
        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(16, sourceUrl);
        }
 
        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(17, extraInfo);
        }
 
        String extraInfoUrl = entity.getExtraInfoUrl();
        if (extraInfoUrl != null) {
            stmt.bindString(18, extraInfoUrl);
        }
 
        String forumUrl = entity.getForumUrl();
        if (forumUrl != null) {
            stmt.bindString(19, forumUrl);
        }
 
        String lastUpdate = entity.getLastUpdate();
        if (lastUpdate != null) {
            stmt.bindString(20, lastUpdate);
        }
 
        String version_no = entity.getVersion_no();
        if (version_no != null) {
            stmt.bindString(21, version_no);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(22, videoUrl);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block. offset is where that block starts in
        // the cursor row, and it is 0 for a plain query on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WeekInfo readEntity(Cursor cursor, int offset) {
        // Builds a new object from cursor columns offset to offset + 21, in Properties order. Each
        // column, _id included, is checked with isNull first, so NULL becomes Java null rather
        // than whatever getLong or getString return for NULL, which the Cursor contract leaves to
        // the implementation.
        WeekInfo entity = new WeekInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // weekNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // summary
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mainPhotoUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // babyInfo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // babyInfoPhoto
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // babyWeight
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // babySize
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // motherInfo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // motherInfoPhoto
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // symptoms
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // symptomsUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // tips
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // tipUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sourceUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // extraInfo
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // extraInfoUrl
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // forumUrl
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // lastUpdate
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // version_no
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // videoUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WeekInfo entity, int offset) {
        // Refreshes an existing entity in place, using the same offsets as the constructing
        // readEntity. It overwrites every field, including id, and sets a field to null when its
        // column is NULL instead of leaving the old value. Photo fields receive the raw stored
        // text through the setters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeekNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMainPhotoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBabyInfo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBabyInfoPhoto(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBabyWeight(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBabySize(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMotherInfo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMotherInfoPhoto(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSymptoms(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSymptomsUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTips(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTipUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSourceUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExtraInfo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExtraInfoUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setForumUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLastUpdate(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setVersion_no(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setVideoUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(WeekInfo entity, long rowId) {
        // rowId is SQLite's rowid of the inserted row, which for an INTEGER PRIMARY KEY column is
        // the _id value itself. After this the entity carries its database key, and the same value
        // is returned to AbstractDao.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WeekInfo entity) {
        // A null entity yields a null key instead of a NullPointerException. An entity that has
        // not been inserted also returns null, because its id is unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Constant true. WeekInfo exposes setters for every column, including id, which
        // updateKeyAfterInsert and the refreshing readEntity depend on.
        return true;
    }
    
}
