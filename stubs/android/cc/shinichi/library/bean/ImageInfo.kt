/*
 * Stand-in for cc.shinichi.library.bean.ImageInfo of BigImageViewPager (served only by JitPack):
 * one item of a preview, its kind and address. Members are those that AppWebJump sets.
 */
package cc.shinichi.library.bean

class ImageInfo {
    var type: Type = Type.IMAGE
    var originUrl: String = ""
}
