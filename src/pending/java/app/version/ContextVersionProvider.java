/*
 * Supplies a LibraryVersion whose version is resolved at call time. f passes the Context that
 * container.a returns for Context.class to the resolver, then pairs the result with the stored
 * library name.
 */
package app.version;

import android.content.Context;

import app.version.LibraryComponents.VersionResolver;

public final class ContextVersionProvider implements p5.f_2 {
    public final String libraryName;
    public final VersionResolver<Context> resolver;

    public ContextVersionProvider(String libraryName, VersionResolver<Context> resolver) {
        this.libraryName = libraryName;
        this.resolver = resolver;
    }

    @Override
    public final Object f(p5.s_2 container) {

        Context context = container.a(Context.class);

        VersionResolver<Context> resolver = this.resolver;

        String version = resolver.resolve(context);

        String name = this.libraryName;

        // A null resolved version makes the LibraryVersion constructor throw NullPointerException.
        return new LibraryVersion(name, version);
    }
}
