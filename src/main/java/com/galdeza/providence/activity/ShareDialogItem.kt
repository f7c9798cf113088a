/*
 * One share option: a resource id, a label and its ShareType.
 */
package com.galdeza.providence.activity

data class ShareDialogItem(val idRes: Int, val title: String, val shareType: ShareType)
