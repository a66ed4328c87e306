/*
 * Adds a setter to the readable delegated property; the setter is a Unit-returning function of the
 * receiver and the new value.
 */
package app.reflect.model

/**
 * 属性
 */
public interface PropertyModel<T, V> : VariableModel<V>, DelegatedPropertyModel<T, V> {

    public val setter: PropertySetterModel<T, V>

    /**
     * 属性设置函数
     */
    public interface PropertySetterModel<T, V> : SimpleFunctionModel<V>, (T, V) -> Unit

}
