/*
 * Copies the intent extras key_coin_num and key_coin_step into a StepLimitActivity's fields,
 * keeping each field's current value when its extra is absent; the target must be a
 * StepLimitActivity or the cast throws.
 */
package com.midenix.coin;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StepLimitActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StepLimitActivity substitute = (StepLimitActivity)target;
    substitute.coinNum = substitute.getIntent().getIntExtra("key_coin_num", substitute.coinNum);
    substitute.coinStep = substitute.getIntent().getIntExtra("key_coin_step", substitute.coinStep);
  }
}
