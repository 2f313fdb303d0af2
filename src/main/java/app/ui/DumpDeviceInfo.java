/*
 * Mutable record of a dump device: its type, logical and physical names, and tape size, all held
 * as strings.
 */
package app.ui;

public final class DumpDeviceInfo {

    public String deviceType;

    public String logicalName;

    public String physicalName;

    public String tapeSize;

    public DumpDeviceInfo() {
    }
}
