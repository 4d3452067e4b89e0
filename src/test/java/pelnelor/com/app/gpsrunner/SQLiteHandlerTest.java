/*
 * Checks SQLiteHandler's table on the Robolectric runtime by emptying it, adding two rows,
 * counting them, reading the first row back by key and emptying it again.
 */
package pelnelor.com.app.gpsrunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import pelnelor.com.app.gpsrunner.helper.SQLiteHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** SQLiteHandler on its own table. */
@RunWith(RobolectricTestRunner.class)
public class SQLiteHandlerTest {

    @Test
    public void addsCountsReadsTheFirstRowAndDeletesAll() {
        SQLiteHandler db = new SQLiteHandler(Host.context());
        db.deleteLIST();
        assertTrue(db.getUserDetails().isEmpty());
        db.addList("00:20:00", "10.5", "120", "3.5", "06:00:00", "06:20:00", "13.7,100.5", "R", "park");
        db.addList("00:05:00", "30.0", "5", "2.5", "08:00:00", "08:05:00", "13.8,100.6", "D", "");
        assertEquals(2, db.getRowCount());
        // getUserDetails is expected to give the first added row. The fourth addList argument
        // ("3.5") comes back under KEY_AVG_Distance and the sixth ("06:20:00") under
        // KEY_Stop_DateTime.
        HashMap<String, String> first = db.getUserDetails();
        assertEquals("00:20:00", first.get("KEY_AVG_DURATION"));
        assertEquals("3.5", first.get("KEY_AVG_Distance"));
        assertEquals("06:20:00", first.get("KEY_Stop_DateTime"));
        assertEquals("R", first.get("KEY_Activity"));
        assertEquals("park", first.get("KEY_Note"));
        db.deleteLIST();
        assertEquals(0, db.getRowCount());
    }
}
