import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

// Основная форма для ввода ставки и отображения значения текущего баланса
class GameForm extends Form
{
    // Field class
    private StringItem balance;
    private TextField bet;
    private TextField field;

    /**
     * Casino shows these when a bet is rejected.
     */
    public Alert fieldAlert;
    public Alert cashAlert;

    public GameForm(int money)
    {
        super("Casino 1.0");
        balance = new StringItem("Текущий балланс:", null);
        // Five characters cap the bet at 99999, and two characters keep the field number within
        // byte range.
        bet = new TextField("Размер ставки:", "500", 5, TextField.NUMERIC);
        field = new TextField("Номер поля (1..10):", "1", 2, TextField.NUMERIC);

        balance.setText('$' + Integer.toString(money));

        fieldAlert = new Alert("Casino 1.0", "Номер поля для ставки должен быть в диапазоне от 1 до 10.", null, AlertType.WARNING);
        fieldAlert.setTimeout(1200);
        
        cashAlert = new Alert("Прием ставок", "Увас нет столько денег.\nСтавка не принята!", null, AlertType.ERROR);
        cashAlert.setTimeout(1400);

        append(balance);
        append(bet);
        append(field);
    }

    public int getBet()
    {
        // Text that is no number, such as an empty field, gives -1, which the engine refuses.
        try
        {
            return Integer.parseInt(bet.getString());
        }
        catch(NumberFormatException e)
        {
            return -1;
        }
    }

    public byte getField()
    {
        // Text that is no number gives 0, which is out of range, so the bet is refused.
        try
        {
            return Byte.parseByte(field.getString());
        }
        catch(NumberFormatException e)
        {
            return 0;
        }
    }

    public void setMoney(int money)
    {
        balance.setText('$' + Integer.toString(money));
    }
}
