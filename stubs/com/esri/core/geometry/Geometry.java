// Stand-in for the map SDK (not the SDK itself): the base of the stand-in's geometries.
package com.esri.core.geometry;

import java.io.Serializable;

public abstract class Geometry implements Serializable {
}
