/*
 * Checks that posting a script exception through BuglyAgent ends with a row in Bugly's crash
 * table. The test posts one exception, then polls the app's bugly_db_ database until table t_cr
 * holds an entry or time runs out.
 */
package com.game.xg.lib.bugly;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Bugly keeps static state, so this test runs in a JVM of its own, as the first app there.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    @Test
    public void appStartsCrashReportingThatStoresPostedExceptions() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BuglyAgent.postException(4, "Timeout", "net", "at Game.update (game.js:1)");

        File db = app.getDatabasePath("bugly_db_");
        long stored = 0;
        // 50 tries of 200 ms give Bugly about ten seconds to write on its own threads. The loop
        // stops as soon as a row is counted.
        for (int i = 0; i < 50 && stored == 0; i++) {
            Thread.sleep(200);
            if (db.exists()) {
                // The database is opened read-only and closed again every round by
                // try-with-resources, so the test never keeps the file open while Bugly writes.
                try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
                    stored = DatabaseUtils.queryNumEntries(d, "t_cr");
                } catch (SQLiteException notYet) {
                    // Bugly has not made its table yet.
                }
            }
        }
        assertTrue("a crash stored in t_cr", stored > 0);
    }
}
