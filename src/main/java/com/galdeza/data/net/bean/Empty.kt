/*
 * Serializable class with no fields, so it encodes with no properties.
 */
package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

@Serializable
class Empty
