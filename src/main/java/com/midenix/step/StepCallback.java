package com.midenix.step;

/**
 * 计步回调：StepCounter 只保存它，不调用任何方法
 */
public interface StepCallback {
}
