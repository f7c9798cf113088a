package com.galdeza.media_picker;

/**
 * A generated class to help keep track of resources used in data binding expressions.
 */
 public class BR {

    /**
     * Ids are positive; 0 is kept for _all, which stands for every bindable property at once.
     */
    public static final int onClick = 1;

    public static final int paddingTop = 2;

    public static final int startStream = 3;

    public static final int startStreaming = 4;

    public static final int _all = 0;
}
