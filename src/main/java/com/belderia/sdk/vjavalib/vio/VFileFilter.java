/*
 * Declares one test that says whether a given File is accepted.
 */
package com.belderia.sdk.vjavalib.vio;

import java.io.File;

public interface VFileFilter {
    boolean accept(File pathName);
}
