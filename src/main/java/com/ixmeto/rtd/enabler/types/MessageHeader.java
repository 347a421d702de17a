package com.ixmeto.rtd.enabler.types;

import com.ixmeto.rtd.enabler.ConfigManager;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Header of every request message: the product key group and its pass phrase, and, once the
 * enabler is initialised, the device, platform and enabler version.
 */
public class MessageHeader implements Serializable {
    private static final long serialVersionUID = 1L;

    @Element(name = "KeyGroup")
    private int keyGroup;

    @Element(name = "PassPhrase", required = false)
    private String passPhrase;

    @Element(name = "DeviceId", required = false)
    private String deviceId;

    @Element(name = "Platform", required = false)
    private String platform;

    @Element(name = "SoftwareVersion", required = false)
    private String softwareVersion;

    public MessageHeader(int keyGroup, String passPhrase) {
        this.keyGroup = keyGroup;
        this.passPhrase = passPhrase;
        ConfigManager config = ConfigManager.getInstance();
        if (config != null) {
            deviceId = config.getDeviceId();
            platform = config.getPlatform();
            softwareVersion = config.getSoftwareBuildVersion();
        }
    }
}
