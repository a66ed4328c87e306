package app.reflect.model

/**
 * 可调用的元素（函数与变量的共同父类型）
 */
public interface Invocable<out R> : Named, Annotated {

    /**
     * Returns `true` if this callable is a suspend function, `false` otherwise.
     */
    public val isSuspend: Boolean

    public fun call(vararg args: Any?): R
}
