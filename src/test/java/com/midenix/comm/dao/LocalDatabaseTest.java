/*
 * Checks the greenDAO database. StepDao keeps one row per date and sums steps across dates, and
 * rows written through the app's DAOs can still be read after the database is reopened under the
 * same name and run through onUpgrade from the previous schema version.
 */
package com.midenix.comm.dao;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.midenix.comm.dao.manager.UserDao;
import com.midenix.comm.util.DatabaseHelper;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The database CommApplication opens holds the user row and one step row per date.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    @Test
    public void stepsOfTwoDatesGiveTheLastRecordAndTheirTotal() {
        com.midenix.comm.dao.step.StepDao.saveStep(3000, "20240101");
        com.midenix.comm.dao.step.StepDao.saveStep(1200, "20240102");
        // A date saved again keeps one row with the newer count.
        com.midenix.comm.dao.step.StepDao.saveStep(1500, "20240102");

        // 3000 on the first date plus the replacing 1500 on the second give 4500, because the
        // earlier 1200 no longer counts.
        StepRecord last = com.midenix.comm.dao.step.StepDao.getLastRecord();
        assertEquals("20240102", last.getDate());
        assertEquals(1500, last.getStep());
        assertEquals(4500, com.midenix.comm.dao.step.StepDao.getTotalStep());
    }

    @Test
    public void dataOutlivesAnAppRestartAndAnUpgrade() {
        TaskRecord record = new TaskRecord();
        record.setCoin(120);
        record.setMoney("0.01");
        UserDao.updateRecord(record);
        com.midenix.comm.dao.step.StepDao.saveStep(800, "20240103");

        // Opened again as CommApplication.initApp does on the next start.
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), "StepMoney", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Runs onUpgrade by hand from the previous version to the current one. The assertions
        // below require the user row and the step row to survive it unchanged.
        helper.onUpgrade(new StandardDatabase(db), DaoMaster.SCHEMA_VERSION - 1, DaoMaster.SCHEMA_VERSION);
        DaoSession session = new DaoMaster(db).newSession();

        List<TaskRecord> users = session.getUserDao().loadAll();
        assertEquals(1, users.size());
        assertEquals(120, users.get(0).getCoin());
        assertEquals("0.01", users.get(0).getMoney());
        assertEquals(800, session.getStepDao().loadAll().get(0).getStep());
    }
}
