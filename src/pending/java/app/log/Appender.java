/*
 * Declares a named sink that takes logging events through doAppend.
 */
package app.log;

public interface Appender<E> extends ch.qos.logback.core.spi.g, ch.qos.logback.core.spi.c {

    void setName(String name);

    String getName();

    void doAppend(ch.qos.logback.classic.spi.b_2 eventObjectBase);
}
