package com.midenix.main;

import a.a.a.a.f.a_2;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.midenix.comm.provider.IHomeProvider;
import com.midenix.comm.provider.IMeProvider;
import com.midenix.comm.provider.ITaskProvider;

/**
 * Fills MainActivity's package-private provider fields by route path; MainActivity null-checks
 * each one before use.
 */
public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.f().a(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    // These paths must match the @Autowired names on MainActivity's fields.
    substitute.homeProvider = (IHomeProvider) a_2.f().a("/lib_home/HomeFragment").navigation();
    substitute.meProvider = (IMeProvider) a_2.f().a("/lib_me/MeFragment").navigation();
    substitute.taskProvider = (ITaskProvider) a_2.f().a("/lib_task/TaskFragment").navigation();
  }
}
