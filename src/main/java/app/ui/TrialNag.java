/*
 * Shows numbered trial nag pages, fetched from the application's server, in a browser shell.
 * checkNag reads the stored nag number, probes the page with a HEAD request, shows the page when
 * the reply is 200, and advances the number whether or not the page was shown. The number lives in
 * the saved setting APP_TRIAL_NAG_NUMBER. Links on a nag page also move it, and
 * NagLocationListener routes those links into handleNagAction.
 */
package app.ui;

import java.net.URL;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrialNag {
   
   static final Logger log = LoggerFactory.getLogger(TrialNag.class);

   public TrialNag()  {
   }

   /**
    * Shows the current nag if one is available from the doclet server.
    * The nag number is advanced in either case.
    */
   public void checkNag(Date lastNagTime)  {
      int nagNumber = getNagNumber();
      if(isNagAvailable(nagNumber))  {
         showNag(nagNumber);
         incrementNagNumber();
      }  else  {
         log.info("No nag for: {}", nagNumber);
         incrementNagNumber();
      }  
   }

   protected int getNagNumber()  {
      // The cast assumes the saved value is an Integer.
      return (Integer) UiUtils.getSavedValue(FeedSetting.APP_TRIAL_NAG_NUMBER).getValue();
   }
   
   protected int incrementNagNumber()  {
      int nagNumber = (Integer) UiUtils.getSavedValue(FeedSetting.APP_TRIAL_NAG_NUMBER).getValue();
      nagNumber += 1;
      UiUtils.setSavedValue(FeedSetting.APP_TRIAL_NAG_NUMBER, nagNumber);  
      return nagNumber;
   }
   
   protected int decrementNagNumber()  {
      int nagNumber = (Integer) UiUtils.getSavedValue(FeedSetting.APP_TRIAL_NAG_NUMBER).getValue();
      nagNumber -= 1;
      // Clamped so the stored number never goes below 0.
      if(nagNumber < 0)nagNumber = 0; 
      UiUtils.setSavedValue(FeedSetting.APP_TRIAL_NAG_NUMBER, nagNumber);  
      return nagNumber;
   }
   
   protected int setNagNumber(int number)  {
      UiUtils.setSavedValue(FeedSetting.APP_TRIAL_NAG_NUMBER, number);  
      return number;
   }

   public void showNag(int nagNumber)  {
      final URL url = buildNagUrl(nagNumber);
      log.info("Showing nag: {}", url);
      
      // Built without a parent shell and left hidden here; NagProgressListener opens it once the
      // page has loaded.
      final Shell nagDialog = new Shell(Display.getDefault());
      nagDialog.setLayout(Layouts.createNoMarginLayout()); 
      nagDialog.setText("QuoteLens");
      nagDialog.setImages(ThemeResources.getLogoImages());
      nagDialog.setSize(634,410);
      Shell mainShell = (Shell) RuntimeSettings.getRuntime(ServiceKey.UI_SHELL);
      UiUtils.centerControl(nagDialog, mainShell);
      if(UiUtils.getPlatformManager().isMac() == true)  {
         ShellUtils.configureShell(nagDialog);
      }

      final Browser browser = new Browser(nagDialog, SWT.NONE);
      browser.setLayoutData(Layouts.createFullFillGridData());
      browser.setUrl(url.toString());
      // Only the progress listener is attached now, and it attaches this location listener after
      // loading.
      final LocationListener locationListener = new NagLocationListener(this, nagDialog, browser);
      browser.addProgressListener(new NagProgressListener(this, browser, locationListener, nagDialog));

   }
   
   /**
    * Maps a clicked action to the next page to load, or to null to stay, and the prefix order
    * matters. "action:close" closes the shell. "action:next" loads the stored number and advances
    * it, so stored 3 loads 3 and stores 4. "action:prev" steps back twice and forward once, so
    * stored 5 loads 3 and stores 4. "action:N" loads N and stores N+1.
    */
   protected URL handleNagAction(String action, Shell nagDialog, Browser browser)  {
      if(action.startsWith("action:close")) {
         nagDialog.close();
      }  else  {
         if(action.startsWith("action:next")) {
            URL url = buildNagUrl(getNagNumber());
            incrementNagNumber();
            return url;
         }  else  {
            if(action.startsWith("action:prev")) {
               decrementNagNumber();
               URL url = buildNagUrl(decrementNagNumber());
               incrementNagNumber();
               return url;
            }  else  {
               if(action.startsWith("action:")) {
                  // Jump to the requested nag; the stored number moves one past it.
                  String string = action.substring(action.indexOf("action:") + 
                     "action:".length());
                  int x;
                  try {
                     x = Integer.valueOf(string);
                     // Zero, negative or unparsable numbers load nothing and leave the stored
                     // number unchanged.
                     if(x <= 0)return null;
                     URL url = buildNagUrl(x);
                     setNagNumber(x);
                     incrementNagNumber();
                     return url;
                  }  catch(NumberFormatException ex)  {
                     return null;
                  }
               }
            }
         }
      }
      return null;
   }

   /**
    * If a valid nag is available from the doclet server, returns true.
    * Otherwise returns false if there was any problem in the call or
    * connecting to the doclet server.
    */
   protected boolean isNagAvailable(int nagNumber)  {
      URL url;
      try {
         url = buildNagUrl(nagNumber);
         log.info("isNagAvailable:{}", url.toString());
         BaseHttpRequest request = new BaseHttpRequest(url);
         request.setMethod("HEAD");
         // Any non-200 status gives false, and an HttpException is logged and also gives false.
         Boolean response = HttpClient.execute(request, new NagResponseHandler(this));
         return response.booleanValue();
      }  catch(HttpException ex)  {
         log.warn("Got exception in isNagAvailable", ex);
         return false;
      }
   }

   protected String buildNagPath(int nagNumber)  {
      return "/doclet/get/" + nagNumber;
   }

   /**
    * Builds an http URL on the configured host and port with path /doclet/get/N, adding the
    * license uuid as a query parameter when one exists. A non-numeric port falls back to 80, and a
    * builder failure returns null.
    */
   protected URL buildNagUrl(int nagNumber)  {
      String path = buildNagPath(nagNumber);
      String uuid = LicenseManager.getUuid();
      if(uuid != null) {
         path += "?uuid=" + uuid;
      }
      String host = AppInfo.getServerHost();
      int port = -1;
      try {
         port = Integer.valueOf(AppInfo.getServerPort());
      } catch(NumberFormatException ex) {
         log.warn("Invalid server portconfiguration ({})! Using 80 instead", port);
         port = 80;
      }
      URL url;
      try {
         url = UrlBuilder.createUrl("http", host, port, path);
         return url;
      } catch (HttpException ex) {
         return null;
      }
   }

}
