/*
 * Builds p5.b_2 components registered under LibraryInfo.class. Each one wraps either a fixed
 * LibraryVersion or a ContextVersionProvider whose version is resolved later from a declared
 * Context dependency.
 */
package app.version;

import android.content.Context;

public final class LibraryComponents {

    static public p5.b_2<?> createVersionComponent(String libraryName, String version) {

        // The LibraryVersion is built eagerly, so a null name or version throws here rather than
        // when the component is used.
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);

        Class<LibraryInfo> componentType = LibraryInfo.class;
        p5.b_2.a_2 builder = p5.b_2.a(componentType);
        builder.d = 1;
        builder.e = new p5.a_2(libraryVersion);

        return builder.b();
    }

    static public p5.b_2<?> createContextVersionComponent(String libraryName, VersionResolver<Context> versionResolver) {

        Class<LibraryInfo> componentType = LibraryInfo.class;
        p5.b_2.a_2 builder = p5.b_2.a(componentType);
        builder.d = 1;

        Class<Context> contextType = Context.class;

        p5.m_2 contextDependency = new p5.m_2(1, 0, contextType);
        builder.a(contextDependency);

        // Nothing is validated at this point; a null name or resolved version surfaces only when
        // the provider runs.
        ContextVersionProvider provider = new ContextVersionProvider(libraryName, versionResolver);
        builder.e = provider;

        return builder.b();
    }

    public interface VersionResolver<T> {
        String resolve(Context context);
    }
}
