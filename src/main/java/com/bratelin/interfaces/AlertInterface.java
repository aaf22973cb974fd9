/*
 * Callback pair: one method per button of a two-button alert.
 */
package com.bratelin.interfaces;

public interface AlertInterface {
	void button1Click();
	void button2Click();
}
