package com.util;

/**
 * Row tap callback of the list adapters: the tapped adapter position and the row's type, id and
 * image.
 */
public interface OnClick {
    void position(int position, String type, String id, String image);
}
