package com.daltafen.sportbike.entity;

import java.io.Serializable;

/**
 * A device of the user's profile (PersonalImfEntity's list).
 */
public class DeviceEntity implements Serializable {
}
