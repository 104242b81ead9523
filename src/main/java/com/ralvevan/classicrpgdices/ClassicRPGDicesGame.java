/*
 * Runs the app's screen flow: a loading screen shows while graphics and sounds load, and then a
 * dice picker and a result screen take turns. Screens report back through receiveMessage with
 * string tags. This class answers by swapping the shown screen and the stage registered in the
 * shared input multiplexer. A back-key processor in the same multiplexer sends its own message, so
 * back returns from results to the picker, or exits from the picker. The picker and result screens
 * exist only after START, so the other messages rely on start() having run.
 */
package com.ralvevan.classicrpgdices;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.ralvevan.classicrpgdices.utils.Graphics;
import com.ralvevan.classicrpgdices.utils.Sounds;

public class ClassicRPGDicesGame extends Game implements MessageListener {

    private LoadingScreen loadingScreen;
    private DiceScreen diceScreen;
    private ResultScreen resultScreen;
    private InputMultiplexer inputMultiplexer;

    @Override
    public void create() {
        // The loading screen is set before asset loading begins, so its render loop can poll
        // Graphics and Sounds until both report done.
        loadingScreen = new LoadingScreen(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight(), this);
        setScreen(loadingScreen);
        Graphics.initialize();
        Sounds.initialize();
    }

    /**
     * Runs once on START; the screens are built here rather than in create() because they read
     * textures and skins from Graphics, which loading has only just finished.
     */
    private void start() {
        diceScreen = new DiceScreen(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight(), this);
        resultScreen = new ResultScreen(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight(), this);
        setScreen(diceScreen);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(diceScreen.getStage());
        inputMultiplexer.addProcessor(new BackButtonProcessor(this));
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
        // With continuous rendering off, frames are drawn only on input or on request, so one
        // request is made here to show the first dice frame.
        Gdx.graphics.setContinuousRendering(false);
        Gdx.graphics.requestRendering();
        loadingScreen.dispose();
    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void dispose() {
        Graphics.dispose();
        Sounds.dispose();
    }

    @Override
    public void receiveMessage(Object object, String message, int content) {
        if (message.equals(DiceScreen.SHOW_RESULT)) {
            resultScreen.setResult(content);
            resultScreen.setDice(diceScreen.getDiceNumber(), diceScreen.getCurrentDice().getSides());
            setScreen(resultScreen);
            inputMultiplexer.removeProcessor(diceScreen.getStage());
            inputMultiplexer.addProcessor(resultScreen.getStage());
        }
        if (message.equals(LoadingScreen.START)) {
            start();
        }
        if (message.equals(BackButtonProcessor.BACK_BUTTON)) {
            if (getScreen() != diceScreen) {
                inputMultiplexer.removeProcessor(resultScreen.getStage());
                inputMultiplexer.addProcessor(diceScreen.getStage());
                setScreen(diceScreen);
            } else {
                Gdx.app.exit();
            }
        }
    }

    class BackButtonProcessor extends InputAdapter {

        private static final String BACK_BUTTON = "BACK_BUTTON";
        private ClassicRPGDicesGame game;

        public BackButtonProcessor(ClassicRPGDicesGame game) {
            this.game = game;
        }

        @Override
        public boolean keyDown(int keycode) {
            if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
                game.receiveMessage(this, BACK_BUTTON, 0);
            }
            return false;
        }
    }
}
