package com.ralvevan.classicrpgdices.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.IntBuffer;

public class Settings {
    /**
     * This is built on first use of the class, and the constructor reads Gdx.graphics and
     * Gdx.gl20. First use must therefore come after libGDX starts, on the rendering thread.
     */
    private static final Settings instance = new Settings();
    private String deviceSpecificPath = "";
    private boolean stretchViewport = false;

    private class DeviceSettings {
        private String path = "";
        private int screenWidth;
        private int screenHeight;
        private boolean wide;

        public DeviceSettings(String path, int screenWidth, int screenHeight, boolean wide) {
            this.path = path;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.wide = wide;
        }

        public String getPath() {
            return path;
        }

        public int getScreenWidth() {
            return screenWidth;
        }

        public int getScreenHeight() {
            return screenHeight;
        }

        public boolean isWide() {
            return wide;
        }
    }

    private DeviceSettings currentSettings = null;
    /**
     * Ordered from largest to smallest. The loop below takes the first entry that fits, so this
     * order decides which set is used.
     */
    private final DeviceSettings[] settingsList = new DeviceSettings[] {
            new DeviceSettings("1600_2560/",1600,2560, true),
            new DeviceSettings("1440_2560/",1440,2560, true),
            new DeviceSettings("1080_1920/",1080,1920, false),
            new DeviceSettings("720_1280/",720,1280, false),
            new DeviceSettings("640_960/",640,960, true),
            new DeviceSettings("480_800/",480,800, false),
            new DeviceSettings("320_480/",320,480, true),
    };

    public Settings() {
        // Let's check our device specific settings.
        int screenWidth = Gdx.graphics.getWidth();
        int screenHeight = Gdx.graphics.getHeight();

        // Now check for the biggest texture supported.
        IntBuffer intBuffer =  BufferUtils.newIntBuffer(16);
        Gdx.gl20.glGetIntegerv(GL20.GL_MAX_TEXTURE_SIZE,intBuffer);
        // GL_MAX_TEXTURE_SIZE yields a single value, the first in the buffer.
        int maxTextureSize = intBuffer.get();

        // Let's start from the biggest settings and as soon as they fit and the texture size is supported, then we got our settings.
        for (int loop = 0; loop < settingsList.length; ++loop) {
            // Only the set's height is checked against the texture limit, and strictly. With a
            // limit of 2048 on a 1600x2560 screen, the first two are skipped and 1080_1920 is
            // chosen.
            if (settingsList[loop].getScreenHeight() <= screenHeight && settingsList[loop].getScreenWidth() <= screenWidth && settingsList[loop].getScreenHeight() < maxTextureSize) {
                currentSettings = settingsList[loop];
                break;
            }
        }

        // If we didn't get any compatible graphics set, that means we have either too low or too high resolution.
        if (currentSettings == null) {
            // Two cases, either the resolution is too high or too low.
            if (screenHeight > settingsList[0].getScreenHeight()) {
                // Let's use the biggest graphical set, our powerful device can handle it.
                currentSettings = settingsList[0];
            } else {
                // The smallest one is needed, stretched to fit.
                currentSettings = settingsList[settingsList.length-1];
                stretchViewport = true;
            }
        }

    }

    public static Settings getInstance() {
        return instance;
    }

    public boolean isStretchViewport() {
        return stretchViewport;
    }

    public String getDeviceSpecificPath() {
        return currentSettings.getPath();
    }

    public int getWidth() {
        return currentSettings.getScreenWidth();
    }

    public int getHeight() {
        return currentSettings.getScreenHeight();
    }

    public boolean isWidescreen() {
        return (currentSettings != null ? currentSettings.isWide() : (((float)Gdx.graphics.getWidth()/Gdx.graphics.getHeight()) >= 0.66f));
    }
}
