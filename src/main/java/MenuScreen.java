/*
 * Builds the GIDAK main menu and its sub-screens on one Display, and turns chosen commands into
 * calls on the midlet, into changes to ChickenRaceCanvas statics, and into reads and writes of a
 * three-record settings store named AYARLAR. show(display, mode) builds a screen from the mode
 * number and records that mode. commandAction then uses the mode and the label of the selected row
 * to decide what happens next. Settings travel both ways: initSettings and show copy records into
 * the canvas statics, and pressing back on either settings screen saves the choice through
 * saveSetting before the main menu returns.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class MenuScreen
    implements CommandListener

{
    private GidakMidlet midlet;
    private List menuList;
    private Form form;
    /**
     * The last mode passed to show; back handling saves settings only when it is 5 or 6.
     */
    private int mode;
    /**
     * Back and MENU both have the BACK type and both lead to the main menu, but only backCommand
     * saves settings first.
     */
    private Command backCommand;
    private Command sendCommand;
    private Command menuCommand;
    private StringItem textItem;

    /**
     * commandAction matches rows with ==, so it compares references with these static fields
     * rather than comparing text.
     */
    private static String newGameLabel = "Yeni Oyun";
    private static String continueLabel = "Devam Et";
    private static String bestLabel = "En Iyiler";
    private static String helpLabel = "Yardim";
    private static String aboutLabel = "Hakkinda";
    private static String quitLabel = "Kapat";
    private static String settingsLabel = "Ayarlar";

    private static String soundSettingsLabel = "Ses Ayarlari";

    private static String gameSettingsLabel = "Oyun Ayarlari";
    private static String autoFireLabel = "Oto Atis";
    private static String autoFireTextLabel = "Oto Atis";

    private static String vibrationOnLabel = "Titresim Acik";

    private static String musicOnLabel = "Muzik Acik";
    private static String effectsOnLabel = "Efekt Acik";

    private static String exitGameLabel = "Oyunu Bitir";
    private static String silentLabel = "Sessiz";
    /**
     * While this is true, choosing the new-game row does nothing, because commandAction starts a
     * game only when it is false.
     */
    public boolean hasSavedGame = false;

    public MenuScreen(GidakMidlet _midlet)
    {
        midlet = _midlet;
        backCommand = new Command("Geri", Command.BACK, 1);
        sendCommand = new Command("GONDER!", Command.SCREEN, 1);
        menuCommand = new Command("MENU", Command.BACK, 1);

        // Runs before any menu is built, so the sound and vibration statics already hold the
        // stored choices; on first run it writes the three default records instead.
        initSettings();
    }

    public void show(Display _display, int _mode)
    {
        System.gc();
        mode = _mode;
        // A fresh list on every call; modes 4 to 6 replace it again with their own list, and the
        // form modes show a form instead.
        menuList = new List("GIDAK", List.IMPLICIT);
        menuList.setCommandListener(this);

        int size = menuList.size();
        for (int i = 0; i < size; i++)
        {
            menuList.delete(0);
        }

        switch (mode)
        {
            // With exitRequested true the rows are New Game, Continue, Settings, Help, Exit Game,
            // Quit; with it false they are New Game, Settings, Best, About, Help, Quit.
            case 0:
                menuList.append(newGameLabel, null);

                if (ChickenRaceCanvas.exitRequested)
                {
                    menuList.append(continueLabel, null);
                }

                menuList.append(settingsLabel, null);

                if (!ChickenRaceCanvas.exitRequested)
                {
                    menuList.append(bestLabel, null);
                    menuList.append(aboutLabel, null);
                }

                menuList.append(helpLabel, null);

                if (ChickenRaceCanvas.exitRequested)
                {
                    menuList.append(exitGameLabel, null);
                }

                menuList.append(quitLabel, null);

                // Row 1 is the continue row only when exitRequested added it, and the test
                // compares references with the same label object; so that row is preselected when
                // present, otherwise the first row is.
                if (menuList.getString(1) == continueLabel)
                {
                    menuList.setSelectedIndex(1, true);
                }
                else
                {
                    menuList.setSelectedIndex(0, true);
                }

                break;

            case 1:
                break;
            // Help and about (mode 3) are read-only forms with a back command; they set the form
            // as current and return early, skipping the list step at the end.
            case 2:
                form = new Form("YARDIM");
                textItem = new StringItem(null,
                                          "Gidak adindan da anlasilacagi gibi, sevimli tavuklari olan bir ciftcinin hikayesi. Ciftliginde besledigi tavuklarin yumurtalarini hevesle bekleyen Ali Baba, elinde kovasi d\u00fcsecek yumurtalari g\u00f6zlemektedir. Ara sira duvara eliyle vurarak hizli yumurta d\u00fcs\u00fcrmeye calisan sabirsiz ciftcimiz, " +
                                          "tavuklarin kacmasina yol acsa da, vefakar tavuklar onu yumurtasiz birakmamaktadir.\n\n" +
                                          "Tavuklardan dusen yumurtalari takip etmek icin yon tuslarini veya 4 - 6 tuslarini kullanabilirsiniz. " +
                                          "Duvar kenarlarina geldiginizde daha cok yumurta dusurmek icin 5 tusuna basin. " +
                                          "Bu ozelliginizi cok kullanmayin cunku tavuklariniz size tilt olup kacabilirler.\n\n" +
                                          "Bonus bolumunde yatirmak istediginiz puanla beraber kazanacagini umdugunuz tavugunuzu secin " +
                                          "ve heyecanla yarisin bitmesini bekleyin !\n\nUnutmayin yumurtaseverlerin kaderi sizin elinizde :)");
                form.append(textItem);
                form.addCommand(backCommand);
                form.setCommandListener(this);
                _display.setCurrent(form);
                return;

            case 3:
                form = new Form("HAKKINDA");
                textItem = new StringItem(null,
                                          "GIDAK!\n\nYapim:\n2003\nKuzey Yazilim\n\nDagitim:\nDelta Dagitim\n\nDaha detayli bilgi ve guncellemeler icin portal-bir.example veya portal-iki.example adreslerine bakabilirsiniz.\n\n Tesekkurler.");
                form.append(textItem);
                form.addCommand(backCommand);
                form.setCommandListener(this);
                _display.setCurrent(form);
                return;

            case 4:
                menuList = new List("Ayarlar", List.IMPLICIT);
                menuList.append(soundSettingsLabel, null);
                menuList.append(gameSettingsLabel, null);
                menuList.addCommand(backCommand);
                menuList.setCommandListener(this);
                break;

            case 5:

                // A MULTIPLE list with one checkbox, set from settings record 2: text "1" checks
                // it and sets vibrationOn, and any other text clears both. The box state is read
                // back only when back is pressed.
                menuList = new List("Oyun Ayarlari", List.MULTIPLE);
                menuList.append(vibrationOnLabel, null);

                if (loadSetting(2).equals("1"))
                {
                    menuList.setSelectedIndex(0, true);
                    ChickenRaceCanvas.vibrationOn = true;
                    System.out.println("Titresim Acik");

                }
                else
                {
                    menuList.setSelectedIndex(0, false);
                    ChickenRaceCanvas.vibrationOn = false;
                    System.out.println("Titresim Kapali");

                }
                menuList.addCommand(backCommand);
                menuList.setCommandListener(this);
                break;
            case 6:
                // An EXCLUSIVE list whose selected row comes from settings record 1. "2" selects
                // music and sets soundOn and soundEnabled while clearing altSoundOn. "1" selects
                // effects and sets soundOn and altSoundOn while clearing soundEnabled. "0" selects
                // silent and clears only soundOn. Any other text selects nothing and leaves the
                // statics as they were.
                menuList = new List("Ses Ayarlari", List.EXCLUSIVE);
                menuList.append(musicOnLabel, null);
                menuList.append(effectsOnLabel, null);
                menuList.append(silentLabel, null);

                menuList.setCommandListener(this);
                menuList.addCommand(backCommand);

                // Each loadSetting call reopens the store and reads the record again, so one
                // choice can take up to three reads.
                if (loadSetting(1).equals("2"))
                {
                    menuList.setSelectedIndex(0, true);
                    ChickenRaceCanvas.soundOn = true;
                    ChickenRaceCanvas.soundEnabled = true;
                    ChickenRaceCanvas.altSoundOn = false;
                    System.out.println("Muzikler acik...");

                }
                else if (loadSetting(1).equals("1"))
                {
                    menuList.setSelectedIndex(1, true);
                    ChickenRaceCanvas.soundOn = true;
                    ChickenRaceCanvas.soundEnabled = false;
                    ChickenRaceCanvas.altSoundOn = true;
                    System.out.println("Efektler acik...");
                }
                else if (loadSetting(1).equals("0"))
                {
                    menuList.setSelectedIndex(2, true);
                    ChickenRaceCanvas.soundOn = false;
                    System.out.println("Sessiz...");

                }

                break;
            case 7:
                break;
            case 8:
                // Shows the current score with GONDER! and MENU commands; GONDER! passes the score
                // as text to the midlet's message screen, and MENU returns to the main menu.
                form = new Form("TEBRiKLER!");
                textItem = new StringItem(null,
                                          ChickenRaceCanvas.score + "\nBu bir yuksek skor! Skorunuzu gondermek icin GONDER! tusunu seciniz!");
                form.append(textItem);
                form.addCommand(sendCommand);
                form.addCommand(menuCommand);
                form.setCommandListener(this);
                _display.setCurrent(form);
                return;
            case 9:
                break;


        }

        // Common last step for the list modes; modes 4 to 6 reach it with their own list, which
        // already has this object as its listener.
        _display.setCurrent(menuList);
    }

    /**
     * The three command checks are separate ifs, but each one tests a different command object, so
     * one event runs only the branch that matches it.
     */
    public void commandAction(Command command, Displayable screen)
    {
        // SELECT_COMMAND is sent when a row of an IMPLICIT list is activated, which here means the
        // main menu or the Ayarlar list. The MULTIPLE and EXCLUSIVE settings lists do not send it,
        // so their choices are read when back is pressed.
        if (command == List.SELECT_COMMAND)
        {
            if ( (menuList.getString(menuList.getSelectedIndex()) == newGameLabel) && (!hasSavedGame))
            {
                // The midlet resets the canvas and then starts it.
                midlet.startGame(midlet.game);

            }
            else if (menuList.getString(menuList.getSelectedIndex()) == continueLabel)
            {
                // Continue calls startLevel on the existing canvas without the reset that New Game
                // performs.
                midlet.game.startLevel();
            }
            else if (menuList.getString(menuList.getSelectedIndex()) == settingsLabel)
            {
                show(Display.getDisplay(midlet), 4);
            }
            else if (menuList.getString(menuList.getSelectedIndex()) == aboutLabel)
            {
                show(Display.getDisplay(midlet), 3);
            }
            else if (menuList.getString(menuList.getSelectedIndex()) == helpLabel)
            {
                show(Display.getDisplay(midlet), 2);
            }
            else if (menuList.getString(menuList.getSelectedIndex()) == bestLabel)
            {
                // The best-scores row opens the GameCanvas through showCanvas, which reuses the
                // canvas unless showMenu has cleared it.
                midlet.showCanvas();
            }
            else if (menuList.getString(menuList.getSelectedIndex()) == exitGameLabel)
            {
                // Clearing exitRequested first means the next main menu again lists Best and About
                // and drops Continue and Exit Game; setting screen 3 and unpausing hand the
                // display back to the canvas.
                ChickenRaceCanvas.exitRequested = false;
                ChickenRaceCanvas.screen = 3;
                RepaintThread.paused = false; // the game-over screen runs its 100 frames
                Display.getDisplay(midlet).setCurrent(midlet.game);
            }

            else if (menuList.getString(menuList.getSelectedIndex()) == quitLabel)
            {
                midlet.quit();
            }
            else if (menuList.getString(menuList.getSelectedIndex()) == gameSettingsLabel)
            {
                // Rows of the Ayarlar list open the game settings (mode 5) or the sound settings
                // (mode 6).
                show(Display.getDisplay(midlet), 5);
            }

            else if (menuList.getString(menuList.getSelectedIndex()) == soundSettingsLabel)
            {
                show(Display.getDisplay(midlet), 6);
            }
            else if (menuList.getString(menuList.getSelectedIndex()) == silentLabel)
            {

            }
            else if (menuList.getString(menuList.getSelectedIndex()) == musicOnLabel)
            {

            }
            else if (menuList.getString(menuList.getSelectedIndex()) == effectsOnLabel)
            {}
        }

        if (command == backCommand)
        {
            // The checkbox state becomes vibrationOn, and record 2 stores 1 or 0.
            if (mode == 5)
            {
                if (menuList.isSelected(0))
                {
                    ChickenRaceCanvas.vibrationOn = true;
                    saveSetting(2, 1);
                }
                else
                {
                    ChickenRaceCanvas.vibrationOn = false;
                    saveSetting(2, 0);
                }

            }

            // The chosen row sets the same flags that show uses when reading, and record 1 gets 2,
            // 1 or 0 so that show mode 6 reselects that row next time. Example: choosing Efekt
            // Acik sets soundOn and altSoundOn, clears soundEnabled and writes "1".
            if (mode == 6)
            {
                if (menuList.isSelected(0))
                {
                    ChickenRaceCanvas.soundOn = true;
                    ChickenRaceCanvas.soundEnabled = true;
                    ChickenRaceCanvas.altSoundOn = false;
                    saveSetting(1, 2);
                }

                else if (menuList.isSelected(1))
                {
                    ChickenRaceCanvas.soundOn = true;
                    ChickenRaceCanvas.soundEnabled = false;
                    ChickenRaceCanvas.altSoundOn = true;
                    saveSetting(1, 1);
                }

                else if (menuList.isSelected(2))
                {
                    ChickenRaceCanvas.soundOn = false;
                    saveSetting(1, 0);
                }

            }

            // Back from any sub-screen, whether or not settings were saved, rebuilds the main menu
            // in mode 0.
            show(Display.getDisplay(midlet), 0);
        }

        if (command == sendCommand)
        {
            midlet.showMessage(String.valueOf(ChickenRaceCanvas.score));
        }

        if (command == menuCommand)
        {
            show(Display.getDisplay(midlet), 0);
        }

    }

    /**
     * Writes one setting as decimal text into record _index of AYARLAR: record 1 is sound (0, 1 or
     * 2), record 2 is vibration (0 or 1), record 3 is auto-fire (0 or 1). All three arguments are
     * computed, but only the one for _index is written. Example: saveSetting(1, 2) writes the
     * bytes of "2" into record 1.
     */
    private final void saveSetting(int _index, int _value)
    {
        RecordStore settingsStore = null;

        int soundArg = 1;
        int vibrationArg = 1;
        int autoFireArg = 0;

        // A sound value outside 0 to 2 keeps the default 1, any nonzero vibration value becomes 1,
        // and auto-fire is 1 only for exactly 1.
        if (_index == 1)
        {
            if (_value == 0)
            {
                soundArg = 0;
            }
            else if (_value == 1)
            {
                soundArg = 1;
            }
            else if (_value == 2)
            {
                soundArg = 2;
            }
        }
        else if (_index == 2)
        {
            if (_value == 0)
            {
                vibrationArg = 0;
            }
            else
            {
                vibrationArg = 1;
            }
        }
        else if (_index == 3)
        {
            if (_value == 1)
            {
                autoFireArg = 1;
            }
        }

        try
        {
            byte[] soundDataBytes = String.valueOf(soundArg).getBytes();
            byte[] vibrationDataBytes = String.valueOf(vibrationArg).getBytes();
            byte[] autoFireDataBytes = String.valueOf(autoFireArg).getBytes();

            settingsStore = RecordStore.openRecordStore("AYARLAR", true); // open or create
            // Records are overwritten only when the store holds exactly the three records that
            // initSettings creates; with any other count nothing is written and no error is
            // raised.
            if (settingsStore.getNumRecords() == 3)
            {
                System.out.println("Modifying existing records...");

                if (_index == 1)
                {
                    settingsStore.setRecord(1, soundDataBytes, 0,
                                                 soundDataBytes.length);

                }
                else if (_index == 2)
                {
                    settingsStore.setRecord(2, vibrationDataBytes, 0,
                                                 vibrationDataBytes.length);

                }

                else if (_index == 3)
                {
                    settingsStore.setRecord(3, autoFireDataBytes, 0,
                                                 autoFireDataBytes.length);
                }

            }
        }
        catch (RecordStoreException rse)
        {

        }
        finally
        { // close the RMS
            try
            {
                settingsStore.closeRecordStore();
            }
            catch (RecordStoreException ex)
            {
                ex.printStackTrace();
            }
        }

        // Each read after the close reopens the store, and the stored values are echoed to the
        // console.
        System.out.println("Ses" + loadSetting(1));
        System.out.println("Tit" + loadSetting(2));
        System.out.println("Byk" + loadSetting(3));

    }

    /**
     * Returns record _index of AYARLAR as text, decoded with the platform default encoding. If the
     * store has no records, or the read throws (for example for an id that does not exist), it
     * keeps its initial value.
     */
    public final String loadSetting(int _index)
    {
        RecordStore settingsStore = null;
        String value = "";
        try
        {
            // Opening with true creates the store if it is absent; record ids start at 1, which
            // matches the order in which initSettings adds them.
            settingsStore = RecordStore.openRecordStore("AYARLAR", true);
            if (settingsStore.getNumRecords() != 0)
            {
                byte[] recordData = null;

                // retrieve the record at _index
                recordData = settingsStore.getRecord(_index);
                value = new String(recordData, 0, recordData.length);

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            value = "";
        }
        finally
        { // close the RMS
            try
            {
                settingsStore.closeRecordStore();
            }
            catch (RecordStoreException ex)
            {
                ex.printStackTrace();
            }
        }

        return value;
    }

    /**
     * On an empty store it adds three records in order, giving ids 1 (sound "2"), 2 (vibration
     * "1") and 3 (auto-fire "0"), and leaves the canvas statics untouched. On a store that has
     * records it copies records 1 and 2 into the statics instead.
     */
    public final void initSettings()
    {
        System.out.println("Adding initial records");

        int iSoundOn = 2;
        int iVibrationOn = 1;
        int iAutoFire = 0;

        byte[] soundDataBytes = String.valueOf(iSoundOn).getBytes();
        byte[] vibrationDataBytes = String.valueOf(iVibrationOn).getBytes();

        byte[] autoFireDataBytes = String.valueOf(iAutoFire).getBytes();

        final String RMS_RECORDSTORE_NAME = "AYARLAR";

        try

        {
            RecordStore settingsStore = RecordStore.openRecordStore
            (RMS_RECORDSTORE_NAME, true);
            // "true" parameter creates
            // the recStore if it doesn't
            // exist

            if (settingsStore.getNumRecords() == 0)
            {
                // now add the records
                settingsStore.addRecord(soundDataBytes, 0,
                                             soundDataBytes.length);
                settingsStore.addRecord(vibrationDataBytes, 0,
                                             vibrationDataBytes.length);
                settingsStore.addRecord(autoFireDataBytes, 0,
                                             autoFireDataBytes.length);

            }
            else

            {
                // loadSetting opens the same store while this method still holds it open;
                // RecordStore counts opens, so that inner close does not close the handle this
                // method closes at the end.
                if (loadSetting(2).equals("1"))
                {
                    ChickenRaceCanvas.vibrationOn = true;
                    System.out.println("Titresim Acik");

                }
                else
                {
                    ChickenRaceCanvas.vibrationOn = false;
                    System.out.println("Titresim Kapali");

                }

                // Uses the same text-to-flag mapping as show mode 6, without touching any list.
                if (loadSetting(1).equals("2"))
                {
                    ChickenRaceCanvas.soundOn = true;
                    ChickenRaceCanvas.soundEnabled = true;
                    ChickenRaceCanvas.altSoundOn = false;
                    System.out.println("Muzikler acik...");

                }
                else if (loadSetting(1).equals("1"))
                {
                    ChickenRaceCanvas.soundOn = true;
                    ChickenRaceCanvas.soundEnabled = false;
                    ChickenRaceCanvas.altSoundOn = true;
                    System.out.println("Efektler acik...");
                }
                else if (loadSetting(1).equals("0"))
                {
                    ChickenRaceCanvas.soundOn = false;
                    System.out.println("Sessiz...");

                }
            }
            settingsStore.closeRecordStore();
        }
        catch (RecordStoreException rse)
        {
            rse.printStackTrace();
        }
    }

}
