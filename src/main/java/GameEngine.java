/*
 * Holds the balance and settles bets. makeBet takes the stake, draws a field from 1 to 10, and on
 * a match pays 20 times the stake; the getters report the last draw and payout.
 */
import java.util.Random;

class GameEngine
{
    private int currentBalance = 1000;
    private byte winField;
    private int increase;

    private Random generator;

    public GameEngine(int money)
    {
        currentBalance = money;
        generator = new Random();
    }

    public boolean makeBet(int bet, byte field)
    {
        if(field > 0 && field <= 10 && bet >= 0 && currentBalance >= bet && currentBalance > 0)
        {
            currentBalance -= bet;
            increase = 0;
            winField = (byte)(Math.abs(generator.nextInt()) % 10 + 1); //Genereate win field

            // Example: 500 bet on the drawn field with balance 2500 gives 2000, then 12000.
            if(winField == field) increase = bet * 20;
            currentBalance += increase;
            return true;
        }
        else return false;
    }

    public int getMoney() { return currentBalance; }

    public byte getWinPosition() { return winField; }
    public int getIncrease() { return increase; }
}
