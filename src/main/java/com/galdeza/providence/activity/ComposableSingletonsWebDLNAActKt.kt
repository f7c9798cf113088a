/*
 * Holds the two cached slider lambdas for WebDLNAAct, each created once when the object loads so
 * the slider receives the same instance on every recomposition.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambda instances used by WebDLNAAct.
internal object `ComposableSingletons$WebDLNAActKt` {
    /**
     * The thumb slot wraps the rounded dot block $1.
     */
    internal var lambda_1: Function3<SliderState, Composer, Int, Unit> = composableLambdaInstance(-21204360, false, `ComposableSingletons$WebDLNAActKt$1`) as Function3<SliderState, Composer, Int, Unit>;

    /**
     * The track slot wraps the thin line block $2; unlike in the VodVideoAct object, field numbers
     * here match the block suffixes.
     */
    internal var lambda_2: Function3<SliderState, Composer, Int, Unit> = composableLambdaInstance(1804431417, false, `ComposableSingletons$WebDLNAActKt$2`) as Function3<SliderState, Composer, Int, Unit>;
}
