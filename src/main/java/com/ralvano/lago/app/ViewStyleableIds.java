/*
 * Declares public constant int arrays, one per view name, with no behaviour of its own.
 */
package com.ralvano.lago.app;

/**
 * @className com.ralvano.lago.app#ViewStyleableIds
 */
public final class ViewStyleableIds {

    /**
     * Each array lists its values in ascending order, and any code that reads an entry by index
     * depends on that order, so inserting or reordering values shifts every later position.
     */
    public static final int[] attrsTitleBar = { 16842948, 16842964, 2130771997, 2130771999, 2130772001, 2130772002,
                                                2130772003, 2130772004, 2130772005 };

    public static final int[] attrsCircleBar = { 2130772030, 2130772031, 2130772032, 2130772033, 2130772034 };

    public static final int[] attrsProgress = { 2130771986, 2130771987, 2130771988, 2130771989, 2130771990 };

    /**
     * final fixes only the array reference; the elements stay writable by any caller, and a change
     * is seen by every other user of the array.
     */
    public static final int[] attrsPullToRefresh = { 2130772006, 2130772007, 2130772008, 2130772009, 2130772010,
                                                     2130772011, 2130772012, 2130772013, 2130772014, 2130772015,
                                                     2130772016, 2130772017, 2130772018, 2130772019 };

    public static final int[] attrsSlidingLayout = { 16842965, 16842966, 16842967, 16842968, 16842969, 16842974,
                                                     16842987, 16843457, 2130772023, 2130772024, 2130772025,
                                                     2130772026, 2130772027 };

    public static final int[] attrsSwipe = { 2130772028, 2130772029 };

    public static final int[] attrsFlowLayout = { 2130771991, 2130771992, 2130771993, 2130771994, 2130771995,
                                                  2130771996 };

    public static final int[] attrsTabBar = { 2130772020, 2130772021, 2130772022 };

}
