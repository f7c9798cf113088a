/*
 * Declares an empty subclass whose behavior all comes from TencentWeiXinActivity.
 */
package com.galdeza.providence.wxapi

import com.galdeza.providence.activity.TencentWeiXinActivity

class WXEntryActivity : TencentWeiXinActivity()
