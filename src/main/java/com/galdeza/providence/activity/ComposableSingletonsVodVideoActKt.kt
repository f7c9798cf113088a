/*
 * Holds one shared composable-lambda wrapper per content slot, each built once when the object is
 * first loaded, so callers pass the same instance on every recomposition. Each wrapper pairs an
 * integer group key with a block object. It is cast to the function shape its slot expects:
 * RowScope content, plain content, ColumnScope content, or a SliderState thumb or track. The
 * trailing Int in every signature carries Compose's change flags.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambda instances used by VodVideoAct.
internal object `ComposableSingletons$VodVideoActKt` {
    /**
     * Field numbers do not follow the block suffixes. This field wraps $1, lambda_2 through
     * lambda_9 wrap $12 to $19, and lambda_10 through lambda_19 wrap $2 to $11, so check the
     * suffix before editing a block.
     */
    internal var lambda_1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-81030803, false, `ComposableSingletons$VodVideoActKt$1`) as Function3<RowScope, Composer, Int, Unit>;

    /**
     * A plain content slot with no receiver scope; the Function2 cast must agree with the block's
     * own parameter list, because the caller invokes it with exactly that arity.
     */
    internal var lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(141919261, false, `ComposableSingletons$VodVideoActKt$12`) as Function2<Composer, Int, Unit>;

    internal var lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(-1206615678, false, `ComposableSingletons$VodVideoActKt$13`) as Function2<Composer, Int, Unit>;

    /**
     * The only ColumnScope slot, so its block runs with ColumnScope as receiver and can use
     * column-only modifiers such as weight.
     */
    internal var lambda_4: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(597012585, false, `ComposableSingletons$VodVideoActKt$14`) as Function3<ColumnScope, Composer, Int, Unit>;

    /**
     * Slider slots come in two runs, lambda_5 and lambda_6, then lambda_13 through lambda_18, and
     * each block receives the live SliderState.
     */
    internal var lambda_5: Function3<SliderState, Composer, Int, Unit> = composableLambdaInstance(-1706302160, false, `ComposableSingletons$VodVideoActKt$15`) as Function3<SliderState, Composer, Int, Unit>;

    internal var lambda_6: Function3<SliderState, Composer, Int, Unit> = composableLambdaInstance(119333617, false, `ComposableSingletons$VodVideoActKt$16`) as Function3<SliderState, Composer, Int, Unit>;

    /**
     * This is the third RowScope slot, alongside lambda_1 and lambda_10.
     */
    internal var lambda_7: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-46935661, false, `ComposableSingletons$VodVideoActKt$17`) as Function3<RowScope, Composer, Int, Unit>;

    internal var lambda_8: Function2<Composer, Int, Unit> = composableLambdaInstance(-605193485, false, `ComposableSingletons$VodVideoActKt$18`) as Function2<Composer, Int, Unit>;

    internal var lambda_9: Function2<Composer, Int, Unit> = composableLambdaInstance(730996328, false, `ComposableSingletons$VodVideoActKt$19`) as Function2<Composer, Int, Unit>;

    /**
     * This wraps block $2 despite its field number; the first argument is the group key and is
     * unrelated to either the suffix or the field number.
     */
    internal var lambda_10: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1100350200, false, `ComposableSingletons$VodVideoActKt$2`) as Function3<RowScope, Composer, Int, Unit>;

    internal var lambda_11: Function2<Composer, Int, Unit> = composableLambdaInstance(2147399621, false, `ComposableSingletons$VodVideoActKt$3`) as Function2<Composer, Int, Unit>;

    internal var lambda_12: Function2<Composer, Int, Unit> = composableLambdaInstance(-585607122, false, `ComposableSingletons$VodVideoActKt$4`) as Function2<Composer, Int, Unit>;

    internal var lambda_13: Function3<SliderState, Composer, Int, Unit> = composableLambdaInstance(-1190177289, false, `ComposableSingletons$VodVideoActKt$5`) as Function3<SliderState, Composer, Int, Unit>;

    internal var lambda_14: Function3<SliderState, Composer, Int, Unit> = composableLambdaInstance(2084927416, false, `ComposableSingletons$VodVideoActKt$6`) as Function3<SliderState, Composer, Int, Unit>;

    internal var lambda_15: Function3<SliderState, Composer, Int, Unit> = composableLambdaInstance(-639041920, false, `ComposableSingletons$VodVideoActKt$7`) as Function3<SliderState, Composer, Int, Unit>;

    internal var lambda_16: Function3<SliderState, Composer, Int, Unit> = composableLambdaInstance(-1878090623, false, `ComposableSingletons$VodVideoActKt$8`) as Function3<SliderState, Composer, Int, Unit>;

    internal var lambda_17: Function3<SliderState, Composer, Int, Unit> = composableLambdaInstance(-1841307246, false, `ComposableSingletons$VodVideoActKt$9`) as Function3<SliderState, Composer, Int, Unit>;

    internal var lambda_18: Function3<SliderState, Composer, Int, Unit> = composableLambdaInstance(-1508033837, false, `ComposableSingletons$VodVideoActKt$10`) as Function3<SliderState, Composer, Int, Unit>;

    /**
     * The last slot is a plain content block that wraps $11.
     */
    internal var lambda_19: Function2<Composer, Int, Unit> = composableLambdaInstance(-1236724089, false, `ComposableSingletons$VodVideoActKt$11`) as Function2<Composer, Int, Unit>;
}
