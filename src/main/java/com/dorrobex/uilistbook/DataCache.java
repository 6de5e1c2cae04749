/*
 * Keeps one process-wide JSON array of items and a module context in static fields, so every
 * caller reads and changes the same data. appendData adds at the end, update replaces the item at
 * an index, delete removes one, and resetData starts a new empty array.
 */
package com.dorrobex.uilistbook;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataCache {

    public static JSONArray data = new JSONArray();

    public static UZModuleContext cacheContext = null;

    public static void appendData(JSONObject json) {
        if (json != null) {
            data.put(json);
        }
    }

    public static void resetData() {
        data = new JSONArray();
    }
    /**
     * Removes the item, then rebuilds the array inserting json at that index; e.g. [a,b,c] at
     * position 1 becomes [a,json,c], and at position 2 becomes [a,b,json] through the check after
     * the loop. Positions at or past the length change nothing.
     */
    public static void update(JSONObject json, int position) {

        if(position<data.length()){
            data.remove(position);
        }else{
            return;
        }

        JSONArray cloneData = data;
        data = new JSONArray();
        for(int i=0;i<cloneData.length();i++){
            if(i==position){
                data.put(json);
            }
            try {
                data.put(cloneData.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(position == cloneData.length()){
            data.put(json);
        }
    }
    public static void delete(int position) {

        if(position<data.length()){
            data.remove(position);
        }else{
            return;
        }
    }


}
