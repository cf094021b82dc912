// Stand-in for the map SDK (not the SDK itself): the map's callout, which shows nothing here.
package com.esri.android.map;

public class Callout {
    /**
     * Empty here; the SDK's hide closes a callout shown on the map.
     */
    public void hide() {
    }
}
