package app.reflect.model

/**
 * 函数
 */
public interface SimpleFunctionModel<V> : FunctionModel<Unit>
