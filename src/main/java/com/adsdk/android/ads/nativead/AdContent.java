/*
 * Parses a native ad's JSON into its assets, link and impression trackers. Each constructor call
 * files the content in a static map by id. register(id) takes it out and fires its impression
 * trackers, so a given content counts its impression once. performClick needs setContext first: it
 * fires the click trackers, opens the link in a new task, then fires the post-click trackers. Each
 * tracker URL gets its own HttpFetcher request, and the result or failure goes to a
 * TrackerCallback.
 */
package com.adsdk.android.ads.nativead;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.adsdk.android.ads.util.JsonParser;
import com.misadex.ads.core.util.HttpFetcher;
import com.misadex.ads.core.util.ResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A native ad: its assets, its link and its trackers, for the host app to lay out.
 */
public class AdContent {
    /**
     * Contents built but not yet shown, by id.
     */
    private static final Map<String, AdContent> unregistered = new HashMap<>();

    /**
     * Empty string when the JSON has no id.
     */
    private final String id;
    private TextAsset title;
    private ImageAsset mainImage;
    private ImageAsset iconImage;
    private KeyValueItem sponsored;
    private KeyValueItem description;
    private KeyValueItem ctaText;
    private final LinkAsset link;
    /**
     * Elements are cast to String when fired.
     */
    private final ArrayList impressionTrackers;
    private Context context;

    public AdContent(JSONObject json) {
        this.id = json.optString("id");
        this.link = new LinkAsset(json.optJSONObject("link"));
        this.impressionTrackers = JsonParser.parseArray(json.optJSONArray("imptrackers"));
        JSONArray assets = json.optJSONArray("assets");
        // A missing assets array leaves every asset null, and their getters return null.
        for (int i = 0; assets != null && i < assets.length(); i++) {
            JSONObject asset = assets.optJSONObject(i);
            // If two assets share a type, the later one replaces the earlier.
            switch (AssetType.fromCode(asset.optInt("type"))) {
                case TITLE:
                    title = new TextAsset(asset);
                    break;
                case MAIN_IMAGE:
                    mainImage = new ImageAsset(asset);
                    break;
                case ICON_IMAGE:
                    iconImage = new ImageAsset(asset);
                    break;
                case SPONSORED:
                    sponsored = new KeyValueItem(asset);
                    break;
                case DESC:
                    description = new KeyValueItem(asset);
                    break;
                case CTATEXT:
                    ctaText = new KeyValueItem(asset);
                    break;
                // Asset types not listed here are ignored.
                default:
                    break;
            }
        }
        // A later content with the same id replaces this one in the map, and this one's
        // impressions can no longer be registered.
        unregistered.put(id, this);
    }

    /**
     * Counts the impression of the content with this id once: its impression trackers are called.
     */
    public static void register(String id) {
        // remove makes a second register of the same id do nothing.
        AdContent content = unregistered.remove(id);
        if (content != null) {
            callTrackers(content.impressionTrackers);
        }
    }

    /**
     * The context that opens the link on a click.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The host app calls this when the user taps the ad: the click trackers are called, the link
     * opens, then the post-click trackers are called.
     */
    public void performClick() {
        callTrackers(link.getClickTrackers());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl()));
        // Android requires this flag when the context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        callTrackers(link.getPostClickTrackers());
    }

    private static void callTrackers(List trackers) {
        for (Object tracker : trackers) {
            final TrackerCallback callback = new TrackerCallback((String) tracker);
            // Requests are independent, so a failing tracker does not stop the others.
            HttpFetcher.get((String) tracker, new ResponseListener() {
                @Override
                public void onResponse(Object response) {
                    callback.onSuccess(response);
                }

                @Override
                public void onError(Exception exception) {
                    callback.onError(exception);
                }
            });
        }
    }

    public String getId() {
        return id;
    }

    public TextAsset getTitle() {
        return title;
    }

    public ImageAsset getMainImage() {
        return mainImage;
    }

    public ImageAsset getIconImage() {
        return iconImage;
    }

    public KeyValueItem getSponsored() {
        return sponsored;
    }

    public KeyValueItem getDescription() {
        return description;
    }

    public KeyValueItem getCtaText() {
        return ctaText;
    }

    public LinkAsset getLink() {
        return link;
    }
}
