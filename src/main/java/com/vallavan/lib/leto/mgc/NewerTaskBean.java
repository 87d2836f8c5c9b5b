/*
 * A plain getter/setter holder for one task. @Keep stops the code shrinker from removing or
 * renaming the class. Its fields share their names, in camel case, with most columns of the
 * newertask table (taskId and task_id, totalProcess and total_process, rewardDesc and
 * reward_desc). The table stores process and totalProcess as integer columns, and SQLite integers
 * are 64-bit, so the long values fit.
 */
package com.vallavan.lib.leto.mgc;

import android.support.annotation.Keep;

/**
 * One newer task of a user: its progress, state and the coin reward it grants.
 */
@Keep
public class NewerTaskBean {

    private int taskId;
    /**
     * process and totalProcess are long, while the other counters are int, so progress values
     * above Integer.MAX_VALUE are kept whole.
     */
    private long process;
    private long totalProcess;
    private int status;
    private int condition;
    private int taskType;
    private String additionInfo;
    /**
     * OkClickListener reads this amount and passes it to addThirdpartyCoin or addCoin. Zero or a
     * negative value is passed on unchanged.
     */
    private int reward;
    private String rewardDesc;
    /**
     * The user id is held as text, like the table's uid text column.
     */
    private String uid;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public long getProcess() {
        return process;
    }

    public void setProcess(long process) {
        this.process = process;
    }

    public long getTotalProcess() {
        return totalProcess;
    }

    public void setTotalProcess(long totalProcess) {
        this.totalProcess = totalProcess;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getAdditionInfo() {
        return additionInfo;
    }

    public void setAdditionInfo(String additionInfo) {
        this.additionInfo = additionInfo;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
