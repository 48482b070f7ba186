package org.apache.log4j.spi;

/**
 * An event handed to each attached appender.
 */
public class LoggingEvent {
}
