/*
 * A variable with no receiver: both get() and invoking it as () -> V supply the value.
 */
package app.reflect.model

/**
 * 直接变量
 */
public interface ValueHolderModel<V> : VariableModel<V>, () -> V {

    public fun getGetter()

    public fun get(): V

}
