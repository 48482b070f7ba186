package org.apache.log4j.spi;

import java.util.Enumeration;

import org.apache.log4j.Appender;

/**
 * Something that appenders can be attached to, looked up in and detached from.
 */
public interface AppenderAttachable {
	/**
	 * Attach an appender.
	 */
	void addAppender(Appender newAppender);

	/**
	 * Returns the attached appenders.
	 */
	Enumeration getAllAppenders();

	/**
	 * Returns the attached appender of this name.
	 */
	Appender getAppender(String name);

	/**
	 * Returns true if this appender is attached.
	 */
	boolean isAttached(Appender appender);

	/**
	 * Detach and close all appenders.
	 */
	void removeAllAppenders();

	/**
	 * Detach this appender.
	 */
	void removeAppender(Appender appender);

	/**
	 * Detach the appender of this name.
	 */
	void removeAppender(String name);
}
