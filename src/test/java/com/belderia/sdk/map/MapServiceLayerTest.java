/*
 * Checks that MapServiceLayer takes its tile grid from the spatial type, and that getTile
 * downloads a tile, caches it under the layer's folder and then serves it from there.
 * layerOnServer starts a local HttpServer on a free port and points the layer's url pattern at it.
 * tearDown stops the server and deletes the cache plus any parent folders left empty. Native
 * graphics mode makes Bitmap encode and decode real PNG pixels, which png and pixel rely on.
 */
package com.belderia.sdk.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.esri.android.map.TiledServiceLayer.TileInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapServiceLayerTest {
    private static final String LAYER = "maptest";
    /**
     * A relative path, so it resolves against the working directory; cached() expects the layer to
     * write its tiles here.
     */
    private static final File CACHE = new File("mnt/sdcard/SmartMobilePM4Android/Layers/" + LAYER);
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        delete(CACHE);
        // Climbs the parents while each delete succeeds; File.delete fails on a folder that still
        // holds anything, so the walk stops at the first one with other content.
        for (File dir = CACHE.getParentFile(); dir != null && dir.delete(); ) {
            dir = dir.getParentFile();
        }
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or a missing path, so those go straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static LayerParam param(String wkid) {
        LayerParam param = new LayerParam();
        param.setLayerName(LAYER);
        param.setSpatialReference(wkid);
        param.setXmin("-180");
        param.setYmin("-90");
        param.setXmax("180");
        param.setYmax("90");
        param.setOriginx("-180");
        param.setOriginy("90");
        return param;
    }

    @Test
    public void tileGridFollowsSpatialType() {
        MapServiceLayer wgs84 = new MapServiceLayer("http://127.0.0.1/%d/%d/%d", MapServiceSpatialType.WKID_WGS84, param("4326"));
        assertEquals(4326, wgs84.getDefaultSpatialReference().getID());
        assertEquals(-90, wgs84.getFullExtent().getYMin(), 0);
        assertEquals(180, wgs84.getFullExtent().getXMax(), 0);
        TileInfo degrees = wgs84.getTileInfo();
        assertEquals(-180, degrees.getOrigin().getX(), 0);
        assertEquals(90, degrees.getOrigin().getY(), 0);
        // 0.703125 degrees per pixel spreads 360 degrees over 512 pixels, two 256-pixel tiles, at
        // level 1.
        assertEquals(0.703125, degrees.getResolutions()[1], 1e-9);
        assertEquals(2.954975930588E08, degrees.getScales()[1], 1);
        assertEquals(96, degrees.getDPI());
        assertEquals(256, degrees.getTileWidth());
        assertEquals(256, degrees.getTileHeight());

        TileInfo metres = new MapServiceLayer("http://127.0.0.1/%d/%d/%d",
                MapServiceSpatialType.WKID_WGS84_WEB_MERCATOR, param("102100")).getTileInfo();
        // 156543.034 metres per pixel is the equator's length, 2π × 6378137 ≈ 40075017 m, over one
        // 256-pixel tile at level 0.
        assertEquals(156543.03392800014, metres.getResolutions()[0], 1e-6);
        assertEquals(5.91657527591555E08, metres.getScales()[0], 1);
        assertEquals(degrees.getScales().length, degrees.getLevels());
        assertEquals(metres.getScales().length, metres.getLevels());
    }

    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Serves a PNG at /tile/3/5/7 alone, text under /junk, and 404 for anything else. */
    private MapServiceLayer layerOnServer(String kind) throws Exception {
        byte[] tile = png(Color.BLUE);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/tile/3/5/7") ? tile : "not an image".getBytes(StandardCharsets.UTF_8);
            // Only the tile path and paths under /junk/ answer 200; everything else gets 404, yet
            // every reply carries a body.
            exchange.sendResponseHeaders(body == tile || path.startsWith("/junk/") ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The three %d take level, row and col: getTile(3, 7, 5) is level 3, col 7, row 5 by the
        // base signature, and it must reach /tile/3/5/7 and cached(3, 5, 7).
        return new MapServiceLayer("http://127.0.0.1:" + server.getAddress().getPort() + "/" + kind + "/%d/%d/%d",
                MapServiceSpatialType.WKID_WGS84, param("4326"));
    }

    private static File cached(int level, int row, int col) {
        return new File(CACHE, level + "/lev=" + level + "&row=" + row + "&col=" + col + ".png");
    }

    private static int pixel(byte[] png) {
        return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(100, 100);
    }

    @Test
    public void tileIsDownloadedCachedThenServedFromCache() throws Exception {
        MapServiceLayer layer = layerOnServer("tile");
        assertEquals(Color.BLUE, pixel(layer.getTile(3, 7, 5)));
        assertTrue(cached(3, 5, 7).isFile());

        // With the server down no download can succeed, so the blue tile below must come from the
        // cache.
        server.stop(0);
        server = null;
        assertEquals(Color.BLUE, pixel(layer.getTile(3, 7, 5)));
    }

    @Test
    public void failedAndNonImageDownloadsAreNotCached() throws Exception {
        assertNull(layerOnServer("missing").getTile(2, 1, 1));
        assertFalse(cached(2, 1, 1).exists());
        // Stopped before layerOnServer replaces the field, because tearDown stops only the server
        // left in it.
        server.stop(0);

        byte[] junk = layerOnServer("junk").getTile(2, 1, 1);
        // A 200 reply that is not an image comes back as raw bytes, but it is still not written to
        // the cache.
        assertArrayEquals("not an image".getBytes(StandardCharsets.UTF_8), junk);
        assertFalse(cached(2, 1, 1).exists());
    }
}
