/*
 * Robolectric tests of DatabaseHelper's bulk behaviour. Update and remove act on every matching
 * row, and the lists come back in insertion order.
 */
package led.flashlight.alerts.lampetorchefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void updateChangesEveryInsertedRow() {
        db.insertData("Anna", "111");
        db.insertData("Ben", "222");
        // updateData takes no key, and both rows end up named Cleo.
        db.updateData("Cleo", "333");
        assertEquals(Arrays.asList("Cleo", "Cleo"), db.getNameList());
    }

    @Test
    public void removesEveryMatchingRow() {
        db.insertData("Anna", "111");
        db.insertData("Anna", "222");
        db.insertData("Ben", "222");
        db.insertData("Cleo", "333");
        db.removeData("Anna");
        assertEquals(Arrays.asList("Ben", "Cleo"), db.getNameList());
        // Anna's 222 row is already gone, so this deletes Ben's row and leaves only Cleo's 333.
        assertTrue(db.deleteContactEntry("222"));
        assertEquals(Arrays.asList("333"), db.getNumberList());
    }
}
