/*
 * Declares a fixed set of named constants whose ordinals and values() order follow the written
 * sequence; names mix cases and prefixes and are used as written.
 */
package com.zi.spiral.collage.photoeditor.tools;

public enum  PhotoSpiral {

    curved,
    glitter,
    heartneon,
    heartspiral,
    R1,R2,R3,R4,R5,
    R6,R7,R8,R9,R10,R11,R12,R13,R14,
    R15,R16,R17,R18,R19,R20, R21,R22,
     R24,R26,R27,
    R31,R32,R33,R34,R35,R36,R37,R38,
    R47,R48,R49,R51,R52,R53,R54,R55,
    R57,R58,R59,R60,R66,R67,R68,R71,
    R72,R73,R74,R75,R81,R82,R83,R84,
    R85,R86,R87,R95,R97,s56,s61,s62,
    s63,s64,s65,s70,spi4,spiral1,
    spiral_planet_back, spiral_planet_front,tri2,tris2,wings,wings2




}
