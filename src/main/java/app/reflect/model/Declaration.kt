package app.reflect.model

/**
 * 声明
 */
public interface Declaration<T> : Named, Annotated
