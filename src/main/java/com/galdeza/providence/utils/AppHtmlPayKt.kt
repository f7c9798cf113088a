/*
 * Holds the order-lookup job that AppHtmlPay checks to block overlapping requests.
 */
@file:JvmName("AppHtmlPayKt")

package com.galdeza.providence.utils

import kotlinx.coroutines.Job

var loadOrderPayInfoJob: Job? = null
