/*
 * Fills MainActivity's three @Autowired provider fields by asking the router for the routes
 * "/lib_home/HomeFragment", "/lib_me/MeFragment" and "/lib_task/TaskFragment". MainActivity checks
 * each field for null before using it.
 */
package com.midenix.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.midenix.comm.provider.IHomeProvider;
import com.midenix.comm.provider.IMeProvider;
import com.midenix.comm.provider.ITaskProvider;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up but not used by any of the three fields set here.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.homeProvider = (IHomeProvider) ARouter.getInstance().build("/lib_home/HomeFragment").navigation();
    substitute.meProvider = (IMeProvider) ARouter.getInstance().build("/lib_me/MeFragment").navigation();
    substitute.taskProvider = (ITaskProvider) ARouter.getInstance().build("/lib_task/TaskFragment").navigation();
  }
}
