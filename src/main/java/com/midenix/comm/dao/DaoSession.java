package com.midenix.comm.dao;

import java.util.Map;

public class DaoSession extends e.b.a.c_2 {

  private final e.b.a.n.a_2 userDaoConfig;
  private final e.b.a.n.a_2 stepDaoConfig;

  private final UserDao userDao;
  private final StepDao stepDao;

  public DaoSession(e.b.a.l.a_2 db, e.b.a.m.d_2 type, Map<Class<? extends e.b.a.a_2<?, ?>>,
      e.b.a.n.a_2> daoConfigMap) {
    super(db);

    // Each session applies its type to a clone taken from the map, not to the map's own entry. A
    // DAO class missing from the map throws a NullPointerException here.
    userDaoConfig = daoConfigMap.get(UserDao.class).clone();
    userDaoConfig.a(type);

    stepDaoConfig = daoConfigMap.get(StepDao.class).clone();
    stepDaoConfig.a(type);

    userDao = new UserDao(userDaoConfig, this);
    stepDao = new StepDao(stepDaoConfig, this);

    a(TaskRecord.class, userDao);
    a(StepRecord.class, stepDao);
  }

  public void clearDaoCaches() {
    userDaoConfig.a();
    stepDaoConfig.a();
  }

  public StepDao getStepDao() {
    return stepDao;
  }

  public UserDao getUserDao() {
    return userDao;
  }

}
