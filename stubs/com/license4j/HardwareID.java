package com.license4j;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the hardware id of the LICENSE4J licence library (com.license4j), which no package
 * registry serves. It computes the id of this machine from its host name and from the hardware
 * addresses of its network interfaces, as a digest in groups of hex digits; the same machine
 * always gives the same id. The real library's digest is not known, so an id from it never equals
 * one from here.
 */
public final class HardwareID {

    private HardwareID() {
    }

    /** The id of this machine made from its host name; null when the host name cannot be read. */
    public static String getHardwareIDFromHostName() {
        String host = hostName();
        return host == null ? null : digest("host:" + host.toLowerCase(Locale.ROOT));
    }

    /** The id of this machine made from the hardware addresses of its network interfaces; null without one. */
    public static String getHardwareIDFromEthernetAddress() {
        List<String> addresses = ethernetAddresses();
        return addresses.isEmpty() ? null : digest("mac:" + String.join(",", addresses));
    }

    /** The id of this machine made from its host name and the hardware addresses of its network interfaces. */
    public static String getHardwareIDFromHostNameAndEthernetAddress() {
        String host = hostName();
        List<String> addresses = ethernetAddresses();
        if (host == null && addresses.isEmpty()) {
            return null;
        }
        return digest("host:" + (host == null ? "" : host.toLowerCase(Locale.ROOT)) + ";mac:" + String.join(",", addresses));
    }

    private static String hostName() {
        try {
            String name = InetAddress.getLocalHost().getHostName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        } catch (UnknownHostException e) {
            // falls back to the environment below
        }
        String name = System.getenv("HOSTNAME");
        if (name == null || name.isEmpty()) {
            name = System.getenv("COMPUTERNAME");
        }
        return name == null || name.isEmpty() ? null : name;
    }

    /** The hardware addresses of the interfaces that have one, other than loopback, sorted. */
    private static List<String> ethernetAddresses() {
        List<String> addresses = new ArrayList<>();
        try {
            for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nic.isLoopback() || nic.isVirtual()) {
                    continue;
                }
                byte[] mac = nic.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder text = new StringBuilder();
                for (byte b : mac) {
                    if (text.length() > 0) {
                        text.append(':');
                    }
                    text.append(String.format("%02X", b & 0xff));
                }
                addresses.add(text.toString());
            }
        } catch (SocketException | NullPointerException e) {
            // no interface can be read: no address
        }
        Collections.sort(addresses);
        return addresses;
    }

    /** The first 16 bytes of the SHA-256 digest of the text, as four groups of eight hex digits. */
    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder id = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                if (i > 0 && i % 4 == 0) {
                    id.append('-');
                }
                id.append(String.format("%02X", hash[i] & 0xff));
            }
            return id.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
