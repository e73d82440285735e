/*
 * Shared key strings for navigation extras such as coin amount, step count, type code and task id,
 * plus one event name.
 */
package com.midenix.comm.constants;

public interface CoinExtras {
    String COIN_NUM_KEY = "key_coin_num";
    String COIN_STEP_KEY = "key_coin_step";
    String COIN_TYPE_KEY = "key_coin_type";
    String COIN_TASK_ID_KEY = "key_coin_task_id";

    String URL_EXTRA = "EXTRA_URL";
    String TITLE_EXTRA = "EXTRA_TITLE";
    String IS_AD_EXTRA = "EXTRA_IS_AD";

    String STEP_SET_EVENT = "StepSetEvent";
}
