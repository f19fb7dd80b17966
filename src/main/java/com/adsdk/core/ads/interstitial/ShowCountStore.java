/*
 * Keeps per-key counts of interstitial showings in memory, mirrored to a private SharedPreferences
 * file, so a key with an enabled limit stops being shown once its count reaches that limit. The
 * constructor loads every saved entry; setLimit and countShow change the in-memory entry and then
 * write only that key back, while canShow reads memory alone.
 */
package com.adsdk.core.ads.interstitial;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

class ShowCountStore {
    private Map<String, ShowCountEntry> counts = new HashMap<>();
    private SharedPreferences prefs = null;

    public ShowCountStore(Context context) {
        this(context, "adg_adshowcounts_prefs");
    }

    public ShowCountStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Loading here lets canShow answer from saved counts right after construction.
        load();
    }

    private ShowCountEntry getEntry(String key) {
        if (this.counts.containsKey(key)) {
            return this.counts.get(key);
        }
        return null;
    }

    public void clear() {
        this.counts.clear();
    }

    public void setEntry(String key, int showCount, int limit, boolean enabled) {
        ShowCountEntry entry = getEntry(key);
        if (entry == null) {
            putEntry(key, new ShowCountEntry(showCount, limit, enabled));
            return;
        }
        // An existing entry keeps its count; the showCount argument is used only when the key is
        // new.
        entry.limit = limit;
        entry.enabled = enabled;
        putEntry(key, entry);
    }

    public void putEntry(String key, ShowCountEntry entry) {
        // Null or empty keys are dropped, so save later finds no entry and writes nothing for
        // them.
        if (key != null && key.length() > 0) {
            this.counts.put(key, entry);
        }
    }

    public void load() {
        clear();
        Map<String, ?> all = this.prefs.getAll();
        for (String key : all.keySet()) {
            // values are stored as "showCount,limit,enabled"
            String[] parts = ((String) all.get(key)).split(",");
            // Values that do not split into exactly three parts are skipped.
            if (parts.length == 3) {
                setEntry(key, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Boolean.parseBoolean(parts[2]));
            }
        }
    }

    /**
     * Sets the key's limit and enabled flag, keeping its count, and stores the entry.
     */
    public void setLimit(String key, int limit, boolean enabled) {
        setEntry(key, 0, limit, enabled);
        save(key);
    }

    public boolean canShow(String key) {
        ShowCountEntry entry = getEntry(key);
        // A key with no entry has no limit and may always be shown.
        return entry == null || entry.allowsShow();
    }

    /**
     * Counts one window shown for the key and stores the entry.
     */
    public void countShow(String key) {
        ShowCountEntry entry = getEntry(key);
        // A first show creates an entry with count 1, limit 0 and disabled, so it stays unlimited
        // until setLimit enables a cap; each later show rebuilds the entry with its count plus
        // one.
        putEntry(key, entry == null ? new ShowCountEntry(1, 0, false) : new ShowCountEntry(entry.getShowCount() + 1, entry.limit, entry.enabled));
        save(key);
    }

    private void save(String key) {
        ShowCountEntry entry = getEntry(key);
        if (entry != null) {
            this.prefs.edit().putString(key, entry.toString()).apply();
        }
    }
}
