package ui.compose.lambda

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.RecomposeScopeImpl

/**
 * Returns the [ComposableLambda] remembered in the current group under [key], creating it
 * on first use, and sets [block] as its body.
 */
fun rememberComposableLambda(
    composer: Composer,
    key: Int,
    tracked: Boolean,
    block: Any
): ComposableLambda {
    composer.startReplaceableGroup(key)
    val result =
        composer.rememberedValue()
            .let {
                // Empty marks a slot with no stored value, so the lambda instance is created once
                // per group and the same one is returned on every later recomposition.
                if (it === Composer.Companion.Empty) {
                    val value =
                        ComposableLambdaImpl(
                            key = key,
                            tracked = tracked
                        )
                    composer.updateRememberedValue(value)
                    value
                } else {
                    it
                } as ComposableLambdaImpl
            }
    // The body is replaced on every call, even when the instance is reused, so the lambda always
    // runs the block from the latest composition.
    result.update(block)
    composer.endReplaceableGroup()
    return result
}

/**
 * Creates a new [ComposableLambda] with [block] as its body, without remembering it.
 */
fun composableLambdaUncached(
    key: Int,
    tracked: Boolean,
    block: Any
): ComposableLambda {
    val res = ComposableLambdaImpl(
        key = key,
        tracked = tracked
    )
    res.update(block)
    return res
}

fun changedBits(changed: Int): Int = shiftedBits(1, changed)

fun stabilityBits(changed: Int): Int = shiftedBits(2, changed)

// Each slot takes three bits, offset by one.
fun shiftedBits(shiftSize: Int, slot: Int) =
    shiftSize shl (slot % 10 * 3 + 1)

fun RecomposeScope?.isSameOrLinked(other: RecomposeScope): Boolean {
    // A null scope counts as matching any other scope.
    if (this == null) return true
    if (this !is RecomposeScopeImpl) return false
    if (other !is RecomposeScopeImpl) return false

    // An invalid scope is treated as linked to anything.
    if (!isValid || this == other) {
        return true
    }

    if (anchor == other.anchor) return true

    return false
}
