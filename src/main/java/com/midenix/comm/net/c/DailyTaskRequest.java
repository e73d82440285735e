/*
 * Request body that names a task by id and carries an int receive flag, with getters and chaining
 * setters for both.
 */
package com.midenix.comm.net.c;

import java.io.Serializable;

public class DailyTaskRequest implements Serializable {

    /**
     * 是否领取奖励
     */
    private int receive;

    /**
     * The accessors use camel case, but the field keeps the snake-case name task_id.
     */
    private int task_id;

    public int getReceive() {
        return receive;
    }

    public int getTaskId() {
        return task_id;
    }

    public DailyTaskRequest setReceive(int receive) {
        this.receive = receive;
        return this;
    }

    public DailyTaskRequest setTaskId(int taskId) {
        task_id = taskId;
        return this;
    }
}
