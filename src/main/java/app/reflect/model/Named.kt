/*
 * Element that has a name; Invocable extends it alongside Annotated.
 */
package app.reflect.model

/**
 * 有名称的元素
 */
public interface Named {

    public val name: String
}
