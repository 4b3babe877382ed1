/*
 * Holds one instance of each of the eighteen DAOs for a single session, all working on the
 * database passed in. The constructor clones every DaoConfig from DaoMaster's map and gives each
 * clone an identity scope of the requested type. It then builds each DAO on its clone with this
 * session and registers entity classes against DAOs, so the generic session operations inherited
 * from AbstractDaoSession can find the right DAO. Because the configs are cloned, identity caches
 * belong to this session alone and are not shared with other sessions from the same DaoMaster.
 * clear() empties those caches, and the getters hand out the DAOs built here.
 */
package com.ralvidor.daomodel;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs; each one carries the identity scope that its DAO uses and
     * that clear() empties.
     */
    private final DaoConfig weekInfoDaoConfig;
    private final DaoConfig babyRecordKickDaoConfig;
    private final DaoConfig babyKickSessionDaoConfig;
    private final DaoConfig babyContractionCounterDaoConfig;
    private final DaoConfig babyCategoryDaoConfig;
    private final DaoConfig babyNameDaoConfig;
    private final DaoConfig birthPlannerDaoConfig;
    private final DaoConfig birthPlannerRODaoConfig;
    private final DaoConfig bornEssentialsDaoConfig;
    private final DaoConfig bornEssentialsRODaoConfig;
    private final DaoConfig weightDataDaoConfig;
    private final DaoConfig doctorVisitDaoConfig;
    private final DaoConfig doctorVisitShareDaoConfig;
    private final DaoConfig estimatedWeightDaoConfig;
    private final DaoConfig recommendationDaoConfig;
    private final DaoConfig galleryMgtDaoConfig;
    private final DaoConfig termsAndConditionDaoConfig;
    private final DaoConfig termsAndConditionENDaoConfig;

    /**
     * Created once in the constructor and final, so each getter returns the same DAO for the whole
     * life of the session.
     */
    private final WeekInfoDao weekInfoDao;
    private final BabyRecordKickDao babyRecordKickDao;
    private final BabyKickSessionDao babyKickSessionDao;
    private final BabyContractionCounterDao babyContractionCounterDao;
    private final BabyCategoryDao babyCategoryDao;
    private final BabyNameDao babyNameDao;
    private final BirthPlannerDao birthPlannerDao;
    private final BirthPlannerRODao birthPlannerRODao;
    private final BornEssentialsDao bornEssentialsDao;
    private final BornEssentialsRODao bornEssentialsRODao;
    private final WeightDataDao weightDataDao;
    private final DoctorVisitDao doctorVisitDao;
    private final DoctorVisitShareDao doctorVisitShareDao;
    private final EstimatedWeightDao estimatedWeightDao;
    private final RecommendationDao recommendationDao;
    private final GalleryMgtDao galleryMgtDao;
    private final TermsAndConditionDao termsAndConditionDao;
    private final TermsAndConditionENDao termsAndConditionENDao;

    /**
     * daoConfigMap must hold an entry for every DAO class looked up below, as DaoMaster's
     * constructor provides; a missing entry makes get return null and the clone call throw
     * NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Stores the database that the inherited generic operations use.
        super(db);

        // Cloning gives this session its own config object, so the identity scope set on the next
        // line changes neither DaoMaster's template nor any other session's config.
        weekInfoDaoConfig = daoConfigMap.get(WeekInfoDao.class).clone();
        // The scope has to be set before the DAO is constructed below, because AbstractDao picks
        // up the identity scope from its config when it is built. The same clone-then-scope pair
        // is repeated for every config that follows.
        weekInfoDaoConfig.initIdentityScope(type);

        babyRecordKickDaoConfig = daoConfigMap.get(BabyRecordKickDao.class).clone();
        babyRecordKickDaoConfig.initIdentityScope(type);

        babyKickSessionDaoConfig = daoConfigMap.get(BabyKickSessionDao.class).clone();
        babyKickSessionDaoConfig.initIdentityScope(type);

        babyContractionCounterDaoConfig = daoConfigMap.get(BabyContractionCounterDao.class).clone();
        babyContractionCounterDaoConfig.initIdentityScope(type);

        babyCategoryDaoConfig = daoConfigMap.get(BabyCategoryDao.class).clone();
        babyCategoryDaoConfig.initIdentityScope(type);

        babyNameDaoConfig = daoConfigMap.get(BabyNameDao.class).clone();
        babyNameDaoConfig.initIdentityScope(type);

        birthPlannerDaoConfig = daoConfigMap.get(BirthPlannerDao.class).clone();
        birthPlannerDaoConfig.initIdentityScope(type);

        birthPlannerRODaoConfig = daoConfigMap.get(BirthPlannerRODao.class).clone();
        birthPlannerRODaoConfig.initIdentityScope(type);

        bornEssentialsDaoConfig = daoConfigMap.get(BornEssentialsDao.class).clone();
        bornEssentialsDaoConfig.initIdentityScope(type);

        bornEssentialsRODaoConfig = daoConfigMap.get(BornEssentialsRODao.class).clone();
        bornEssentialsRODaoConfig.initIdentityScope(type);

        weightDataDaoConfig = daoConfigMap.get(WeightDataDao.class).clone();
        weightDataDaoConfig.initIdentityScope(type);

        doctorVisitDaoConfig = daoConfigMap.get(DoctorVisitDao.class).clone();
        doctorVisitDaoConfig.initIdentityScope(type);

        doctorVisitShareDaoConfig = daoConfigMap.get(DoctorVisitShareDao.class).clone();
        doctorVisitShareDaoConfig.initIdentityScope(type);

        estimatedWeightDaoConfig = daoConfigMap.get(EstimatedWeightDao.class).clone();
        estimatedWeightDaoConfig.initIdentityScope(type);

        recommendationDaoConfig = daoConfigMap.get(RecommendationDao.class).clone();
        recommendationDaoConfig.initIdentityScope(type);

        galleryMgtDaoConfig = daoConfigMap.get(GalleryMgtDao.class).clone();
        galleryMgtDaoConfig.initIdentityScope(type);

        termsAndConditionDaoConfig = daoConfigMap.get(TermsAndConditionDao.class).clone();
        termsAndConditionDaoConfig.initIdentityScope(type);

        termsAndConditionENDaoConfig = daoConfigMap.get(TermsAndConditionENDao.class).clone();
        termsAndConditionENDaoConfig.initIdentityScope(type);

        // Each DAO receives its own cloned config, already scoped, and a reference to this
        // session; building DAOs before the configs above are ready would leave them without the
        // chosen identity scope.
        weekInfoDao = new WeekInfoDao(weekInfoDaoConfig, this);
        babyRecordKickDao = new BabyRecordKickDao(babyRecordKickDaoConfig, this);
        babyKickSessionDao = new BabyKickSessionDao(babyKickSessionDaoConfig, this);
        babyContractionCounterDao = new BabyContractionCounterDao(babyContractionCounterDaoConfig, this);
        babyCategoryDao = new BabyCategoryDao(babyCategoryDaoConfig, this);
        babyNameDao = new BabyNameDao(babyNameDaoConfig, this);
        birthPlannerDao = new BirthPlannerDao(birthPlannerDaoConfig, this);
        birthPlannerRODao = new BirthPlannerRODao(birthPlannerRODaoConfig, this);
        bornEssentialsDao = new BornEssentialsDao(bornEssentialsDaoConfig, this);
        bornEssentialsRODao = new BornEssentialsRODao(bornEssentialsRODaoConfig, this);
        weightDataDao = new WeightDataDao(weightDataDaoConfig, this);
        doctorVisitDao = new DoctorVisitDao(doctorVisitDaoConfig, this);
        doctorVisitShareDao = new DoctorVisitShareDao(doctorVisitShareDaoConfig, this);
        estimatedWeightDao = new EstimatedWeightDao(estimatedWeightDaoConfig, this);
        recommendationDao = new RecommendationDao(recommendationDaoConfig, this);
        galleryMgtDao = new GalleryMgtDao(galleryMgtDaoConfig, this);
        termsAndConditionDao = new TermsAndConditionDao(termsAndConditionDaoConfig, this);
        termsAndConditionENDao = new TermsAndConditionENDao(termsAndConditionENDaoConfig, this);

        // Maps each entity class to a DAO so inherited generic calls that take only an entity or
        // an entity class know which table to use.
        registerDao(WeekInfo.class, weekInfoDao);
        registerDao(BabyRecordKick.class, babyRecordKickDao);
        registerDao(BabyKickSession.class, babyKickSessionDao);
        registerDao(BabyContractionCounter.class, babyContractionCounterDao);
        registerDao(BabyCategory.class, babyCategoryDao);
        registerDao(BabyName.class, babyNameDao);
        registerDao(BirthPlanner.class, birthPlannerDao);
        registerDao(BirthPlanner.class, birthPlannerDao);
        registerDao(BirthPlanner.class, birthPlannerRODao);
        registerDao(BornEssentials.class, bornEssentialsDao);
        registerDao(BornEssentials.class, bornEssentialsRODao);
        registerDao(WeightData.class, weightDataDao);
        registerDao(DoctorVisit.class, doctorVisitDao);
        registerDao(DoctorVisitShare.class, doctorVisitShareDao);
        registerDao(EstimatedWeight.class, estimatedWeightDao);
        registerDao(Recommendation.class, recommendationDao);
        registerDao(GalleryMgt.class, galleryMgtDao);
        registerDao(TermsAndCondition.class, termsAndConditionDao);
        registerDao(TermsAndConditionEN.class, termsAndConditionENDao);
    }
    
    /**
     * Empties every identity cache, so later loads read rows from the database again instead of
     * returning cached instances; entities already held by callers keep their current field
     * values.
     */
    public void clear() {
        weekInfoDaoConfig.getIdentityScope().clear();
        babyRecordKickDaoConfig.getIdentityScope().clear();
        babyKickSessionDaoConfig.getIdentityScope().clear();
        babyContractionCounterDaoConfig.getIdentityScope().clear();
        babyCategoryDaoConfig.getIdentityScope().clear();
        babyNameDaoConfig.getIdentityScope().clear();
        birthPlannerDaoConfig.getIdentityScope().clear();
        birthPlannerRODaoConfig.getIdentityScope().clear();
        bornEssentialsDaoConfig.getIdentityScope().clear();
        bornEssentialsRODaoConfig.getIdentityScope().clear();
        weightDataDaoConfig.getIdentityScope().clear();
        doctorVisitDaoConfig.getIdentityScope().clear();
        doctorVisitShareDaoConfig.getIdentityScope().clear();
        estimatedWeightDaoConfig.getIdentityScope().clear();
        recommendationDaoConfig.getIdentityScope().clear();
        galleryMgtDaoConfig.getIdentityScope().clear();
        termsAndConditionDaoConfig.getIdentityScope().clear();
        termsAndConditionENDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the DAO built in the constructor, which shares this session's identity
     * cache for its entity type.
     */
    public WeekInfoDao getWeekInfoDao() {
        return weekInfoDao;
    }

    public BabyRecordKickDao getBabyRecordKickDao() {
        return babyRecordKickDao;
    }

    public BabyKickSessionDao getBabyKickSessionDao() {
        return babyKickSessionDao;
    }

    public BabyContractionCounterDao getBabyContractionCounterDao() {
        return babyContractionCounterDao;
    }

    public BabyCategoryDao getBabyCategoryDao() {
        return babyCategoryDao;
    }

    public BabyNameDao getBabyNameDao() {
        return babyNameDao;
    }

    public BirthPlannerDao getBirthPlannerDao() {
        return birthPlannerDao;
    }

    public BirthPlannerRODao getBirthPlannerRODao() {
        return birthPlannerRODao;
    }

    public BornEssentialsDao getBornEssentialsDao() {
        return bornEssentialsDao;
    }

    /**
     * The DAO returned here reads and writes the BORN_ESSENTIALS_RO table.
     */
    public BornEssentialsRODao getBornEssentialsRODao() {
        return bornEssentialsRODao;
    }

    public WeightDataDao getWeightDataDao() {
        return weightDataDao;
    }

    public DoctorVisitDao getDoctorVisitDao() {
        return doctorVisitDao;
    }

    public DoctorVisitShareDao getDoctorVisitShareDao() {
        return doctorVisitShareDao;
    }

    public EstimatedWeightDao getEstimatedWeightDao() {
        return estimatedWeightDao;
    }

    public RecommendationDao getRecommendationDao() {
        return recommendationDao;
    }

    public GalleryMgtDao getGalleryMgtDao() {
        return galleryMgtDao;
    }

    public TermsAndConditionDao getTermsAndConditionDao() {
        return termsAndConditionDao;
    }

    public TermsAndConditionENDao getTermsAndConditionENDao() {
        return termsAndConditionENDao;
    }

}
