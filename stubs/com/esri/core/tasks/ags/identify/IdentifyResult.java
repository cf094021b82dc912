// Stand-in for the map SDK (not the SDK itself): one feature that an identify found.
package com.esri.core.tasks.ags.identify;

import java.io.Serializable;
import java.util.Map;

public class IdentifyResult implements Serializable {
    private final String layerName;
    private final Object value;
    private final Map<String, Object> attributes;

    public IdentifyResult(String layerName, Object value, Map<String, Object> attributes) {
        this.layerName = layerName;
        this.value = value;
        this.attributes = attributes;
    }

    public String getLayerName() {
        return layerName;
    }

    public Object getValue() {
        return value;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
