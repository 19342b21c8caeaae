/*
 * Checks DatabaseHelper against its seeded data under Robolectric: categories and items in order,
 * single-item lookup, per-category item counts, and rebuilding on upgrade. Shared assertion
 * helpers compare reads against the same seeded rows. Because of that, the upgrade test can show
 * that onUpgrade restores those rows and resets a decremented count.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.Category;
import app.model.Item;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * JUnit builds a new test instance, and with it a new helper, for each test method.
     */
    private final DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void categoriesAreTheSeededRowsInOrder() {
        assertSeededCategories();
    }

    @Test
    public void itemsOfACategoryCarryTheirFooterAndImageFlag() {
        assertSeededItems();
    }

    @Test
    public void oneItemIsFoundInTheDefaultCategoryOnly() {
        assertEquals("Tuesday", helper.getItem(2).Title);
        // Id 2 is the seeded Tuesday item, while id 4 yields null instead of throwing.
        assertNull(helper.getItem(4));
    }

    @Test
    public void itemCountIsSeededDecrementedAndZeroWhenUnknown() {
        assertEquals(10, helper.getItemCount(1));
        helper.decrementItemCount(1);
        // The count drops by AppUtils.decrementStep, not by one, so after one call the seeded 10
        // reads as 10 - decrementStep.
        assertEquals(10 - AppUtils.decrementStep, helper.getItemCount(1));
        assertEquals(6, helper.getItemCount(2));
        // An unknown category id such as 99 reads as 0 instead of failing.
        assertEquals(0, helper.getItemCount(99));
    }

    @Test
    public void upgradeRebuildsTheTablesFromTheSeedFiles() {
        // The decrement comes first, so the rebuild has a changed count to restore, and onUpgrade
        // is called directly with versions 1 to 2.
        helper.decrementItemCount(1);
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        assertSeededCategories();
        assertSeededItems();
        // A count back at 10 shows the decrement did not survive the rebuild.
        assertEquals(10, helper.getItemCount(1));
    }

    private void assertSeededCategories() {
        List<Category> categories = helper.getCategories();
        assertEquals(2, categories.size());
        assertCategory(categories.get(0), 1, "Weekday stories", "cat_weekday");
        assertCategory(categories.get(1), 2, "Festival stories", "cat_festival");
    }

    private static void assertCategory(Category category, int id, String name, String image) {
        assertEquals(id, category.Id);
        assertEquals(name, category.Name);
        assertEquals(image, category.Image);
    }

    private void assertSeededItems() {
        List<Item> items = helper.getItemsByCategory(1);
        assertEquals(3, items.size());
        Item monday = items.get(0);
        assertEquals(1, monday.Id);
        assertEquals("Monday", monday.Title);
        // Monday's description ends with a footer paragraph that Tuesday's lacks, so footer
        // handling is checked both ways.
        assertEquals("<p>The story told on <b>Monday</b>.</p><p>Thank you for reading.</p>", monday.Description);
        assertEquals("item_monday", monday.Image);
        // Monday shows its image and Tuesday does not, so both values of the flag are covered.
        assertTrue(monday.ShowImage);
        assertEquals("<p>The story told on Tuesday.</p>", items.get(1).Description);
        assertFalse(items.get(1).ShowImage);
        assertEquals(2, helper.getItemsByCategory(2).size());
    }
}
