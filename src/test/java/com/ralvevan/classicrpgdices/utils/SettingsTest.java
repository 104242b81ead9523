/*
 * Checks which art set Settings picks for a screen size and a GPU texture limit, and the stretch
 * and widescreen flags that come with it. settingsFor installs Mockito mocks for Gdx.graphics and
 * Gdx.gl20 and then builds a new Settings against them.
 */
package com.ralvevan.classicrpgdices.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

class SettingsTest {

    /** Settings for a screen of width x height whose GPU takes textures below maxTextureSize. */
    private static Settings settingsFor(int width, int height, int maxTextureSize) {
        // Gdx.graphics and Gdx.gl20 are static fields, so each call replaces the mocks from the
        // call before; these tests cannot run in parallel.
        Gdx.graphics = mock(com.badlogic.gdx.Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(width);
        when(Gdx.graphics.getHeight()).thenReturn(height);
        Gdx.gl20 = mock(GL20.class);
        // Stubs the GL query to write maxTextureSize into slot 0 of the IntBuffer passed as the
        // second argument, the way a real glGetIntegerv fills its result.
        doAnswer(invocation -> ((IntBuffer) invocation.getArgument(1)).put(0, maxTextureSize))
                .when(Gdx.gl20).glGetIntegerv(eq(GL20.GL_MAX_TEXTURE_SIZE), any(IntBuffer.class));
        return new Settings();
    }

    @Test
    void takesTheLargestSetThatFits() {
        assertEquals("1080_1920/", settingsFor(1080, 1920, 4096).getDeviceSpecificPath());
        // 720_1280 is too wide for this screen.
        assertEquals("640_960/", settingsFor(700, 1300, 4096).getDeviceSpecificPath());
    }

    @Test
    void skipsSetsTallerThanTheTextureLimit() {
        // A limit of 2048 rules out 1600_2560 for this screen, so the choice falls to the next set
        // down, 1080_1920.
        assertEquals("1080_1920/", settingsFor(1600, 2560, 2048).getDeviceSpecificPath());
    }

    @Test
    void aScreenLargerThanEverySetTakesTheLargest() {
        // The texture limit rules out every set, so none is taken in the loop.
        Settings settings = settingsFor(1700, 2700, 256);
        assertEquals("1600_2560/", settings.getDeviceSpecificPath());
        assertFalse(settings.isStretchViewport());
    }

    @Test
    void aScreenSmallerThanEverySetTakesTheSmallestStretched() {
        Settings settings = settingsFor(240, 320, 4096);
        assertEquals("320_480/", settings.getDeviceSpecificPath());
        // The stretch flag is true only in this smallest-set fallback; the largest-set fallback
        // above keeps it false.
        assertTrue(settings.isStretchViewport());
    }

    @Test
    void widescreenFollowsTheChosenSet() {
        // Both cases use a high texture limit, so only the screen size decides the set and,
        // through it, the flag.
        assertTrue(settingsFor(320, 480, 4096).isWidescreen());
        assertFalse(settingsFor(480, 800, 4096).isWidescreen());
    }
}
