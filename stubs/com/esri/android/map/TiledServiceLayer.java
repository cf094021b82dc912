// Stand-in for the map SDK (not the SDK itself): keeps what a tiled layer sets; the SDK's renderer
// would call getTile.
package com.esri.android.map;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;

/**
 * Holds only what a subclass sets, through the constructor and the three protected setters;
 * initLayer does nothing here, and this class never calls getTile, so no tile is fetched or drawn.
 */
public abstract class TiledServiceLayer {
    private final String url;
    private SpatialReference defaultSpatialReference;
    private Envelope fullExtent;
    private TileInfo tileInfo;

    public TiledServiceLayer(String url) {
        this.url = url;
    }

    protected void initLayer() {
    }

    protected void setDefaultSpatialReference(SpatialReference sr) {
        defaultSpatialReference = sr;
    }

    protected void setFullExtent(Envelope extent) {
        fullExtent = extent;
    }

    protected void setTileInfo(TileInfo info) {
        tileInfo = info;
    }

    public String getUrl() {
        return url;
    }

    public SpatialReference getDefaultSpatialReference() {
        return defaultSpatialReference;
    }

    public Envelope getFullExtent() {
        return fullExtent;
    }

    public TileInfo getTileInfo() {
        return tileInfo;
    }

    protected abstract byte[] getTile(int level, int col, int row) throws Exception;

    public static class TileInfo {
        private final Point origin;
        private final double[] scales;
        private final double[] resolutions;
        private final int levels;
        private final int dpi;
        private final int width;
        private final int height;

        public TileInfo(Point origin, double[] scales, double[] resolutions, int levels, int dpi,
                int width, int height) {
            this.origin = origin;
            this.scales = scales;
            this.resolutions = resolutions;
            this.levels = levels;
            this.dpi = dpi;
            this.width = width;
            this.height = height;
        }

        public Point getOrigin() { return origin; }

        public double[] getScales() { return scales; }

        public double[] getResolutions() { return resolutions; }

        public int getLevels() { return levels; }

        public int getDPI() { return dpi; }

        public int getTileWidth() { return width; }

        public int getTileHeight() { return height; }
    }
}
