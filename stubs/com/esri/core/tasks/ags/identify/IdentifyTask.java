// Stand-in for the map SDK's identify task: no map server is to be had, so it reads the service's
// point features itself, as a JSON array at its url (file: or http:), each
// {"layerName": ..., "value": ..., "x": ..., "y": ..., "attributes": {...}}.
package com.esri.core.tasks.ags.identify;

import com.esri.core.geometry.Point;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class IdentifyTask {
    private final String url;

    public IdentifyTask(String url) {
        this.url = url;
    }

    /** The features within the tolerance (map units) of the query point; throws when the url can't be read. */
    public IdentifyResult[] execute(IdentifyParameters params) throws Exception {
        JSONArray features;
        try (InputStream in = new URL(url).openStream()) {
            features = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Only a Point query works here, since any other geometry fails this cast; the SDK's
        // identify also accepts lines, polygons and envelopes.
        Point at = (Point) params.getGeometry();
        List<IdentifyResult> found = new ArrayList<>();
        for (int i = 0; i < features.length(); i++) {
            JSONObject feature = features.getJSONObject(i);
            double dx = feature.getDouble("x") - at.getX();
            double dy = feature.getDouble("y") - at.getY();
            if (Math.hypot(dx, dy) <= params.getTolerance()) {
                HashMap<String, Object> attributes = new HashMap<>();
                JSONObject json = feature.getJSONObject("attributes");
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    attributes.put(key, json.get(key));
                }
                found.add(new IdentifyResult(feature.getString("layerName"), feature.get("value"), attributes));
            }
        }
        return found.toArray(new IdentifyResult[0]);
    }
}
