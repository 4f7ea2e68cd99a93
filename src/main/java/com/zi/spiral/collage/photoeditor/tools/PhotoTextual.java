package com.zi.spiral.collage.photoeditor.tools;

/**
 * The textual assets, in the order TextualAdapter lists them.
 */
public enum PhotoTextual {
    rage_6, rage_7, rage_8, rage_10, rage_12, rage_13, rage_14, rage_18, rage_21, rage_42,
    rage_45, rage_48, rage_50, rage_76, s73, t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12,
    t13, t14, t15, t16, t17, t18, t19, t20, t21, t22, t23, t24, t25, t26, t43, t44, t45, t46,
    t47, t48, t49, t50, t51, t52, t53, t54, t55, t56, t57, t58, t59, t60, text_00001,
    text_00002, text_00003, text_00004, text_00005, text_00006, text_00007, text_00008,
    text_00009, text_00010, text_00011, text_00012, text_00013, text_00014, text_00015,
    text_00016, text_00017, text_00018, text_00019, text_00020, text_00021, text_00022,
    text_00023, text_00024, text_00025, text_00026, text_00027, text_00028, text_00029,
    text_00030, text_00031, text_00032, text_00033, text_00034, text_00035, text_00036,
    text_00037, text_00038, text_00039, text_00040, text_00041, text_00042, text_00043,
    text_00044, text_00045
}
