package com.nortetia.insta.square.text.editor3.utils;

import com.nortetia.insta.square.text.editor3.R;

import java.io.File;

/**
 * State shared between the screens: the chosen layout, the temp image file and the images and
 * thumbnails that the grids and strips show.
 */
public final class ImageState {

    /** 1 while a collage layout is being chosen. */
    public static int mode;

    /** The tapped grid cell: 1 to 16 for the collage layouts. */
    public static int option;

    public static File tempImageFile;

    /** Cell 0 is one photo, cells 1 to 16 the collage layouts. */
    public static int[] imageResIds = {
            R.drawable.grid_cell_0, R.drawable.grid_cell_1, R.drawable.grid_cell_2,
            R.drawable.grid_cell_3, R.drawable.grid_cell_4, R.drawable.grid_cell_5,
            R.drawable.grid_cell_6, R.drawable.grid_cell_7, R.drawable.grid_cell_8,
            R.drawable.grid_cell_9, R.drawable.grid_cell_10, R.drawable.grid_cell_11,
            R.drawable.grid_cell_12, R.drawable.grid_cell_13, R.drawable.grid_cell_14,
            R.drawable.grid_cell_15, R.drawable.grid_cell_16};

    /** Background colours of the square editor; each colour is its own thumbnail. */
    public static int[] squareBackgrounds = {
            R.color.bg_white, R.color.bg_black, R.color.bg_red, R.color.bg_green,
            R.color.bg_blue, R.color.bg_yellow, R.color.bg_pink, R.color.bg_grey};

    /** No filter, Brannan, EarlyBird. */
    public static int[] filterThumbnails = {
            R.drawable.thumb_filter_none, R.drawable.thumb_filter_brannan,
            R.drawable.thumb_filter_earlybird};

    /** Background colours of the collage editor. */
    public static int[] collageBackgrounds = squareBackgrounds;

    private ImageState() {
    }
}
