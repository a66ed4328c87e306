/*
 * Element that exposes the annotations attached to it as a list.
 */
package app.reflect.model

/**
 * 可带注解的元素
 */
public interface Annotated {

    public val annotations: List<Annotation>
}
