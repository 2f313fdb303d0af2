package app.ui;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.Action;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

import org.netbeans.editor.BaseAction;
import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.SyntaxSupport;
import org.netbeans.editor.ext.Completion;
import org.netbeans.editor.ext.ExtEditorUI;

/**
* "NetBeans Text Editor" Kit 
*
* -- overridden to add SQL syntax support, code completion and keyboard actions
*
*/
public class SqlEditorKit extends org.netbeans.editor.ext.ExtKit
{

/**
* initialization
*/
static
{
   
   // Runs once per class load. The initializer adds no entries to the map it is given, and the
   // reset() that follows makes the settings rebuild with it registered.
   org.netbeans.editor.Settings.addInitializer(new org.netbeans.editor.Settings.AbstractInitializer("sa-sql-settings-initializer")
   {
      public final void updateSettingsMap(Class kitClass, Map m)
      {
      }
   }
   );

   //
   // initialize our editor settings/configuration..
   org.netbeans.editor.Settings.reset();   
   
}



	/** Factory method to create SqlSyntaxSupport to be incorporated (mixed in)
	* into every document created for this kit
	* @param doc document for which the support should be created
	*/
	public SyntaxSupport createSyntaxSupport(BaseDocument doc) 
	{
		// A separate syntax support object is made for every document this kit creates.
		return new SqlSyntaxSupport(doc);
	}


  /** 
   * Factory method to create Completion providing auto-completion
	*/
	public Completion createCompletion(ExtEditorUI extEditorUI)
	{
 			// A new completion is built for each editor UI, so no completion state is shared
 			// between editors.
 			return new SqlCompletion(extEditorUI);
	}

  /**
   * Override standard #createActions to add our own keyboard shortcuts
   */
  @Override
  public Action[] createActions()
  {
     Action[] actions = new Action[] {
          			new BaseAction("shift-insert-break", 14) 
							{
								// Does nothing unless there is a target and its completion popup
								// is showing.
								public final void actionPerformed(ActionEvent evt, JTextComponent target) 
								{
									if (target != null) 
									{
										org.netbeans.editor.ext.Completion compl = org.netbeans.editor.ext.ExtUtilities.getCompletion(target);
										if (compl != null && compl.isPaneVisible()) 
										{
                      if (compl.substituteText(true)) return;
											// Substitution of the common part failed - display popup again
											compl.refresh(false);
										} 
									}
								} 
							}
       };
   // Where a name here matches an inherited action, augmentList keeps the entry from this array.
   return TextAction.augmentList(super.createActions(), actions);
  } 
  
  
  
}
