/*
 * Sends every lookup through Material's attribute helpers, so theme attributes resolve the same
 * way everywhere. The two Context versions differ only when the attribute is undefined: resolve
 * returns null and resolveOrThrow throws.
 */
package resources;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

/** Resolves a theme attribute to its TypedValue (Material's attribute helpers). */
public final class AttributeResolver {
    private AttributeResolver() {}

    /** Null when the theme does not define the attribute. */
    public static TypedValue resolve(Context context, int attrResId) {
        return MaterialAttributes.resolve(context, attrResId);
    }

    /** Throws IllegalArgumentException naming the component when the attribute is undefined. */
    public static TypedValue resolveOrThrow(Context context, int attrResId, String name) {
        return MaterialAttributes.resolveTypedValueOrThrow(context, attrResId, name);
    }

    /**
     * Resolves through the view's context with the throwing helper, so an undefined attribute
     * fails here instead of returning null.
     */
    public static TypedValue resolveForView(View view, int attrResId) {
        return MaterialAttributes.resolveTypedValueOrThrow(view, attrResId);
    }
}
