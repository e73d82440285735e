/*
 * Holds one UserDao and one StepDao per session. Each is built from its own clone of the master's
 * DaoConfig, so the identity scope chosen here stays private to this session. clearDaoCaches
 * empties both scopes, after which reads go back to the database.
 */
package com.midenix.comm.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

  private final DaoConfig userDaoConfig;
  private final DaoConfig stepDaoConfig;

  private final UserDao userDao;
  private final StepDao stepDao;

  public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
      DaoConfig> daoConfigMap) {
    super(db);

    userDaoConfig = daoConfigMap.get(UserDao.class).clone();
    userDaoConfig.initIdentityScope(type);

    stepDaoConfig = daoConfigMap.get(StepDao.class).clone();
    stepDaoConfig.initIdentityScope(type);

    userDao = new UserDao(userDaoConfig, this);
    stepDao = new StepDao(stepDaoConfig, this);

    // UserDao is registered against TaskRecord, so session-level calls such as insert on a
    // TaskRecord are routed to it.
    registerDao(TaskRecord.class, userDao);
    registerDao(StepRecord.class, stepDao);
  }

  public void clearDaoCaches() {
    userDaoConfig.clearIdentityScope();
    stepDaoConfig.clearIdentityScope();
  }

  public StepDao getStepDao() {
    return stepDao;
  }

  public UserDao getUserDao() {
    return userDao;
  }

}
