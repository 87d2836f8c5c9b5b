/*
 * Stores and reads one table, newertask, in SQLite, through one shared instance whose helper is
 * built from the Context given to the first getInstance call. Rows are found by task id together
 * with uid. updateTaskBean replaces a row by calling deleteTaskById and then inserting the bean's
 * fields, so updating a task that is not stored just adds it. getTasks returns every row for a
 * uid, while getNewerTaskbyId returns only the first match, or null. Each method opens its own
 * database handle from the helper and closes it before returning normally.
 */
package com.pelnefen.game.base.db.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Keep;

import com.pelnefen.game.base.db.GameBaseDbHelper;
import com.vallavan.lib.leto.mgc.NewerTaskBean;

import java.util.ArrayList;
import java.util.List;

@Keep
public class NewerTaskdao {
    private static final String TAG = "NewerTaskdao";

    private String key = "leto";
    /**
     * Column names of newertask. The SQL strings below spell these same names out directly, so
     * renaming a column means changing both the constant and the SQL text.
     */
    public static final String PROCESS = "process";
    public static final String TOTAL_PROCESS = "total_process";
    //任务的类型
    public static final String TYPE = "task_type";
    public static final String CONDITION = "condition";
    public static final String STATUS = "status";
    public static final String ADDITION = "addition";
    //任务的奖励
    public static final String REWARD = "reward";
    public static final String UID = "uid";
    public static final String TABLENAME = "newertask";
    //存储的id
    public static final String ID = "task_id";
    public static final String REWARD_DESC = "reward_desc";

    private GameBaseDbHelper dbHelper = null;
    /**
     * Shared instance, created lazily by getInstance and kept for the life of the process.
     */
    private static NewerTaskdao newerTaskdao;

    private NewerTaskdao(Context context) {
        dbHelper = new GameBaseDbHelper(context,4);
    }

    /**
     * Only the first call's context is used to build the helper; later calls ignore their argument
     * and return the same instance.
     */
    public static NewerTaskdao getInstance(Context context) {
        if (null == newerTaskdao) {
            newerTaskdao = new NewerTaskdao(context);
        }
        return newerTaskdao;
    }

