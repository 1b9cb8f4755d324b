/*
 * Plain holder of a home screen action's key and label, with an optional resource id.
 */
package com.custom.api;

/** A home screen action: its key names the MainFunctionsExecutor method, its value the label. */
public class MainPageEntry {
    private final String key;
    private final String value;
    /**
     * Stays 0 unless setResourceId is called.
     */
    private int resourceId;

    public MainPageEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getKeyString() {
        return key;
    }
}
