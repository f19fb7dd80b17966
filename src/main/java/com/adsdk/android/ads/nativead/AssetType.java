/*
 * Native asset kinds keyed by integer code. fromCode scans every value and maps any unknown code,
 * such as 7 or -1, to NONE.
 */
package com.adsdk.android.ads.nativead;

enum AssetType {
    NONE(0),
    TITLE(1),
    MAIN_IMAGE(2),
    ICON_IMAGE(3),
    SPONSORED(4),
    DESC(5),
    CTATEXT(6);
    private int code;

    private AssetType(int code) {
        this.code = code;
    }

    static AssetType fromCode(int code) {
        for (AssetType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return NONE;
    }
}
