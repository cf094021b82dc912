// Stand-in for the map SDK (not the SDK itself): a store of graphics by id; it draws nothing.
package com.esri.android.map;

import com.esri.core.geometry.Geometry;
import com.esri.core.map.Graphic;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class GraphicsLayer {
    private final Map<Integer, Graphic> graphics = new LinkedHashMap<>();
    private final Set<Integer> hidden = new HashSet<>();
    private int nextId = 1;
    private String name;

    /** Stores a copy of the graphic under a new id and returns that id. */
    public int addGraphic(Graphic graphic) {
        int id = nextId++;
        graphics.put(id, new Graphic(graphic.getGeometry(), graphic.getSymbol(), id));
        return id;
    }

    public void updateGraphic(int id, Geometry geometry) {
        Graphic old = graphics.get(id);
        if (old != null) {
            graphics.put(id, new Graphic(geometry, old.getSymbol(), id));
        }
    }

    /** The ids in the order added. */
    public int[] getGraphicIDs() {
        return graphics.keySet().stream().mapToInt(Integer::intValue).toArray();
    }

    public Graphic getGraphic(int id) {
        return graphics.get(id);
    }

    public void setGraphicVisible(int id, boolean visible) {
        if (visible) {
            hidden.remove(id);
        } else {
            hidden.add(id);
        }
    }

    public boolean isGraphicVisible(int id) {
        return !hidden.contains(id);
    }

    public void removeGraphic(int id) {
        graphics.remove(id);
        hidden.remove(id);
    }

    public void removeAll() {
        graphics.clear();
        hidden.clear();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Legends are never turned off in the stand-in. */
    public boolean isShowLegend() {
        return true;
    }
}
