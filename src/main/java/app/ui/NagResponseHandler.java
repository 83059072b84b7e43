/*
 * Turns the reply to the nag HEAD request into a flag that is true only for status 200, and never
 * reads the body stream.
 */
package app.ui;

import java.io.InputStream;

class NagResponseHandler implements ResponseHandler<Boolean> {
      final TrialNag owner;
      NagResponseHandler(TrialNag owner){
         this.owner = owner;
      }

      public Boolean isOkStatus(int status, InputStream is) {
         if(status != 200) return false;
         return true;
      }
      
      @Override
      public Boolean readResponse(int status, InputStream is) {
         return isOkStatus(status, is);
      }
   }
