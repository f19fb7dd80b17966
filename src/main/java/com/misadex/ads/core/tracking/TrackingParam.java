package com.misadex.ads.core.tracking;

/**
 * A name and value sent with every following ad request.
 */
public class TrackingParam {
    private final String name;
    private final String value;

    /**
     * Neither part is checked, so a null name or value is kept as given.
     */
    public TrackingParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
