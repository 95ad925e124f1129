/*
 * Runs a betting game as a MIDlet. The GameEngine holds the money, GameForm takes the stake and
 * field, and InfoForm shows the outcome. Commands from the main form arrive in commandAction. A
 * successful bet refreshes the balance, fills InfoForm, shows a short acceptance alert and then
 * InfoForm. A refused bet shows one of the form's alerts instead. startApp must run before any
 * command, because it creates form and infoForm.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

public class Casino extends MIDlet implements CommandListener
{
    private GameForm form;    // Основная форма
    private InfoForm infoForm;

    private GameEngine game;
    private Display display;
    private Alert acceptAlert;

    private Command cmdMakeBet;
    private Command cmdExit;

    public Casino()
    {
        // The starting balance of 2500 overrides the engine's field default of 1000.
        game = new GameEngine(2500);
        display = Display.getDisplay(this);
        cmdMakeBet = new Command("Сделать ставку", Command.OK, 1);
        cmdExit = new Command("Выход", Command.EXIT, 4);

        acceptAlert = new Alert("Прием ставок", "Ставка принята!", null, AlertType.INFO);
        // After 1500 ms the alert gives way to the screen passed with it in makeBet, which is
        // infoForm.
        acceptAlert.setTimeout(1500);
    }

    public void startApp()
    {
        form = new GameForm(game.getMoney());
        form.addCommand(cmdMakeBet);
        form.addCommand(cmdExit);
        form.setCommandListener(this);

        display.setCurrent(form);
        // InfoForm is built after form because its OK command returns to the form it is given
        // here.
        infoForm = new InfoForm(form, display);
    }

    protected void pauseApp ()
    {
        form = null;
    }

    protected void destroyApp(boolean unconditional)
    {
        notifyDestroyed();
    }
    
    public void commandAction(Command c, Displayable d)
    {
        if(c.equals(cmdMakeBet)) makeBet(d);
        if(c.equals(cmdExit))
        {
            destroyApp(true);
        }
    }

    private void makeBet(Displayable nextDisp)
    {
        // Non-numeric input already fails here, since getBet gives -1 and getField gives 0, and
        // the engine refuses both.
        if(game.makeBet(form.getBet(), form.getField()))
        {
            form.setMoney(game.getMoney());
            // The engine getters are read after makeBet, so they describe this bet. Example: a 500
            // bet on the drawn field shows an increase of 10000.
            infoForm.setForm(game.getWinPosition(), game.getMoney(), game.getIncrease(), form.getField());

            display.setCurrent(acceptAlert, infoForm);
            // The ticker carries only the win. With increase 10000 it reads " +$10000!", and a
            // loss clears any ticker left from a previous bet.
            if(game.getIncrease() > 0) infoForm.setTicker(new Ticker(" +$" + game.getIncrease() + "!"));
            else infoForm.setTicker(null);
        }
        else
        {
            // Only one alert is set: the cash alert when both checks fail.
            if(form.getBet() > game.getMoney()) display.setCurrent(form.cashAlert);
            else if(form.getField() > 10 || form.getField() < 1) display.setCurrent(form.fieldAlert);
        }
    }
}
