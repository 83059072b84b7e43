package app.ui;

/**
 * Indicates that data is expected to come from a different version
 * of the application than what is available.
 */
public class VersionMismatchException  extends SmeException  {
   private String allowedVersion;
   private String smeVersion;

   public VersionMismatchException(String msg, 
         String allowedVersion_, String smeVersion_)  {
      super(msg);
      allowedVersion = allowedVersion_;
      smeVersion = smeVersion_;
   }
   
   @Override
   public String getMessage()  {
      String msg = super.getMessage();
      return msg + " allowed_version=" + allowedVersion + 
            " sme_version=" + smeVersion;
   }
}
