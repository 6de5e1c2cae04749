/*
 * open resets DataCache, saves its context for every later callback, loads and sorts the items,
 * and puts a full-size ListView backed by a new adapter into the current window. appendData,
 * reloadData, updateItem and deleteItem change DataCache and then call refresh, which sorts again
 * and replaces the adapter's contacts in place. Row taps and right-button taps are reported
 * through the saved open context, with indexes that point into the sorted DataCache.
 */
package com.dorrobex.uilistbook;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The contacts list module. DataCache holds the items in the order the list shows them, so an
 * index means the same row in every call and callback.
 */
public class UIListBook extends UZModule {
    private ContactsListAdapter mAdapter;
    private ListView mListView;

    public UIListBook(UZWebView webView) {
        super(webView);
    }

    public void jsmethod_open(UZModuleContext moduleContext) {
        // Saved first, because every later callback, from any list, goes through this context; a
        // second open redirects all events to the new call.
        DataCache.cacheContext = moduleContext;
        DataCache.resetData();
        appendAll(moduleContext.optJSONArray("data"));
        ItemStyle style = new ItemStyle(moduleContext.optJSONObject("styles"), this);
        // sortCache also reorders DataCache.data, so a reported index and an index passed to
        // updateItem or deleteItem name the same row.
        mAdapter = new ContactsListAdapter(sortCache(), mContext, style, style.isHideGroupHeader);
        mAdapter.setRoundListener(new ContactsListAdapter.RoundButtonListener() {
            @Override
            public void onRoundClick(int position, int btnPosition) {
                callback("clickRightBtn", position, btnPosition);
            }
        });
        // A repeated open takes the earlier list out of its parent before inserting the new one,
        // so only one list shows.
        if (mListView != null) {
            ((ViewGroup) mListView.getParent()).removeView(mListView);
        }
        mListView = new ListView(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callback("clickContent", position, -1);
            }
        });
        insertViewToCurWindow(mListView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Before any open, refresh does nothing, and open's reset then drops the appended items.
     */
    public void jsmethod_appendData(UZModuleContext moduleContext) {
        appendAll(moduleContext.optJSONArray("data"));
        refresh();
    }

    public void jsmethod_reloadData(UZModuleContext moduleContext) {
        DataCache.resetData();
        appendAll(moduleContext.optJSONArray("data"));
        refresh();
    }

    public void jsmethod_updateItem(UZModuleContext moduleContext) {
        // The index is read with optInt, so a missing index becomes 0, the first row in sorted
        // order.
        DataCache.update(moduleContext.optJSONObject("data"), moduleContext.optInt("index"));
        refresh();
    }

    public void jsmethod_deleteItem(UZModuleContext moduleContext) {
        DataCache.delete(moduleContext.optInt("index"));
        refresh();
    }

    private void appendAll(JSONArray items) {
        // A null array appends nothing; entries that are not objects reach appendData as null.
        for (int i = 0; items != null && i < items.length(); i++) {
            DataCache.appendData(items.optJSONObject(i));
        }
    }

    /** Sorts DataCache with ContactComparator and returns its contacts in that order. */
    private List<Contact> sortCache() {
        // Sorts a list of indexes rather than the JSON array, so each item and its Contact move
        // together; Collections.sort is stable, so items that compare equal keep their order of
        // arrival.
        final List<Contact> contacts = new ArrayList<Contact>();
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < DataCache.data.length(); i++) {
            // Contacts are rebuilt on every sort, so paths go through makeRealPath again each
            // time.
            contacts.add(new Contact(DataCache.data.optJSONObject(i), this));
            order.add(i);
        }
        final ContactComparator comparator = new ContactComparator();
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return comparator.compare(contacts.get(lhs), contacts.get(rhs));
            }
        });
        JSONArray sortedData = new JSONArray();
        List<Contact> sortedContacts = new ArrayList<Contact>();
        // If the comparator puts item 1 before item 0, order is [1, 0], and both the data and the
        // contacts come out in that order.
        for (int i : order) {
            sortedData.put(DataCache.data.opt(i));
            sortedContacts.add(contacts.get(i));
        }
        // DataCache.data becomes a new array; code holding the old array still sees the old order.
        DataCache.data = sortedData;
        return sortedContacts;
    }

    /**
     * Refills the adapter's list in place and notifies it, so the list view stays bound to the
     * same adapter.
     */
    private void refresh() {
        if (mAdapter != null) {
            List<Contact> contacts = mAdapter.getContactList();
            contacts.clear();
            contacts.addAll(sortCache());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A btnIndex below zero means a content tap and leaves the key out; a right-button tap at row
     * 3, button 2 sends {"eventType":"clickRightBtn","index":3,"btnIndex":2}.
     */
    private void callback(String eventType, int index, int btnIndex) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("eventType", eventType);
            ret.put("index", index);
            if (btnIndex >= 0) {
                ret.put("btnIndex", btnIndex);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataCache.cacheContext.success(ret, false);
    }
}
