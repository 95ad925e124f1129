/*
 * Checks GameEngine's money rules directly. A hit pays 20 times the stake on top of the deducted
 * bet, and a miss only deducts the stake. Rejected bets leave the balance, win position and
 * increase from the last accepted bet unchanged.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameEngineTest
{
    @Test
    public void winAddsTwentyTimesBetAndLossOnlyTakesIt()
    {
        GameEngine game = new GameEngine(1000000);
        boolean won = false, lost = false;
        // Repeats bets of 100 until both a hit and a miss have occurred. A 1,000,000 start covers
        // even 1000 straight losses.
        for(int i = 0; i < 1000 && !(won && lost); i++)
        {
            int before = game.getMoney();
            assertTrue(game.makeBet(100, (byte) 4));
            boolean hit = game.getWinPosition() == 4;
            assertEquals(hit ? 2000 : 0, game.getIncrease());
            // For example, 1000000 − 100 + 2000 = 1001900 after a hit, or 999900 after a miss.
            assertEquals(before - 100 + game.getIncrease(), game.getMoney());
            won |= hit;
            lost |= !hit;
        }
        assertTrue(won && lost);
    }

    @Test
    public void rejectedBetKeepsBalanceAndLastResult()
    {
        GameEngine game = new GameEngine(2500);
        assertTrue(game.makeBet(500, (byte) 1));
        int money = game.getMoney();
        byte winField = game.getWinPosition();
        int increase = game.getIncrease();
        // Fields 0 and 11 are out of range, one more than the balance is overdrawn, and a negative
        // stake is refused.
        assertFalse(game.makeBet(100, (byte) 0));
        assertFalse(game.makeBet(100, (byte) 11));
        assertFalse(game.makeBet(money + 1, (byte) 1));
        assertFalse(game.makeBet(-100, (byte) 1));
        assertEquals(money, game.getMoney());
        assertEquals(winField, game.getWinPosition());
        assertEquals(increase, game.getIncrease());

        // With no money even a zero bet is refused, and the win position stays 0 because no bet
        // was ever accepted.
        GameEngine empty = new GameEngine(0);
        assertFalse(empty.makeBet(0, (byte) 1));
        assertEquals(0, empty.getMoney());
        assertEquals(0, empty.getWinPosition());
    }
}
