// Stand-in for the map SDK (not the SDK itself): an open multipath.
package com.esri.core.geometry;

public class Polyline extends MultiPath {
}
