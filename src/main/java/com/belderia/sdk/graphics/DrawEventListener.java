/*
 * Declares the single callback a listener implements to receive a DrawEvent.
 */
package com.belderia.sdk.graphics;

import java.util.EventListener;

public interface DrawEventListener extends EventListener{
  public abstract void handleDrawEvent(DrawEvent event);
}
