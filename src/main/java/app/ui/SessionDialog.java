/*
 * Session properties dialog with a single "General" tab. The constructor sizes the dialog through
 * the base class, then calls buildLayout. buildLayout fills the tab panel and icon arrays before
 * the base layout runs. The four getters then expose the tabs by index.
 */
package app.ui;

import java.sql.Connection;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
*  Task dialog. Provides UI to view/edit session properties information.
*
*/
public final class SessionDialog extends DialogBase
{
   //
   private final static String tabNames[] = 
   {
      "General"
   };
   //
   private JPanel tabPanels[] = null;
   //
   private Icon tabIcons[] = null;


   //////////////////////////////////////////////////////////
   // "c'tor"
   //
   public SessionDialog(
      JFrame owner, 
      ServerProfile cx,
      Connection connection,
      int dialogMode
   )
   {
      super(owner, "Session", 525, 580, cx, connection, dialogMode);

      buildLayout();

   }

   ////////////////////////////////////////////////////////////
   // template methods
   //
   @Override
   public final void buildLayout()
   {
      // Both arrays are sized from tabNames, so 0 is the only valid tab index; any other index
      // makes the getters throw.
      tabPanels = new JPanel[tabNames.length];
      tabPanels[0] = new JPanel();      
      ////////////////
       tabIcons = new Icon[tabNames.length];
      tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
     // Called last so both arrays are already filled when the base layout code runs.
     super.buildLayout();
   }

    @Override
    public final int getTabCount()
    {
      return tabNames.length;
    }

    @Override
    public final String getTabTitle(int tabindex)
    {
       return tabNames[tabindex];
    }

    @Override
    public final JPanel getTabPanel(int tabindex)
    {
       return tabPanels[tabindex];
    }

    @Override
    public final Icon getTabIcon(int tabindex)
    {
       return tabIcons[tabindex];
    }


}
