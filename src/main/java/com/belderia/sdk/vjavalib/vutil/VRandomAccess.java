/*
 * An empty marker interface; implementing it adds no methods, only a type tag.
 */
package com.belderia.sdk.vjavalib.vutil;

public interface VRandomAccess {
}
