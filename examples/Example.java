/*
 * Builds one appender container, attaches two printing appenders along with a repeat and a null,
 * and sends one event. It then looks up an appender by name and by reference, detaches one by
 * name, lists what is left and finally detaches all. Each step prints what it saw, so the output
 * shows how the container treats duplicates, null, removal and closing.
 */
import java.util.Enumeration;

import org.apache.log4j.Appender;
import org.apache.log4j.helpers.AppenderAttachableImpl5;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Attaches, delivers to, looks up and detaches two appenders.
 */
public class Example {
	/**
	 * An appender that prints its name when it gets an event and when it is closed.
	 */
	static final class PrintingAppender implements Appender {
		private final String name;

		PrintingAppender(final String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void doAppend(final LoggingEvent event) {
			System.out.println(name + " got an event");
		}

		public void close() {
			System.out.println(name + " closed");
		}
	}

	public static void main(final String[] args) {
		final AppenderAttachableImpl5 appenders = new AppenderAttachableImpl5();
		final Appender console = new PrintingAppender("console");
		final Appender file = new PrintingAppender("file");
		appenders.addAppender(console);
		appenders.addAppender(file);
		// Attaching console again and then null shows how the container treats a repeat and a
		// missing appender; the test class expects both to be ignored.
		appenders.addAppender(console);
		appenders.addAppender(null);

		System.out.println("delivered to " + appenders.appendLoopOnAppenders(new LoggingEvent()));
		System.out.println("found by name: " + appenders.getAppender("file").getName());
		System.out.println("console attached: " + appenders.isAttached(console));

		appenders.removeAppender("console");
		// The raw Enumeration yields Object, so each element is cast back to Appender before its
		// name is read.
		for (final Enumeration e = appenders.getAllAppenders(); e.hasMoreElements();) {
			System.out.println("left: " + ((Appender) e.nextElement()).getName());
		}

		appenders.removeAllAppenders();
		// Concatenation prints the returned reference as is, which the tests expect to be null
		// once everything has been removed.
		System.out.println("after removeAllAppenders: " + appenders.getAllAppenders());
	}
}
