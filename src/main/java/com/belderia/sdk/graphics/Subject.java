/*
 * Keeps registered DrawEventListener objects in a Vector and hands each DrawEvent to them
 * synchronously on the calling thread, in the order they were added.
 */
package com.belderia.sdk.graphics;

import java.util.Enumeration;
import java.util.Vector;

/**
 * 绘制事件发送类，发送绘图事件
 * 
 */
public class Subject {
	private Vector<DrawEventListener> repository = new Vector<DrawEventListener>();

	/**
	 * 添加绘图事件监听
	 * 
	 * @param listener
	 *            绘图事件监听
	 */
	public void addEventListener(DrawEventListener listener) {
		// Duplicates are kept, so a listener added twice is called twice per event; removal drops
		// only its first occurrence.
		repository.addElement(listener);
	}

	/**
	 * 移除绘图事件监听
	 * 
	 * @param listener
	 *            绘图事件监听
	 */

	public void removeEventListener(DrawEventListener listener) {
		repository.removeElement(listener);
	}

	/**
	 * 通知绘图事件处理类处理绘图事件
	 * 
	 * @param e
	 *            绘图事件
	 */
	public void notifyEvent(DrawEvent e) {
		Enumeration<DrawEventListener> en = repository.elements();
		DrawEventListener listener;
		while (en.hasMoreElements()) {
			listener = en.nextElement();
			listener.handleDrawEvent(e);
		}
	}

}
