package com.xiaomi.mipush.sdk;

/**
 * Stand-in for the MiPush SDK (not served by any registry): there is only one, local, push service.
 */
public class Constants {
    public static void useOfficial() {
    }
}
