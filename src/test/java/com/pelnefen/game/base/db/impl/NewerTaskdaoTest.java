/*
 * Exercises the NewerTaskdao instance for the Robolectric application. updateTaskBean inserts a
 * task or replaces one with the same task id and uid, and getTasks, getNewerTaskbyId and
 * deleteTaskById each work within one uid. The helper gives every field a distinct value, so a
 * round trip through the store shows any field that was lost or stored in the wrong column.
 */
package com.pelnefen.game.base.db.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vallavan.lib.leto.mgc.NewerTaskBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The newer-task store. */
@RunWith(RobolectricTestRunner.class)
public class NewerTaskdaoTest {

    private static NewerTaskBean task(int id, String uid, int reward) {
        NewerTaskBean bean = new NewerTaskBean();
        bean.setTaskId(id);
        bean.setUid(uid);
        bean.setReward(reward);
        bean.setProcess(3);
        bean.setTotalProcess(5);
        bean.setTaskType(6);
        bean.setStatus(7);
        bean.setCondition(8);
        bean.setAdditionInfo("extra");
        bean.setRewardDesc("desc");
        return bean;
    }

    @Test
    public void updateReplacesDeleteRemovesAndLookupsStayPerUser() {
        NewerTaskdao dao = NewerTaskdao.getInstance(RuntimeEnvironment.getApplication());
        dao.updateTaskBean(task(1, "u1", 10));
        dao.updateTaskBean(task(2, "u1", 20));
        dao.updateTaskBean(task(1, "u2", 30));
        // This call has the same task id and uid as the first, so it replaces reward 10 with 15
        // instead of adding a row. Task 1 of u2 is a separate row.
        dao.updateTaskBean(task(1, "u1", 15));

        List<NewerTaskBean> tasks = dao.getTasks("u1");
        assertEquals(2, tasks.size());
        assertEquals(1, tasks.get(0).getTaskId());
        assertEquals(2, tasks.get(1).getTaskId());
        NewerTaskBean got = tasks.get(0);
        assertEquals(15, got.getReward());
        // Every other field survived the round trip.
        assertEquals("u1 3/5 6 7 8 extra desc", got.getUid() + " " + got.getProcess() + "/" + got.getTotalProcess()
                + " " + got.getTaskType() + " " + got.getStatus() + " " + got.getCondition() + " "
                + got.getAdditionInfo() + " " + got.getRewardDesc());

        // Deleting task 1 of u1 leaves task 2 of u1 and task 1 of u2 in place.
        dao.deleteTaskById(1, "u1");
        assertNull(dao.getNewerTaskbyId(1, "u1"));
        assertEquals(20, dao.getNewerTaskbyId(2, "u1").getReward());
        assertEquals(30, dao.getNewerTaskbyId(1, "u2").getReward());
        assertEquals(1, dao.getTasks("u1").size());
    }

    @Test
    public void taskOfANullUidIsReplacedAndFound() {
        NewerTaskdao dao = NewerTaskdao.getInstance(RuntimeEnvironment.getApplication());
        // A null uid still works as part of the key: the second write replaces the first, and a
        // lookup with null finds it.
        dao.updateTaskBean(task(1, null, 10));
        dao.updateTaskBean(task(1, null, 15));
        assertEquals(1, dao.getTasks(null).size());
        assertEquals(15, dao.getNewerTaskbyId(1, null).getReward());
    }
}
