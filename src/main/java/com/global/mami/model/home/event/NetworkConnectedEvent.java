package com.global.mami.model.home.event;

/**
 * Posted on the bus under "NetworkConnectedEvent" when the connection comes back or goes: isConnected 1 =
 * connected, 0 = not.
 */
public class NetworkConnectedEvent {

    public int isConnected;

    public NetworkConnectedEvent(int isConnected) {
        this.isConnected = isConnected;
    }
}
