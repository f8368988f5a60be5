/*
 * Robolectric tests of the DatabaseHelper cache. Rows inserted as string columns must read back as
 * Outlet and Product objects, filter by section, clear by table name, and be found by offline name
 * search. Each test builds its own helper on the test application.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import app.model.Outlet;
import app.model.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    @Test
    public void cachesWhatTheListenersWriteAndReadsItBack() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertMainSection("3", "خضار", "http://x/s.png", "1", "1", "0", "08:00", "22:00");
        db.insertProduct("7", "تفاح", "p.png", "2.50", "0", "1", "0", "1", "4", "0", "أحمر", "3");
        db.insertProduct("8", "موز", "b.png", "1.25", "1.00", "0", "1", "2", "5", "0", "", "3");
        db.insertBranchConnect("tg", "fb", "963");

        ArrayList<Outlet> sections = db.getMainSections();
        assertEquals(1, sections.size());
        assertEquals("خضار", sections.get(0).getName());
        // Both products end in main section 3, so both are returned, while only product 8 carries
        // 5 in the column that the secondary-section query matches.
        assertEquals(2, db.getProductsByMainSection("3").size());
        assertEquals("8", db.getProductsBySecondarySection("5").get(0).getId());
        // flat list, three per row: Facebook, Telegram, Whatsapp
        assertEquals(Arrays.asList("fb", "tg", "963"), db.getBranchConnects());

        // clearTable takes the table's name, and afterwards no sections remain.
        db.clearTable("MainSections");
        assertEquals(0, db.getMainSections().size());
    }

    @Test
    public void offlineSearchMatchesNamesAndListsEachProductOnce() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertProduct("7", "تفاح أحمر", "p.png", "2.50", "0", "1", "0", "1", "4", "0", "", "3");
        // Product 7 is inserted twice under sections 3 and 9 but must appear only once in the
        // search results, while product 8's name does not contain the search text.
        db.insertProduct("7", "تفاح أحمر", "p.png", "2.50", "0", "1", "0", "1", "4", "0", "", "9");
        db.insertProduct("8", "موز", "b.png", "1.25", "0", "0", "1", "2", "5", "0", "", "3");
        ArrayList<Product> found = db.getAllProducts("تفاح");
        assertEquals(1, found.size());
        assertEquals("7", found.get(0).getId());
    }
}
