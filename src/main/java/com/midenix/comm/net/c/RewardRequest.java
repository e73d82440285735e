/*
 * Request body with a gold amount, an id and a task type, all ints set through chaining setters.
 * The task type is stored in the snake-case field task_type.
 */
package com.midenix.comm.net.c;

import java.io.Serializable;

public class RewardRequest implements Serializable {

    private int gold;

    private int id;

    private int task_type;

    public RewardRequest setGold(int gold) {
        this.gold = gold;
        return this;
    }

    public RewardRequest setId(int id) {
        this.id = id;
        return this;
    }

    public RewardRequest setTaskType(int taskType) {
        task_type = taskType;
        return this;
    }
}
