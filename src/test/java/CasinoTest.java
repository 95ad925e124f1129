/*
 * Drives the Casino MIDlet through MicroEmulator's headless host, pressing commands by label and
 * polling the current displayable, since screen changes arrive asynchronously. Each test starts a
 * fresh MIDlet with in-memory record storage and a $2500 balance. A bet is placed by filling the
 * game form's two text fields and firing the bet command. The tests then check the alerts, the
 * result form and the balance the game form shows afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;
import org.microemu.device.ui.CommandUI;

// Drives the Casino MIDlet in MicroEmulator's headless host, as its soft keys would.
public class CasinoTest
{
    private DisplayAccess da;
    private GameForm form;

    @Before
    public void start() throws Exception
    {
        // Captured so the poll below waits for a newly launched instance rather than one left
        // running by an earlier test.
        MIDlet old = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Casino"});
        poll(() -> MIDletBridge.getCurrentMIDlet() instanceof Casino && MIDletBridge.getCurrentMIDlet() != old);
        da = MIDletBridge.getMIDletAccess().getDisplayAccess();
        form = (GameForm) waitFor(s -> s instanceof GameForm);
    }

    @Test
    public void startShowsGameForm()
    {
        assertEquals("Casino 1.0", form.getTitle());
        assertEquals("$2500", text(form, 0));
        assertEquals("500", ((TextField) form.get(1)).getString());
        assertEquals("1", ((TextField) form.get(2)).getString());
        assertNotNull(command("Сделать ставку"));
        assertNotNull(command("Выход"));
    }

    @Test
    public void acceptedBetShowsResult() throws Exception
    {
        bet("500", "3");
        Alert accept = (Alert) waitFor(s -> s instanceof Alert);
        assertEquals("Прием ставок", accept.getTitle());
        assertEquals("Ставка принята!", accept.getString());
        InfoForm info = (InfoForm) waitFor(s -> s instanceof InfoForm);
        assertEquals("Результат", info.getTitle());
        // The win field is random, so the expected payout comes from what the form shows: 500 on
        // field 3 pays 20 × 500 = 10000 on a hit and 0 otherwise, leaving 2000 + income.
        int income = text(info, 0).equals("3") ? 10000 : 0;
        assertEquals("3", text(info, 1));
        assertEquals("$" + income, text(info, 2));
        assertEquals("$" + (2000 + income), text(info, 3));
        // The game form's balance line must already hold the same new total as the result form.
        assertEquals(text(info, 3), text(form, 0));
        if(income > 0) assertEquals(" +$10000!", info.getTicker().getString());
        else assertNull(info.getTicker());
    }

    @Test
    public void rejectedBetShowsOneAlertAndKeepsBalance() throws Exception
    {
        // Field 0 and field 11 fall outside 1 to 10, and a bet of 2501 exceeds the $2500 balance.
        // The pair 2501, 0 expects the cash alert, so an overdrawn bet is reported before a bad
        // field. Empty strings expect the field alert.
        String[][] bets = {{"500", "0"}, {"500", "11"}, {"2501", "1"}, {"2501", "0"}, {"500", ""}, {"", "0"}};
        Alert[] alerts = {form.fieldAlert, form.fieldAlert, form.cashAlert, form.cashAlert, form.fieldAlert, form.fieldAlert};
        for(int i = 0; i < bets.length; i++)
        {
            Alert alert = alerts[i];
            bet(bets[i][0], bets[i][1]);
            // Waiting for that exact alert and then the form itself shows that a rejection raises
            // one alert and returns straight to the game form.
            waitFor(s -> s == alert);
            waitFor(s -> s == form);
            assertEquals("$2500", text(form, 0));
        }
        assertTrue(form.fieldAlert.getString().endsWith("от 1 до 10."));
    }

    @Test
    public void resultFormShowsHelpAndReturnsToGameForm() throws Exception
    {
        bet("100", "5");
        InfoForm info = (InfoForm) waitFor(s -> s instanceof InfoForm);
        fire("Справка");
        assertEquals("Справка", waitFor(s -> s instanceof Alert).getTitle());
        fire("OK");
        waitFor(s -> s == info);
        fire("OK");
        waitFor(s -> s == form);
        assertEquals(text(info, 3), text(form, 0));
    }

    @Test
    public void exitGoesBackToLauncher() throws Exception
    {
        fire("Выход");
        poll(() -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }

    @Test
    public void resumeShowsNewFormWithBalance() throws Exception
    {
        bet("100", "5");
        InfoForm info = (InfoForm) waitFor(s -> s instanceof InfoForm);
        MIDletAccess access = MIDletBridge.getMIDletAccess();
        // Pausing and restarting mimics a resume. The test expects a new GameForm that carries the
        // last balance and the default bet of 500.
        access.pauseApp();
        access.startApp();
        GameForm resumed = (GameForm) waitFor(s -> s instanceof GameForm && s != form);
        assertEquals(text(info, 3), text(resumed, 0));
        assertEquals("500", ((TextField) resumed.get(1)).getString());
    }

    private void bet(String bet, String field)
    {
        ((TextField) form.get(1)).setString(bet);
        ((TextField) form.get(2)).setString(field);
        fire("Сделать ставку");
    }

    private void fire(String label)
    {
        Command c = command(label);
        assertNotNull(label, c);
        // Sends the command to whatever is on screen, as a soft-key press would.
        da.commandAction(c, da.getCurrent());
    }

    private Command command(String label)
    {
        // Only commands attached to the current screen's UI are searched, so a label on another
        // screen yields null.
        for(Object o : da.getCurrentUI().getCommandsUI())
        {
            Command c = ((CommandUI) o).getCommand();
            if(c.getLabel().equals(label)) return c;
        }
        return null;
    }

    private static String text(Form f, int i)
    {
        return ((StringItem) f.get(i)).getText();
    }

    private Displayable waitFor(Predicate<Displayable> p) throws InterruptedException
    {
        // A one-element array lets the lambda hand back the exact displayable that passed the
        // test, rather than reading getCurrent again after it may have changed.
        Displayable[] seen = new Displayable[1];
        poll(() -> (seen[0] = da.getCurrent()) != null && p.test(seen[0]));
        return seen[0];
    }

    private static void poll(BooleanSupplier done) throws InterruptedException
    {
        // 100 tries at 50 ms allow about five seconds before failing.
        for(int i = 0; i < 100; i++)
        {
            if(done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
