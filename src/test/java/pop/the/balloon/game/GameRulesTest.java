/*
 * Tests two game rules: the stored highscore is scaled by ten once on read and only raised by
 * higher scores, and random balloon types include HEALTH only while a life is missing and it is
 * not forced off.
 */
package pop.the.balloon.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.EnumSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import pop.the.balloon.GameTestRunner;
import pop.the.balloon.Play;

@RunWith(GameTestRunner.class)
public class GameRulesTest {

    @Test
    public void oldHighscoreIsScaledOnceAndOnlyBeatenScoresCount() throws Exception {
        Play.reset();
        final GameDataStore store = GameDataStore.getInstance(RuntimeEnvironment.getApplication());
        // A raw 123 reads as 1230, and a second read still gives 1230, so the scaling is not
        // applied again.
        store.getPreferences().edit().putLong("highscore", 123).commit();
        assertEquals(1230, store.getHighscore());
        assertEquals(1230, store.getHighscore());
        // 1000 is below 1230 and is ignored, while 2000 replaces it.
        store.updateHighscore(1000);
        assertEquals(1230, store.getHighscore());
        store.updateHighscore(2000);
        assertEquals(2000, store.getHighscore());
    }

    private static Set<BalloonType> draw(final int lives, final int maxLives, final boolean forceNoHealth) {
        final Set<BalloonType> types = EnumSet.noneOf(BalloonType.class);
        // 3000 draws make it all but certain that every type the arguments allow appears at least
        // once in the set.
        for (int i = 0; i < 3000; i++) types.add(BalloonType.randomType(lives, maxLives, forceNoHealth));
        return types;
    }

    @Test
    public void healthBalloonsComeOnlyWhenALifeIsMissingAndNoneFlies() {
        assertTrue(draw(4, 5, false).contains(BalloonType.HEALTH));
        assertFalse(draw(5, 5, false).contains(BalloonType.HEALTH));
        assertFalse(draw(4, 5, true).contains(BalloonType.HEALTH));
        // At full lives all four default types still come up.
        assertTrue(draw(5, 5, false).containsAll(EnumSet.range(BalloonType.DEFAULT1, BalloonType.DEFAULT4)));
    }
}
