/*
 * Copies the launch intent's "StepSetEvent" int extra into SetingActivity.stepSetEvent, keeping
 * the field's current value when the extra is absent; the target must be a SetingActivity or the
 * cast throws ClassCastException.
 */
package com.midenix.step.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SetingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SetingActivity substitute = (SetingActivity)target;
    substitute.stepSetEvent = substitute.getIntent().getIntExtra("StepSetEvent", substitute.stepSetEvent);
  }
}
