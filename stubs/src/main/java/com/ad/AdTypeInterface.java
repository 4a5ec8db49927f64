/*
 * Stand-in for the game engine's ad-type interface (host side, not project code): the type the
 * engine knows each ad type by, as RewardVideo implements it.
 */
package com.ad;

public interface AdTypeInterface {
}
