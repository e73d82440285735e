/*
 * Copies three int extras from the starting Intent into an ExchangeCoinActivity when ARouter
 * injects it: "key_coin_type", "key_coin_num" and "key_coin_task_id". Each field's current value
 * is the default, so an extra that is absent keeps the field unchanged.
 */
package com.midenix.coin;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExchangeCoinActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be an ExchangeCoinActivity, or this cast throws ClassCastException.
    ExchangeCoinActivity substitute = (ExchangeCoinActivity)target;
    substitute.coinType = substitute.getIntent().getIntExtra("key_coin_type", substitute.coinType);
    substitute.coinNum = substitute.getIntent().getIntExtra("key_coin_num", substitute.coinNum);
    substitute.coinTaskId = substitute.getIntent().getIntExtra("key_coin_task_id", substitute.coinTaskId);
  }
}
