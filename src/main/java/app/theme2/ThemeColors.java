/*
 * Resolves theme attributes into ARGB colors or ColorStateLists and mixes colors. Attribute lookup
 * goes through AttributeResolver. The resulting TypedValue is read by its resourceId first, via
 * ContextCompat, and by its inline data otherwise. The blending helpers build on ColorUtils, and
 * blendViewColors chains resolution and overlay.
 */
package app.theme2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import resources.AttributeResolver;

/**
 * 主题颜色解析器：封装从 TypedValue 或 View 中解析 ARGB 颜色和 ColorStateList 的逻辑.
 *
 * <p>这个对象集中处理：
 * <ul>
 *   <li>色彩解析：从 theme 属性或 View 上下文中获取颜色值</li>
 *   <li>色彩转换：带透明度混合、亮度判断等辅助函数</li>
 * </ul>
 */
public abstract class ThemeColors
{
    /**
     * 将颜色的透明度按 alphaPercent / 255 的比例缩放.
     */
    public static int withAlpha(int color, int alphaPercent)
    {
        // Scales the existing alpha rather than replacing it, using integer division: alpha 200
        // with alphaPercent 128 gives 200*128/255 = 100, while 255 leaves the alpha unchanged.
        return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alphaPercent / 255);
    }

    /**
     * 根据属性资源 ID 获取色值，若未定义返回 fallback.
     */
    public static int resolveColorOr(Context ctx, int attrResId, int fallback)
    {
        Integer color = resolveColorOrNull(ctx, attrResId);
        // The fallback is used only when resolveColorOrNull returns null.
        return color != null ? color : fallback;
    }

    /**
     * 根据色彩资源 ID 和名称获取色值.
     */
    public static int resolveColorByName(Context ctx, int attrResId, String name)
    {
        return resolveTypedColor(ctx, AttributeResolver.resolveOrThrow(ctx, attrResId, name));
    }

    /**
     * 从 View 上下文中获取色值.
     */
    public static int resolveViewColor(View view, int attrResId)
    {
        return resolveTypedColor(view.getContext(), AttributeResolver.resolveForView(view, attrResId));
    }

    /**
     * 从 View 上下文中获取色值，若未定义返回 fallback.
     */
    public static int resolveViewColorOr(View view, int attrResId, int fallback)
    {
        // Resolves through the view's Context, not through AttributeResolver.resolveForView as
        // resolveViewColor does.
        return resolveColorOr(view.getContext(), attrResId, fallback);
    }

    /**
     * 获取色值或 null（未定义时）.
     */
    public static Integer resolveColorOrNull(Context ctx, int attrResId)
    {
        TypedValue typed = AttributeResolver.resolve(ctx, attrResId);
        return typed != null ? resolveTypedColor(ctx, typed) : null;
    }

    /**
     * 获取 ColorStateList 或 fallback.
     */
    public static ColorStateList resolveColorStateListOr(Context ctx,
                                                         int attrResId,
                                                         ColorStateList fallback)
    {
        TypedValue typed = AttributeResolver.resolve(ctx, attrResId);
        ColorStateList csl = typed != null ? resolveTypedColorStateList(ctx, typed) : null;
        return csl != null ? csl : fallback;
    }

    /**
     * 获取 ColorStateList，若未定义返回 null.
     */
    public static ColorStateList resolveColorStateList(Context ctx, int attrResId)
    {
        TypedValue typed = AttributeResolver.resolve(ctx, attrResId);
        if (typed == null) return null;
        // A reference is loaded through ContextCompat; otherwise the inline color in data is
        // wrapped. Data 0 yields null here, unlike resolveTypedColorStateList, which wraps 0 as
        // well.
        if (typed.resourceId != 0) {
            return ContextCompat.getColorStateList(ctx, typed.resourceId);
        }
        if (typed.data != 0) {
            return ColorStateList.valueOf(typed.data);
        }
        return null;
    }

    /**
     * 判断颜色是否为浅色（亮度 > 0.5）.
     */
    public static boolean isLightColor(int color)
    {
        // Color 0 returns false without computing luminance.
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5d;
    }

    /**
     * 将上层颜色叠加在下层颜色上（包含 alpha 混合）.
     */
    public static int compositeColors(int base, int top)
    {
        // ColorUtils takes the foreground first, so the arguments are swapped and top is drawn
        // over base.
        return ColorUtils.compositeColors(top, base);
    }

    /**
     * 将 overlay 颜色使用给定不透明度混合到底层背景上.
     */
    public static int overlayWithAlpha(int background, int overlay, float overlayAlpha)
    {
        // Multiplies the overlay's own alpha by overlayAlpha and rounds: alpha 255 with 0.5 gives
        // round(127.5) = 128.
        int alphaInt = Math.round(Color.alpha(overlay) * overlayAlpha);
        int overlayWithAlpha = ColorUtils.setAlphaComponent(overlay, alphaInt);
        return compositeColors(background, overlayWithAlpha);
    }

    /**
     * 在 View 上下文中，根据属性混合两个颜色.
     */
    public static int blendViewColors(View view, int baseAttr, int overlayAttr, float overlayAlpha)
    {
        int base = resolveViewColor(view, baseAttr);
        int overlay = resolveViewColor(view, overlayAttr);
        return overlayWithAlpha(base, overlay, overlayAlpha);
    }

    // 内部帮助函数，将 TypedValue 转为整数颜色
    private static int resolveTypedColor(Context ctx, TypedValue typed)
    {
        // A nonzero resourceId means the attribute points at a color resource; otherwise data
        // already holds the color.
        if (typed.resourceId != 0) {
            return ContextCompat.getColor(ctx, typed.resourceId);
        }
        return typed.data;
    }

    // 内部帮助函数，将 TypedValue 转为 ColorStateList
    private static ColorStateList resolveTypedColorStateList(Context ctx, TypedValue typed)
    {
        if (typed.resourceId != 0) {
            return ContextCompat.getColorStateList(ctx, typed.resourceId);
        }
        // Wraps data even when it is 0, so an attribute with no reference always gives a
        // single-color list.
        return ColorStateList.valueOf(typed.data);
    }
}
