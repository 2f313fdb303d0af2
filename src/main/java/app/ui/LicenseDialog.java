/*
 * Dialog that asks the user to choose personal, educational or commercial usage, checks that
 * choice and stores it in the application settings under the usage47 keys. The constructor builds
 * the whole Swing layout first, and only then does restoreSelection reload a saved choice, because
 * it needs every component to exist. The three usage radios swap cards in a CardLayout panel and
 * set whether the commercial sub-options are enabled. Ok runs saveUsageSelection. Cancel and the
 * window close box both go to exitIfUnlicensed, which either hides the dialog or offers to exit
 * the application.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public final class LicenseDialog extends ResizableDialog
{
    /**
     * Filled in buildUi from the MAIN_USAGE_SHOT icon and null until then.
     */
    private JLabel screenshotLabel = null;

    private JLabel usageNoteLabel = new JLabel("<HTML>You may change your usage settings in the future by<BR>selecting Help->Usage & License from the application menu.<BR>");
    private JEditorPane licenseEditor;
    // Group radio buttons
    private ButtonGroup usageGroup = new ButtonGroup();
    /**
     * Kept apart from usageGroup, so picking evaluating or purchased never clears the usage
     * choice, and the reverse also holds.
     */
    private ButtonGroup evalGroup = new ButtonGroup();

    /**
     * These radios are created in buildUi, not here, so they stay null until the constructor has
     * called it.
     */
    private javax.swing.JRadioButton personalRadio;
    private javax.swing.JRadioButton educationalRadio;
    private javax.swing.JRadioButton commercialRadio;
    private javax.swing.JRadioButton evaluatingRadio;
    private javax.swing.JRadioButton purchasedRadio;
    private JLabel usageDescriptionLabel = new JLabel("Select the option which describes your usage and license of Query Workbench.");
    private JLabel companyLabel = new JLabel("Company/Individual");
    /**
     * Created in buildUi. It holds the purchaser name that is saved for a commercial choice.
     */
    private JTextField companyField;

    private JCheckBox personalVerifyBox = new JCheckBox("<HTML>I verify that my use is exclusively for personal use ONLY and is not used for any<BR>purpose related to a business or organization generating revenue or paying wages,<BR>which includes corporate, military, government, religious and non-profit organizations.<BR>");
    private JLabel verifyLabel = new JLabel("To verify, type \"YES\"");
    /**
     * Must contain YES, in any letter case, before a personal choice is saved.
     */
    private JTextField verifyField = new JTextField();

    private JCheckBox educationalVerifyBox = new JCheckBox("<HTML>I verify that my use is for a non-commercial educational purpose at an academic<BR>institution classified as K-12, college or university.");
    private JLabel institutionLabel = new JLabel("<HTML>Institution website / domain (ex: www.berkeley.edu )");
    /**
     * Its text is saved as usage47.name for educational use and is checked with a DNS lookup
     * before saving.
     */
    private JTextField domainField = new JTextField();

    /**
     * Cards are keyed Empty, Commercial, Personal and Educational, and the show*Panel methods
     * switch between them by these names.
     */
    private JPanel cardPanel = new JPanel(new CardLayout());
    private JPanel personalPanel = new JPanel();
    private JPanel educationalPanel = new JPanel();
    /**
     * Built in buildUi and shown as the Commercial card.
     */
    private ComponentGrid commercialPanel = null;
    private javax.swing.JButton purchaseButton;

    // Button panel

    private javax.swing.JButton okButton;
    private javax.swing.JButton cancelButton;

    /**
     * Holds the Usage and License tabs that buildUi adds.
     */
    public JTabbedPane tabbedPane;

    /** Creates the usage and license dialog. */
    public LicenseDialog(Frame parent)
    {
        // 590 by 565 is the starting size passed to the resizable base dialog.
        super(parent, "Usage & License", 590, 565);
        JSeparator usageSeparator;
		JSeparator radioSeparator;

		usageSeparator = new JSeparator();
		radioSeparator = new JSeparator();

		// The buttons and tab pane are created before buildUi because buildButtonPanel attaches
		// listeners to okButton and cancelButton, and buildUi adds tabs to tabbedPane.
		okButton = new JButton("Ok");
		cancelButton = new JButton("Cancel");
		tabbedPane = new JTabbedPane();

        buildUi();
		// Must come after buildUi, since it selects and enables the radios and fields that buildUi
		// creates.
		restoreSelection();
    }


	/**
	 * Reads the three usage47 settings, reselects the matching radio, refills the saved name and
	 * shows the matching card. An empty or unknown type leaves no radio selected and keeps the
	 * Empty card in view.
	 */
	private void restoreSelection()
	{
		Properties settings = AppConfig.getSettings();
		// Missing keys default to empty strings, so none of the equals checks below can meet a
		// null.
		String type = settings.getProperty("usage47.type", "");
		String commercial = settings.getProperty("usage47.commercialtype", "");
        String name = settings.getProperty("usage47.name", "");

		if (type.equals("PERSONAL"))
		{
			personalRadio.setSelected(true);
			purchasedRadio.setEnabled(false);
			evaluatingRadio.setEnabled(false);
			companyField.setEnabled(false);
            personalVerifyBox.setSelected(true);
            // A saved personal choice counts as already verified, so the box is ticked and YES is
            // filled back in.
            verifyField.setText("YES");
			showPersonalPanel();
		}
		else if (type.equals("EDUCATIONAL"))
		{
            educationalVerifyBox.setSelected(true);
            // For educational use, the saved name is the institution domain.
            domainField.setText(name);
			educationalRadio.setSelected(true);
			purchasedRadio.setEnabled(false);
			evaluatingRadio.setEnabled(false);
			companyField.setEnabled(false);
			showEducationalPanel();
		}
		else if (type.equals("COMMERCIAL"))
		{
			commercialRadio.setSelected(true);
			// Any saved commercial type other than PURCHASED, including an empty one, is restored
			// as evaluating.
			if (commercial.equals("PURCHASED"))
			{
				purchasedRadio.setSelected(true);
				// The company field is refilled only for a purchased license.
				companyField.setText(name);
			}
			else
			{
				evaluatingRadio.setSelected(true);
			}
			showCommercialPanel();
		}
        // These run for every type, so the verify and domain fields follow their checkboxes. Both
        // boxes stay unticked for a commercial or missing type, which leaves those fields
        // disabled.
        this.updateVerifyEnabled();
        this.updateEducationalEnabled();
	}

    /**
     * Creates every component, wires the listeners and lays out two tabs. Usage holds the title,
     * the usage radios, the card panel and the info row; License holds the license text.
     */
    private void buildUi()
    {
	    // Kept so the anonymous listeners can use the dialog itself as the parent of their message
	    // dialogs.
	    final LicenseDialog dialog = this;

        ImageIcon mainShot = IconLoader.getIcon("MAIN_USAGE_SHOT");
        this.screenshotLabel = new JLabel(mainShot);

        // The close box does not hide the dialog by itself. The window listener below sends it
        // through exitIfUnlicensed instead.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter()
         {
             @Override
             public final void windowOpened(java.awt.event.WindowEvent e)
             {
                 // When the window opens, focus goes to whichever usage radio restoreSelection
                 // selected. With none selected, focus is left where it is.
                 JRadioButton radio = null;
                 if (personalRadio.isSelected())
					 radio = personalRadio;
                 else if (educationalRadio.isSelected())
					 radio = educationalRadio;
                 else if (commercialRadio.isSelected())
					 radio = commercialRadio;
				 else
					 return;
				 radio.requestFocus();
             }

             @Override
             public final void windowClosing(java.awt.event.WindowEvent e)
             {
                 // Close box: offer to exit if no usage type has been saved
                 exitIfUnlicensed();
             }
         });

		// Build radio buttons and layout panel
		personalRadio = new javax.swing.JRadioButton("Personal Use - Personal use for learning purposes");
		educationalRadio = new javax.swing.JRadioButton("Educational Use - Students, faculty and staff of academic institutions");
		commercialRadio = new javax.swing.JRadioButton("Commercial Use - All use other than personal and educational use");
		evaluatingRadio = new javax.swing.JRadioButton("Evaluating - I am evaluating the product for commercial use");
		purchasedRadio = new javax.swing.JRadioButton("Purchased License - I have purchased a license for commercial use");

		// A ButtonGroup allows at most one selected radio, so choosing one usage type deselects
		// the other two.
		usageGroup.add(personalRadio);
		usageGroup.add(educationalRadio);
		usageGroup.add(commercialRadio);
		evalGroup.add(evaluatingRadio);
		evalGroup.add(purchasedRadio);

		// Radio button listeners
		personalRadio.addActionListener(new java.awt.event.ActionListener()
			{
				// Each usage radio only swaps the card and works out again whether the commercial
				// sub-options and company field are enabled.
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					showPersonalPanel();
				}
			});

		educationalRadio.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					showEducationalPanel();
				}
			});

		commercialRadio.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					showCommercialPanel();
				}
			});

		companyField = new JTextField();
		JSeparator temp5 = new JSeparator();
		JPanel temp6 = new JPanel();
		temp6.setLayout(new BorderLayout());
		temp6.add(temp5, BorderLayout.CENTER);
		temp6.setBorder(new EmptyBorder(10, 0, 10, 0));

        // Title panel
        JPanel titlePanel = new JPanel();
        titlePanel.setLayout(new BorderLayout());
        titlePanel.add(usageDescriptionLabel, BorderLayout.NORTH);

        JPanel ptPanel = new JPanel();
        // Three rows, one for each usage type, with 10-pixel gaps between them.
        ptPanel.setLayout(new GridLayout(3, 1, 10, 10));
        ptPanel.add(personalRadio);
        ptPanel.add(educationalRadio);
        ptPanel.add(commercialRadio);
		ptPanel.setBorder(new TitledSectionBorder("Usage"));

		// Commercial Panel
		companyField.setPreferredSize(new Dimension(140, 20));

		JPanel companyPanel = new JPanel();
		companyPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        companyPanel.add(companyLabel);
        companyPanel.add(companyField);
        // Add purchase button
        purchaseButton = new JButton("Purchase");
        // Tries the system browser first. When openUrl returns false, the same URL is shown in a
        // read-only text field inside a plain message dialog so the user can copy it.
        purchaseButton.addActionListener(new ActionListener()
            {
                public final void actionPerformed(ActionEvent e)
                {
                    String url = "http://www.vendor.example/licensing.html";
                    if (BrowserLauncher.openUrl("http://www.vendor.example/licensing.html") == false)
                    {
                        // If we can't open the browser, show the url that needs to be opened
                        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                        panel.add(new JLabel("Proceed to this URL: "));
                        JTextField urlField = new JTextField(" " + url);
                        urlField.setEditable(false);
                        panel.add(urlField);
                        JOptionPane.showMessageDialog(dialog,
                                                      panel,
                                                      "Default Browser Not Found",
                                                      JOptionPane.PLAIN_MESSAGE);
                    }
                }
            });
        companyPanel.add(purchaseButton);
        evaluatingRadio.setBorder(new EmptyBorder(3, 0, 0, 0));
        purchasedRadio.setBorder(new EmptyBorder(10, 0, 10, 0));
		JComponent[] commercialComps = new JComponent[]
        {
            evaluatingRadio,
            purchasedRadio,
            companyPanel
        };
		// Grid made of the evaluating radio, the purchased radio and the company row with its
		// Purchase button.
		this.commercialPanel = new ComponentGrid(commercialComps);
		commercialPanel.setBorder(new TitledSectionBorder("Commercial License"));

        // Personal Panel
        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.add(personalVerifyBox, BorderLayout.CENTER);
        JSeparator separator = new JSeparator();
        topPanel.add(separator, BorderLayout.SOUTH);

        JPanel bottomPanel = new JPanel(new BorderLayout());
        JPanel verifyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        verifyPanel.add(verifyLabel);
        verifyPanel.add(verifyField);
        bottomPanel.add(verifyPanel, BorderLayout.WEST);


        // Ticking or unticking the personal statement enables or disables the YES entry.
        personalVerifyBox.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent e)
            {
                updateVerifyEnabled();
            }
        });

        verifyField.setPreferredSize(new Dimension(60, 20));

        personalPanel.setBorder(new TitledSectionBorder("Personal License"));
        personalVerifyBox.setVerticalTextPosition(SwingConstants.TOP);

        JComponent[] personalComps = new JComponent[]
        {
            topPanel,
            bottomPanel
        };
        ComponentGrid personalCommercialPanel = new ComponentGrid(personalComps);
        this.personalPanel.add(personalCommercialPanel, BorderLayout.CENTER);

        educationalPanel.setBorder(new TitledSectionBorder("Educational License"));

        educationalVerifyBox.setVerticalTextPosition(SwingConstants.TOP);

        // Ticking or unticking the educational statement enables or disables the domain entry.
        educationalVerifyBox.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent e)
            {
                updateEducationalEnabled();
            }
        });

        JPanel domainPanel = new JPanel(new BorderLayout());
        domainPanel.add(institutionLabel, BorderLayout.NORTH);
        domainPanel.add(domainField, BorderLayout.SOUTH);

        JComponent[] educationalComps = new JComponent[] {educationalVerifyBox, domainPanel};

        ComponentGrid educationalGrid = new ComponentGrid(educationalComps);
        educationalPanel.add(educationalGrid, BorderLayout.CENTER);

        // Placeholder card shown while no usage type is selected.
        JPanel emptyPanel = new JPanel();
		emptyPanel.setBorder(new TitledSectionBorder("License"));

		// Build card panel
		cardPanel.add(emptyPanel, "Empty");
		cardPanel.add(commercialPanel, "Commercial");
		cardPanel.add(this.personalPanel, "Personal");
		// Empty is shown first. restoreSelection, which runs after buildUi, switches to the card
		// of a saved type.
		cardPanel.add(educationalPanel, "Educational");
		((CardLayout)cardPanel.getLayout()).show(cardPanel, "Empty");

		// Info panel
        HoverLinkPane linkField = new HoverLinkPane("http://www.vendor.example/licensing.html", 2);
        linkField.setBorder(new EmptyBorder(0, 0, 4, 0));

        // Reacts only to ACTIVATED events, that is clicks, not hover enter or exit events. If the
        // browser cannot be opened, it shows the URL the same way as the Purchase button.
        linkField.addHyperlinkListener(new HyperlinkListener()
        {
            public void hyperlinkUpdate(HyperlinkEvent e)
            {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
                {
                    if (BrowserLauncher.openUrl("http://www.vendor.example/licensing.html") == false)
                    {
                        // If we can't open the browser, show the url that needs to be opened
                        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                        panel.add(new JLabel("Proceed to this URL: "));
                        JTextField urlField = new JTextField(" http://www.vendor.example/licensing.html");
                        urlField.setEditable(false);
                        panel.add(urlField);
                        JOptionPane.showMessageDialog(dialog,
                                                      panel,
                                                      "Default Browser Not Found",
                                                      JOptionPane.PLAIN_MESSAGE);
                    }
                }
            }
        });

        JPanel result = new JPanel(new FlowLayout(FlowLayout.LEFT));
        result.add(new JLabel("Questions? "));
        result.add(linkField);

        // Two rows: the note about changing settings later, then the Questions link.
        JPanel infoPanel = new JPanel(new GridLayout(2, 1, 0, 0));
        infoPanel.add(this.usageNoteLabel);
        infoPanel.add(result);
        infoPanel.setBorder(new EmptyBorder(10, 0, 0, 0));
        JPanel infoPanel2 = new JPanel();
        infoPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
        infoPanel2.add(screenshotLabel);
        infoPanel2.add(infoPanel);

        JComponent[] uiComps = new JComponent[]
        {
            titlePanel,
            ptPanel,
            cardPanel,
            infoPanel2
        };

        ComponentGrid mainPanel = new ComponentGrid(uiComps);
		mainPanel.setBorder(new EmptyBorder(12, 12, 0, 12));

		// Scroll view
        JPanel licensePanel = new JPanel(new BorderLayout());
        licensePanel.setBorder(new EmptyBorder(0, 10, 10, 10));
        JPanel scrollPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        scrollPanel.add(new JLabel("License Agreement"));
        this.licenseEditor = new JEditorPane();
        licenseEditor.setEditable(false);
        JScrollPane licenseScroller = new JScrollPane(licenseEditor);
        // The license text comes from AppConfig.readLicense and is shown read-only.
        String license = AppConfig.readLicense().toString();
        licenseEditor.setText(license);
        // Setting the caret to 0 after setText keeps the view scrolled to the top of the license.
        licenseEditor.setCaretPosition(0);
        licensePanel.add(scrollPanel, BorderLayout.NORTH);
        licensePanel.add(licenseScroller, BorderLayout.CENTER);
        tabbedPane.setBorder(new EmptyBorder(10, 10, 10, 10));

		// Tabs and button panel
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(this.tabbedPane, BorderLayout.CENTER);
		// buildButtonPanel attaches the Ok and Cancel listeners while it builds this south panel.
		getContentPane().add(buildButtonPanel(), BorderLayout.SOUTH);

        Icon mainTabIcon = IconLoader.getIcon("TAB_APPEARANCE");
        // Both tabs use the same TAB_APPEARANCE icon.
        this.tabbedPane.addTab("Usage", mainTabIcon, mainPanel);

        Icon licenseIcon = IconLoader.getIcon("TAB_APPEARANCE");
        this.tabbedPane.addTab("License", licenseIcon, licensePanel);
	}

    /**
     * The label and field follow the personal checkbox. This is called from its listener and from
     * restoreSelection.
     */
    private void updateVerifyEnabled()
    {
		this.verifyLabel.setEnabled(this.personalVerifyBox.isSelected());
		this.verifyField.setEnabled(this.personalVerifyBox.isSelected());
    }

	/**
	 * Shows the Personal card. The commercial sub-options and company field are enabled only while
	 * the commercial radio is selected, so when the personal radio triggers this they end up
	 * disabled.
	 */
	private void showPersonalPanel()
	{
		((CardLayout)cardPanel.getLayout()).show(cardPanel, "Personal");
		if (commercialRadio.isSelected())
		{
			evaluatingRadio.setEnabled(true);
			purchasedRadio.setEnabled(true);
			this.companyField.setEnabled(true);
		}
		else
		{
			evaluatingRadio.setEnabled(false);
			purchasedRadio.setEnabled(false);
			this.companyField.setEnabled(false);
		}
	};

	/**
	 * Shows the Commercial card and, while the commercial radio is selected, enables the
	 * sub-options. If neither sub-option is chosen yet, evaluating is selected by default. For
	 * example, the first click on Commercial in a fresh dialog selects evaluating, while a later
	 * click after purchased was chosen keeps purchased.
	 */
	private void showCommercialPanel()
	{
		((CardLayout)cardPanel.getLayout()).show(cardPanel, "Commercial");
		if (commercialRadio.isSelected())
		{
			evaluatingRadio.setEnabled(true);
			purchasedRadio.setEnabled(true);
			companyField.setEnabled(true);
			// Returning here keeps a sub-choice the user has already made.
			if (purchasedRadio.isSelected() || evaluatingRadio.isSelected())
				return;
			else
				evaluatingRadio.setSelected(true);
		}
		else
		{
			evaluatingRadio.setEnabled(false);
			purchasedRadio.setEnabled(false);
			companyField.setEnabled(false);
		}
	}

    /**
     * The label and domain field follow the educational checkbox. This is called from its listener
     * and from restoreSelection.
     */
    private void updateEducationalEnabled()
    {
		this.institutionLabel.setEnabled(this.educationalVerifyBox.isSelected());
		this.domainField.setEnabled(this.educationalVerifyBox.isSelected());
    }

	/**
	 * Shows the Educational card and uses the same commercial-radio test as showPersonalPanel to
	 * decide whether the commercial controls are enabled.
	 */
	private void showEducationalPanel()
	{
		((CardLayout)cardPanel.getLayout()).show(cardPanel, "Educational");
		if (commercialRadio.isSelected())
		{
			evaluatingRadio.setEnabled(true);
			purchasedRadio.setEnabled(true);
			this.companyField.setEnabled(true);
		}
		else
		{
			evaluatingRadio.setEnabled(false);
			purchasedRadio.setEnabled(false);
			this.companyField.setEnabled(false);
		}
	}

	// utilities
	private static boolean isDomainResolvable(String domain)
	{
		InetAddress remoteAddress = null;

		if (domain == null || domain.equals(""))
			return false;

		try
		{
			remoteAddress = InetAddress.getByName(domain);
		}
		catch (UnknownHostException ex)
		{
			return false;
		}
		if (remoteAddress != null)
			return true;
		else
			return false;
	}

    /**
     * Decides what happens from the saved settings, not from the current radio selection. With no
     * usage47.type stored, it asks whether to exit, calls System.exit(0) on Yes and leaves the
     * dialog open on any other answer. With a type stored, it only hides the dialog, and unsaved
     * edits are dropped.
     */
    private void exitIfUnlicensed()
    {
        String usageType = null;

		Properties settings = AppConfig.getSettings();
		usageType = settings.getProperty("usage47.type", "");

        // getProperty is given an empty default, so the length check is the one that matters.
        if (usageType == null || usageType.length() == 0)
        {
			int answer = OptionDialogs.showOptionDialog(this.getParent(),
														"You must select a license option to continue, otherwise the appliction will exit. Would you like to exit?",
														"Usage & License",
														JOptionPane.YES_NO_OPTION,
														JOptionPane.QUESTION_MESSAGE);
			if (answer == JOptionPane.YES_OPTION)
			{
				System.exit(0);
			}
        }
		else
		{
			// properly licensed and not exiting
			this.hide();
		}
    }

	/**
	 * Checks the selected usage type. Only when every check passes does it write usage47.type,
	 * commercialtype and name, hand the settings back through AppConfig.setSettings and hide the
	 * dialog. Each failed check shows a message and returns, leaving the dialog open and nothing
	 * saved.
	 */
	private void saveUsageSelection()
	{
		String type = null;
		// These empty defaults are what a personal choice stores for the commercial type and name.
		String commercialType = "";
		String companyName = "";

		if (commercialRadio.isSelected())
		{
			type = "COMMERCIAL";
			if (purchasedRadio.isSelected())
			{
				commercialType = "PURCHASED";
				// A name is required only for PURCHASED, and it is not trimmed, so a single space
				// passes. Evaluating saves whatever the field holds, even an empty value.
				if (this.companyField.getText() == null || this.companyField.getText().length() < 1)
				{
					OptionDialogs.showMessage(this.getParent(),
											  "Specify the name of the company/individual who purchased the commercial license",
											  "Usage & License",
											  JOptionPane.ERROR_MESSAGE);
					companyField.requestFocus();
					return;
				}
			}
			else
			{
				commercialType = "EVAL";
			}
			companyName = companyField.getText();
		}
		else if (educationalRadio.isSelected())
		{
			type = "EDUCATIONAL";
			// The domain is read before the checks because it is also the value saved as
			// usage47.name.
			companyName = this.domainField.getText();
			if (!this.educationalVerifyBox.isSelected())
            {
				OptionDialogs.showMessage(this.getParent(),
										  "<HTML>Please read the Educational License statement and check the adjacent box to verify your choice.<BR>Then, enter your institution's domain in the entry field below.",
										  "Educational License",
										  JOptionPane.ERROR_MESSAGE);
                return;
            }
            else if (companyName == null || companyName.trim().length() == 0)
            {
                OptionDialogs.showMessage(this,
										  "<HTML>Please enter the domain name or website URL of your educational institution.",
										  "Educational License",
										  JOptionPane.ERROR_MESSAGE);
                return;
            }
			else if (!LicenseDialog.isDomainResolvable(companyName))
			{
				// An unresolvable domain only gives a warning. Only an answer equal to NO_OPTION
				// stops the save; any other answer goes on to saving.
				int answer = OptionDialogs.showOptionDialog(this.getParent(),
															"Unable to locate specified domain [" + companyName + "].  Is this domain correct?",
															"Educational License",
															JOptionPane.YES_NO_OPTION,
															JOptionPane.WARNING_MESSAGE);
				if (answer == JOptionPane.NO_OPTION)
					return;
			}
		}
		else if (personalRadio.isSelected())
		{
			type = "PERSONAL";
			companyName = "";
            if (!this.personalVerifyBox.isSelected())
            {
				OptionDialogs.showMessage(this,
										  "<HTML>Please read the Personal License statement and check the adjacent box to verify your choice.",
										  "Personal License",
										  JOptionPane.ERROR_MESSAGE);
                return;
            }

            String verifyString = this.verifyField.getText();
            // The YES check ignores letter case but not spaces, so "yes" passes and " YES" fails.
            if (verifyString == null || !verifyString.equalsIgnoreCase("yes"))
            {
                OptionDialogs.showMessage(this,
										  "<HTML>Please enter \"YES\" into the entry field to acknowledge that you understand and agree to the Personal License statement.",
										  "Personal License",
										  JOptionPane.ERROR_MESSAGE);
                return;
            }
		}
		else
		{
			// Reached when no usage radio is selected.
			OptionDialogs.showMessage(this.getParent(),
									  "Select the option which describes your usage and license of Query Workbench",
									  "Usage & License",
									  JOptionPane.ERROR_MESSAGE);
			return;
		}

		// handle valid selections
		Properties settings = AppConfig.getSettings();

		// These keys match the ones read by restoreSelection and exitIfUnlicensed.
		settings.setProperty("usage47.type", type);
		settings.setProperty("usage47.commercialtype", commercialType);
		settings.setProperty("usage47.name", companyName);
		// The edited Properties object is handed back through setSettings before the dialog hides.
		AppConfig.setSettings(settings);

		this.hide();
	}

    /**
     * Connects Ok to saveUsageSelection and Cancel to exitIfUnlicensed, then returns a
     * right-aligned row holding both buttons. It is called once from buildUi; a second call would
     * add a second listener to each button.
     */
    private JPanel buildButtonPanel()
    {
        okButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent e)
            {
                saveUsageSelection();
            }

        });

        cancelButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent e)
            {
                exitIfUnlicensed();
            }
        });

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		return buttonPanel;
    }
}
