/*
 * Base component holding a started flag: h reports it, stop clears it, and e stores the given
 * ContextBase in the inherited field b.
 */
package app.log;

public abstract class ComponentBase<E> extends ch.qos.logback.core.spi.d_2 implements ch.qos.logback.core.spi.g {
    public boolean started;

    // Sets the context.
    @Override
    public final void e(ContextBase contextBase) {
        this.b = contextBase;
    }

    @Override
    public final boolean h() {
        return this.started;
    }

    @Override
    public final void stop() {
        this.started = false;
    }
}
