/*
 * Wraps access to the PregnacyDetail.db SQLite database through greenDAO, giving insert-or-update,
 * delete-by-key and list queries for pregnancy-tracking tables such as week info, kick records,
 * baby names, birth planner, essentials, weight, doctor visits, gallery and terms. Every set*
 * method opens the database through a new DaoMaster.DevOpenHelper, builds a fresh DaoMaster and
 * DaoSession, and writes them over the shared db, daoMaster and daoSession fields before binding
 * its own DAO field or fields. Some operations call their setter themselves. Others only use a DAO
 * field, so the caller must run the matching public setter first. The isRomania flag set by
 * setLanguage chooses between the two birth planner DAOs and between the two essentials DAOs.
 * displayProduct fills the cursor that emptyDatabase reads and that close shuts together with the
 * latest database.
 */
package com.ralvidor.utility;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvidor.daomodel.BabyCategory;
import com.ralvidor.daomodel.BabyCategoryDao;
import com.ralvidor.daomodel.BabyContractionCounter;
import com.ralvidor.daomodel.BabyContractionCounterDao;
import com.ralvidor.daomodel.BabyKickSession;
import com.ralvidor.daomodel.BabyKickSessionDao;
import com.ralvidor.daomodel.BabyName;
import com.ralvidor.daomodel.BabyNameDao;
import com.ralvidor.daomodel.BabyRecordKick;
import com.ralvidor.daomodel.BabyRecordKickDao;
import com.ralvidor.daomodel.BirthPlanner;
import com.ralvidor.daomodel.BirthPlannerDao;
import com.ralvidor.daomodel.BirthPlannerRODao;
import com.ralvidor.daomodel.BornEssentials;
import com.ralvidor.daomodel.BornEssentialsDao;
import com.ralvidor.daomodel.BornEssentialsRODao;
import com.ralvidor.daomodel.DaoMaster;
import com.ralvidor.daomodel.DaoSession;
import com.ralvidor.daomodel.DoctorVisit;
import com.ralvidor.daomodel.DoctorVisitDao;
import com.ralvidor.daomodel.DoctorVisitShare;
import com.ralvidor.daomodel.DoctorVisitShareDao;
import com.ralvidor.daomodel.EstimatedWeight;
import com.ralvidor.daomodel.EstimatedWeightDao;
import com.ralvidor.daomodel.GalleryMgt;
import com.ralvidor.daomodel.GalleryMgtDao;
import com.ralvidor.daomodel.Recommendation;
import com.ralvidor.daomodel.RecommendationDao;
import com.ralvidor.daomodel.TermsAndCondition;
import com.ralvidor.daomodel.TermsAndConditionDao;
import com.ralvidor.daomodel.TermsAndConditionEN;
import com.ralvidor.daomodel.TermsAndConditionENDao;
import com.ralvidor.daomodel.WeekInfo;
import com.ralvidor.daomodel.WeekInfoDao;
import com.ralvidor.daomodel.WeightData;
import com.ralvidor.daomodel.WeightDataDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each instance is tied to the Context given to the constructor, and every database open in the
 * class goes through that Context. The DAO fields start null and are filled one table at a time by
 * the set* methods.
 */
public class DaoHelper {

    private WeekInfoDao weekInfoDao;
    private BabyNameDao babyNameDao;
    /**
     * Replaced by every set* method, by getProduct() and by displayProduct, so it always refers to
     * the database object opened most recently by this helper.
     */
    private SQLiteDatabase db;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    /**
     * Assigned only by displayProduct; emptyDatabase and close are the only readers.
     */
    private Cursor cursor;

    /**
     * Passed to every DaoMaster.DevOpenHelper this class creates.
     */
    Context context;
    private BabyRecordKickDao recordKickDao;
    private BabyKickSessionDao kickSessionDao;
    private BabyContractionCounterDao contractionCounterDao;
    private BabyCategoryDao babyCategoryDao;
    private BirthPlannerDao birthPlannerDao;
    private BirthPlannerRODao birthPlannerRoDao;
    private BornEssentialsDao essentialDao;
    private BornEssentialsRODao essentialRoDao;
    private WeightDataDao weightDao;
    private DoctorVisitDao doctorVisitDao;
    private DoctorVisitShareDao doctorVisitShareDao;
    private EstimatedWeightDao estimatedWeightDao;
    private RecommendationDao recommendationDao;
    private GalleryMgtDao galleryMgtDao;
    private TermsAndConditionDao termsDao;
    private TermsAndConditionENDao termsDaoEn;

    /**
     * Defaults to false, so the non-RO planner and essentials tables are used until
     * setLanguage(true) is called.
     */
    private boolean isRomania;


