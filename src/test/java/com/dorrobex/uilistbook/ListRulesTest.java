/*
 * Tests the static list state directly: DataCache's update and delete on its shared JSONArray, and
 * the order ContactComparator gives to contacts built through a real UIListBook.
 */
package com.dorrobex.uilistbook;

import static org.junit.Assert.assertEquals;

import com.uzmap.pkg.TestHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void resetSorting() {
        // sortOrder and isSort are static and the comparator test changes both, so they are reset
        // after every test to keep later tests on the default order.
        ContactComparator.sortOrder = 0;
        ContactComparator.isSort = true;
    }

    private static String cache() {
        // Keeps only the lower-case letters and commas of the array's JSON, so [{"x":1},"b","c"]
        // becomes x,b,c.
        return DataCache.data.toString().replaceAll("[^a-z,]", "");
    }

    @Test
    public void updateReplacesAndDeleteRemovesAtTheEndsAndIgnoresPastThem() throws Exception {
        DataCache.data = new JSONArray("['a', 'b', 'c']");
        DataCache.update(new JSONObject("{x: 1}"), 0);
        assertEquals("x,b,c", cache());
        DataCache.update(new JSONObject("{y: 1}"), 2);
        assertEquals("x,b,y", cache());
        // Index 3 is one past the end of three items, so the update is ignored rather than
        // appended; delete(3) below behaves the same way.
        DataCache.update(new JSONObject("{z: 1}"), 3);
        assertEquals("x,b,y", cache());

        DataCache.delete(3);
        assertEquals("x,b,y", cache());
        // Deleting index 2 before index 0 removes y and then x; the other order would shift y down
        // to index 1.
        DataCache.delete(2);
        DataCache.delete(0);
        assertEquals("b", cache());
    }

    /**
     * Builds one Contact per phonetic through a module on a fresh TestHost, sorts the contacts
     * with ContactComparator, and returns their phonetics in the resulting order.
     */
    private List<String> sorted(String... phonetics) throws Exception {
        TestHost host = new TestHost(folder.getRoot(), "");
        UIListBook module = new UIListBook(host.webView);
        List<Contact> contacts = new ArrayList<Contact>();
        for (String phonetic : phonetics) {
            contacts.add(new Contact(new JSONObject().put("phonetic", phonetic), module));
        }
        Collections.sort(contacts, new ContactComparator());
        List<String> order = new ArrayList<String>();
        for (Contact contact : contacts) {
            order.add(contact.getPhonetic());
        }
        return order;
    }

    @Test
    public void theComparatorPutsHashKeysLastReversesAndCanBeTurnedOff() throws Exception {
        // The default order ignores case, so apple comes before Banana, and it puts a phonetic
        // starting with # last. sortOrder 1 reverses the whole list, and isSort false keeps the
        // input order.
        assertEquals(Arrays.asList("apple", "Banana", "zoo", "#1"), sorted("zoo", "#1", "Banana", "apple"));
        ContactComparator.sortOrder = 1;
        assertEquals(Arrays.asList("#1", "zoo", "Banana", "apple"), sorted("zoo", "#1", "Banana", "apple"));
        ContactComparator.isSort = false;
        assertEquals(Arrays.asList("zoo", "#1", "Banana", "apple"), sorted("zoo", "#1", "Banana", "apple"));
    }
}
