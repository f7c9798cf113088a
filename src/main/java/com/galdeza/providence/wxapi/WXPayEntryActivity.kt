/*
 * Another empty TencentWeiXinActivity subclass, giving the same behavior a second name.
 */
package com.galdeza.providence.wxapi

import com.galdeza.providence.activity.TencentWeiXinActivity

class WXPayEntryActivity : TencentWeiXinActivity()
