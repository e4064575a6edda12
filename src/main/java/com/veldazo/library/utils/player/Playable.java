package com.veldazo.library.utils.player;

/** Something the player can play: a program (type 609) or a station (610). */
public interface Playable {
    String getPlayerIcon();

    String getPlayerTitle();

    String getPlayerUrl();

    int getType();
}
