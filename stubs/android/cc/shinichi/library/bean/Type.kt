/*
 * Stand-in for cc.shinichi.library.bean.Type of BigImageViewPager (served only by JitPack): what a
 * preview item is. Members are those that AppWebJump uses.
 */
package cc.shinichi.library.bean

enum class Type { IMAGE, VIDEO }
