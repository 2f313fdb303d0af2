/*
 * Looks up the profile named by the current selection and shows it in a ProfileDialog. Nothing
 * happens when the selection, its connection or the profile lookup comes back null.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ServerProfileViewAction
  extends AppAction
{

  public ServerProfileViewAction()
  {
    super("MANAGE_SERVERPROFILE_VIEW");
  }

  @Override
  public final void perform(MainFrame context, ActionEvent event)
  {
    ObjectSelection info = ProfileInfoFactory.create(context);
    if (info == null)
    {
      return;
    }

    if ((info.connection == null) || (info.connInfo == null))
    {
      return;
    }

    OraProfileInfo odesc = ProfileQueries.getProfile(info.connInfo,
                                                     info.connection,
                                                     info.profileName);
    if (odesc == null)
    {
      return;
    }

    int intent = 3;

    ProfileDialog dialog = new ProfileDialog(context,
                                             info.connInfo,
                                             info.connection,
                                             odesc, intent);
    // Nothing is read back from the dialog after show returns.
    dialog.show();
  }
}
