/*
 * Stateless constraint block that pins an element to the parent's end edge and centres it
 * vertically; its width is left unchanged.
 */
package com.galdeza.providence.activity

import androidx.constraintlayout.compose.ConstrainScope

private object SocialPublishActConstrainTop : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
    }

}
