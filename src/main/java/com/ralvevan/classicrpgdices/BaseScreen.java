/*
 * Gives each screen a scene2d Stage and the MessageListener it reports to, and drives that stage
 * through the libGDX Screen lifecycle. render clears the frame to opaque black, advances the
 * actors by delta and then draws them; resize refits the viewport to the window; dispose frees the
 * stage. The other lifecycle hooks do nothing here.
 */
package com.ralvevan.classicrpgdices;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.ralvevan.classicrpgdices.utils.Settings;

/**
 * Holds the stage and the listener every screen reports to. The stage spans viewportWidth x
 * viewportHeight, stretched to the screen when Settings fell back to the smallest art set.
 */
public class BaseScreen implements Screen {

    private Stage stage;
    private MessageListener messageListener;

    public BaseScreen(int screenWidth, int screenHeight, int viewportWidth, int viewportHeight,
            MessageListener messageListener) {
        this.messageListener = messageListener;
        // The viewport type is chosen once, in the constructor, from Settings, so Settings must be
        // ready before any screen is built. StretchViewport fills the window and may distort;
        // FitViewport keeps the aspect ratio and leaves bars.
        if (Settings.getInstance().isStretchViewport()) {
            stage = new Stage(new StretchViewport(viewportWidth, viewportHeight));
        } else {
            stage = new Stage(new FitViewport(viewportWidth, viewportHeight));
        }
    }

    public Stage getStage() {
        return stage;
    }

    public MessageListener getMessageListener() {
        return messageListener;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        // Clearing first keeps the previous frame from showing in any area the viewport does not
        // cover.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // act runs before draw, so actions and listeners fired this frame are shown in the same
        // frame.
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, so stage coordinate (0,0) stays at the viewport's
        // bottom-left after a resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public void show() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }
}
