/*
 * Resolves the app's data-binding layouts to their binding classes when a layout is inflated
 * through data binding. A layout resource id is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP, the root view's tag is then checked against the exact tag string of
 * that layout, and the matching Impl is constructed. getLayoutId goes the other way, from a tag
 * string to a resource id, through a nested lookup class. Layouts this mapper does not know give
 * null or 0, so the caller can turn to the mapper listed by collectDependencies.
 */
package com.galdeza.providence;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;

/**
 * Maps the app's binding layouts (the live stream screens) to their binding classes; the
 * androidx.databinding.DataBinderMapperImpl stand-in loads it by name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, which then
     * means the layout is not handled here.
     */
    private static final int LAYOUT_ACTIVITYSTREAM = 1;

    private static final int LAYOUT_FRAGMENTSTREAM = 2;

    private static final int LAYOUT_FRAGMENTSTREAMINFO = 3;

    private static final int LAYOUT_FRAGMENTVIDEOSTREAM = 4;

    private static final int LAYOUT_FRAGMENTVIDEOSTREAMINFO = 5;

    private static final int LAYOUT_ITEMLIVEMEMBERAVATAR = 6;

    private static final int LAYOUT_ITEMSTREAMCHATMESSAGE = 7;

    private static final int LAYOUT_LAYOUTSTREAMCHATMESSAGE = 8;

    /**
     * Sized for the eight layouts below; the keys are resource ids and the values are the local
     * numbers used by the switch.
     */
    private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(8);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.providence.R.layout.activity_stream, LAYOUT_ACTIVITYSTREAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.providence.R.layout.fragment_stream, LAYOUT_FRAGMENTSTREAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.providence.R.layout.fragment_stream_info, LAYOUT_FRAGMENTSTREAMINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.providence.R.layout.fragment_video_stream, LAYOUT_FRAGMENTVIDEOSTREAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.providence.R.layout.fragment_video_stream_info, LAYOUT_FRAGMENTVIDEOSTREAMINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.providence.R.layout.item_live_member_avatar, LAYOUT_ITEMLIVEMEMBERAVATAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.providence.R.layout.item_stream_chat_message, LAYOUT_ITEMSTREAMCHATMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.providence.R.layout.layout_stream_chat_message, LAYOUT_LAYOUTSTREAMCHATMESSAGE);
    }

    @Override
    public androidx.databinding.ViewDataBinding getDataBinder(
            androidx.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
        // For example, R.layout.fragment_stream gives 2 and takes the LAYOUT_FRAGMENTSTREAM
        // branch, while any other layout gives 0 and falls through to null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root tag names the layout the view was inflated from; a known layout with an
            // untagged root cannot be checked and fails at once.
            final java.lang.Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYSTREAM: {
                    // The tag must equal the layout's tag string exactly; a different tag throws
                    // IllegalArgumentException and includes the received value, instead of
                    // building the wrong binding.
                    if("layout/activity_stream_0".equals(tag)) {
                        return new com.galdeza.providence.databinding.ActivityStreamBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for activity_stream is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTREAM: {
                    if("layout/fragment_stream_0".equals(tag)) {
                        return new com.galdeza.providence.databinding.FragmentStreamBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for fragment_stream is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTREAMINFO: {
                    if("layout/fragment_stream_info_0".equals(tag)) {
                        return new com.galdeza.providence.databinding.FragmentStreamInfoBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for fragment_stream_info is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTVIDEOSTREAM: {
                    if("layout/fragment_video_stream_0".equals(tag)) {
                        return new com.galdeza.providence.databinding.FragmentVideoStreamBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for fragment_video_stream is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTVIDEOSTREAMINFO: {
                    if("layout/fragment_video_stream_info_0".equals(tag)) {
                        return new com.galdeza.providence.databinding.FragmentVideoStreamInfoBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for fragment_video_stream_info is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLIVEMEMBERAVATAR: {
                    if("layout/item_live_member_avatar_0".equals(tag)) {
                        return new com.galdeza.providence.databinding.ItemLiveMemberAvatarBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for item_live_member_avatar is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSTREAMCHATMESSAGE: {
                    if("layout/item_stream_chat_message_0".equals(tag)) {
                        return new com.galdeza.providence.databinding.ItemStreamChatMessageBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for item_stream_chat_message is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTSTREAMCHATMESSAGE: {
                    if("layout/layout_stream_chat_message_0".equals(tag)) {
                        return new com.galdeza.providence.databinding.LayoutStreamChatMessageBindingImpl(component, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for layout_stream_chat_message is invalid. Received: " + tag);
                }
            }
        }
        // Null means the layout id is not in the table, leaving the lookup to the other mappers.
        return null;
    }

    /**
     * Handles layouts bound from several root views; the first view's tag is the only one read.
     */
    @Override
    public androidx.databinding.ViewDataBinding getDataBinder(
            androidx.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
        // An empty or null array has no tag to read, so nothing is bound.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A known layout is only checked for a tag: no case here builds a binding from several
        // views, so the result is null either way.
        if(localizedLayoutId > 0) {
            final java.lang.Object tag = views[0].getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag has no entry and maps to 0, the value used for an unknown layout.
        if (tag == null) {
            return 0;
        }
        // For example, "layout/fragment_stream_0" gives R.layout.fragment_stream; a tag that is
        // not in the map also gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No binding variable names are kept by this mapper, so every id maps to null.
        return null;
    }

    @Override
    public java.util.List<DataBinderMapper> collectDependencies() {
        // Lists the one mapper of the library's base adapters, which is consulted for layouts this
        // class returns null for.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * A nested holder: the JVM runs its static block only on first use, so the tag map is built
     * the first time getLayoutId gets a non-null tag.
     */
    private static class InnerLayoutIdLookup {
        /**
         * The keys are the same eight tag strings the getDataBinder cases check, each mapped back
         * to its layout resource id.
         */
        static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(8);

        static {
            sKeys.put("layout/activity_stream_0", com.galdeza.providence.R.layout.activity_stream);
            sKeys.put("layout/fragment_stream_0", com.galdeza.providence.R.layout.fragment_stream);
            sKeys.put("layout/fragment_stream_info_0", com.galdeza.providence.R.layout.fragment_stream_info);
            sKeys.put("layout/fragment_video_stream_0", com.galdeza.providence.R.layout.fragment_video_stream);
            sKeys.put("layout/fragment_video_stream_info_0", com.galdeza.providence.R.layout.fragment_video_stream_info);
            sKeys.put("layout/item_live_member_avatar_0", com.galdeza.providence.R.layout.item_live_member_avatar);
            sKeys.put("layout/item_stream_chat_message_0", com.galdeza.providence.R.layout.item_stream_chat_message);
            sKeys.put("layout/layout_stream_chat_message_0", com.galdeza.providence.R.layout.layout_stream_chat_message);
        }
    }
}
