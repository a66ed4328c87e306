/*
 * Models a property read through a receiver: get and the function form both take thisRef.
 * getDelegate returns the delegating object, typed Any? so it may be null.
 */
package app.reflect.model

/**
 * 代理属性
 */
public interface DelegatedPropertyModel<T, V> : VariableModel<V>, (T) -> V {

    public val getter: DelegatedAccessorModel<T, V>

    /**
     * 属性访问器
     */
    public interface DelegatedAccessorModel<T, V> : VariableModel.VariableAccessorModel<V>, (T) -> V

    public fun get(thisRef: T): V

    public fun getDelegate(thisRef: T): Any?

}