    /**
     * Only stores the context and binds no DAO. A setter, or a method that calls one, must run
     * before any DAO field is used.
     */
    public DaoHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns false when displayProduct has not run yet. Otherwise it returns true only when the
     * cursor holds no rows.
     */
    public boolean emptyDatabase() {

        // The row count does not depend on where displayProduct left the cursor.
        if (cursor != null) {
            int icount = cursor.getCount();
            if (icount == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each close has its own try so that a failure on one does not stop the other. For example, a
     * null cursor when displayProduct never ran still lets the database close. Only the database
     * held in the db field at this moment is closed.
     */
    public void close() {
        try {
            cursor.close();
        } catch (Exception e) {
        }
        try {
            db.close();
        } catch (Exception e) {
        }
    }


    /**
     * Tries insert first. When greenDAO's insert throws, for example because the primary key
     * already exists, the same entity is written with update and the returned id stays 0.
     * weekInfoDao is not bound here, so setWeekInfo must have run; otherwise both calls throw,
     * both exceptions are swallowed and 0 is returned.
     */
    public long add(WeekInfo product) {

        long rowId = 0;
        try {
            rowId = weekInfoDao.insert(product);
            Log.d("update new Product, ID: " + product.getId());
        } catch (Exception e) {
            try {
                weekInfoDao.update(product);
                Log.d("Inserted new Product, ID: " + product.getId());
            } catch (Exception f) {

            }
        }
        return (int) rowId;
    }

    /**
     * Rebinds recordKickDao through setRecordKickInfo before writing, so no earlier setup call is
     * needed. The insert-then-update fallback and the 0 result on the update path behave as in
     * add.
     */
    public long addKick(BabyRecordKick kick) {
        setRecordKickInfo();
        long rowId = 0;
        try {
            rowId = recordKickDao.insert(kick);
            Log.d("update new Product, ID: " + kick.getId());
        } catch (Exception e) {
            try {
                recordKickDao.update(kick);
                Log.d("Inserted new Product, ID: " + kick.getId());
            } catch (Exception f) {

            }
        }
        return (int) rowId;
    }

    /**
     * Binds kickSessionDao itself through setKickSessionInfo, then applies the same
     * insert-or-update fallback as add.
     */
    public long addKickSession(BabyKickSession kickSession) {
        setKickSessionInfo();
        long rowId = 0;
        try {
            rowId = kickSessionDao.insert(kickSession);
            Log.d("update new Product, ID: " + kickSession.getId());
        } catch (Exception e) {
            try {
                kickSessionDao.update(kickSession);
                Log.d("Inserted new Product, ID: " + kickSession.getId());
            } catch (Exception f) {

            }
        }
        return (int) rowId;
    }

    /**
     * Binds contractionCounterDao itself through setContractionCounterInfo, then inserts, falling
     * back to update when insert throws.
     */
    public long addContractionCounter(BabyContractionCounter coutner) {
        setContractionCounterInfo();
        long rowId = 0;
        try {
            rowId = contractionCounterDao.insert(coutner);
            Log.d("update new Product, ID: " + coutner.getId());
        } catch (Exception e) {
            try {
                contractionCounterDao.update(coutner);
                Log.d("Inserted new Product, ID: " + coutner.getId());
            } catch (Exception f) {

            }
        }
        return (int) rowId;
    }

    /**
     * Does not bind babyCategoryDao. setBabyCategoryInfo or getBabyCategory must have run before,
     * or both the insert and the update throw and 0 is returned silently.
     */
    public long addBabyCategory(BabyCategory category) {
        long rowId = 0;
        try {
            rowId = babyCategoryDao.insert(category);
            Log.d("update new Product, ID: " + category.getId());
        } catch (Exception e) {
            try {
                babyCategoryDao.update(category);
                Log.d("Inserted new Product, ID: " + category.getId());
            } catch (Exception f) {

            }
        }
        return (int) rowId;
    }

    /**
     * Rebinds babyNameDao through setBabyName, so it works without earlier setup. A name whose
     * insert throws is updated instead and 0 is returned.
     */
    public long addBabyName(BabyName name) {
        setBabyName();
        long rowId = 0;
        try {
            rowId = babyNameDao.insert(name);
            Log.d("update new Product, ID: " + name.getId());
        } catch (Exception e) {
            try {
                babyNameDao.update(name);
                Log.d("Inserted new Product, ID: " + name.getId());
            } catch (Exception f) {

            }
        }
        return (int) rowId;
    }

    /**
     * isRomania picks the table: the RO DAO after setLanguage(true), otherwise the default DAO.
     * Neither planner DAO is bound here, so setBirthPlanner or getBirthPlanner() must run first.
     * If the update fallback also fails, its stack trace is printed and 0 is returned.
     */
    public long addBirthPlannerDetail(BirthPlanner planner) {
        if (isRomania) {
            long rowId = 0;
            try {
                rowId = birthPlannerRoDao.insert(planner);
                Log.d("update new planner, ID: " + planner.getId());
            } catch (Exception e) {
                try {
                    birthPlannerRoDao.update(planner);
                    Log.d("Inserted new planner, ID: " + planner.getId());
                } catch (Exception f) {
                    f.printStackTrace();
                }
            }
            return (int) rowId;
        } else {
            long rowId = 0;
            try {
                rowId = birthPlannerDao.insert(planner);
                Log.d("update new planner, ID: " + planner.getId());
            } catch (Exception e) {
                try {
                    birthPlannerDao.update(planner);
                    Log.d("Inserted new planner, ID: " + planner.getId());
                } catch (Exception f) {
                    f.printStackTrace();
                }
            }
            return (int) rowId;

        }

    }

    /**
     * Always writes to the RO planner DAO whatever isRomania holds; birthPlannerRoDao must already
     * be bound by setBirthPlanner.
     */
    public long addBirthPlannerDetailRO(BirthPlanner planner) {
        long rowId = 0;
        try {
            rowId = birthPlannerRoDao.insert(planner);
            Log.d("update new planner, ID: " + planner.getId());
        } catch (Exception e) {
            try {
                birthPlannerRoDao.update(planner);
                Log.d("Inserted new planner, ID: " + planner.getId());
            } catch (Exception f) {
                f.printStackTrace();
            }
        }
        return (int) rowId;
    }

    /**
     * Always writes to the default planner DAO whatever isRomania holds; setBirthPlanner must have
     * bound it.
     */
    public long addBirthPlannerDetailEN(BirthPlanner planner) {
        long rowId = 0;
        try {
            rowId = birthPlannerDao.insert(planner);
            Log.d("update new planner, ID: " + planner.getId());
        } catch (Exception e) {
            try {
                birthPlannerDao.update(planner);
                Log.d("Inserted new planner, ID: " + planner.getId());
            } catch (Exception f) {
                f.printStackTrace();
            }
        }
        return (int) rowId;
    }

    /**
     * Same branching as addBirthPlannerDetail, but for the essentials DAOs, which only
     * setBornEssential or getBornEssential() binds.
     */
    public long addBornEssentialDetail(BornEssentials planner) {

        if (isRomania) {
            long rowId = 0;
            try {
                rowId = essentialRoDao.insert(planner);
                Log.d("update new planner, ID: " + planner.getId());
            } catch (Exception e) {
                try {
                    essentialRoDao.update(planner);
                    Log.d("Inserted new planner, ID: " + planner.getId());
                } catch (Exception f) {
                    f.printStackTrace();
                }
            }
            return (int) rowId;
        } else {
            long rowId = 0;
            try {
                rowId = essentialDao.insert(planner);
                Log.d("update new planner, ID: " + planner.getId());
            } catch (Exception e) {
                try {
                    essentialDao.update(planner);
                    Log.d("Inserted new planner, ID: " + planner.getId());
                } catch (Exception f) {
                    f.printStackTrace();
                }
            }
            return (int) rowId;
        }

    }

    /**
     * Writes only through essentialDao and ignores isRomania.
     */
    public long addBornEssentialDetailEN(BornEssentials planner) {
        long rowId = 0;
        try {
            rowId = essentialDao.insert(planner);
            Log.d("update new planner, ID: " + planner.getId());
        } catch (Exception e) {
            try {
                essentialDao.update(planner);
                Log.d("Inserted new planner, ID: " + planner.getId());
            } catch (Exception f) {
                f.printStackTrace();
            }
        }
        return (int) rowId;
    }

    /**
     * Writes only through essentialRoDao and ignores isRomania.
     */
    public long addBornEssentialDetailRO(BornEssentials planner) {
        long rowId = 0;
        try {
            rowId = essentialRoDao.insert(planner);
            Log.d("update new planner, ID: " + planner.getId());
        } catch (Exception e) {
            try {
                essentialRoDao.update(planner);
                Log.d("Inserted new planner, ID: " + planner.getId());
            } catch (Exception f) {
                f.printStackTrace();
            }
        }
        return (int) rowId;
    }


    /**
     * Needs weightDao from setWeightDetail. An entity whose insert throws is updated in place and
     * 0 is returned.
     */
    public long addWeightData(WeightData weight) {
        long rowId = 0;
        try {
            rowId = weightDao.insert(weight);
            Log.d("update new weight, ID: " + weight.getId());
        } catch (Exception e) {
            try {
                weightDao.update(weight);
                Log.d("Inserted new weight, ID: " + weight.getId());
            } catch (Exception f) {
                f.printStackTrace();
            }
        }
        return (int) rowId;
    }

    /**
     * Needs doctorVisitDao from setDoctorVisitData or from getDoctorVisitData(), which binds it
     * lazily.
     */
    public long addDoctorVisitData(DoctorVisit weight) {
        long rowId = 0;
        try {
            rowId = doctorVisitDao.insert(weight);
            Log.d("update new weight, ID: " + weight.getId());
        } catch (Exception e) {
            try {
                doctorVisitDao.update(weight);
                Log.d("Inserted new weight, ID: " + weight.getId());
            } catch (Exception f) {
                f.printStackTrace();
            }
        }
        return (int) rowId;
    }

    /**
     * Needs doctorVisitShareDao from setDoctorVisitShareData; no method in this class binds it
     * implicitly.
     */
    public long addDoctorVisitShareData(DoctorVisitShare weight) {
        long rowId = 0;
        try {
            rowId = doctorVisitShareDao.insert(weight);
            Log.d("update new weight, ID: " + weight.getId());
        } catch (Exception e) {
            try {
                doctorVisitShareDao.update(weight);
                Log.d("Inserted new weight, ID: " + weight.getId());
            } catch (Exception f) {
                f.printStackTrace();
            }
        }
        return (int) rowId;
    }

    /**
     * Needs estimatedWeightDao from setEstimatedWeightData before the call.
     */
    public long addEstimatedWeightData(EstimatedWeight estimatedWeight) {
        long rowId = 0;
        try {
            rowId = estimatedWeightDao.insert(estimatedWeight);
            Log.d("update new estimated weight, ID: " + estimatedWeight.getId());
        } catch (Exception e) {
            try {
                estimatedWeightDao.update(estimatedWeight);
                Log.d("Inserted new estimated weight, ID: " + estimatedWeight.getId());
            } catch (Exception f) {
                f.printStackTrace();
            }
        }
        return (int) rowId;
    }

    /**
     * Needs recommendationDao from setRecommendationData before the call.
     */
    public long addRecommendationData(Recommendation recommendation) {
        long rowId = 0;
        try {
            rowId = recommendationDao.insert(recommendation);
            Log.d("update new recommendation, ID: " + recommendation.getId());
        } catch (Exception e) {
            try {
                recommendationDao.update(recommendation);
                Log.d("Inserted new recommendation, ID: " + recommendation.getId());
            } catch (Exception f) {
                f.printStackTrace();
            }
        }
        return (int) rowId;
    }

    /**
     * Rebinds galleryMgtDao through setGalleryData first, so it can be called on a fresh helper.
     */
    public long addGalleryMgtData(GalleryMgt mgt) {
        setGalleryData();
        long rowId = 0;
        try {
            rowId = galleryMgtDao.insert(mgt);
            Log.d("update new recommendation, ID: " + mgt.getId());
        } catch (Exception e) {
            try {
                galleryMgtDao.update(mgt);
                Log.d("Inserted new recommendation, ID: " + mgt.getId());
            } catch (Exception f) {
                f.printStackTrace();
            }
        }
        return (int) rowId;
    }

    /**
     * The overload is chosen by the argument's static type: TermsAndCondition objects go here and
     * TermsAndConditionEN objects go to the next method. Each one binds its own DAO before
     * writing.
     */
    public long addTermsData(TermsAndCondition condition) {
        setTermsData();
        long rowId = 0;
        try {
            rowId = termsDao.insert(condition);
            Log.d("update new terms, ID: " + condition.getId());
        } catch (Exception e) {
            try {
                termsDao.update(condition);
                Log.d("Inserted new terms, ID: " + condition.getId());
            } catch (Exception f) {
                f.printStackTrace();
            }
        }
        return (int) rowId;
    }

    /**
     * Binds termsDaoEn through setTermsEnData, then inserts, falling back to update.
     */
    public long addTermsData(TermsAndConditionEN condition) {
        setTermsEnData();
        long rowId = 0;
        try {
            rowId = termsDaoEn.insert(condition);
            Log.d("update new terms, ID: " + condition.getId());
        } catch (Exception e) {
            try {
                termsDaoEn.update(condition);
                Log.d("Inserted new terms, ID: " + condition.getId());
            } catch (Exception f) {
                f.printStackTrace();
            }
        }
        return (int) rowId;
    }

    /**
     * Deletes the WeekInfo row with this key. Exceptions, including the one thrown while
     * setWeekInfo has not run, are printed and not rethrown.
     */
    public void delete(long id) {
        try {
            weekInfoDao.deleteByKey(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reopens the database through setRecordKickInfo on every call, including each call made from
     * deleteKickRecord's loop.
     */
    public void deleteKick(long id) {
        setRecordKickInfo();
        try {
            recordKickDao.deleteByKey(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every kick row whose Kick_id equals kickId, one primary key at a time. For example,
     * three rows sharing Kick_id 5 lead to three deleteKick calls, each reopening the database.
     * Each deleteKick catches its own errors, so one failed row does not stop the rest.
     */
    public void deleteKickRecord(long kickId) {
        setRecordKickInfo();
        try {
            List<BabyRecordKick> data = getKickDetail(kickId);
            for (int i = 0; i < data.size(); i++) {
                deleteKick(data.get(i).getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds kickSessionDao itself, so no setup call is needed before deleting by key.
     */
    public void deleteKickSession(long id) {
        setKickSessionInfo();
        try {
            kickSessionDao.deleteByKey(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds contractionCounterDao itself before deleting the row with this key.
     */
    public void deleteContractionCounter(long id) {
        setContractionCounterInfo();
        try {
            contractionCounterDao.deleteByKey(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires babyCategoryDao from setBabyCategoryInfo or getBabyCategory; without it the
     * exception is printed and nothing is deleted.
     */
    public void deleteCategoryData(long id) {
        try {
            babyCategoryDao.deleteByKey(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds babyNameDao first, then deletes the row with this key.
     */
    public void deleteBabyName(long id) {
        setBabyName();
        try {
            babyNameDao.deleteByKey(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id must belong to the table that isRomania selects, since the two planner DAOs keep
     * separate rows. Both DAOs must already be bound by setBirthPlanner.
     */
    public void deletePlannerDetail(long id) {

        if (isRomania) {
            try {
                birthPlannerRoDao.deleteByKey(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                birthPlannerDao.deleteByKey(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Uses whichever essentials DAO isRomania selects, so the id must come from that same table.
     */
    public void deleteEssentialDetail(long id) {
        try {
            (isRomania ? essentialRoDao : essentialDao).deleteByKey(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes from the RO essentials table regardless of isRomania.
     */
    public void deleteEssentialRoDetail(long id) {
        try {
            essentialRoDao.deleteByKey(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires weightDao from setWeightDetail.
     */
    public void deleteWeightDetail(long id) {
        try {
            weightDao.deleteByKey(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires doctorVisitDao to be bound beforehand.
     */
    public void deleteDoctorVisit(long id) {
        try {
            doctorVisitDao.deleteByKey(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every share row whose DoctorId equals visitId. Unlike deleteKickRecord, a failing
     * deleteByKey ends the loop, because the only try wraps the whole loop.
     */
    public void deleteDoctorVisitShare(long visitId) {
        try {
            List<DoctorVisitShare> data = getDoctorVisitShareData(visitId);
            for (int i = 0; i < data.size(); i++) {
                doctorVisitShareDao.deleteByKey(data.get(i).getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires estimatedWeightDao from setEstimatedWeightData.
     */
    public void deleteEstimatedWeight(long id) {
        try {
            estimatedWeightDao.deleteByKey(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires recommendationDao from setRecommendationData.
     */
    public void deleteRecommendationData(long id) {
        try {
            recommendationDao.deleteByKey(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds galleryMgtDao itself before deleting the row with this key.
     */
    public void deleteGalleryData(long id) {
        setGalleryData();
        try {
            galleryMgtDao.deleteByKey(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters on the Id property through weekInfoDao, which setWeekInfo must have bound.
     */
    public List<WeekInfo> getProduct(Long iProductId) {
        List<WeekInfo> listProduct = weekInfoDao.queryBuilder().where(WeekInfoDao.Properties.Id.eq(iProductId)).list();
        return listProduct;
    }

    /**
     * Opens a database here only to lock on it; the query itself runs through weekInfoDao's own
     * session, so setWeekInfo is still required. Rows come back in ascending Id order. Any failure
     * is printed and the empty list created above is returned.
     */
    public List<WeekInfo> getProduct() {
        List<WeekInfo> listProduct = new ArrayList<>();
        try {
            db = new DaoMaster.DevOpenHelper(context, "PregnacyDetail.db", null).getWritableDatabase();
            synchronized (db) {
                listProduct = weekInfoDao.queryBuilder().orderAsc(WeekInfoDao.Properties.Id).list();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listProduct;
    }

    /**
     * Matches WeekNo as a string, so the caller's text must match the stored form exactly.
     */
    public List<WeekInfo> getProduct(String weekNo) {
        List<WeekInfo> listProduct = weekInfoDao.queryBuilder().where(WeekInfoDao.Properties.WeekNo.eq(weekNo)).list();
        return listProduct;
    }

    /**
     * Returns every kick row. No ORDER BY is added, so callers must not rely on the order.
     */
    public List<BabyRecordKick> getKickDetail() {
        setRecordKickInfo();
        List<BabyRecordKick> listProduct = recordKickDao.queryBuilder().list();
        return listProduct;
    }


    /**
     * Selects by Kick_id, the grouping key that deleteKickRecord also uses.
     */
    public List<BabyRecordKick> getKickDetail(long kickId) {
        setRecordKickInfo();
        List<BabyRecordKick> listProduct = recordKickDao.queryBuilder().where(BabyRecordKickDao.Properties.Kick_id.eq(kickId)).list();
        return listProduct;
    }

    /**
     * Binds kickSessionDao itself and returns all sessions without ordering.
     */
    public List<BabyKickSession> getKickSessionDetail() {
        setKickSessionInfo();
        List<BabyKickSession> listProduct = kickSessionDao.queryBuilder().list();
        return listProduct;
    }

    /**
     * Binds contractionCounterDao itself and returns all rows without ordering.
     */
    public List<BabyContractionCounter> getContractionCounterDetail() {
        setContractionCounterInfo();
        List<BabyContractionCounter> listProduct = contractionCounterDao.queryBuilder().list();
        return listProduct;
    }

    /**
     * Calls the public setBabyCategoryInfo, so after this call addBabyCategory and
     * deleteCategoryData also work.
     */
    public List<BabyCategory> getBabyCategory() {
        setBabyCategoryInfo();
        List<BabyCategory> listProduct = babyCategoryDao.queryBuilder().list();
        return listProduct;
    }

    public List<BabyName> getBabyName() {
        setBabyName();
        List<BabyName> listProduct = babyNameDao.queryBuilder().list();
        return listProduct;
    }

    /**
     * Filters on Category only; getBabyNameCategoryWise runs the same query.
     */
    public List<BabyName> getBabyName(String category) {
        setBabyName();
        List<BabyName> listProduct = babyNameDao.queryBuilder().where(BabyNameDao.Properties.Category.eq(category)).list();
        return listProduct;
    }

    /**
     * Both where calls are ANDed by greenDAO's query builder, so a row must match category and
     * gender; no ordering is applied.
     */
    public List<BabyName> getBabyNameGenderSort(String gender, String category) {
        setBabyName();
        List<BabyName> listProduct = babyNameDao.queryBuilder().where(BabyNameDao.Properties.Category.eq(category)).where(BabyNameDao.Properties.Gender.eq(gender)).list();
        return listProduct;
    }

    public List<BabyName> getBabyNameCategoryWise(String categoryDescription) {
        setBabyName();
        List<BabyName> listProduct = babyNameDao.queryBuilder().where(BabyNameDao.Properties.Category.eq(categoryDescription)).list();
        return listProduct;
    }

    /**
     * Binds both planner DAOs through setBirthPlanner and then reads the table isRomania selects.
     * After this call the other planner methods can run even if the language flag later changes.
     */
    public List<BirthPlanner> getBirthPlanner() {
        setBirthPlanner();

        if (isRomania) {
            List<BirthPlanner> listProduct = birthPlannerRoDao.queryBuilder().list();
            return listProduct;
        } else {
            List<BirthPlanner> listProduct = birthPlannerDao.queryBuilder().list();
            return listProduct;
        }


    }

    /**
     * Does not bind the DAOs, so setBirthPlanner or getBirthPlanner() must come first. Filters on
     * CategoryName in the table that isRomania selects.
     */
    public List<BirthPlanner> getBirthPlanner(String categoryName) {

        if (isRomania) {
            List<BirthPlanner> listProduct = birthPlannerRoDao.queryBuilder().where(BirthPlannerRODao.Properties.CategoryName.eq(categoryName)).list();
            return listProduct;
        } else {
            List<BirthPlanner> listProduct = birthPlannerDao.queryBuilder().where(BirthPlannerDao.Properties.CategoryName.eq(categoryName)).list();
            return listProduct;
        }

    }

    /**
     * Requires both description and name to match, since the two where conditions are ANDed.
     */
    public List<BirthPlanner> getBirthPlannerID(String categoryDescription, String categoryName) {

        if (isRomania) {
            List<BirthPlanner> listProduct = birthPlannerRoDao.queryBuilder().
                    where(BirthPlannerRODao.Properties.CategoryDescription.eq(categoryDescription))
                    .where(BirthPlannerRODao.Properties.CategoryName.eq(categoryName)).list();
            return listProduct;
        } else {
            List<BirthPlanner> listProduct = birthPlannerDao.queryBuilder()
                    .where(BirthPlannerDao.Properties.CategoryDescription.eq(categoryDescription))
                    .where(BirthPlannerDao.Properties.CategoryName.eq(categoryName)).list();
            return listProduct;
        }

    }

    /**
     * Returns a list rather than a single entity; an id absent from the selected table gives an
     * empty list.
     */
    public List<BirthPlanner> getBirthPlannerByID(long plannerId) {

        if (isRomania) {
            List<BirthPlanner> listProduct = birthPlannerRoDao.queryBuilder()
                    .where(BirthPlannerRODao.Properties.Id.eq(plannerId)).list();
            return listProduct;
        } else {
            List<BirthPlanner> listProduct = birthPlannerDao.queryBuilder()
                    .where(BirthPlannerDao.Properties.Id.eq(plannerId)).list();
            return listProduct;
        }


    }

    /**
     * Binds both essentials DAOs through setBornEssential, then lists all rows of the table that
     * isRomania selects.
     */
    public List<BornEssentials> getBornEssential() {
        setBornEssential();
        if (isRomania) {
         List<BornEssentials> listProduct = essentialRoDao.queryBuilder().list();
        return listProduct;
        } else {
        List<BornEssentials> listProduct = essentialDao.queryBuilder().list();
        return listProduct;
        }


    }

    /**
     * Relies on DAOs already bound by setBornEssential or getBornEssential().
     */
    public List<BornEssentials> getBornEssential(String categoryName) {

        if (isRomania) {
            List<BornEssentials> listProduct = essentialRoDao.queryBuilder().where(BornEssentialsRODao.Properties.CategoryName.eq(categoryName)).list();
            return listProduct;
        } else {
            List<BornEssentials> listProduct = essentialDao.queryBuilder().where(BornEssentialsDao.Properties.CategoryName.eq(categoryName)).list();
            return listProduct;
        }

    }

    /**
     * Matches rows whose description and name both equal the arguments, in the language table
     * chosen by isRomania.
     */
    public List<BornEssentials> getBornEssentialID(String categoryDescription, String categoryName) {

        if (isRomania) {
            List<BornEssentials> listProduct = essentialRoDao.queryBuilder().where(BornEssentialsRODao.Properties.CategoryDescription.eq(categoryDescription))
                    .where(BornEssentialsRODao.Properties.CategoryName.eq(categoryName)).list();

            return listProduct;
        } else {

            List<BornEssentials> listProduct = essentialDao.queryBuilder().where(BornEssentialsDao.Properties.CategoryDescription.eq(categoryDescription))
                    .where(BornEssentialsDao.Properties.CategoryName.eq(categoryName)).list();

            return listProduct;
        }

    }

    /**
     * Looks up by Id in the selected essentials table; a missing id yields an empty list.
     */
    public List<BornEssentials> getBornEssentailByID(long plannerId) {


        if (isRomania) {
            List<BornEssentials> listProduct = essentialRoDao.queryBuilder().where(BornEssentialsRODao.Properties.Id.eq(plannerId)).list();
            return listProduct;
        } else {
            List<BornEssentials> listProduct = essentialDao.queryBuilder().where(BornEssentialsDao.Properties.Id.eq(plannerId)).list();
            return listProduct;


        }


    }


    /**
     * Requires weightDao from setWeightDetail.
     */
    public List<WeightData> getWeightDetail() {
        List<WeightData> listProduct = weightDao.queryBuilder().list();
        return listProduct;
    }

    /**
     * An int argument selects this overload, which filters on Week.
     */
    public List<WeightData> getWeightDetail(int week) {
        List<WeightData> listProduct = weightDao.queryBuilder().where(WeightDataDao.Properties.Week.eq(week)).list();
        return listProduct;
    }

    /**
     * greenDAO's between becomes SQL BETWEEN, which includes both ends. A range from the first to
     * the last day of a month therefore keeps entries stamped exactly on either boundary.
     */
    public List<WeightData> getWeightDetail(Date startMon, Date endMon) {
        List<WeightData> listProduct = weightDao.queryBuilder().where(WeightDataDao.Properties.Date.between(startMon, endMon)).list();
        return listProduct;
    }

    /**
     * Binds doctorVisitDao lazily on the first call. If the setter throws, for example when the
     * database cannot be opened, the field stays null and an empty list is returned instead of an
     * exception.
     */
    public List<DoctorVisit> getDoctorVisitData() {
        if (doctorVisitDao == null) {
            try {
                setDoctorVisitData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (doctorVisitDao == null) {
            return new ArrayList<>();
        } else {
            List<DoctorVisit> listProduct = doctorVisitDao.queryBuilder().list();
            return listProduct;
        }
    }

    /**
     * Compares Date as a string, so the argument must use the same format as the stored value.
     */
    public List<DoctorVisit> getDoctorVisitData(String selectedDate) {
        List<DoctorVisit> listProduct = doctorVisitDao.queryBuilder().where(DoctorVisitDao.Properties.Date.eq(selectedDate)).list();
        return listProduct;
    }

    /**
     * Requires doctorVisitDao to be bound already, for instance by an earlier getDoctorVisitData()
     * call.
     */
    public List<DoctorVisit> getDoctorVisitData(int month) {
        List<DoctorVisit> listProduct = doctorVisitDao.queryBuilder().where(DoctorVisitDao.Properties.Month.eq(month)).list();
        return listProduct;
    }

    /**
     * Requires doctorVisitShareDao from setDoctorVisitShareData.
     */
    public List<DoctorVisitShare> getDoctorVisitShareData() {
        List<DoctorVisitShare> listProduct = doctorVisitShareDao.queryBuilder().list();
        return listProduct;
    }

    public List<DoctorVisitShare> getDoctorVisitShareData(String date) {
        List<DoctorVisitShare> listProduct = doctorVisitShareDao.queryBuilder().where(DoctorVisitShareDao.Properties.Date.eq(date)).list();
        return listProduct;
    }

    /**
     * Overloads are resolved by argument type: getDoctorVisitShareData(3L) filters on DoctorId
     * here, while getDoctorVisitShareData(3) picks the int overload and filters on Month.
     */
    public List<DoctorVisitShare> getDoctorVisitShareData(long docotrVisitId) {
        List<DoctorVisitShare> listProduct = doctorVisitShareDao.queryBuilder().where(DoctorVisitShareDao.Properties.DoctorId.eq(docotrVisitId)).list();
        return listProduct;
    }

    /**
     * An int argument lands here and matches the Month column.
     */
    public List<DoctorVisitShare> getDoctorVisitShareData(int month) {
        List<DoctorVisitShare> listProduct = doctorVisitShareDao.queryBuilder().where(DoctorVisitShareDao.Properties.Month.eq(month)).list();
        return listProduct;
    }

    /**
     * Requires estimatedWeightDao from setEstimatedWeightData.
     */
    public List<EstimatedWeight> getEstimatedWeightData() {
        List<EstimatedWeight> listProduct = estimatedWeightDao.queryBuilder().list();
        return listProduct;
    }

    /**
     * Requires recommendationDao from setRecommendationData.
     */
    public List<Recommendation> getRecommendationData() {
        List<Recommendation> listProduct = recommendationDao.queryBuilder().list();
        return listProduct;
    }

    /**
     * Binds galleryMgtDao itself on every call, so it can be the first call on a new helper.
     */
    public List<GalleryMgt> getGalleryData() {
        setGalleryData();
        List<GalleryMgt> listProduct = galleryMgtDao.queryBuilder().list();
        return listProduct;
    }

    public List<GalleryMgt> getGalleryData(String caregoryWeek) {
        setGalleryData();
        List<GalleryMgt> listProduct = galleryMgtDao.queryBuilder().where(GalleryMgtDao.Properties.WeekNo.eq(caregoryWeek)).list();
        return listProduct;
    }

    /**
     * Both filters must match: WeekNo equals the first argument and CurrentImage equals the
     * second.
     */
    public List<GalleryMgt> getGalleryData(String caregoryWeek,String caregoryWeek2) {
        setGalleryData();
        List<GalleryMgt> listProduct = galleryMgtDao.queryBuilder().where(GalleryMgtDao.Properties.WeekNo.eq(caregoryWeek)).where(GalleryMgtDao.Properties.CurrentImage.eq(caregoryWeek2)).list();
        return listProduct;
    }

    /**
     * Binds termsDao itself before listing every row.
     */
    public List<TermsAndCondition> getTermsData() {
        setTermsData();
        List<TermsAndCondition> listProduct = termsDao.queryBuilder().list();
        return listProduct;
    }

    /**
     * Binds termsDaoEn itself before listing every row.
     */
    public List<TermsAndConditionEN> getTermsDataEn() {
        setTermsEnData();
        List<TermsAndConditionEN> listProduct = termsDaoEn.queryBuilder().list();
        return listProduct;
    }

    /**
     * Opens the database writable through a new DevOpenHelper, wraps it in a new DaoMaster and
     * session, and overwrites the shared db, daoMaster and daoSession fields. Every setter below
     * repeats these steps before binding its own DAO, so DAOs bound by earlier setters keep their
     * older sessions.
     */
    public void setWeekInfo() {
        db = new DaoMaster.DevOpenHelper(context, "PregnacyDetail.db", null).getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        weekInfoDao = daoSession.getWeekInfoDao();
    }

    /**
     * Private because every kick-record method calls it itself.
     */
    private void setRecordKickInfo() {
        db = new DaoMaster.DevOpenHelper(context, "PregnacyDetail.db", null).getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        recordKickDao = daoSession.getBabyRecordKickDao();
    }

    /**
     * Private; every kick-session method calls it before use.
     */
    private void setKickSessionInfo() {
        db = new DaoMaster.DevOpenHelper(context, "PregnacyDetail.db", null).getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        kickSessionDao = daoSession.getBabyKickSessionDao();
    }

    /**
     * Private; every contraction-counter method calls it before use.
     */
    private void setContractionCounterInfo() {
        db = new DaoMaster.DevOpenHelper(context, "PregnacyDetail.db", null).getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        contractionCounterDao = daoSession.getBabyContractionCounterDao();
    }

    /**
     * Public because addBabyCategory and deleteCategoryData do not call it themselves.
     */
    public void setBabyCategoryInfo() {
        db = new DaoMaster.DevOpenHelper(context, "PregnacyDetail.db", null).getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        babyCategoryDao = daoSession.getBabyCategoryDao();
    }

    /**
     * Private; every baby-name method calls it before use.
     */
    private void setBabyName() {
        db = new DaoMaster.DevOpenHelper(context, "PregnacyDetail.db", null).getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        babyNameDao = daoSession.getBabyNameDao();
    }

    /**
     * Only changes the flag; bound DAOs stay bound, and the next planner or essentials call reads
     * or writes the table that matches the new value.
     */
    public void setLanguage(boolean isRomenian) {

        this.isRomania = isRomenian;
    }

    /**
     * Binds both planner DAOs at once, so switching isRomania later needs no rebinding.
     */
    public void setBirthPlanner() {
        db = new DaoMaster.DevOpenHelper(context, "PregnacyDetail.db", null).getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        birthPlannerRoDao = daoSession.getBirthPlannerRODao();
        birthPlannerDao = daoSession.getBirthPlannerDao();
    }

    /**
     * Binds both essentials DAOs together for the same reason as setBirthPlanner.
     */
    public void setBornEssential() {
        db = new DaoMaster.DevOpenHelper(context, "PregnacyDetail.db", null).getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        essentialDao = daoSession.getBornEssentialsDao();
        essentialRoDao = daoSession.getBornEssentialsRODao();
    }

    /**
     * Must precede every weight method, since none of them binds weightDao.
     */
    public void setWeightDetail() {
        db = new DaoMaster.DevOpenHelper(context, "PregnacyDetail.db", null).getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        weightDao = daoSession.getWeightDataDao();
    }

    /**
     * Called from getDoctorVisitData() when doctorVisitDao is null; otherwise the caller must call
     * it.
     */
    public void setDoctorVisitData() {
        db = new DaoMaster.DevOpenHelper(context, "PregnacyDetail.db", null).getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        doctorVisitDao = daoSession.getDoctorVisitDao();
    }

    /**
     * The only place doctorVisitShareDao is bound.
     */
    public void setDoctorVisitShareData() {
        db = new DaoMaster.DevOpenHelper(context, "PregnacyDetail.db", null).getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        doctorVisitShareDao = daoSession.getDoctorVisitShareDao();
    }

    public void setEstimatedWeightData() {
        db = new DaoMaster.DevOpenHelper(context, "PregnacyDetail.db", null).getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        estimatedWeightDao = daoSession.getEstimatedWeightDao();
    }

    public void setRecommendationData() {
        db = new DaoMaster.DevOpenHelper(context, "PregnacyDetail.db", null).getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        recommendationDao = daoSession.getRecommendationDao();
    }

    /**
     * Called internally by every gallery method, so callers rarely need it directly.
     */
    public void setGalleryData() {
        db = new DaoMaster.DevOpenHelper(context, "PregnacyDetail.db", null).getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        galleryMgtDao = daoSession.getGalleryMgtDao();
    }

    public void setTermsData() {
        db = new DaoMaster.DevOpenHelper(context, "PregnacyDetail.db", null).getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        termsDao = daoSession.getTermsAndConditionDao();
    }

    public void setTermsEnData() {
        db = new DaoMaster.DevOpenHelper(context, "PregnacyDetail.db", null).getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        termsDaoEn = daoSession.getTermsAndConditionENDao();
    }


    /**
     * Queries every WeekInfo row, logs each row, and keeps the cursor for emptyDatabase and close.
     * It uses weekInfoDao for the table name and column list, so setWeekInfo must run first.
     */
    public void displayProduct() {

        // The ORDER BY text is the Id column name followed by SQLite's LOCALIZED collation,
        // ascending.
        String selectQuery = WeekInfoDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";

        db = new DaoMaster.DevOpenHelper(context, "PregnacyDetail.db", null).getWritableDatabase();

        synchronized (db) {
            cursor = db.query(weekInfoDao.getTablename(), // a. table
                    weekInfoDao.getAllColumns(), // b. column names
                    null, // c. selections
                    null, // d. selections args
                    null, // e. group by
                    null, // f. having
                    selectQuery); // g. order by

            // Walks the rows only to log the first three columns; the loop leaves the cursor past
            // the last row.
            while (cursor.moveToNext()) {
                Log.d("product : " + cursor.getString(0) + ": "
                        + cursor.getString(1) + ": " + cursor.getString(2));
            }
        }

    }

    /**
     * Sends every log message in this class to android.util.Log at debug level under the tag
     * DaoHelper. Inside this class the name Log refers to this nested class, not to
     * android.util.Log.
     */
    private static class Log {
        public static void d(String message) {
            android.util.Log.d("DaoHelper", message);
        }
    }


}
