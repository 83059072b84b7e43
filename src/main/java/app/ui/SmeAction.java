/*
 * Base for menu and toolbar actions, which configure themselves from the message bundle under the
 * name returned by getActionName. Construction sets the id, text, tooltip and image. The menu form
 * also reads a keyboard shortcut, while the toolbar form reads text and image keys ending in
 * ".toolbar". configureMenuItem applies the same text and image keys to a plain SWT menu item.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.MenuItem;

public abstract class SmeAction extends Action  {
   
   /**
    * The method you MUST implement
    */
   public abstract String getActionName();

   protected SmeAction()  {
      this(false);
   }
   
   protected SmeAction(int style)  {
      this(style, false);
   }
   
   /**
    * Calls Action's no-argument constructor, unlike the styled forms, which pass a null text and
    * the style.
    */
   protected SmeAction(boolean forToolbar)  {
      initAction(forToolbar);
   }

   protected SmeAction(int style, boolean forToolbar)  {
      super(null, style);
      initAction(forToolbar);
   }

   /**
    * Runs inside the superclass constructor, so getActionName is called before subclass fields are
    * assigned and must not depend on them.
    */
   protected void initAction(boolean forToolbar)  {
      if(forToolbar == true)  {
         configureToolbarAction(this, getActionName());
      }  else  {
         configureAction(this, getActionName());
      }
   }

   
   public static void configureAction(Action action, String name) {
      applyProperties(action, name, "");
      applyShortcut(action, name);
   }

   public static void configureToolbarAction(Action action, String name) {
      applyProperties(action, name, ".toolbar");
   }

   private static Map<String, Integer> shortcutCodes = new HashMap<String, Integer>();

   static {
      shortcutCodes.put("SHIFT", SWT.SHIFT);
      shortcutCodes.put("MOD1", SWT.MOD1);
      shortcutCodes.put("F5", (int) SWT.F5);
   }

   /**
    * The shortcut text is split on "~" and the parts are OR-ed together, so "MOD1~SHIFT~R" gives
    * SWT.MOD1 | SWT.SHIFT | 'R'. Unknown tokens longer than one character are skipped, and a zero
    * result leaves the accelerator unset.
    */
   private static void applyShortcut(Action action, String name) {
      String key = "action." + name + ".shortcut";
      String[] codes = Messages.getInstance().getText(key).split("~");
      int iCode = 0;
      for(String strCode : codes) {
         Integer code = shortcutCodes.get(strCode);
         if(code != null) {
            iCode = iCode | code.intValue();
            continue;
         }
         if(strCode.length() == 1)
            iCode = iCode | strCode.charAt(0);
      }
      if(iCode != 0)
         action.setAccelerator(iCode);
   }

   private static void applyProperties(Action action, String name, String postfix) {
      action.setId(name);
      action.setText(Messages.getInstance().getText("action." + name + ".text" + postfix));

      // The tooltip key has no ".toolbar" form, so both variants share one tooltip.
      String tooltip = Messages.getInstance().getTextOrNull("action." + name + ".tooltip", true);
      if(tooltip != null)
         action.setToolTipText(tooltip);
      String imagename = Messages.getInstance().getTextOrNull("action." + name + ".imagename"
         + postfix, true);
      if(imagename != null) {
         Image img = ThemeResources.getImage(imagename);
         action.setImageDescriptor(ImageDescriptor.createFromImage(img));
      }
   }

   public static void configureMenuItem(MenuItem item, String name) {
      item.setText(Messages.getInstance().getText("action." + name + ".text"));

      String imagename = Messages.getInstance().getTextOrNull("action." + name +
         ".imagename", true);
      if(imagename != null) {
         item.setImage(ThemeResources.getImage(imagename));
      }

   }

}
