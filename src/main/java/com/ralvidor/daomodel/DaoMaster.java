/*
 * Defines greenDAO schema version 1000 for eighteen DAOs and the hooks that build it.
 * createAllTables and dropAllTables run each DAO's static createTable or dropTable in a fixed
 * order. OpenHelper creates everything on a fresh database, and DevOpenHelper drops and recreates
 * all tables on upgrade. The constructor registers every DAO class so that daoConfigMap holds a
 * DaoConfig for each. newSession hands that map and the same database to DaoSession, so a
 * DaoMaster must be built on an open database before any session exists.
 */
package com.ralvidor.daomodel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1000): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper, which compares it with the version stored in the database file;
     * a lower stored version triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1000;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each call runs one CREATE TABLE statement; with ifNotExists false, the first table that
        // already exists throws, and the tables after it in this list are not created.
        WeekInfoDao.createTable(db, ifNotExists);
        BabyRecordKickDao.createTable(db, ifNotExists);
        BabyKickSessionDao.createTable(db, ifNotExists);
        BabyContractionCounterDao.createTable(db, ifNotExists);
        BabyCategoryDao.createTable(db, ifNotExists);
        BabyNameDao.createTable(db, ifNotExists);
        BirthPlannerDao.createTable(db, ifNotExists);
        BirthPlannerRODao.createTable(db, ifNotExists);
        BornEssentialsDao.createTable(db, ifNotExists);
        BornEssentialsRODao.createTable(db, ifNotExists);
        WeightDataDao.createTable(db, ifNotExists);
        DoctorVisitDao.createTable(db, ifNotExists);
        DoctorVisitShareDao.createTable(db, ifNotExists);
        EstimatedWeightDao.createTable(db, ifNotExists);
        RecommendationDao.createTable(db, ifNotExists);
        GalleryMgtDao.createTable(db, ifNotExists);
        TermsAndConditionDao.createTable(db, ifNotExists);
        TermsAndConditionENDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, missing tables are skipped, so this also works on a partly built
        // database.
        WeekInfoDao.dropTable(db, ifExists);
        BabyRecordKickDao.dropTable(db, ifExists);
        BabyKickSessionDao.dropTable(db, ifExists);
        BabyContractionCounterDao.dropTable(db, ifExists);
        BabyCategoryDao.dropTable(db, ifExists);
        BabyNameDao.dropTable(db, ifExists);
        BirthPlannerDao.dropTable(db, ifExists);
        BirthPlannerRODao.dropTable(db, ifExists);
        BornEssentialsDao.dropTable(db, ifExists);
        BornEssentialsRODao.dropTable(db, ifExists);
        WeightDataDao.dropTable(db, ifExists);
        DoctorVisitDao.dropTable(db, ifExists);
        DoctorVisitShareDao.dropTable(db, ifExists);
        EstimatedWeightDao.dropTable(db, ifExists);
        RecommendationDao.dropTable(db, ifExists);
        GalleryMgtDao.dropTable(db, ifExists);
        TermsAndConditionDao.dropTable(db, ifExists);
        TermsAndConditionENDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because SQLiteOpenHelper requires onUpgrade, which this class does not supply.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because SQLiteOpenHelper calls onCreate only for a database
            // that has no version yet, so no table exists.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row in every table is lost: tables are dropped with ifExists true, which
            // tolerates tables absent from the older schema, and then recreated empty by onCreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Each registerDaoClass call stores a DaoConfig keyed by the DAO class; DaoSession looks
     * configs up by those same classes, so a DAO left out here would make its lookup return null.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(WeekInfoDao.class);
        registerDaoClass(BabyRecordKickDao.class);
        registerDaoClass(BabyKickSessionDao.class);
        registerDaoClass(BabyContractionCounterDao.class);
        registerDaoClass(BabyCategoryDao.class);
        registerDaoClass(BabyNameDao.class);
        registerDaoClass(BirthPlannerDao.class);
        registerDaoClass(BirthPlannerRODao.class);
        registerDaoClass(BornEssentialsDao.class);
        registerDaoClass(BornEssentialsRODao.class);
        registerDaoClass(WeightDataDao.class);
        registerDaoClass(DoctorVisitDao.class);
        registerDaoClass(DoctorVisitShareDao.class);
        registerDaoClass(EstimatedWeightDao.class);
        registerDaoClass(RecommendationDao.class);
        registerDaoClass(GalleryMgtDao.class);
        registerDaoClass(TermsAndConditionDao.class);
        registerDaoClass(TermsAndConditionENDao.class);
    }
    
    public DaoSession newSession() {
        // The default Session scope caches loaded entities by key for the session, so loading the
        // same key twice returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope that DaoSession applies to every DAO in the
        // new session.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
