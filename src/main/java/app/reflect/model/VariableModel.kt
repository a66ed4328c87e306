package app.reflect.model

/**
 * 变量
 */
public interface VariableModel<V> : Invocable<V> {

    /**
     * Returns `true` if this property is a lateinit property, `false` otherwise.
     */
    public val isLateinit: Boolean

    /**
     * Returns `true` if this property is a const property, `false` otherwise.
     */
    public val isConst: Boolean

    /**
     * 变量访问器
     */
    public interface VariableAccessorModel<V> : FunctionModel<V>

}
