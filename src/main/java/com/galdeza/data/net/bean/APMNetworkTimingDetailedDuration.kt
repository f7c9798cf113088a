/*
 * Empty serializable class with no properties, so it encodes as {}.
 */
package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

@Serializable
class APMNetworkTimingDetailedDuration
