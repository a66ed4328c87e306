/*
 * Casts its two arguments to Common.Api and Boolean, then ignores both and always returns
 * Boolean.FALSE.
 */
package app.network.callback;

import com.norlabex.mars.Common;

import java.util.function.BiFunction;

public final class ApiResultMapper implements BiFunction {
    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        Common.Api api = (Common.Api) obj;
        Boolean bool = (Boolean) obj2;
        return Boolean.FALSE;
    }
}
