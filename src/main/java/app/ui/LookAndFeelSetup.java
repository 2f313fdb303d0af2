package app.ui;

import com.jgoodies.looks.FontSizeHints;
import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.theme.ElegantGray;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.InputEvent;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.FontUIResource;

/**
 * The LookAndFeelSetup class contains the methods used to apply a look and feel.
 */
public abstract class LookAndFeelSetup {

    /**
     * The class name of the Aqua Plastic Look and Feel.
     */
    public static String aquaLookAndFeel = "com.jgoodies.looks.plastic.PlasticLookAndFeel";

    /**
     * The class name of the Aqua Plastic 3D Look and Feel.
     */
    public static String aqua3DLookAndFeel = "com.jgoodies.looks.plastic.Plastic3DLookAndFeel";

    /**
     * The class name of the Aqua Plastic XP Look and Feel.
     */
    public static String aquaXPLookAndFeel = "com.jgoodies.looks.plastic.PlasticXPLookAndFeel";

    /**
     * Constructs the object. Please refer to initialize() for details about the work
     * it performs.
     */
    public LookAndFeelSetup() {
        // initialize() runs from the superclass constructor, before any subclass field
        // initializers run. Its exceptions are printed and not rethrown, so construction always
        // completes.
        try {
            initialize();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialisation performed by all look and feels. Each look and feel implements
     * the initialize method separately.
     */
    public abstract void initialize();

    /**
     * Method to apply the look and feel. It takes care of the options and hints of the
     * look and feel. Uses applyMenuFont() to modify menu fonts if running on Macs.
     * @param lfName name of the look and feel
     * @param lfClass class name for the look and feel
     * @param fontName current font name
     * @param fontSize current font size
     */
    public static void applyLookAndFeel(String lfName, String lfClass, String fontName, int fontSize) {
        try {
            // For names with this prefix, JGoodies options and the theme are set before
            // setLookAndFeel below, so they are already in place when that call installs the look
            // and feel.
            if (lfName.startsWith("Aqua Data Studio")) {
                UIManager.put("Application.useSystemFontSettings", Boolean.TRUE);
			    PlasticLookAndFeel.setFontPolicy(FontSizeHints.MIXED);
			    Options.setDefaultIconSize(new Dimension(16, 16));
			    Options.setUseNarrowButtons(false);
			    Options.setTabIconsEnabled(true);
                // use the font passed to this method for the default theme
                PlasticLookAndFeel.setPlasticTheme(new ElegantGray(fontName, fontSize));
                PlasticLookAndFeel.setTabStyle("metal");
                PlasticLookAndFeel.setHighContrastFocusColorsEnabled(false);
                // uninstall the UI of a default radio button and a default check box
                JRadioButton radioButton = new JRadioButton();
                radioButton.getUI().uninstallUI(radioButton);
                JCheckBox checkBox = new JCheckBox();
                checkBox.getUI().uninstallUI(checkBox);
            }
            // lfClass must name a loadable LookAndFeel class. Failures land in the catch blocks
            // below.
            UIManager.setLookAndFeel(lfClass);
            // on Mac OS X, apply the menu font name and size
            if (DateFormats.isMac() && (lfName.equals("Mac OS X") || lfName.equals("Mac OS X Aqua")))
                applyMenuFont(fontName, fontSize);
        } catch(UnsupportedLookAndFeelException unsup) {
            // Every failure is only printed and no exception leaves this method. The messages say
            // the default look and feel is used.
            System.out.println(lfName + " not supported on this platform. \nUsing Default Look and Feel");
        } catch(IllegalAccessException access) {
            System.out.println(lfName + " could not be accessed. \nUsing Default Look and Feel");
        } catch(ClassNotFoundException cnfe) {
            System.out.println(lfName + " could not found. \nUsing Default Look and Feel");
        } catch(InstantiationException inst) {
            System.out.println(lfName + " could not be instantiated. \nUsing Default Look and Feel");
        } catch(Exception e) {
            System.out.println("Unexpected error. \nUsing Default Look and Feel");
            e.printStackTrace();
        }
    }

    /**
     * This utility method applies a plain font of the given name and size to the menus
     * and other user interface components through UIManager.
     * @param fontName font name to be used for the menus
     * @param fontSize font size to be used for the menus
     */
    public static void applyMenuFont(String fontName, int fontSize) {
        // create a FontUIResource based on specified font name and size
        Font aFont = new Font(fontName, Font.PLAIN, fontSize);
        // Wrapping the font as a FontUIResource marks it as a look-and-feel default. Swing then
        // treats it like the other defaults rather than as a font set on a component.
        FontUIResource aFontUIResource = new FontUIResource(aFont);
        // change the font used in menu bars, menu items and other user interface components
        UIManager.put("MenuBar.font", aFontUIResource);
        UIManager.put("Menu.font", aFontUIResource);
        UIManager.put("MenuItem.font", aFontUIResource);
        UIManager.put("Border.font", aFontUIResource);
        UIManager.put("TitledBorder.font", aFontUIResource);
        UIManager.put("CheckBoxMenuItem.font", aFontUIResource);
        UIManager.put("RadioButtonMenuItem.font", aFontUIResource);
        UIManager.put("RadioButton.font", aFontUIResource);
        UIManager.put("PopupMenu.font", aFontUIResource);
        UIManager.put("Panel.font", aFontUIResource);
        UIManager.put("ComboBox.font", aFontUIResource);
        UIManager.put("List.font", aFontUIResource);
        UIManager.put("Label.font", aFontUIResource);
        UIManager.put("TextField.font", aFontUIResource);
        UIManager.put("PasswordField.font", aFontUIResource);
        UIManager.put("ToolTip.font", aFontUIResource);
        UIManager.put("ToolBar.font", aFontUIResource);
        UIManager.put("Table.font", aFontUIResource);
        UIManager.put("TableHeader.font", aFontUIResource);
        UIManager.put("Tree.font", aFontUIResource);
        UIManager.put("SplitPane.font", aFontUIResource);
        UIManager.put("TabbedPane.font", aFontUIResource);
        UIManager.put("ToggleButton.font", aFontUIResource);
        UIManager.put("Button.font", aFontUIResource);
        UIManager.put("Viewport.font", aFontUIResource);
    }

    /**
     * This utility method returns the modifier key to use for keyboard shortcuts. On Windows
     * and Unix platforms, this is the "Control" key (CTRL); on a Macintosh platform, this is the
     * menu shortcut key.
     * @return int
     */
    public static int getShortcutKeyMask() {
        // Macs use the platform menu shortcut key. All other platforms use CTRL.
        if (DateFormats.isMac())
            // we need to use the CMD key on Macs
            return Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
        else
            // use a CTRL key for all of the other platforms
            return InputEvent.CTRL_MASK;
    }

}
