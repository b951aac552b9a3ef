/*
 * Builds one database session that owns 22 table-specific DAOs, each backed by its own copy of the
 * shared configuration and its own identity scope. The constructor takes each config from the
 * supplied map, clones it, and attaches an identity scope of the requested type. It then hands
 * each config to a new DAO that also gets a reference to this session. Finally it registers each
 * DAO under its entity class, so the generic session operations of the greenDAO base class can
 * find it. clear empties every identity scope at once, and the getters return the DAOs created
 * here, which last as long as the session.
 */
package com.android.tiku.architect.storage.dao;

import android.database.sqlite.SQLiteDatabase;

import com.android.tiku.architect.storage.bean.Announce;
import com.android.tiku.architect.storage.bean.Area;
import com.android.tiku.architect.storage.bean.AreaTwo;
import com.android.tiku.architect.storage.bean.BoxVersion;
import com.android.tiku.architect.storage.bean.Categories;
import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.ChapterExerciseRecordDetail;
import com.android.tiku.architect.storage.bean.Course;
import com.android.tiku.architect.storage.bean.CourseSecond;
import com.android.tiku.architect.storage.bean.Dns;
import com.android.tiku.architect.storage.bean.HomeItem;
import com.android.tiku.architect.storage.bean.Js;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.android.tiku.architect.storage.bean.Materiale;
import com.android.tiku.architect.storage.bean.PaperRecordItem;
import com.android.tiku.architect.storage.bean.Permission;
import com.android.tiku.architect.storage.bean.PermissionThird;
import com.android.tiku.architect.storage.bean.PermissionTwo;
import com.android.tiku.architect.storage.bean.PraticeTotal;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.android.tiku.architect.storage.bean.QuestionCollect;
import com.android.tiku.architect.storage.bean.TimeKeeperBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session configurations, one for each DAO. Each is a clone of the entry in the
     * constructor's map, so the identity scope attached to it belongs to this session alone and
     * the map's entries are left unchanged.
     */
    private final DaoConfig materialeConfig;
    private final DaoConfig chapterConfig;
    private final DaoConfig praticeTotalConfig;
    private final DaoConfig homeItemConfig;
    private final DaoConfig areaConfig;
    private final DaoConfig areaTwoConfig;
    private final DaoConfig chapterExerciseRecordDetailConfig;
    private final DaoConfig courseConfig;
    private final DaoConfig courseSecondConfig;
    private final DaoConfig questionBoxConfig;
    private final DaoConfig permissionConfig;
    private final DaoConfig permissionTwoConfig;
    private final DaoConfig permissionThirdConfig;
    private final DaoConfig paperRecordItemConfig;
    private final DaoConfig knowledgeConfig;
    private final DaoConfig questionCollectConfig;
    private final DaoConfig jsConfig;
    private final DaoConfig timeKeeperBeanConfig;
    private final DaoConfig categoriesConfig;
    private final DaoConfig boxVersionConfig;
    private final DaoConfig announceConfig;
    private final DaoConfig dnsConfig;

    /**
     * DAO instances built once in the constructor from the matching config field above. They are
     * final and are the same objects every getter returns.
     */
    private final MaterialeDao materialeDao;
    private final ChapterDao chapterDao;
    private final PraticeTotalDao praticeTotalDao;
    private final HomeItemDao homeItemDao;
    private final AreaDao areaDao;
    private final AreaTwoDao areaTwoDao;
    private final ChapterExerciseRecordDetailDao chapterExerciseRecordDetailDao;
    private final CourseDao courseDao;
    private final CourseSecondDao courseSecondDao;
    private final QuestionBoxDao questionBoxDao;
    private final PermissionDao permissionDao;
    private final PermissionTwoDao permissionTwoDao;
    private final PermissionThirdDao permissionThirdDao;
    private final PaperRecordItemDao paperRecordItemDao;
    private final KnowledgeDao knowledgeDao;
    private final QuestionCollectDao questionCollectDao;
    private final JsDao jsDao;
    private final TimeKeeperBeanDao timeKeeperBeanDao;
    private final CategoriesDao categoriesDao;
    private final BoxVersionDao boxVersionDao;
    private final AnnounceDao announceDao;
    private final DnsDao dnsDao;

    /**
     * Requires daoConfigMap to hold an entry for each of the 22 DAO classes below. A missing entry
     * makes get return null, and the clone call then throws NullPointerException and aborts
     * construction. The type argument chooses the kind of identity scope, and the same type is
     * applied to every table.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        // The base class keeps the database and the entity-to-DAO registry that the registerDao
        // calls below fill in.
        super(db);

        // Cloning comes before initIdentityScope so the scope is set on this session's copy.
        // Setting it on the shared config in the map would make sessions built from that map share
        // one config, and each new session would replace the scope on it.
        materialeConfig = daoConfigMap.get(MaterialeDao.class).clone();
        materialeConfig.initIdentityScope(type);

        chapterConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterConfig.initIdentityScope(type);

        praticeTotalConfig = daoConfigMap.get(PraticeTotalDao.class).clone();
        praticeTotalConfig.initIdentityScope(type);

        homeItemConfig = daoConfigMap.get(HomeItemDao.class).clone();
        homeItemConfig.initIdentityScope(type);

        areaConfig = daoConfigMap.get(AreaDao.class).clone();
        areaConfig.initIdentityScope(type);

        areaTwoConfig = daoConfigMap.get(AreaTwoDao.class).clone();
        areaTwoConfig.initIdentityScope(type);

        chapterExerciseRecordDetailConfig = daoConfigMap.get(ChapterExerciseRecordDetailDao.class).clone();
        chapterExerciseRecordDetailConfig.initIdentityScope(type);

        courseConfig = daoConfigMap.get(CourseDao.class).clone();
        courseConfig.initIdentityScope(type);

        courseSecondConfig = daoConfigMap.get(CourseSecondDao.class).clone();
        courseSecondConfig.initIdentityScope(type);

        questionBoxConfig = daoConfigMap.get(QuestionBoxDao.class).clone();
        questionBoxConfig.initIdentityScope(type);

        permissionConfig = daoConfigMap.get(PermissionDao.class).clone();
        permissionConfig.initIdentityScope(type);

        permissionTwoConfig = daoConfigMap.get(PermissionTwoDao.class).clone();
        permissionTwoConfig.initIdentityScope(type);

        permissionThirdConfig = daoConfigMap.get(PermissionThirdDao.class).clone();
        permissionThirdConfig.initIdentityScope(type);

        paperRecordItemConfig = daoConfigMap.get(PaperRecordItemDao.class).clone();
        paperRecordItemConfig.initIdentityScope(type);
        knowledgeConfig = daoConfigMap.get(KnowledgeDao.class).clone();
        knowledgeConfig.initIdentityScope(type);
        questionCollectConfig = daoConfigMap.get(QuestionCollectDao.class).clone();
        questionCollectConfig.initIdentityScope(type);
        jsConfig = daoConfigMap.get(JsDao.class).clone();
        jsConfig.initIdentityScope(type);
        timeKeeperBeanConfig = daoConfigMap.get(TimeKeeperBeanDao.class).clone();
        timeKeeperBeanConfig.initIdentityScope(type);

        categoriesConfig = daoConfigMap.get(CategoriesDao.class).clone();
        categoriesConfig.initIdentityScope(type);

        boxVersionConfig = daoConfigMap.get(BoxVersionDao.class).clone();
        boxVersionConfig.initIdentityScope(type);

        announceConfig = daoConfigMap.get(AnnounceDao.class).clone();
        announceConfig.initIdentityScope(type);
        dnsConfig = daoConfigMap.get(DnsDao.class).clone();
        dnsConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its identity scope, because each DAO
        // takes the scope from its config when it is constructed. Reversing the order would leave
        // a DAO without its cache. Passing this gives each DAO a reference back to the session.
        materialeDao = new MaterialeDao(materialeConfig, this);
        chapterDao = new ChapterDao(chapterConfig, this);
        praticeTotalDao = new PraticeTotalDao(praticeTotalConfig, this);
        homeItemDao = new HomeItemDao(homeItemConfig, this);
        areaDao = new AreaDao(areaConfig, this);
        areaTwoDao = new AreaTwoDao(areaTwoConfig, this);
        chapterExerciseRecordDetailDao = new ChapterExerciseRecordDetailDao(chapterExerciseRecordDetailConfig, this);
        courseDao = new CourseDao(courseConfig, this);
        courseSecondDao = new CourseSecondDao(courseSecondConfig, this);
        questionBoxDao = new QuestionBoxDao(questionBoxConfig, this);
        permissionDao = new PermissionDao(permissionConfig, this);
        permissionTwoDao = new PermissionTwoDao(permissionTwoConfig, this);
        permissionThirdDao = new PermissionThirdDao(permissionThirdConfig, this);
        paperRecordItemDao = new PaperRecordItemDao(paperRecordItemConfig, this);
        knowledgeDao = new KnowledgeDao(knowledgeConfig, this);
        questionCollectDao = new QuestionCollectDao(questionCollectConfig, this);
        jsDao = new JsDao(jsConfig, this);
        timeKeeperBeanDao = new TimeKeeperBeanDao(timeKeeperBeanConfig, this);
        categoriesDao = new CategoriesDao(categoriesConfig, this);
        boxVersionDao = new BoxVersionDao(boxVersionConfig, this);
        announceDao = new AnnounceDao(announceConfig, this);
        dnsDao = new DnsDao(dnsConfig, this);

        // Registration maps each entity class to its DAO in the base class. Generic calls on the
        // session that take only an entity or its class, such as insert or load, are routed to the
        // right DAO this way. An entity class left out here would fail in those calls.
        registerDao(Materiale.class, materialeDao);
        registerDao(Chapter.class, chapterDao);
        registerDao(PraticeTotal.class, praticeTotalDao);
        registerDao(HomeItem.class, homeItemDao);
        registerDao(Area.class, areaDao);
        registerDao(AreaTwo.class, areaTwoDao);
        registerDao(ChapterExerciseRecordDetail.class, chapterExerciseRecordDetailDao);
        registerDao(Course.class, courseDao);
        registerDao(CourseSecond.class, courseSecondDao);
        registerDao(QuestionBox.class, questionBoxDao);
        registerDao(Permission.class, permissionDao);
        registerDao(PermissionTwo.class, permissionTwoDao);
        registerDao(PermissionThird.class, permissionThirdDao);
        registerDao(PaperRecordItem.class, paperRecordItemDao);
        registerDao(Knowledge.class, knowledgeDao);
        registerDao(QuestionCollect.class, questionCollectDao);
        registerDao(Js.class, jsDao);
        registerDao(TimeKeeperBean.class, timeKeeperBeanDao);
        registerDao(Categories.class, categoriesDao);
        registerDao(BoxVersion.class, boxVersionDao);
        registerDao(Announce.class, announceDao);
        registerDao(Dns.class, dnsDao);
    }

    /**
     * Drops every cached entity from all 22 identity scopes without touching the database. Later
     * queries then build fresh objects from the rows instead of returning instances cached earlier
     * in this session.
     */
    public void clear() {
        materialeConfig.getIdentityScope().clear();
        chapterConfig.getIdentityScope().clear();
        praticeTotalConfig.getIdentityScope().clear();
        homeItemConfig.getIdentityScope().clear();
        areaConfig.getIdentityScope().clear();
        areaTwoConfig.getIdentityScope().clear();
        chapterExerciseRecordDetailConfig.getIdentityScope().clear();
        courseConfig.getIdentityScope().clear();
        courseSecondConfig.getIdentityScope().clear();
        questionBoxConfig.getIdentityScope().clear();
        permissionConfig.getIdentityScope().clear();
        permissionTwoConfig.getIdentityScope().clear();
        permissionThirdConfig.getIdentityScope().clear();
        paperRecordItemConfig.getIdentityScope().clear();
        knowledgeConfig.getIdentityScope().clear();
        questionCollectConfig.getIdentityScope().clear();
        jsConfig.getIdentityScope().clear();
        timeKeeperBeanConfig.getIdentityScope().clear();
        categoriesConfig.getIdentityScope().clear();
        boxVersionConfig.getIdentityScope().clear();
        announceConfig.getIdentityScope().clear();
        dnsConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the one DAO built in the constructor, so repeated calls share the same
     * instance and its identity scope.
     */
    public MaterialeDao getMaterialeDao() {
        return materialeDao;
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }


    public HomeItemDao getHomeItemDao() {
        return homeItemDao;
    }

    public AreaDao getAreaDao() {
        return areaDao;
    }

    public AreaTwoDao getAreaTwoDao() {
        return areaTwoDao;
    }

    public ChapterExerciseRecordDetailDao getChapterExerciseRecordDetailDao() {
        return chapterExerciseRecordDetailDao;
    }

    public CourseDao getCourseDao() {
        return courseDao;
    }

    public CourseSecondDao getCourseSecondDao() {
        return courseSecondDao;
    }

    public QuestionBoxDao getQuestionBoxDao() {
        return questionBoxDao;
    }

    public PermissionDao getPermissionDao() {
        return permissionDao;
    }

    public PermissionTwoDao getPermissionTwoDao() {
        return permissionTwoDao;
    }

    public PermissionThirdDao getPermissionThirdDao() {
        return permissionThirdDao;
    }

    public PaperRecordItemDao getPaperRecordItemDao() {
        return paperRecordItemDao;
    }

    public KnowledgeDao getKnowledgeDao() {
        return knowledgeDao;
    }

    public QuestionCollectDao getQuestionCollectDao() {
        return questionCollectDao;
    }

    public PraticeTotalDao getPraticeTotalDao() {
        return praticeTotalDao;
    }

    public JsDao getJsDao() {
        return jsDao;
    }

    public TimeKeeperBeanDao getTimeKeeperBeanDao() {
        return timeKeeperBeanDao;
    }

    public CategoriesDao getCategoriesDao() {
        return categoriesDao;
    }

    public BoxVersionDao getBoxVersionDao() {
        return boxVersionDao;
    }

    public AnnounceDao getAnnounceDao() {
        return announceDao;
    }

    /**
     * Like the other getters, returns the instance registered for Dns, the same one the session's
     * generic operations use for that entity.
     */
    public DnsDao getDnsDao() {
        return dnsDao;
    }
}
