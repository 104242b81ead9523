/*
 * Runs an end-to-end check of the game in a real LWJGL3 window on its own thread. Every inspection
 * and input is posted to the render thread through onGameThread and awaited. The tests share one
 * game and build on each other's state, so the Order annotations fix the sequence: wait for the
 * dice screen, pick d6, set the count to 2, roll, then press Escape twice, once to go back and
 * once to quit.
 */
package com.ralvevan.classicrpgdices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Plays the game in a real window, one job a test and in this order, touching and pressing keys
 * through the input processor the game sets.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClassicRPGDicesGameTest {

    /**
     * Static and shared, so each test starts from the screen the previous test left.
     */
    private static final ClassicRPGDicesGame game = new ClassicRPGDicesGame();
    private static Thread gameThread;

    @BeforeAll
    static void startGame() throws Exception {
        // The Lwjgl3Application constructor runs the main loop and only returns when the app
        // exits, so it needs its own thread; the last test joins this thread to see the game quit.
        gameThread = new Thread(() -> {
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setTitle("Classic RPG Dices");
            config.setWindowedMode(480, 800);
            new Lwjgl3Application(game, config);
        });
        gameThread.start();
        // Polls up to 200 times at 50 ms, about 10 seconds, for Gdx.app to be set. If it never is,
        // the loop simply ends and the first postRunnable fails on a null Gdx.app.
        for (int wait = 0; Gdx.app == null && wait < 200; ++wait) {
            Thread.sleep(50);
        }
    }

    @Test
    @Order(1)
    void theLoadingScreenHandsOverToTheDiceScreen() throws Exception {
        // The same 10-second poll. Each check runs on the game thread, because the screen is
        // switched there.
        for (int wait = 0; wait < 200 && !onGameThread(() -> game.getScreen() instanceof DiceScreen); ++wait) {
            Thread.sleep(50);
        }
        assertTrue(onGameThread(() -> game.getScreen() instanceof DiceScreen));
        assertEquals(List.of("1", "d20"), labels());
        // The game disposes the loading screen inside that screen's last render, like this
        // listener; nothing may be drawn with its atlas after that.
        boolean[] disposed = new boolean[1];
        boolean[] drawnAfterDispose = new boolean[1];
        onGameThread(() -> {
            LoadingScreen[] loadingScreen = new LoadingScreen[1];
            // The listener fires during render(0) and sets disposed. The probe actor's draw then
            // ORs that flag into drawnAfterDispose, so it records any drawing of the stage after
            // the listener ran.
            loadingScreen[0] = new LoadingScreen(480, 800, 480, 800, (object, message, content) -> {
                loadingScreen[0].dispose();
                disposed[0] = true;
            });
            loadingScreen[0].getStage().addActor(new Actor() {
                @Override
                public void draw(Batch batch, float parentAlpha) {
                    drawnAfterDispose[0] |= disposed[0];
                }
            });
            loadingScreen[0].render(0);
            return null;
        });
        // Checking that disposed is true proves the listener really ran, so the false check that
        // follows is not vacuous.
        assertTrue(disposed[0]);
        assertFalse(drawnAfterDispose[0]);
    }

    @Test
    @Order(2)
    void touchingADieShowsItsLabel() throws Exception {
        touch("d6");
        assertEquals(List.of("1", "d6"), labels());
    }

    @Test
    @Order(3)
    void moreAndLessSetTheCountAndLessStopsAtOne() throws Exception {
        // At a count of 1, Less leaves the count at 1.
        touch("Less");
        assertEquals(List.of("1", "d6"), labels());
        touch("More");
        touch("More");
        assertEquals(List.of("3", "d6"), labels());
        touch("Less");
        assertEquals(List.of("2", "d6"), labels());
    }

    @Test
    @Order(4)
    void rollShowsTheSumAndTheCaption() throws Exception {
        touch("Roll");
        assertTrue(onGameThread(() -> game.getScreen() instanceof ResultScreen));
        List<String> labels = labels();
        int sum = Integer.parseInt(labels.get(0));
        // Two six-sided dice sum to between 2 and 12; the caption combines the count and the die.
        assertTrue(sum >= 2 && sum <= 12, "2d6 gave " + sum);
        assertEquals("2d6", labels.get(1));
    }

    @Test
    @Order(5)
    void escapeGoesBackFromTheResultAndQuitsFromTheDice() throws Exception {
        pressEscape();
        assertTrue(onGameThread(() -> game.getScreen() instanceof DiceScreen));
        pressEscape();
        // On the dice screen Escape must end the app, which lets the thread's constructor return;
        // join waits up to 10 seconds.
        gameThread.join(10000);
        assertFalse(gameThread.isAlive());
    }

    /**
     * The FutureTask runs on the render thread before the next frame. get blocks for up to 10
     * seconds, rethrowing a failure in the callable as ExecutionException and a stall as
     * TimeoutException.
     */
    private static <T> T onGameThread(Callable<T> callable) throws Exception {
        FutureTask<T> task = new FutureTask<>(callable);
        Gdx.app.postRunnable(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    private static Stage stage() {
        // Casts the current screen to BaseScreen; any other Screen type throws ClassCastException.
        return ((BaseScreen) game.getScreen()).getStage();
    }

    /** The texts of the shown screen's labels, in the order they stand in the stage. */
    private static List<String> labels() throws Exception {
        return onGameThread(() -> {
            List<String> texts = new ArrayList<>();
            for (Actor actor : actors(stage().getRoot(), new ArrayList<>())) {
                if (actor instanceof Label) {
                    texts.add(((Label) actor).getText().toString());
                }
            }
            return texts;
        });
    }

    /**
     * Walks the tree depth first, adding each child before its descendants, which gives labels()
     * its stage order.
     */
    private static List<Actor> actors(Group group, List<Actor> found) {
        for (Actor child : group.getChildren()) {
            found.add(child);
            if (child instanceof Group) {
                actors((Group) child, found);
            }
        }
        return found;
    }

    /** Touches the centre of the button drawn with the atlas region regionName. */
    private static void touch(String regionName) throws Exception {
        onGameThread(() -> {
            for (Actor actor : actors(stage().getRoot(), new ArrayList<>())) {
                if (actor instanceof ImageButton) {
                    // Expects every ImageButton image to be a TextureRegionDrawable over an
                    // AtlasRegion; otherwise the casts throw.
                    TextureRegionDrawable drawable = (TextureRegionDrawable) ((ImageButton) actor).getImage().getDrawable();
                    if (((AtlasRegion) drawable.getRegion()).name.equals(regionName)) {
                        // Converts the button's local centre to stage coordinates, then to screen
                        // coordinates with y pointing down, the form the input processor takes.
                        Vector2 point = stage().stageToScreenCoordinates(
                                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
                        // A down and up at the same point with pointer 0 and the left button make
                        // scene2d treat it as a click on the button.
                        Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, Buttons.LEFT);
                        Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, Buttons.LEFT);
                        return null;
                    }
                }
            }
            // Reached only when no button matches. The error returns through task.get as an
            // ExecutionException and fails the test.
            throw new AssertionError("No button " + regionName);
        });
    }

    private static void pressEscape() throws Exception {
        // Sends only keyDown, with no matching keyUp.
        onGameThread(() -> Gdx.input.getInputProcessor().keyDown(Keys.ESCAPE));
    }
}
