package org.apache.log4j;

import org.apache.log4j.spi.LoggingEvent;

/**
 * Receives logging events. Callers supply their own implementations.
 */
public interface Appender {
	/**
	 * Returns the name of this appender.
	 */
	String getName();

	/**
	 * Handles one logging event.
	 */
	void doAppend(LoggingEvent event);

	/**
	 * Releases what this appender holds.
	 */
	void close();
}
