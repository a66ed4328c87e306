package app.reflect.model

/**
 * 函数
 */
public interface FunctionModel<R> : Function<R>, Invocable<R> {

    /**
     * Redeclared from a supertype, so implementations must supply it along with the flags below.
     */
    public override val isSuspend: Boolean

    /**
     * Returns `true` if this function is an external function, `false` otherwise.
     */
    public val isExternal: Boolean

    /**
     * Returns `true` if this function is an infix function, `false` otherwise.
     */
    public val isInfix: Boolean

    /**
     * Returns `true` if this function is an inline function, `false` otherwise.
     */
    public val isInline: Boolean

    /**
     * Returns `true` if this function is an operator function, `false` otherwise.
     */
    public val isOperator: Boolean
}
