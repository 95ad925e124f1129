/*
 * Shows the result of the last bet: the drawn number, the chosen field, the payout and the
 * balance. setForm must be called before the form is shown so the items hold current values. OK
 * goes back to the screen given to the constructor. Help shows an alert that stays up until
 * dismissed.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/*
 * Форма информации о текущем результате
 */

class InfoForm extends Form implements CommandListener
{

    private Display display;
    /**
     * This is the screen the OK command switches back to.
     */
    private Displayable predWindow;

    private Command okCommand;
    private Command infoCommand;

    private StringItem sField;
    private StringItem oldField;
    private StringItem sMoney;
    private StringItem sIncrease;

    private Alert helpAlert;

    public InfoForm(Displayable predWindow, Display disp)
    {
        super("Результат");
        display = disp;
        this.predWindow = predWindow;

        sField = new StringItem("Выпало число:", null);
        oldField = new StringItem("Вы ставили на:", null);
        sIncrease = new StringItem("Ваш доход:", null);
        sMoney = new StringItem("Текущий балланс:", null);

        // OK is typed BACK with priority 1, so it ranks ahead of the help command's priority 2.
        okCommand = new Command("OK", Command.BACK, 1);
        infoCommand = new Command("Справка", Command.HELP, 2);

        helpAlert = new Alert("Справка",
                "В случае выигрыша возвращается 20-кратный размер ставки.",
                null, AlertType.INFO);

        // FOREVER keeps the help text up until the user dismisses it; then the display returns to
        // this form.
        helpAlert.setTimeout(Alert.FOREVER);

        append(sField);
        append(oldField);
        append(sIncrease);
        append(sMoney);

        addCommand(okCommand);
        addCommand(infoCommand);

        setCommandListener(this);
    }

    /**
     * Each value is converted to text here, and the money values get a leading '$'.
     */
    public void setForm(byte winPosition, int money, int increase, byte selected)
    {
        sField.setText(Integer.toString(winPosition));
        oldField.setText(Integer.toString(selected));
        sIncrease.setText('$' + Integer.toString(increase));
        sMoney.setText('$' + Integer.toString(money));
    }

    public void commandAction(Command c, Displayable d)
    {
        if(c.equals(infoCommand))
        {
            display.setCurrent(helpAlert);
        }

        if(c.equals(okCommand))
        {
            display.setCurrent(predWindow);
        }
    }
}
