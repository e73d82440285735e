/*
 * Wraps a single task id as a request body, exposed through a getter and a setter that returns
 * this.
 */
package com.midenix.comm.net.c;

import java.io.Serializable;

public class ReceiveTaskRequest implements Serializable {

    /**
     * 任务的Id
     */
    private int task_id;

    public int getTaskId() {
        return task_id;
    }

    public ReceiveTaskRequest setTaskId(int taskId) {
        task_id = taskId;
        return this;
    }
}
