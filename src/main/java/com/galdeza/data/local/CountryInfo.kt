/*
 * Serializable record of a country's name, integer code and rule text.
 */
package com.galdeza.data.local

import kotlinx.serialization.Serializable

@Serializable
data class CountryInfo(val name:String,val code:Int,val rule:String)
