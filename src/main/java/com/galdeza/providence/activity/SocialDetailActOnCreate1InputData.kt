/*
 * Holds an optional id and name, both null by default, printed under the InputData label.
 */
package com.galdeza.providence.activity

data class SocialDetailActOnCreate1InputData(
    val id: String? = null,
    val name: String? = null,
) {
    override fun toString(): String = "InputData(id=$id, name=$name)"
}
