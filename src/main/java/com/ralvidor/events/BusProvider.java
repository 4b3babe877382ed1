/*
 * Holds a single static Otto Bus, created on class load and returned on every call.
 */
package com.ralvidor.events;

import com.squareup.otto.Bus;

/**
 * The one Otto bus on which the tasks post their results and the screens receive them.
 */
public class BusProvider {

    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }
}
