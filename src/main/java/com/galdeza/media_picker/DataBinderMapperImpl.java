/*
 * Lets the data binding runtime build a binding object for this module's layouts. A layout
 * resource id from R.layout is turned into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, and the single-view getDataBinder switches on that constant, checking
 * the root view's tag string before it constructs the matching BindingImpl class. getLayoutId does
 * the reverse, turning a tag string into an R.layout id through InnerLayoutIdLookup.
 * convertBrIdToString reads InnerBrLookup, and collectDependencies adds the library's base-adapter
 * mapper so that its bindings can be found as well.
 */
package com.galdeza.media_picker;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;

/**
 * Holds no instance state, and all of its lookup tables are static and filled once, when the class
 * or holder class is first initialized.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * only mean that the layout does not belong to this mapper.
     */
    private static final int LAYOUT_ACTIVITYMEDIA = 1;

    private static final int LAYOUT_ACTIVITYMEDIACROP = 2;

    private static final int LAYOUT_ACTIVITYPREVIEWIMAGE = 3;

    private static final int LAYOUT_ACTIVITYPREVIEWIMG = 4;

    private static final int LAYOUT_FRAGMENTDESCIMAGEPREVIEW = 5;

    private static final int LAYOUT_FRAGMENTDESCVIDEOPREVIEW = 6;

    private static final int LAYOUT_FRAGMENTMEDIA = 7;

    private static final int LAYOUT_FRAGMENTPICKER = 8;

    private static final int LAYOUT_FRAGMENTPREVIEW = 9;

    private static final int LAYOUT_MEDIACAMERAITEM = 10;

    private static final int LAYOUT_MEDIAIMAGEITEM = 11;

    private static final int LAYOUT_MEDIAPREVIEWBOTTOMBARITEM = 12;

    /**
     * Maps R.layout ids, which are large values such as 2131558429, to the dense constants 1 to 12
     * so that the switch below can use small case labels. The initial capacity of 12 matches the
     * twelve puts in the static block.
     */
    private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(12);

    static {
        // Every layout that has a case in getDataBinder needs an entry here, or its id falls
        // through to the null return.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.media_picker.R.layout.activity_media, LAYOUT_ACTIVITYMEDIA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.media_picker.R.layout.activity_media_crop, LAYOUT_ACTIVITYMEDIACROP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.media_picker.R.layout.activity_preview_image, LAYOUT_ACTIVITYPREVIEWIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.media_picker.R.layout.activity_preview_img, LAYOUT_ACTIVITYPREVIEWIMG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.media_picker.R.layout.fragment_desc_image_preview, LAYOUT_FRAGMENTDESCIMAGEPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.media_picker.R.layout.fragment_desc_video_preview, LAYOUT_FRAGMENTDESCVIDEOPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.media_picker.R.layout.fragment_media, LAYOUT_FRAGMENTMEDIA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.media_picker.R.layout.fragment_picker, LAYOUT_FRAGMENTPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.media_picker.R.layout.fragment_preview, LAYOUT_FRAGMENTPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.media_picker.R.layout.media_camera_item, LAYOUT_MEDIACAMERAITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.media_picker.R.layout.media_image_item, LAYOUT_MEDIAIMAGEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.media_picker.R.layout.media_preview_bottom_bar_item, LAYOUT_MEDIAPREVIEWBOTTOMBARITEM);
    }

    @Override
    public androidx.databinding.ViewDataBinding getDataBinder(
            androidx.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
        // A layout id missing from the table yields 0, which skips the whole block. For example,
        // R.layout.dialog_loading is not in the table and gives null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is required because it tells which variant of the layout was inflated. A
            // missing tag is a hard error rather than a null result, since the layout id already
            // proved to be one of ours.
            final java.lang.Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYMEDIA: {
                    // Only the "_0" variant of each layout is accepted. Any other tag on a known
                    // layout throws IllegalArgumentException and includes the received tag in the
                    // message. For instance, R.layout.fragment_media with tag
                    // "layout/fragment_media_0" builds FragmentMediaBindingImpl.
                    if("layout/activity_media_0".equals(tag)) {
                        return new com.galdeza.media_picker.databinding.ActivityMediaBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for activity_media is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMEDIACROP: {
                    if("layout/activity_media_crop_0".equals(tag)) {
                        return new com.galdeza.media_picker.databinding.ActivityMediaCropBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for activity_media_crop is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPREVIEWIMAGE: {
                    if("layout/activity_preview_image_0".equals(tag)) {
                        return new com.galdeza.media_picker.databinding.ActivityPreviewImageBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for activity_preview_image is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPREVIEWIMG: {
                    if("layout/activity_preview_img_0".equals(tag)) {
                        return new com.galdeza.media_picker.databinding.ActivityPreviewImgBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for activity_preview_img is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDESCIMAGEPREVIEW: {
                    if("layout/fragment_desc_image_preview_0".equals(tag)) {
                        return new com.galdeza.media_picker.databinding.FragmentDescImagePreviewBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for fragment_desc_image_preview is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDESCVIDEOPREVIEW: {
                    if("layout/fragment_desc_video_preview_0".equals(tag)) {
                        return new com.galdeza.media_picker.databinding.FragmentDescVideoPreviewBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for fragment_desc_video_preview is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMEDIA: {
                    if("layout/fragment_media_0".equals(tag)) {
                        return new com.galdeza.media_picker.databinding.FragmentMediaBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for fragment_media is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPICKER: {
                    if("layout/fragment_picker_0".equals(tag)) {
                        return new com.galdeza.media_picker.databinding.FragmentPickerBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for fragment_picker is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPREVIEW: {
                    if("layout/fragment_preview_0".equals(tag)) {
                        return new com.galdeza.media_picker.databinding.FragmentPreviewBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for fragment_preview is invalid. Received: " + tag);
                }
                case  LAYOUT_MEDIACAMERAITEM: {
                    if("layout/media_camera_item_0".equals(tag)) {
                        return new com.galdeza.media_picker.databinding.MediaCameraItemBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for media_camera_item is invalid. Received: " + tag);
                }
                case  LAYOUT_MEDIAIMAGEITEM: {
                    if("layout/media_image_item_0".equals(tag)) {
                        return new com.galdeza.media_picker.databinding.MediaImageItemBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for media_image_item is invalid. Received: " + tag);
                }
                case  LAYOUT_MEDIAPREVIEWBOTTOMBARITEM: {
                    if("layout/media_preview_bottom_bar_item_0".equals(tag)) {
                        return new com.galdeza.media_picker.databinding.MediaPreviewBottomBarItemBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for media_preview_bottom_bar_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids that this mapper does not know, which lets the caller try
        // other mappers.
        return null;
    }

    /**
     * Handles layouts whose root is made of several views. No layout here has a case for that, so
     * after the tag check this method returns null for any input.
     */
    @Override
    public androidx.databinding.ViewDataBinding getDataBinder(
            androidx.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
        // Returns null before indexing views[0], so that an empty array cannot throw
        // ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. A known layout whose first view has no tag
            // throws, even though the method would return null anyway.
            final java.lang.Object tag = views[0].getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same value used for an unknown tag, so a caller cannot tell
        // the two cases apart.
        if (tag == null) {
            return 0;
        }
        // Looks up the full tag string, for example "layout/fragment_picker_0", which gives
        // R.layout.fragment_picker (2131558478). The null check on the next line unboxes the
        // Integer only when a key was found.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only the ids 0 ("_all") and 1 ("onClick") are in the table. Any other id, such as
        // BR.paddingTop (2), returns null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public java.util.List<DataBinderMapper> collectDependencies() {
        // A capacity of 1 matches the single dependency added below. A new mapper instance is
        // created on every call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Nested as a holder class so that its table is built the first time convertBrIdToString
     * touches sKeys, not when the outer class loads.
     */
    private static class InnerBrLookup {
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(2);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "onClick");
        }
    }

    /**
     * Its keys must match the tag strings compared in getDataBinder exactly, including the
     * "layout/" prefix and the "_0" suffix. Otherwise getLayoutId returns 0 for a layout that
     * getDataBinder would accept.
     */
    private static class InnerLayoutIdLookup {
        static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(12);

        static {
            sKeys.put("layout/activity_media_0", com.galdeza.media_picker.R.layout.activity_media);
            sKeys.put("layout/activity_media_crop_0", com.galdeza.media_picker.R.layout.activity_media_crop);
            sKeys.put("layout/activity_preview_image_0", com.galdeza.media_picker.R.layout.activity_preview_image);
            sKeys.put("layout/activity_preview_img_0", com.galdeza.media_picker.R.layout.activity_preview_img);
            sKeys.put("layout/fragment_desc_image_preview_0", com.galdeza.media_picker.R.layout.fragment_desc_image_preview);
            sKeys.put("layout/fragment_desc_video_preview_0", com.galdeza.media_picker.R.layout.fragment_desc_video_preview);
            sKeys.put("layout/fragment_media_0", com.galdeza.media_picker.R.layout.fragment_media);
            sKeys.put("layout/fragment_picker_0", com.galdeza.media_picker.R.layout.fragment_picker);
            sKeys.put("layout/fragment_preview_0", com.galdeza.media_picker.R.layout.fragment_preview);
            sKeys.put("layout/media_camera_item_0", com.galdeza.media_picker.R.layout.media_camera_item);
            sKeys.put("layout/media_image_item_0", com.galdeza.media_picker.R.layout.media_image_item);
            sKeys.put("layout/media_preview_bottom_bar_item_0", com.galdeza.media_picker.R.layout.media_preview_bottom_bar_item);
        }
    }
}
