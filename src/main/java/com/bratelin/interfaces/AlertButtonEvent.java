/*
 * Single callback, taking and returning nothing, for a button press.
 */
package com.bratelin.interfaces;

public interface AlertButtonEvent {
	void buttonPressed();
}
