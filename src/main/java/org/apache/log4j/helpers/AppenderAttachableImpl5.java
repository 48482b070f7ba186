package org.apache.log4j.helpers;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Appender;
import org.apache.log4j.spi.AppenderAttachable;
import org.apache.log4j.spi.LoggingEvent;

/**
 * JDK5.0 implementation of AppenderAttachable backed by a
 * CopyOnWriteArrayList.
 */
public final class AppenderAttachableImpl5 implements AppenderAttachable {
	/**
	 * List of appenders. Created lazily under the instance lock and reset to
	 * null by removeAllAppenders. Readers copy the field into a local variable
	 * once and work on that snapshot.
	 */
	private volatile CopyOnWriteArrayList<Appender> appenderList;

	/**
	 * Add an appender to the list of appenders. Appenders are stored in a
	 * CopyOnWriteArrayList. This makes a copy of the internal array in order to
	 * add to the list. If the same appender is specified multiple times, only
	 * the first will actually be added.
	 */
	public void addAppender(final Appender newAppender) {
		if (newAppender == null) {
			return;
		}

		CopyOnWriteArrayList<Appender> appenderList;
		// Creating the list under the lock keeps two concurrent adders from each installing a list
		// and losing one appender.
		synchronized (this) {
			appenderList = this.appenderList;
			if (appenderList == null) {
				this.appenderList = appenderList = new CopyOnWriteArrayList<Appender>();
			}

			// Make sure an appender can only be added once.
			appenderList.addIfAbsent(newAppender);
		}
	}

	/**
	 * Returns how many appenders received the event, or 0 when none are attached.
	 */
	public int appendLoopOnAppenders(final LoggingEvent event) {
		int size = 0;
		// Read the field once; removeAllAppenders may set it to null meanwhile, and this local
		// copy keeps the loop working on one list.
		final CopyOnWriteArrayList<Appender> appenderList = this.appenderList;
		if (appenderList == null || appenderList.isEmpty()) {
			return size;
		}

		// The iterator walks the array as it was when created, so appenders added or removed
		// during the loop are not seen and no ConcurrentModificationException occurs.
		for (final Iterator<Appender> iter = appenderList.iterator(); iter.hasNext();) {
			final Appender appender = iter.next();
			appender.doAppend(event);
			size++;
		}

		return size;
	}

	public Enumeration getAllAppenders() {
		final CopyOnWriteArrayList<Appender> appenderList = this.appenderList;
		// Returns null, not an empty enumeration, when nothing was ever added or after
		// removeAllAppenders.
		if (appenderList == null) {
			return null;
		}
		return Collections.enumeration(appenderList);
	}

	public Appender getAppender(final String name) {
		if (name == null) {
			return null;
		}

		final CopyOnWriteArrayList<Appender> appenderList = this.appenderList;
		if (appenderList == null) {
			return null;
		}

		for (final Appender appender : appenderList) {
			if (name.equals(appender.getName())) {
				return appender;
			}
		}

		return null;
	}

	public boolean isAttached(final Appender appender) {
		if (appender == null) {
			return false;
		}
		final CopyOnWriteArrayList<Appender> appenderList = this.appenderList;
		if (appenderList == null) {
			return false;
		}

		for (final Appender a : appenderList) {
			// Matches by identity, not equals.
			if (a == appender) {
				return true;
			}
		}

		return false;
	}

	public void removeAllAppenders() {
		final CopyOnWriteArrayList<Appender> appenderList;
		synchronized (this) {
			appenderList = this.appenderList;
			// Allows the list to be cleaned up.
			this.appenderList = null;
		}
		if (appenderList == null) {
			return;
		}
		for (final Appender a : appenderList) {
			a.close();
		}

		appenderList.clear();
	}

	public void removeAppender(final Appender appender) {
		if (appender == null) {
			return;
		}

		final CopyOnWriteArrayList<Appender> appenderList = this.appenderList;
		if (appenderList == null) {
			return;
		}

		appenderList.remove(appender);
	}

	public void removeAppender(final String name) {
		if (name == null) {
			return;
		}

		final CopyOnWriteArrayList<Appender> appenderList = this.appenderList;
		if (appenderList == null) {
			return;
		}

		// Removing while iterating is allowed on this list; only the first appender with this name
		// is removed.
		for (final Appender appender : appenderList) {
			if (name.equals(appender.getName())) {
				appenderList.remove(appender);
				break;
			}
		}
	}
}
