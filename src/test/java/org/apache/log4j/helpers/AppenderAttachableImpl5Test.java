/*
 * Unit tests pin down the contract of AppenderAttachableImpl5, and JUnit builds a fresh container
 * and two recording appenders for each test method. The recording appender stores every delivered
 * event and a closed flag, so tests can check delivery, order and closing directly. The cases
 * cover duplicate and null adds, the delivery count, insertion order, lookup by name and by
 * identity, and removal of one appender or all of them. They also cover removal from inside a
 * delivery and calls on an empty container.
 */
package org.apache.log4j.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Appender;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class AppenderAttachableImpl5Test {
	/**
	 * Records the events it gets and whether it was closed.
	 */
	static class RecordingAppender implements Appender {
		final String name;
		/**
		 * Events are kept in arrival order so tests can check, with assertSame, that the very
		 * instance sent was delivered.
		 */
		final List<LoggingEvent> events = new ArrayList<LoggingEvent>();
		/**
		 * Set by close; removeAllAppenders is expected to set it on every attached appender.
		 */
		boolean closed;

		RecordingAppender(final String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void doAppend(final LoggingEvent event) {
			events.add(event);
		}

		public void close() {
			closed = true;
		}
	}

	private final AppenderAttachableImpl5 appenders = new AppenderAttachableImpl5();
	private final RecordingAppender a = new RecordingAppender("a");
	private final RecordingAppender b = new RecordingAppender("b");

	/**
	 * Copies the enumeration into a list so the whole contents and their order compare with one
	 * assertEquals. Collections.list throws on a null enumeration, so this is only called after
	 * something has been added.
	 */
	private List<Object> all() {
		return Collections.list(appenders.getAllAppenders());
	}

	@Test
	public void addsEachAppenderOnceAndIgnoresNull() {
		appenders.addAppender(a);
		appenders.addAppender(a);
		appenders.addAppender(null);
		assertEquals(Collections.singletonList(a), all());
	}

	@Test
	public void deliversTheEventToEachAppenderAndCountsThem() {
		final LoggingEvent event = new LoggingEvent();
		// With nothing attached, delivery returns a count of 0 rather than failing.
		assertEquals(0, appenders.appendLoopOnAppenders(event));
		appenders.addAppender(a);
		appenders.addAppender(b);
		assertEquals(2, appenders.appendLoopOnAppenders(event));
		assertSame(event, a.events.get(0));
		assertSame(event, b.events.get(0));
	}

	@Test
	public void listsAppendersInTheOrderAddedAndNullBeforeAnyAdd() {
		assertNull(appenders.getAllAppenders());
		appenders.addAppender(b);
		appenders.addAppender(a);
		assertEquals(Arrays.asList(b, a), all());
	}

	@Test
	public void findsAnAppenderByName() {
		appenders.addAppender(a);
		assertSame(a, appenders.getAppender("a"));
		assertNull(appenders.getAppender("x"));
		assertNull(appenders.getAppender(null));
	}

	@Test
	public void isAttachedGoesByIdentity() {
		appenders.addAppender(a);
		assertTrue(appenders.isAttached(a));
		// A different object with the same name counts as not attached.
		assertFalse(appenders.isAttached(new RecordingAppender("a")));
	}

	@Test
	public void removesOneAppenderByReferenceOrTheFirstOfAName() {
		// a2 shares the name of a. After adding a, b and a2, removing b leaves [a, a2], and
		// removing "a" must take only the first match, leaving [a2].
		final RecordingAppender a2 = new RecordingAppender("a");
		appenders.addAppender(a);
		appenders.addAppender(b);
		appenders.addAppender(a2);
		appenders.removeAppender(b);
		appenders.removeAppender("a");
		assertEquals(Collections.singletonList(a2), all());
	}

	@Test
	public void removeAllAppendersClosesEachAndDropsTheList() {
		appenders.addAppender(a);
		appenders.addAppender(b);
		appenders.removeAllAppenders();
		assertTrue(a.closed);
		assertTrue(b.closed);
		assertNull(appenders.getAllAppenders());
	}

	@Test
	public void anAppenderRemovedDuringTheLoopStillGetsThatEvent() {
		// This appender detaches b during delivery. The test expects b to still receive that event
		// and the count to be 2, so delivery must walk the list as it stood when the loop began.
		final RecordingAppender remover = new RecordingAppender("remover") {
			@Override
			public void doAppend(final LoggingEvent event) {
				appenders.removeAppender(b);
			}
		};
		appenders.addAppender(remover);
		appenders.addAppender(b);
		assertEquals(2, appenders.appendLoopOnAppenders(new LoggingEvent()));
		assertEquals(1, b.events.size());
		assertFalse(appenders.isAttached(b));
	}

	@Test
	public void callsWithNullOrUnknownArgumentsOnAnEmptyInstanceDoNothing() {
		// The casts pick between the two removeAppender overloads, since a bare null argument
		// would be ambiguous.
		appenders.removeAppender((Appender) null);
		appenders.removeAppender((String) null);
		appenders.removeAppender(a);
		appenders.removeAppender("a");
		appenders.removeAllAppenders();
		assertNull(appenders.getAppender("a"));
		assertFalse(appenders.isAttached(a));
		assertFalse(appenders.isAttached(null));
	}
}