    /**
     * Returns null if the database is not open, or if something fails before the list is made. It
     * returns an empty list when the uid has no rows. If a read fails partway through, the rows
     * collected so far are returned, because the exception is only printed.
     */
    public List<NewerTaskBean> getTasks(String uid) {
        SQLiteDatabase db = null;
        List<NewerTaskBean> beans = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            if (db.isOpen()) {
                // String.valueOf turns a null uid into the text "null", the text every write
                // stores for it, so it is matched as that string and not as SQL NULL.
                cursor = db.rawQuery("select * from newertask where uid =?", new String[]{String.valueOf(uid)});
                // The list is created only after the query succeeds, which is why a null result
                // can be told apart from "no tasks".
                beans = new ArrayList<>();

                // rows are collected from the last one backwards
                if (cursor.moveToLast()) {
                    NewerTaskBean newerTaskBean = new NewerTaskBean();

                    int letoTaskId = cursor.getInt(cursor.getColumnIndex(ID));
                    String taskUid = cursor.getString(cursor.getColumnIndex(UID));
                    long process = cursor.getLong(cursor.getColumnIndex(PROCESS));
                    long totalProcess = cursor.getLong(cursor.getColumnIndex(TOTAL_PROCESS));
                    int condition = cursor.getInt(cursor.getColumnIndex(CONDITION));
                    int status = cursor.getInt(cursor.getColumnIndex(STATUS));
                    int type = cursor.getInt(cursor.getColumnIndex(TYPE));
                    String addition = cursor.getString(cursor.getColumnIndex(ADDITION));
                    String rewardDesc = cursor.getString(cursor.getColumnIndex(REWARD_DESC));
                    int reward = cursor.getInt(cursor.getColumnIndex(REWARD));
                    newerTaskBean.setTaskId(letoTaskId);
                    newerTaskBean.setProcess(process);
                    newerTaskBean.setTotalProcess(totalProcess);
                    newerTaskBean.setStatus(status);
                    newerTaskBean.setCondition(condition);
                    newerTaskBean.setTaskType(type);
                    newerTaskBean.setAdditionInfo(addition);
                    newerTaskBean.setReward(reward);
                    newerTaskBean.setRewardDesc(rewardDesc);
                    newerTaskBean.setUid(taskUid);
                    beans.add(newerTaskBean);
                }
                // The loop continues from the last row toward the first, so for rows A, B, C the
                // list becomes C, B, A. With no rows, moveToLast fails and moveToPrevious from the
                // before-first position also returns false, so nothing is added.
                while (cursor.moveToPrevious()) {
                    NewerTaskBean newerTaskBean = new NewerTaskBean();

                    int letoTaskId = cursor.getInt(cursor.getColumnIndex(ID));
                    String taskUid = cursor.getString(cursor.getColumnIndex(UID));
                    long process = cursor.getLong(cursor.getColumnIndex(PROCESS));
                    long totalProcess = cursor.getLong(cursor.getColumnIndex(TOTAL_PROCESS));
                    int condition = cursor.getInt(cursor.getColumnIndex(CONDITION));
                    int status = cursor.getInt(cursor.getColumnIndex(STATUS));
                    int type = cursor.getInt(cursor.getColumnIndex(TYPE));
                    int reward = cursor.getInt(cursor.getColumnIndex(REWARD));
                    String rewardDesc = cursor.getString(cursor.getColumnIndex(REWARD_DESC));
                    String addition = cursor.getString(cursor.getColumnIndex(ADDITION));
                    newerTaskBean.setTaskId(letoTaskId);
                    newerTaskBean.setProcess(process);
                    newerTaskBean.setTotalProcess(totalProcess);
                    newerTaskBean.setStatus(status);
                    newerTaskBean.setCondition(condition);
                    newerTaskBean.setTaskType(type);
                    newerTaskBean.setAdditionInfo(addition);
                    newerTaskBean.setReward(reward);
                    newerTaskBean.setRewardDesc(rewardDesc);
                    newerTaskBean.setUid(taskUid);
                    beans.add(newerTaskBean);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e2) {
                }
            }
        }
        return beans;
    }


    /**
     * The bean's task id and uid choose which row is removed, so both must be set before calling.
     * The delete and the insert each open and close their own database handle.
     */
    public void updateTaskBean(NewerTaskBean newerTaskBean) {
        deleteTaskById(newerTaskBean.getTaskId(), newerTaskBean.getUid());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // The order of the values array must match the column list in the SQL. The uid goes
            // through String.valueOf so that a null uid is stored as the same text that the reads
            // and the delete query for.
            db.execSQL("insert into newertask(task_id,process,total_process,task_type,status,condition,addition,reward,reward_desc,uid) values(?,?,?,?,?,?,?,?,?,?)"
                    , new Object[]{newerTaskBean.getTaskId(), newerTaskBean.getProcess(), newerTaskBean.getTotalProcess(), newerTaskBean.getTaskType(), newerTaskBean.getStatus(), newerTaskBean.getCondition(), newerTaskBean.getAdditionInfo(), newerTaskBean.getReward(), newerTaskBean.getRewardDesc(), String.valueOf(newerTaskBean.getUid())});
        }
        db.close();
    }

    /**
     * Removes every row that has this task id and uid; when none match, nothing changes.
     */
    public void deleteTaskById(int letoTaskId, String taskUid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.execSQL("delete from newertask where task_id =? and uid =?"
                    , new Object[]{letoTaskId, String.valueOf(taskUid)});
        }
        db.close();
    }

    /**
     * Returns null when the database is not open or no row matches. If several rows share the task
     * id and uid, only the first one the cursor yields is read.
     */
    public NewerTaskBean getNewerTaskbyId(int id, String uid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        NewerTaskBean newerTaskBean = null;
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from newertask where task_id =? and uid =?", new String[]{String.valueOf(id), String.valueOf(uid)});

            if (cursor.moveToNext()) {
                newerTaskBean = new NewerTaskBean();
                int letoTaskId = cursor.getInt(cursor.getColumnIndex(ID));
                long process = cursor.getLong(cursor.getColumnIndex(PROCESS));
                long totalProcess = cursor.getLong(cursor.getColumnIndex(TOTAL_PROCESS));
                int condition = cursor.getInt(cursor.getColumnIndex(CONDITION));
                int status = cursor.getInt(cursor.getColumnIndex(STATUS));
                int type = cursor.getInt(cursor.getColumnIndex(TYPE));
                int reward = cursor.getInt(cursor.getColumnIndex(REWARD));
                String addition = cursor.getString(cursor.getColumnIndex(ADDITION));
                String rewardDesc = cursor.getString(cursor.getColumnIndex(REWARD_DESC));
                newerTaskBean.setTaskId(letoTaskId);
                newerTaskBean.setProcess(process);
                newerTaskBean.setTotalProcess(totalProcess);
                newerTaskBean.setStatus(status);
                newerTaskBean.setCondition(condition);
                newerTaskBean.setTaskType(type);
                newerTaskBean.setAdditionInfo(addition);
                newerTaskBean.setReward(reward);
                newerTaskBean.setRewardDesc(rewardDesc);
                // The uid comes from the argument, not from the row, which is equal anyway because
                // of the where clause (a null uid is stored as the text "null").
                newerTaskBean.setUid(uid);

            }
            cursor.close();

        }
        db.close();
        return newerTaskBean;
    }
}
